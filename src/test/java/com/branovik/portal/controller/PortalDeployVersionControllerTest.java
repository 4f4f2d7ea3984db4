/*
 * Covers deploy versions: the main-version rules, issuing a version's change SQL to tenants, and
 * the issue log with re-issue of failed records. Change SQL is stored as file attachments through
 * FileManager, and a version's changeSql holds a JSON list naming them. Issued scripts run in the
 * tenant_a database and not the platform one. That is why cleanTenant deletes tenant rows whose
 * ids start with deploy after each test.
 */
package com.branovik.portal.controller;

import static org.hamcrest.Matchers.containsString;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.file.model.DefaultFile;
import com.branovik.file.persistence.manager.FileManager;
import com.branovik.portal.PortalTestBase;
import com.branovik.table.datasource.DataSourceUtil;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

class PortalDeployVersionControllerTest extends PortalTestBase {
	private static final String URL = "/portalDeployVersion/v1/";
	/**
	 * Built when the field is initialised, from the tenant_a alias rather than by injection.
	 */
	private final JdbcTemplate tenant = new JdbcTemplate(DataSourceUtil.getDataSourceByAlias("tenant_a"));

	@Autowired
	private FileManager fileManager;

	@AfterEach
	void cleanTenant() {
		// LIKE 'deploy%' matches the deploy1 to deploy3 rows that the issued scripts insert.
		tenant.update("DELETE FROM portal_datasource_connect WHERE ID_ LIKE 'deploy%'");
	}

	/** 把sql存为附件，返回附件字段值 */
	private String attach(String id, String sql) throws Exception {
		// Writes sql to a temp file and stores it as a file record under the given id; the
		// returned array names the id and id.sql.
		Path file = Files.createTempFile(id, ".sql");
		Files.write(file, sql.getBytes(StandardCharsets.UTF_8));
		DefaultFile record = new DefaultFile();
		record.setId(id);
		fileManager.saveFile(record, file.toString());
		// Quotes are escaped as \" so the array can be embedded as a string in save's JSON; the
		// direct table updates below strip the backslashes to get plain JSON.
		return "[{\\\"id\\\":\\\"" + id + "\\\",\\\"name\\\":\\\"" + id + ".sql\\\"}]";
	}

	private String save(String version, String changeSql) throws Exception {
		// changeSql is left out when null, giving a version with no scripts.
		String json = "{\"version\":\"" + version + "\"" + (changeSql == null ? "" : ",\"changeSql\":\"" + changeSql + "\"") + "}";
		postJson(ADMIN, URL + "save", json).andExpect(jsonPath("$.message").value("添加系统发布版本成功"));
		// The id is looked up by version, so versions must differ within a test.
		return jdbc.queryForObject("SELECT ID_ FROM portal_deploy_version WHERE VERSION_ = ?", String.class, version);
	}

	private int count(JdbcTemplate db, String id) {
		return db.queryForObject("SELECT COUNT(*) FROM portal_datasource_connect WHERE ID_ = ?", Integer.class, id);
	}

	@Test
	void firstVersionIsMainAndMainCannotBeRemoved() throws Exception {
		String v1 = save("1.0", null);
		String v2 = save("1.1", null);
		// The first saved version becomes main (Y), and creator resolves to the admin's display
		// name.
		getAs(ADMIN, URL + "getDetail?id=" + v1).andExpect(jsonPath("$.value.isMain").value("Y")).andExpect(jsonPath("$.value.creator").value("超级管理员"));
		getAs(ADMIN, URL + "getMainVersion").andExpect(jsonPath("$.value.version").value("1.0"));

		// setMainVersion moves main to v2, and exactly one row keeps Y.
		postJson(ADMIN, URL + "setMainVersion?id=" + v2, "").andExpect(jsonPath("$.state").value(true));
		getAs(ADMIN, URL + "getMainVersion").andExpect(jsonPath("$.value.version").value("1.1"));
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM portal_deploy_version WHERE IS_MAIN_ = 'Y'", Integer.class));

		// A set that includes the main version is refused as a whole; v1 alone can then be
		// removed.
		deleteAs(ADMIN, URL + "remove?ids=" + v1 + "," + v2).andExpect(jsonPath("$.message").value("主版本不可删除"));
		deleteAs(ADMIN, URL + "remove?ids=" + v1).andExpect(jsonPath("$.state").value(true));
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM portal_deploy_version", Integer.class));
	}

