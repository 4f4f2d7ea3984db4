package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.MsgTemplate;

/**
 * 描述：消息模板
 *
 */
public interface MsgTemplateDao extends BaseMapper<MsgTemplate> {

}
