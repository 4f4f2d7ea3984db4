package com.branovik.portal.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.portal.model.MessageNews;

/**
 * 描述：新闻公告 管理接口
 */
public interface MessageNewsManager extends BaseManager<MessageNews> {

	/**
	 * 发布新闻公告
	 * @param ids 逗号分隔的主键（也可为 JSON 数组）
	 */
	CommonResult<String> publicMsgNews(String ids);
}
