package com.branovik.stub.uc;

import com.branovik.base.feign.UCFeignService;
import com.branovik.base.util.JsonUtil;
import com.branovik.uc.api.model.IGroup;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the user centre's remote API (UCFeignService): works on the uc_* tables of this database.
 */
@Service
public class UCFeignServiceStub implements UCFeignService {
	private final JdbcTemplate jdbc;

	public UCFeignServiceStub(JdbcTemplate jdbc) {
		this.jdbc = jdbc;
	}

	@Override
	public void locakUser(String account) {
		jdbc.update("UPDATE uc_user SET STATUS_ = -1 WHERE ACCOUNT_ = ?", account);
	}

	@Override
	public ObjectNode getMainGroup(String userId) {
		List<ObjectNode> orgs = jdbc.query("SELECT o.ID_, o.CODE_, o.NAME_, o.PATH_ FROM uc_org o JOIN uc_org_user ou ON ou.ORG_ID_ = o.ID_"
				+ " WHERE ou.USER_ID_ = ? AND ou.IS_MASTER_ = 1 AND ou.IS_DELE_ = 0 AND o.IS_DELE_ = 0", (rs, i) -> {
					ObjectNode org = JsonUtil.createObjectNode();
					org.put("id", rs.getString("ID_"));
					org.put("code", rs.getString("CODE_"));
					org.put("name", rs.getString("NAME_"));
					org.put("path", rs.getString("PATH_"));
					return org;
				}, userId);
		return orgs.isEmpty() ? null : orgs.get(0);
	}

	@Override
	public ResponseEntity<List<Map<String, Object>>> getUnderUsers(String userId) {
		return ResponseEntity.ok(jdbc.queryForList("SELECT u.ID_ AS \"id\", u.ACCOUNT_ AS \"account\", u.FULLNAME_ AS \"fullname\" FROM uc_user u"
				+ " JOIN uc_user_under r ON r.UNDER_USER_ID_ = u.ID_ WHERE r.USER_ID_ = ? AND u.IS_DELE_ = 0", userId));
	}

	@Override
	public List<ObjectNode> getUsersByOrgId(String orgId) {
		return users("JOIN uc_org_user r ON r.USER_ID_ = u.ID_ WHERE r.ORG_ID_ = ?", orgId);
	}

	@Override
	public List<ObjectNode> getUsersByRoleId(String roleId) {
		return users("JOIN uc_user_role r ON r.USER_ID_ = u.ID_ WHERE r.ROLE_ID_ = ?", roleId);
	}

	@Override
	public List<ObjectNode> getUsersByPostId(String postId) {
		return users("JOIN uc_user_post r ON r.USER_ID_ = u.ID_ WHERE r.POST_ID_ = ?", postId);
	}

	private List<ObjectNode> users(String joinAndWhere, String groupId) {
		return jdbc.query("SELECT u.ID_, u.ACCOUNT_, u.FULLNAME_ FROM uc_user u " + joinAndWhere + " AND r.IS_DELE_ = 0 AND u.IS_DELE_ = 0",
				(rs, i) -> {
					ObjectNode user = JsonUtil.createObjectNode();
					user.put("id", rs.getString("ID_"));
					user.put("account", rs.getString("ACCOUNT_"));
					user.put("fullname", rs.getString("FULLNAME_"));
					return user;
				}, groupId);
	}

	/**
	 * The user's orgs, main org first; this stand-in keeps no special orgs (isSpecial 0).
	 */
	@Override
	public List<ObjectNode> getUnitsIncludeSpecialOrg(String userId) {
		return jdbc.query("SELECT o.CODE_, o.PATH_ FROM uc_org o JOIN uc_org_user ou ON ou.ORG_ID_ = o.ID_"
				+ " WHERE ou.USER_ID_ = ? AND ou.IS_DELE_ = 0 AND o.IS_DELE_ = 0 ORDER BY ou.IS_MASTER_ DESC", (rs, i) -> {
					ObjectNode unit = JsonUtil.createObjectNode();
					unit.put("code", rs.getString("CODE_"));
					unit.put("path", rs.getString("PATH_"));
					unit.put("isSpecial", 0);
					return unit;
				}, userId);
	}

	@Override
	public List<IGroup> getGroupsByUidAndType(String userId, String groupType) {
		String sql;
		if ("org".equals(groupType)) {
			sql = "SELECT g.ID_ FROM uc_org g JOIN uc_org_user r ON r.ORG_ID_ = g.ID_";
		} else if ("role".equals(groupType)) {
			sql = "SELECT g.ID_ FROM uc_role g JOIN uc_user_role r ON r.ROLE_ID_ = g.ID_";
		} else if ("post".equals(groupType)) {
			sql = "SELECT g.ID_ FROM uc_post g JOIN uc_user_post r ON r.POST_ID_ = g.ID_";
		} else {
			return new ArrayList<>();
		}
		return jdbc.query(sql + " WHERE r.USER_ID_ = ? AND r.IS_DELE_ = 0 AND g.IS_DELE_ = 0", (rs, i) -> {
			String groupId = rs.getString("ID_");
			return (IGroup) () -> groupId;
		}, userId);
	}

	@Override
	public ArrayNode getUserByIdsOrAccounts(String idsOrAccounts) {
		List<String> keys = Arrays.asList(idsOrAccounts.split(","));
		String marks = String.join(",", Collections.nCopies(keys.size(), "?"));
		List<Object> args = new ArrayList<>(keys);
		args.addAll(keys);
		ArrayNode users = JsonUtil.createArrayNode();
		jdbc.query("SELECT ID_, ACCOUNT_, FULLNAME_ FROM uc_user WHERE IS_DELE_ = 0 AND (ID_ IN (" + marks + ") OR ACCOUNT_ IN (" + marks + "))",
				rs -> {
					users.addObject().put("id", rs.getString("ID_")).put("account", rs.getString("ACCOUNT_")).put("fullname", rs.getString("FULLNAME_"));
				}, args.toArray());
		return users;
	}

	@Override
	public ObjectNode getOrgById(String orgId) {
		List<ObjectNode> orgs = jdbc.query("SELECT ID_, CODE_, NAME_, PATH_ FROM uc_org WHERE ID_ = ? AND IS_DELE_ = 0", (rs, i) -> {
			ObjectNode org = JsonUtil.createObjectNode();
			org.put("id", rs.getString("ID_")).put("code", rs.getString("CODE_")).put("name", rs.getString("NAME_")).put("path", rs.getString("PATH_"));
			return org;
		}, orgId);
		return orgs.isEmpty() ? null : orgs.get(0);
	}

	@Override
	public ArrayNode getUsersByRoleCode(String roleCode) {
		ArrayNode users = JsonUtil.createArrayNode();
		jdbc.query("SELECT u.ID_, u.ACCOUNT_, u.FULLNAME_, u.EMAIL_ FROM uc_user u JOIN uc_user_role r ON r.USER_ID_ = u.ID_"
				+ " JOIN uc_role g ON g.ID_ = r.ROLE_ID_ WHERE g.CODE_ = ? AND r.IS_DELE_ = 0 AND u.IS_DELE_ = 0 AND g.IS_DELE_ = 0", rs -> {
					users.addObject().put("id", rs.getString("ID_")).put("account", rs.getString("ACCOUNT_"))
							.put("fullname", rs.getString("FULLNAME_")).put("email", rs.getString("EMAIL_"));
				}, roleCode);
		return users;
	}
}
