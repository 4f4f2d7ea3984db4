/*
 * Paged result holder, built either from a plain list or from a MyBatis-Plus IPage.
 */
package com.branovik.base.query;

import com.baomidou.mybatisplus.core.metadata.IPage;

import java.util.List;

/**
 * 描述：分页查询结果
 */
public class PageList<E> {
	private List<E> rows;
	private long total;
	private long page;
	private long pageSize;

	public PageList() {
	}

	/**
	 * Treats the whole list as one page, so 25 rows give total 25, page 1 and pageSize 25; a null
	 * list throws NullPointerException.
	 */
	public PageList(List<E> rows) {
		this.rows = rows;
		this.total = rows.size();
		this.page = 1;
		this.pageSize = rows.size();
	}

	/**
	 * Takes the records, total, current page and size from the IPage as they are.
	 */
	public PageList(IPage<E> page) {
		this.rows = page.getRecords();
		this.total = page.getTotal();
		this.page = page.getCurrent();
		this.pageSize = page.getSize();
	}

	public List<E> getRows() {
		return rows;
	}

	public void setRows(List<E> rows) {
		this.rows = rows;
	}

	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public long getPage() {
		return page;
	}

	public void setPage(long page) {
		this.page = page;
	}

	public long getPageSize() {
		return pageSize;
	}

	public void setPageSize(long pageSize) {
		this.pageSize = pageSize;
	}
}
