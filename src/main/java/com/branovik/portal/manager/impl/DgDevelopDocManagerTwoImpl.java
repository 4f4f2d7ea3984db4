/*
 * Same pattern as the other development-document service, but over the DgDevelopDocTwo entity and
 * its own DAO. Detail and save-or-update are inherited calls, and queryPageList passes the
 * converted page and condition wrapper to the mapper's paged query, returning its page inside a
 * PageList.
 */
package com.branovik.portal.manager.impl;

import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.portal.dao.DgDevelopDocDaoTwo;
import com.branovik.portal.manager.DgDevelopDocManagerTwo;
import com.branovik.portal.model.DgDevelopDocTwo;

import org.springframework.stereotype.Service;

/**
 * 描述：开发文档管理 业务实现类
 */
@Service
public class DgDevelopDocManagerTwoImpl extends BaseManagerImpl<DgDevelopDocDaoTwo, DgDevelopDocTwo> implements DgDevelopDocManagerTwo {

	@Override
	public DgDevelopDocTwo getDetail(String id) {
		return super.get(id);
	}

	@Override
	public void createOrUpdate(DgDevelopDocTwo entity) {
		super.saveOrUpdate(entity);
	}

	@Override
	public PageList<DgDevelopDocTwo> queryPageList(QueryFilter<DgDevelopDocTwo> queryFilter) {
		return new PageList<>(baseMapper.queryPageList(convert2IPage(queryFilter.getPageBean()), convert2Wrapper(queryFilter, currentModelClass())));
	}
}
