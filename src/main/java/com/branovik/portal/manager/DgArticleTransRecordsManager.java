package com.branovik.portal.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.portal.model.DgArticleTransRecords;

/**
 * 描述：文章转发记录 管理接口
 */
public interface DgArticleTransRecordsManager extends BaseManager<DgArticleTransRecords> {

	/**
	 * 根据id获取文章转发记录详情
	 * @param id 主键
	 * @return 文章转发记录
	 */
	DgArticleTransRecords getDetail(String id);

	/**
	 * 新增或更新文章转发记录
	 * @param entity 文章转发记录
	 */
	void createOrUpdate(DgArticleTransRecords entity);

	/**
	 * 转发文章：记录转发，并把文章的接收人加上这些用户
	 * @param users 用户 JSON 数组，每项含 id、name
	 * @param articleId 文章id
	 */
	void transArticle(String users, String articleId);
}
