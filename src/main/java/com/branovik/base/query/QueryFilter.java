/*
 * Collects paging, conditions, sort order and extra params for one query. The collections start
 * empty and pageBean starts at page 1 with 10 rows, so an empty JSON body still gives a usable
 * filter. The with methods return this for chaining, while the add methods change the filter in
 * place.
 */
package com.branovik.base.query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：通用查询对象，由 JSON 绑定：pageBean、querys、sorter、params
 */
public class QueryFilter<T> {
	private PageBean pageBean = new PageBean();
	private List<QueryField> querys = new ArrayList<>();
	private List<FieldSort> sorter = new ArrayList<>();
	private Map<String, Object> params = new HashMap<>();

	@SuppressWarnings("rawtypes")
	public static QueryFilter build() {
		return new QueryFilter<>();
	}

	public QueryFilter<T> withPage(PageBean pageBean) {
		this.pageBean = pageBean;
		return this;
	}

	public QueryFilter<T> withOutPage() {
		// Page 1 with size -1 (WITHOUT_PAGE) asks for all rows.
		return withPage(new PageBean(1, PageBean.WITHOUT_PAGE));
	}

	public QueryFilter<T> withQuery(QueryField queryField) {
		querys.add(queryField);
		return this;
	}

	public void addQueryField(QueryField queryField) {
		querys.add(queryField);
	}

	public void addFilter(String property, Object value, QueryOP operation) {
		// Shorthand for AND in group main, matching the QueryField defaults.
		addFilter(property, value, operation, FieldRelation.AND, "main");
	}

	public void addFilter(String property, Object value, QueryOP operation, FieldRelation relation, String group) {
		querys.add(new QueryField(property, value, operation, relation, group));
	}

	public void addParams(String key, Object value) {
		params.put(key, value);
	}

	public PageBean getPageBean() {
		return pageBean;
	}

	public void setPageBean(PageBean pageBean) {
		this.pageBean = pageBean;
	}

	public List<QueryField> getQuerys() {
		return querys;
	}

	public void setQuerys(List<QueryField> querys) {
		// The setters replace the list, so after a null is set, later add calls throw
		// NullPointerException.
		this.querys = querys;
	}

	public List<FieldSort> getSorter() {
		return sorter;
	}

	public void setSorter(List<FieldSort> sorter) {
		this.sorter = sorter;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}
}
