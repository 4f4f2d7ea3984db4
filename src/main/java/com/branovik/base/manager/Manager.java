package com.branovik.base.manager;

import java.io.Serializable;

/**
 * 描述：按主键类型泛化的管理接口
 */
public interface Manager<PK extends Serializable, T> {

	void create(T entity);

	T get(PK id);

	void update(T entity);
}
