package com.branovik.portal.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.portal.model.DgArticleComment;

/**
 * 描述：文章评论 管理接口
 */
public interface DgArticleCommentManager extends BaseManager<DgArticleComment> {

	/**
	 * 根据id获取文章评论详情
	 * @param id 主键
	 * @return 文章评论
	 */
	DgArticleComment getDetail(String id);

	/**
	 * 新增或更新文章评论
	 * @param entity 文章评论
	 */
	void createOrUpdate(DgArticleComment entity);
}
