package com.branovik.portal.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.portal.model.PortalMeetingConfig;

/**
 * 描述：会议室基本信息设置 管理接口
 */
public interface PortalMeetingConfigManager extends BaseManager<PortalMeetingConfig> {

	/**
	 * 会议室配置信息（唯一的一条）
	 * @return 配置
	 */
	PortalMeetingConfig getConfig();

	/**
	 * 发布配置
	 * @param id 配置ID
	 * @return 发布结果
	 */
	CommonResult<String> issue(String id);
}
