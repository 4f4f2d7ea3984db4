package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.SysIndexLayout;

/**
 * 描述：首页布局管理
 *
 */
public interface SysIndexLayoutDao extends BaseMapper<SysIndexLayout> {

}
