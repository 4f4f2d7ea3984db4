/*
 * Provides the agenda template manager on the generic base implementation; paging is passed
 * unchanged to the base query, so filtering, sorting and page size all come from the QueryFilter.
 */
package com.branovik.portal.persistence.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.portal.model.AgendaTemplate;
import com.branovik.portal.persistence.dao.AgendaTemplateDao;
import com.branovik.portal.persistence.manager.AgendaTemplateManager;

import org.springframework.stereotype.Service;

/**
 * 描述：日程模板 管理实现
 */
@Service
public class AgendaTemplateManagerImpl extends BaseManagerImpl<AgendaTemplateDao, AgendaTemplate> implements AgendaTemplateManager {

	@Override
	public PageList<AgendaTemplate> queryPage(QueryFilter<AgendaTemplate> filter) {
		return query(filter);
	}
}
