package com.branovik.stub.uc;

import com.branovik.base.entity.URIEntity;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.JsonUtil;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IGroup;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the user centre's remote API (UCFeignService): works on the uc_* tables of this database.
 * A user's unit is the top org of the path of their main org. The tables hold no jobs, roles or user-post relations,
 * so those answers are empty.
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
	public CommonResult<JsonNode> getUserById(String userId) {
		List<JsonNode> users = jdbc.query("SELECT ID_, ACCOUNT_, FULLNAME_ FROM uc_user WHERE ID_ = ? AND IS_DELE_ = 0", (rs, i) -> user(rs.getString(1), rs.getString(2), rs.getString(3)), userId);
		return users.isEmpty() ? new CommonResult<>(false, "用户不存在") : new CommonResult<>(true, null, users.get(0));
	}

	@Override
	public List<ObjectNode> getOrgListByUserId(String userId) {
		return orgs("o.ID_ IN (SELECT ORG_ID_ FROM uc_org_user WHERE USER_ID_ = ? AND IS_DELE_ = 0)", userId);
	}

	@Override
	public CommonResult<Map<String, String>> getJobByUserId(String userId) {
		return new CommonResult<>(true, null, Collections.emptyMap());
	}

	@Override
	public List<ObjectNode> getRelListByUserId(String userId) {
		return Collections.emptyList();
	}

	@Override
	public List<IGroup> getGroupsByUidAndType(String userId, String type) {
		if (!"org".equals(type)) {
			return Collections.emptyList();
		}
		return getOrgListByUserId(userId).stream().map(org -> (IGroup) () -> JsonUtil.getString(org, "id")).collect(Collectors.toList());
	}

	@Override
	public ObjectNode getUnitByUserId(String userId) {
		ObjectNode main = getMainGroup(userId);
		if (main == null) {
			return null;
		}
		List<ObjectNode> units = orgs("o.ID_ = ?", JsonUtil.getString(main, "path").split("\\.")[0]);
		return units.isEmpty() ? null : units.get(0);
	}

	@Override
	public List<ObjectNode> getCurrentUserOrgUnderList() {
		ObjectNode main = getMainGroup(ContextUtil.getCurrentUserId());
		if (main == null) {
			return Collections.emptyList();
		}
		return jdbc.query("SELECT DISTINCT u.ID_, u.ACCOUNT_, u.FULLNAME_ FROM uc_user u JOIN uc_org_user ou ON ou.USER_ID_ = u.ID_ AND ou.IS_DELE_ = 0"
				+ " JOIN uc_org o ON o.ID_ = ou.ORG_ID_ AND o.IS_DELE_ = 0 WHERE u.IS_DELE_ = 0 AND o.PATH_ LIKE ?",
				(rs, i) -> user(rs.getString(1), rs.getString(2), rs.getString(3)), JsonUtil.getString(main, "path") + "%");
	}

	@Override
	public PageList<ObjectNode> getOrgPageUnderUnit(QueryFilter<?> queryFilter) {
		ObjectNode unit = getUnitByUserId(ContextUtil.getCurrentUserId());
		return new PageList<>(unit == null ? Collections.emptyList() : orgs("o.PATH_ LIKE ?", JsonUtil.getString(unit, "path") + "%"));
	}

	@Override
	public PageList<ObjectNode> getOrgPostPageUnderUnit(QueryFilter<?> queryFilter) {
		ObjectNode unit = getUnitByUserId(ContextUtil.getCurrentUserId());
		if (unit == null) {
			return new PageList<>(Collections.emptyList());
		}
		return new PageList<>(jdbc.query("SELECT p.ID_, p.CODE_, p.NAME_ FROM uc_org_post p JOIN uc_org o ON o.ID_ = p.ORG_ID_ AND o.IS_DELE_ = 0"
				+ " WHERE p.IS_DELE_ = 0 AND o.PATH_ LIKE ?", (rs, i) -> {
					ObjectNode post = JsonUtil.createObjectNode();
					post.put("id", rs.getString(1));
					post.put("code", rs.getString(2));
					post.put("name", rs.getString(3));
					return post;
				}, JsonUtil.getString(unit, "path") + "%"));
	}

	@Override
	public Set<URIEntity> getMicroURIEntity() {
		return new HashSet<>();
	}

	private List<ObjectNode> orgs(String where, Object arg) {
		return jdbc.query("SELECT o.ID_, o.CODE_, o.NAME_, o.PATH_ FROM uc_org o WHERE o.IS_DELE_ = 0 AND " + where, (rs, i) -> {
			ObjectNode org = JsonUtil.createObjectNode();
			org.put("id", rs.getString(1));
			org.put("code", rs.getString(2));
			org.put("name", rs.getString(3));
			org.put("path", rs.getString(4));
			return org;
		}, arg);
	}

	private static ObjectNode user(String id, String account, String fullname) {
		ObjectNode user = JsonUtil.createObjectNode();
		user.put("id", id);
		user.put("account", account);
		user.put("fullname", fullname);
		return user;
	}
}
