package com.branovik.portal.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.portal.model.MsgTemplate;

/**
 * 描述：消息模板 管理接口
 */
public interface MsgTemplateManager extends BaseManager<MsgTemplate> {

	/**
	 * 新增或更新消息模板，模板业务键不能重复
	 */
	CommonResult<String> saveMsgTemplate(MsgTemplate msgTemplate);

	/**
	 * 设为同一消息类型的默认模板（该类型的其他模板取消默认）
	 */
	void setDefault(String id);

	/**
	 * 取消默认模板
	 */
	void setNotDefault(String id);
}
