package com.branovik.base.feign;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * 描述：用户中心服务接口
 */
public interface UCFeignService {

	/**
	 * 锁定账号
	 */
	void locakUser(String account);

	/**
	 * 用户的主组织（id、code、name、path），没有时为 null
	 */
	ObjectNode getMainGroup(String userId);

	/**
	 * 按用户ID或账号（逗号分隔）获取用户（id、account、fullname）
	 */
	com.fasterxml.jackson.databind.node.ArrayNode getUserByIdsOrAccounts(String idsOrAccounts);
}
