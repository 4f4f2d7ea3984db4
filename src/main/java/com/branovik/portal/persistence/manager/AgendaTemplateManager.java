package com.branovik.portal.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.portal.model.AgendaTemplate;

/**
 * 描述：日程模板 管理接口
 */
public interface AgendaTemplateManager extends BaseManager<AgendaTemplate> {

	/**
	 * 分页查询模板
	 * @param filter 查询过滤器
	 * @return 分页数据
	 */
	PageList<AgendaTemplate> queryPage(QueryFilter<AgendaTemplate> filter);
}
