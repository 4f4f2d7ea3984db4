package com.branovik.base.feign;

import com.branovik.base.model.CommonResult;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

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
	 * 按编码获取租户（id、code、name、connectionAlias），不存在时 state 为 false
	 */
	CommonResult<ObjectNode> getTenantByCode(String code);

	/**
	 * 按编码获取租户列表，多个编码之间用逗号分隔
	 */
	CommonResult<List<ObjectNode>> getTenantByCodes(String codes);

	/**
	 * 按id获取租户，不存在时为 null
	 */
	JsonNode getTenantById(String tenantId);

	/**
	 * 获取所有租户
	 */
	CommonResult<List<ObjectNode>> getAllTenants();
}
