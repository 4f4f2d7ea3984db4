/*
 * Generic service contract that extends MyBatis-Plus IService with id-based create, update and
 * delete and with QueryFilter queries returning either a PageList or an unpaged list.
 */
package com.branovik.base.manager;

import com.baomidou.mybatisplus.extension.service.IService;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：通用管理接口
 */
public interface BaseManager<T> extends IService<T> {

	T get(Serializable id);

	void create(T entity);

	void update(T entity);

	void remove(Serializable id);

	void removeByIds(String... ids);

	List<T> getAll();

	PageList<T> query(QueryFilter<T> queryFilter);

	List<T> queryNoPage(QueryFilter<T> queryFilter);
}
