/*
 * Thin article comment service whose getDetail and createOrUpdate delegate straight to the
 * inherited get and saveOrUpdate, adding no checks or defaults.
 */
package com.branovik.portal.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.portal.dao.DgArticleCommentDao;
import com.branovik.portal.manager.DgArticleCommentManager;
import com.branovik.portal.model.DgArticleComment;

import org.springframework.stereotype.Service;

/**
 * 描述：文章评论 业务实现类
 */
@Service
public class DgArticleCommentManagerImpl extends BaseManagerImpl<DgArticleCommentDao, DgArticleComment> implements DgArticleCommentManager {

	@Override
	public DgArticleComment getDetail(String id) {
		return super.get(id);
	}

	@Override
	public void createOrUpdate(DgArticleComment entity) {
		super.saveOrUpdate(entity);
	}
}
