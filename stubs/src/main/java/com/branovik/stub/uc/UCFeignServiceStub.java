package com.branovik.stub.uc;

import com.branovik.base.feign.UCFeignService;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.JsonUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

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
}
