package com.branovik.base.query;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：通用查询对象，由 JSON 绑定：pageBean、querys、sorter
 */
public class QueryFilter<T> {
	private PageBean pageBean = new PageBean();
	private List<QueryField> querys = new ArrayList<>();
	private List<FieldSort> sorter = new ArrayList<>();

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
		this.querys = querys;
	}

	public List<FieldSort> getSorter() {
		return sorter;
	}

	public void setSorter(List<FieldSort> sorter) {
		this.sorter = sorter;
	}
}
