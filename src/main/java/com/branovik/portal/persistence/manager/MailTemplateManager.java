package com.branovik.portal.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.portal.model.MailTemplate;

import java.util.Map;

/**
 * 描述：邮件模板 管理接口
 */
public interface MailTemplateManager extends BaseManager<MailTemplate> {

	/**
	 * 邮件模板详情
	 */
	MailTemplate getDetail(String id);

	/**
	 * 定时任务：发送到了发送时间的邮件模板
	 */
	void executeMailTemplateJob() throws Exception;

	/**
	 * 以指定账号预览邮件内容与附件
	 * @return content 渲染后的邮件内容，file 生成的附件
	 */
	CommonResult<Map<String, Object>> preview(String account, String id) throws Exception;
}
