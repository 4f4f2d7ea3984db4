package com.branovik.base.feign;

import com.branovik.uc.api.model.IGroup;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;
import java.util.Map;

import org.springframework.http.ResponseEntity;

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
	com.fasterxml.jackson.databind.node.ArrayNode getUserByIdsOrAccounts(String idsOrAccounts);

	/**
	 * 组织（id、code、name、path），不存在时为 null
	 */
	ObjectNode getOrgById(String orgId);

	/**
	 * 按角色编码获取角色下的用户（id、account、fullname、email）
	 */
	com.fasterxml.jackson.databind.node.ArrayNode getUsersByRoleCode(String roleCode);
}
