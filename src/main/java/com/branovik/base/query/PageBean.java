package com.branovik.base.query;

/**
 * 描述：分页信息，page 从 1 开始
 */
public class PageBean {
	private Integer page = 1;
	private Integer pageSize = 10;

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
