package com.branovik.stub.uc;

import com.branovik.base.feign.UCFeignService;
import com.branovik.base.util.JsonUtil;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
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
}
