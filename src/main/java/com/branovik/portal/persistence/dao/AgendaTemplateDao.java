package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.AgendaTemplate;

/**
 * 描述：日程模板 DAO
 */
public interface AgendaTemplateDao extends BaseMapper<AgendaTemplate> {

}
