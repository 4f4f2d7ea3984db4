/*
 * Service for article read records on the shared base manager. Lookups and saves go straight to
 * the inherited methods. The read-count query hands the filter's page settings and conditions to a
 * custom mapper query.
 */
package com.branovik.portal.manager.impl;

import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.portal.dao.DgArticleReadRecordsDao;
import com.branovik.portal.manager.DgArticleReadRecordsManager;
import com.branovik.portal.model.DgArticleReadRecords;

import org.springframework.stereotype.Service;

/**
 * 描述：文章的阅读记录 业务实现类
 */
@Service
public class DgArticleReadRecordsManagerImpl extends BaseManagerImpl<DgArticleReadRecordsDao, DgArticleReadRecords> implements DgArticleReadRecordsManager {

	@Override
	public DgArticleReadRecords getDetail(String id) {
		return super.get(id);
	}

	@Override
	public void createOrUpdate(DgArticleReadRecords entity) {
		super.saveOrUpdate(entity);
	}

	@Override
	public PageList<DgArticleReadRecords> getArticleReadCount(QueryFilter<DgArticleReadRecords> queryFilter) {
		// The page bean and the filter's conditions are converted separately, and the page the
		// mapper fills is wrapped in a PageList.
		return new PageList<>(baseMapper.getArticleReadCount(convert2IPage(queryFilter.getPageBean()), convert2Wrapper(queryFilter, currentModelClass())));
	}
}
