package com.branovik.portal.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.portal.model.DgArticleReceiver;

/**
 * 描述：文章接收人 管理接口
 */
public interface DgArticleReceiverManager extends BaseManager<DgArticleReceiver> {

	/**
	 * 根据id获取文章接收人详情
	 * @param id 主键
	 * @return 文章接收人
	 */
	DgArticleReceiver getDetail(String id);

	/**
	 * 新增或更新文章接收人
	 * @param entity 文章接收人
	 */
	void createOrUpdate(DgArticleReceiver entity);
}
