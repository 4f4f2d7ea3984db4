package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.Popup;

/**
 * 描述：弹窗管理
 *
 */
public interface PopupDao extends BaseMapper<Popup> {

}
