package com.branovik.portal.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.portal.model.DgArticle;
import com.branovik.portal.model.dto.DgOrderDto;

/**
 * 描述：文章 管理接口
 * <p>query：管理员查询全部文章，其他人查询本人或本人所在组织创建的文章；参数 defaultSort 为 true 时按置顶时间、更新时间倒序。</p>
 */
public interface DgArticleManager extends BaseManager<DgArticle> {

	/**
	 * 新增或更新文章
	 */
	void createOrUpdate(DgArticle dgArticle);

	/**
	 * 保存并提交发布（发起流程）
	 */
	void deploy(DgArticle dgArticle) throws Exception;

	/**
	 * 批量提交发布（发起流程）
	 * @param ids 文章id，逗号分隔
	 */
	void batchDeploy(String ids);

	/**
	 * 流程结束后完成发布
	 * @param id 文章id
	 * @param userId 发布人id
	 */
	void finishDeploy(String id, String userId);

	/**
	 * 当前用户可见的已发布文章
	 */
	PageList<DgArticle> getCurUserArticles(QueryFilter<DgArticle> queryFilter);

	/**
	 * 撤回文章（回到草稿）
	 */
	void revokeArticle(String id);

	/**
	 * 修改显示顺序
	 */
	CommonResult<String> updateShowSn(DgOrderDto dgOrderDto);
}
