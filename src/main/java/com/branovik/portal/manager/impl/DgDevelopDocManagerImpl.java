/*
 * Service for development documents. Detail lookup and save-or-update go to the base manager.
 * Paged listing converts the filter's page bean and conditions for a custom mapper query and wraps
 * the resulting page in a PageList.
 */
package com.branovik.portal.manager.impl;

import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.portal.dao.DgDevelopDocDao;
import com.branovik.portal.manager.DgDevelopDocManager;
import com.branovik.portal.model.DgDevelopDoc;

import org.springframework.stereotype.Service;

/**
 * 描述：开发文档管理 业务实现类
 */
@Service
public class DgDevelopDocManagerImpl extends BaseManagerImpl<DgDevelopDocDao, DgDevelopDoc> implements DgDevelopDocManager {

	@Override
	public DgDevelopDoc getDetail(String id) {
		return super.get(id);
	}

	@Override
	public void createOrUpdate(DgDevelopDoc entity) {
		super.saveOrUpdate(entity);
	}

	@Override
	public PageList<DgDevelopDoc> queryPageList(QueryFilter<DgDevelopDoc> queryFilter) {
		// currentModelClass supplies the entity type that the filter's conditions are built
		// against.
		return new PageList<>(baseMapper.queryPageList(convert2IPage(queryFilter.getPageBean()), convert2Wrapper(queryFilter, currentModelClass())));
	}
}