	@Test
	void issueRunsChangeSqlInTenantDatabaseOnly() throws Exception {
		String id = save("2.0", attach("deploy_change", "INSERT INTO portal_datasource_connect (ID_, CODE_, STATUS_) VALUES ('deploy1', 'from_version', 1);"));
		// The message counts one tenant succeeded and none failed, so tenant_a is the only tenant
		// issued to.
		postJson(ADMIN, URL + "issue?id=" + id, "").andExpect(jsonPath("$.state").value(true))
				.andExpect(jsonPath("$.message").value("版本【2.0】下发完成：成功1个租户，失败0个租户"));
		// The script's row lands only in the tenant database.
		assertEquals(1, count(tenant, "deploy1"));
		assertEquals(0, count(jdbc, "deploy1"));

		// The log holds a single record for tenant_a, carrying the attachment's file id.
		getAs(ADMIN, URL + "getIssueLog?versionId=" + id).andExpect(jsonPath("$.value.total").value(1)).andExpect(jsonPath("$.value.success").value(1))
				.andExpect(jsonPath("$.value.records[0].tenantCode").value("tenant_a")).andExpect(jsonPath("$.value.records[0].fileId").value("deploy_change"));
		getAs(ADMIN, URL + "getDetail?id=" + id).andExpect(jsonPath("$.value.status").value("issued"));
		// Issuing an already issued version is refused with a message containing 已下发.
		postJson(ADMIN, URL + "issue?id=" + id, "").andExpect(jsonPath("$.message", containsString("已下发")));
	}

	@Test
	void failedIssueIsRecordedAndReIssued() throws Exception {
		String id = save("3.0", null);
		// A version without change SQL fails to issue, but a failure record is still kept.
		postJson(ADMIN, URL + "issue?id=" + id, "").andExpect(jsonPath("$.state").value(false));
		// The failed record's id, which reIssue takes below.
		String recordId = jdbc.queryForObject("SELECT ID_ FROM portal_issue_record WHERE VERSION_ID_ = ?", String.class, id);
		getAs(ADMIN, URL + "getIssueLog?versionId=" + id).andExpect(jsonPath("$.value.fail").value(1))
				.andExpect(jsonPath("$.value.records[0].exception").value("版本【3.0】没有h2数据库的更新脚本"));

		// 脚本出错时整个脚本回滚
		jdbc.update("UPDATE portal_deploy_version SET CHANGE_SQL_ = ? WHERE ID_ = ?", attach("deploy_bad",
				"INSERT INTO portal_datasource_connect (ID_, CODE_) VALUES ('deploy2', 'a');\nINSERT INTO no_such_table VALUES (1);").replace("\\", ""), id);
		// The script fails on its second statement and the first insert is rolled back, so deploy2
		// is absent.
		postJson(ADMIN, URL + "reIssue?issueId=" + recordId, "").andExpect(jsonPath("$.message", containsString("更新脚本执行失败")));
		assertEquals(0, count(tenant, "deploy2"));

		jdbc.update("UPDATE portal_deploy_version SET CHANGE_SQL_ = ? WHERE ID_ = ?", attach("deploy_fix",
				"INSERT INTO portal_datasource_connect (ID_, CODE_) VALUES ('deploy3', 'b');").replace("\\", ""), id);
		// With a working script, reIssue succeeds and names the tenant by its display name.
		postJson(ADMIN, URL + "reIssue?issueId=" + recordId, "").andExpect(jsonPath("$.message").value("租户【租户A】重新下发成功"));
		assertEquals(1, count(tenant, "deploy3"));
		// The record's status now reads 1.
		assertEquals(1, jdbc.queryForObject("SELECT STATUS_ FROM portal_issue_record WHERE ID_ = ?", Integer.class, recordId));
		// An unknown record id is reported by name.
		postJson(ADMIN, URL + "reIssue?issueId=none", "").andExpect(jsonPath("$.message").value("下发记录【none】不存在"));
	}
}
