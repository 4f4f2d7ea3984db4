/*
 * Reads message-read records through the inherited BaseMapper CRUD and two extra queries.
 */
package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.MessageRead;

import java.util.List;
import java.util.Map;

/**
 * 描述：消息阅读情况
 *
 */
public interface MessageReadDao extends BaseMapper<MessageRead> {

    /**
     * Takes an untyped Map, so the key names must match what the statement expects. It returns a
     * single record.
     */
    MessageRead getReadByUser(Map params);

    /**
     * Lists the read records for one message id.
     */
    List<MessageRead> getByMessageId(String messageId);
}
