package com.branovik.base.manager.impl;

import com.branovik.base.dao.MyBatisDao;
import com.branovik.base.manager.Manager;

import java.io.Serializable;

/**
 * 描述：通过 getDao() 实现增、查、改的管理基类
 */
public abstract class AbstractManagerImpl<PK extends Serializable, T> implements Manager<PK, T> {

	protected abstract MyBatisDao<PK, T> getDao();

	@Override
	public void create(T entity) {
		getDao().insert(entity);
	}

	@Override
	public T get(PK id) {
		return getDao().selectById(id);
	}

	@Override
	public void update(T entity) {
		getDao().updateById(entity);
	}
}
