package com.branovik.base.feign;

import com.branovik.base.entity.URIEntity;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.uc.api.model.IGroup;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.http.ResponseEntity;

/**
 * 描述：用户中心服务接口
 */
public interface UCFeignService {

	/**
	 * 锁定账号
	 */
	void lockUser(String account);

	/**
	 * 用户的主组织（id、code、name、path），没有时为 null
	 */
	ObjectNode getMainGroup(String userId);

	/**
	 * 用户的下级人员，每项含 id、account、fullname
	 */
	ResponseEntity<List<Map<String, Object>>> getUnderUsers(String userId);

	/**
	 * 组织下的用户（id、account、fullname）
	 */
	List<ObjectNode> getUsersByOrgId(String orgId);

	/**
	 * 角色下的用户（id、account、fullname）
	 */
	List<ObjectNode> getUsersByRoleId(String roleId);

	/**
	 * 岗位下的用户（id、account、fullname）
	 */
	List<ObjectNode> getUsersByPostId(String postId);

	/**
	 * 全部用户（id、account、fullname）
	 */
	List<ObjectNode> getAllUsers();

	/**
	 * 用户所在的单位，含特殊组织（code、path、isSpecial）
	 */
	List<ObjectNode> getUnitsIncludeSpecialOrg(String userId);

	/**
	 * 用户所属的组，groupType 为 org、role、post
	 */
	List<IGroup> getGroupsByUidAndType(String userId, String groupType);

	/**
	 * 按用户ID或账号（逗号分隔）获取用户（id、account、fullname）
	 */
	ArrayNode getUserByIdsOrAccounts(String idsOrAccounts);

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

	/**
	 * 按ID获取用户（id、account、fullname）
	 */
	CommonResult<JsonNode> getUserById(String userId);

	/**
	 * 用户所在的组织（id、code、name、path）
	 */
	List<ObjectNode> getOrgListByUserId(String userId);

	/**
	 * 用户的职务，value 为含 jobCode 的 Map
	 */
	CommonResult<Map<String, String>> getJobByUserId(String userId);

	/**
	 * 用户的岗位（id、code、name）
	 */
	List<ObjectNode> getRelListByUserId(String userId);

	/**
	 * 用户所在单位（id、code、name、path），没有时为 null
	 */
	ObjectNode getUnitByUserId(String userId);

	/**
	 * 当前用户主组织及其下级组织的用户（id、account、fullname）
	 */
	List<ObjectNode> getCurrentUserOrgUnderList();

	/**
	 * 当前用户所在单位下的组织（id、code、name、path）
	 */
	PageList<ObjectNode> getOrgPageUnderUnit(QueryFilter<?> queryFilter);

	/**
	 * 当前用户所在单位下的岗位（id、code、name）
	 */
	PageList<ObjectNode> getOrgPostPageUnderUnit(QueryFilter<?> queryFilter);

	/**
	 * 用户中心对外开放的接口
	 */
	Set<URIEntity> getMicroURIEntity();

	/**
	 * 组织（id、code、name、path），不存在时为 null
	 */
	ObjectNode getOrgById(String orgId);

	/**
	 * 按角色编码获取角色下的用户（id、account、fullname、email）
	 */
	ArrayNode getUsersByRoleCode(String roleCode);
}
