package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.MessageLog;

/**
 * 描述：消息日志<br/>
 *
 */
public interface MessageLogDao extends BaseMapper<MessageLog> {

}
