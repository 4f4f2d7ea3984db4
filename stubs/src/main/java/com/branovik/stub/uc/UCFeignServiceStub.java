package com.branovik.stub.uc;

import com.branovik.base.feign.UCFeignService;
import com.branovik.base.util.JsonUtil;
import com.fasterxml.jackson.databind.node.ObjectNode;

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
}
