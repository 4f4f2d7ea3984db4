package com.branovik.portal.service;

/**
 * 描述：租户数据初始化服务
 */
public interface TenantService {

	/**
	 * 在租户的数据源写入门户的默认数据，只写入一次
	 */
	void initData(String tenantId);
}
