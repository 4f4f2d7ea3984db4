package com.branovik.portal.service;

/**
 * 描述：租户数据初始化服务
 */
public interface TenantService {

	/**
	 * 在租户库执行主版本的初始化sql
	 */
	void initData(String tenantId);
}
