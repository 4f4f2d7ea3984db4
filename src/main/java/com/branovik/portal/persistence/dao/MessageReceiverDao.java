package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.MessageReceiver;

/**
 * 描述：消息接收人<br/>
 *
 */
public interface MessageReceiverDao extends BaseMapper<MessageReceiver> {

}
