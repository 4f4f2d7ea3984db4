package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.MailTemplate;

/**
 * 描述：发邮件模板
 *
 */
public interface MailTemplateDao extends BaseMapper<MailTemplate> {

}
