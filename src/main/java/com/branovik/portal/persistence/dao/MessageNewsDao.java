package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.MessageNews;

/**
 * 描述：新闻公告
 *
 */
public interface MessageNewsDao extends BaseMapper<MessageNews> {

}
