package com.branovik.portal.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.DgArticleReceiver;

/**
 *
 * <p>
 *  流转接收人记录表
 * </p>
 */
public interface DgArticleReceiverDao extends BaseMapper<DgArticleReceiver> {

}
