package com.branovik.stub.uc;

import com.branovik.base.datasource.DatabaseContext;
import com.branovik.base.entity.URIEntity;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.JsonUtil;
import com.branovik.table.datasource.DataSourceUtil;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IGroup;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the user centre's remote API (UCFeignService): works on the uc_* tables of this database.
 * A user's unit is the top org of the path of their main org; an org with IS_SPECIAL_ 1 is a special unit.
 * A user's job is the uc_job row that uc_user.JOB_ID_ names.
 */
@Service
public class UCFeignServiceStub implements UCFeignService {
	private final JdbcTemplate jdbc;

	public UCFeignServiceStub(JdbcTemplate jdbc) {
		// The user centre's tables stay in the platform database while work runs on a tenant's (DatabaseContext.switchDS).
		this.jdbc = new JdbcTemplate(jdbc.getDataSource()) {
			@Override
			public DataSource getDataSource() {
				String alias = DatabaseContext.getCurrentAlias();
				return DataSourceUtil.LOCAL.equals(alias) ? super.getDataSource() : DataSourceUtil.getDataSourceByAlias(DataSourceUtil.LOCAL);
			}
		};
	}

	@Override
	public void lockUser(String account) {
		jdbc.update("UPDATE uc_user SET STATUS_ = -1 WHERE ACCOUNT_ = ?", account);
	}

	@Override
	public ObjectNode getMainGroup(String userId) {
		List<ObjectNode> orgs = orgs("o.ID_ IN (SELECT ORG_ID_ FROM uc_org_user WHERE USER_ID_ = ? AND IS_MASTER_ = 1 AND IS_DELE_ = 0)", userId);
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

	@Override
	public List<ObjectNode> getAllUsers() {
		return jdbc.query("SELECT ID_, ACCOUNT_, FULLNAME_ FROM uc_user WHERE IS_DELE_ = 0", (rs, i) -> user(rs.getString(1), rs.getString(2), rs.getString(3)));
	}

	private List<ObjectNode> users(String joinAndWhere, String groupId) {
		return jdbc.query("SELECT u.ID_, u.ACCOUNT_, u.FULLNAME_ FROM uc_user u " + joinAndWhere + " AND r.IS_DELE_ = 0 AND u.IS_DELE_ = 0",
				(rs, i) -> user(rs.getString(1), rs.getString(2), rs.getString(3)), groupId);
	}

	/**
	 * The user's orgs, main org first, each with its special flag.
	 */
	@Override
	public List<ObjectNode> getUnitsIncludeSpecialOrg(String userId) {
		return jdbc.query("SELECT o.CODE_, o.PATH_, o.IS_SPECIAL_ FROM uc_org o JOIN uc_org_user ou ON ou.ORG_ID_ = o.ID_"
				+ " WHERE ou.USER_ID_ = ? AND ou.IS_DELE_ = 0 AND o.IS_DELE_ = 0 ORDER BY ou.IS_MASTER_ DESC", (rs, i) -> {
					ObjectNode unit = JsonUtil.createObjectNode();
					unit.put("code", rs.getString("CODE_"));
					unit.put("path", rs.getString("PATH_"));
					unit.put("isSpecial", rs.getInt("IS_SPECIAL_"));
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
	public CommonResult<ObjectNode> getTenantByCode(String code) {
		List<ObjectNode> tenants = queryTenants("CODE_ = ?", code);
		return tenants.isEmpty() ? new CommonResult<>(false, String.format("租户【%s】不存在", code)) : CommonResult.success(tenants.get(0));
	}

	@Override
	public CommonResult<List<ObjectNode>> getTenantByCodes(String codes) {
		List<String> list = Arrays.asList(codes.split(","));
		return CommonResult.success(queryTenants("CODE_ IN (" + String.join(",", Collections.nCopies(list.size(), "?")) + ")", list.toArray()));
	}

	@Override
	public JsonNode getTenantById(String tenantId) {
		List<ObjectNode> tenants = queryTenants("ID_ = ?", tenantId);
		return tenants.isEmpty() ? null : tenants.get(0);
	}

	@Override
	public CommonResult<List<ObjectNode>> getAllTenants() {
		return CommonResult.success(queryTenants("1 = 1"));
	}

	private List<ObjectNode> queryTenants(String where, Object... args) {
		return jdbc.query("SELECT ID_, CODE_, NAME_, CONNECTION_ALIAS_ FROM uc_tenant WHERE IS_DELE_ = 0 AND " + where + " ORDER BY CODE_", (rs, i) -> {
			ObjectNode tenant = JsonUtil.createObjectNode();
			tenant.put("id", rs.getString("ID_"));
			tenant.put("code", rs.getString("CODE_"));
			tenant.put("name", rs.getString("NAME_"));
			tenant.put("connectionAlias", rs.getString("CONNECTION_ALIAS_"));
			return tenant;
		}, args);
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
		List<Map<String, String>> jobs = jdbc.query("SELECT j.CODE_ FROM uc_job j JOIN uc_user u ON u.JOB_ID_ = j.ID_ WHERE u.ID_ = ? AND j.IS_DELE_ = 0",
				(rs, i) -> Collections.singletonMap("jobCode", rs.getString(1)), userId);
		return new CommonResult<>(true, null, jobs.isEmpty() ? Collections.emptyMap() : jobs.get(0));
	}

	@Override
	public List<ObjectNode> getRelListByUserId(String userId) {
		return jdbc.query("SELECT p.ID_, p.CODE_, p.NAME_ FROM uc_post p JOIN uc_user_post r ON r.POST_ID_ = p.ID_ WHERE r.USER_ID_ = ? AND r.IS_DELE_ = 0 AND p.IS_DELE_ = 0",
				(rs, i) -> JsonUtil.createObjectNode().put("id", rs.getString(1)).put("code", rs.getString(2)).put("name", rs.getString(3)), userId);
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

	@Override
	public ObjectNode getOrgById(String orgId) {
		List<ObjectNode> list = orgs("o.ID_ = ?", orgId);
		return list.isEmpty() ? null : list.get(0);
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
