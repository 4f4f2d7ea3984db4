/*
 * Holds the page number and size, defaulting to page 1 with 10 rows; the sentinel -1 marks an
 * unpaged request, as QueryFilter.withOutPage builds it.
 */
package com.branovik.base.query;

/**
 * 描述：分页信息，page 从 1 开始；pageSize 为 WITHOUT_PAGE 时不分页
 */
public class PageBean {
	public static final int WITHOUT_PAGE = -1;

	private Integer page = 1;
	private Integer pageSize = 10;

	public PageBean() {
	}

	public PageBean(Integer page, Integer pageSize) {
		this.page = page;
		this.pageSize = pageSize;
	}

	public Integer getPage() {
		return page;
	}

	public void setPage(Integer page) {
		this.page = page;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}
}
