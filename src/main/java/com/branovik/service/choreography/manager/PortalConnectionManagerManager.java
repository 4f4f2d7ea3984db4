package com.branovik.service.choreography.manager;

import com.branovik.base.model.CommonResult;
import com.branovik.service.choreography.model.PortalConnectionManager;

/**
 * 描述：数据源连接缓存管理
 */
public interface PortalConnectionManagerManager {

	/**
	 * 按连接创建数据源并以连接别名缓存（已有时替换）
	 */
	CommonResult<String> createOrUpdateCache(PortalConnectionManager connection);

	/**
	 * 关闭并移除别名的数据源
	 */
	void removeConnectionCache(String alias);
}
