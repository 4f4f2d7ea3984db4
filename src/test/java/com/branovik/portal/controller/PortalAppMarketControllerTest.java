/*
 * Drives the app market controller against the platform database and two tenant data sources. It
 * covers version numbering on save, detail and list queries, tags and types, removal rules,
 * installs to tenants, putting mixture apps on and off shelf, and save-and-install, export and
 * import of config apps. Market rows are seeded straight through jdbc by app, while tenant rows
 * are checked through separate templates that the after-each hook empties. Packages and init
 * scripts are stored through FileManager and referenced by id inside a JSON array string.
 */
package com.branovik.portal.controller;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.empty;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.file.model.DefaultFile;
import com.branovik.file.persistence.manager.FileManager;
import com.branovik.portal.PortalTestBase;
import com.branovik.table.datasource.DataSourceUtil;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

class PortalAppMarketControllerTest extends PortalTestBase {
	private static final String URL = "/portalAppMarket/v1/";
	/**
	 * Start of a JSON body left open, so callers either close it or append params.
	 */
	private static final String PAGE = "{\"pageBean\":{\"page\":1,\"pageSize\":10}";
	/**
	 * Templates on the tenant data sources looked up by alias; the after-each hook deletes what
	 * the tests write there.
	 */
	private final JdbcTemplate tenantA = new JdbcTemplate(DataSourceUtil.getDataSourceByAlias("tenant_a"));
	private final JdbcTemplate tenantB = new JdbcTemplate(DataSourceUtil.getDataSourceByAlias("tenant_b"));

	@Autowired
	private FileManager fileManager;

	@AfterEach
	void cleanTenantsAndPlatformScripts() {
		tenantA.update("DELETE FROM portal_app_mine");
		tenantB.update("DELETE FROM portal_app_mine");
		tenantA.update("DELETE FROM sys_app");
		tenantA.update("DELETE FROM sys_app_menu");
		tenantA.update("DELETE FROM portal_app_param");
		// 平台库的脚本在事务外执行，用单独的连接清理（DDL 会提交测试的事务）
		new JdbcTemplate(DataSourceUtil.getDataSourceByAlias("LOCAL")).execute("DROP TABLE IF EXISTS crm_demo");
	}

	/**
	 * 应用市场的一个版本
	 */
	private void app(String id, String alias, int version, int subVersion, String status, String isMain, String classify) {
		// Inserts one version row directly, bypassing the controller's numbering; the name is the
		// alias plus a fixed suffix and the type is pc.
		jdbc.update("INSERT INTO portal_app_market (ID_, NAME_, ALIAS_, VERSION_, SUB_VERSION_, STATUS_, IS_MAIN_, CLASSIFY_, APP_TYPE_, UPDATE_TIME_)"
				+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, 'pc', CURRENT_TIMESTAMP)", id, alias + "应用", alias, version, subVersion, status, isMain, classify);
	}

	private Map<String, Object> row(String id) {
		return jdbc.queryForMap("SELECT * FROM portal_app_market WHERE ID_ = ?", id);
	}

	@Test
	void saveNumbersNewVersionAfterHighestAndKeepsOneMain() throws Exception {
		// A first save of a new alias creates a draft at version 1 marked main.
		postJson(ADMIN, URL + "save", "{\"name\":\"客户\",\"alias\":\"crm\",\"classify\":\"hyperlink\",\"appType\":\"pc\"}")
				.andExpect(jsonPath("$.message").value("添加应用市场成功"));
		Map<String, Object> created = jdbc.queryForMap("SELECT * FROM portal_app_market WHERE ALIAS_ = 'crm'");
		assertEquals("draft", created.get("STATUS_"));
		assertEquals(1, created.get("VERSION_"));
		assertEquals("Y", created.get("IS_MAIN_"));
		// A second new save with the same alias is refused.
		postJson(ADMIN, URL + "save", "{\"name\":\"客户2\",\"alias\":\"crm\"}").andExpect(jsonPath("$.message").value("应用更新失败，应用别名：crm已存在。"));

		// Versions are inserted out of order, so the highest, 3, has to be found by value.
		app("m2", "oa", 2, 0, "off", "N", "hyperlink");
		app("m3", "oa", 3, 0, "on", "Y", "hyperlink");
		app("m1", "oa", 1, 0, "off", "N", "hyperlink");
		// A main new version from m1 takes the highest version plus one, 3 + 1 = 4 with
		// sub-version 0, and the main flag moves to m1.
		postJson(ADMIN, URL + "save?newVersion=true", "{\"id\":\"m1\",\"name\":\"办公\",\"alias\":\"oa\",\"status\":\"on\",\"versionType\":\"main\"}")
				.andExpect(jsonPath("$.message").value("更新应用市场成功"));
		assertEquals(4, row("m1").get("VERSION_"));
		assertEquals(0, row("m1").get("SUB_VERSION_"));
		assertEquals("m1", jdbc.queryForObject("SELECT ID_ FROM portal_app_market WHERE ALIAS_ = 'oa' AND IS_MAIN_ = 'Y'", String.class));

		// 子版本：主版本号不变，子版本号取该版本最大的加一
		app("s1", "hr", 2, 0, "on", "Y", "hyperlink");
		app("s2", "hr", 2, 3, "off", "N", "hyperlink");
		app("s3", "hr", 1, 0, "on", "N", "hyperlink");
		// The highest version is 2 with sub-versions 0 and 3, so a sub new version from s3 becomes
		// 2.4 even though s3 was on version 1.
		postJson(ADMIN, URL + "save?newVersion=true", "{\"id\":\"s3\",\"alias\":\"hr\",\"status\":\"on\",\"versionType\":\"sub\"}");
		assertEquals(2, row("s3").get("VERSION_"));
		assertEquals(4, row("s3").get("SUB_VERSION_"));
		// Still exactly one main row for hr afterwards.
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM portal_app_market WHERE ALIAS_ = 'hr' AND IS_MAIN_ = 'Y'", Integer.class));
	}

	@Test
	void detailsAndEnabledVersions() throws Exception {
		app("m1", "oa", 1, 0, "on", "Y", "hyperlink");
		app("m2", "oa", 1, 1, "draft", "N", "hyperlink");
		app("m0", "oa", 0, 1, "off", "N", "hyperlink");
		getAs(ADMIN, URL + "getDetail?id=m1").andExpect(jsonPath("$.value.alias").value("oa"));
		// getNewDetail of m1 returns the newest version m2, with status shown as on although m2 is
		// a draft, and flags a newer version.
		getAs(ADMIN, URL + "getNewDetail?id=m1").andExpect(jsonPath("$.value.id").value("m2")).andExpect(jsonPath("$.value.status").value("on"))
				.andExpect(jsonPath("$.value.hasNewVersion").value(true));
		// Asking for m2 directly keeps its draft status.
		getAs(ADMIN, URL + "getNewDetail?id=m2").andExpect(jsonPath("$.value.status").value("draft"));
		// The enabled list leaves out only the draft; m0 is off yet listed.
		getAs(ADMIN, URL + "queryEnableList?alias=oa").andExpect(jsonPath("$[*].id", containsInAnyOrder("m1", "m0")));
		// The paged query lists only m1, the row that is on and main.
		postJson(ADMIN, URL + "query", PAGE + "}").andExpect(jsonPath("$.rows[*].id", contains("m1")));
	}

	@Test
	void queryByFilterShowsVisibleAppsWithTagsAndNewVersions() throws Exception {
		app("m1", "oa", 1, 0, "on", "Y", "hyperlink");
		app("m2", "oa", 1, 1, "draft", "N", "hyperlink");
		app("c1", "crm", 1, 0, "on", "Y", "hyperlink");
		jdbc.update("INSERT INTO sys_tag (ID_, KEY_, NAME_) VALUES ('t1', 'office', '办公'), ('t2', 'sale', '销售')");
		// Tags go on two apps, then m1's are replaced by t1 alone, as the later tag check shows.
		postJson(ADMIN, URL + "updateAppMarkeTags", "{\"appIds\":\"m1,c1\",\"tagIds\":\"t2\"}").andExpect(jsonPath("$.state").value(true));
		postJson(ADMIN, URL + "updateAppMarkeTags", "{\"appIds\":\"m1\",\"tagIds\":\"t1\"}");
		postJson(ADMIN, URL + "updateAppMarkeType", "{\"appIds\":\"m1,c1\",\"typeId\":\"ty1\",\"typeName\":\"分类\"}").andExpect(jsonPath("$.state").value(true));
		// Without typeName the type update is refused.
		postJson(ADMIN, URL + "updateAppMarkeType", "{\"appIds\":\"m1\",\"typeId\":\"ty1\"}").andExpect(jsonPath("$.message").value("分类名称不能为空"));

		// With isManage the admin sees both apps of type ty1; m1 holds only the t1 tag, and
		// hasNewVersion is false here although m2 is a newer draft of oa.
		postJson(ADMIN, URL + "queryByFilter", PAGE + ",\"params\":{\"isManage\":true,\"typeId\":\"ty1\"}}")
				.andExpect(jsonPath("$.rows[*].id", containsInAnyOrder("m1", "c1")))
				.andExpect(jsonPath("$.rows[?(@.id=='m1')].tags[*].name", contains("办公")))
				.andExpect(jsonPath("$.rows[?(@.id=='m1')].hasNewVersion", contains(false)));
		// 普通用户只看可见范围内的应用
		postJson("zhangsan", URL + "queryByFilter", PAGE + ",\"params\":{\"isManage\":true}}").andExpect(jsonPath("$.rows", empty()));
		// Grants m1 to user '2' so zhangsan can see it.
		postJson(ADMIN, "/portalAppMine/v1/saveAppAutoRangeSetUp", "{\"appId\":\"m1\",\"autoType\":\"other\",\"autoList\":{\"user\":[{\"ownerId\":\"2\"}]}}");
		// Filtering by either tag, zhangsan sees only the granted m1, and here hasNewVersion is
		// true.
		postJson("zhangsan", URL + "queryByFilter", PAGE + ",\"params\":{\"tagIds\":\"t1,t2\"}}")
				.andExpect(jsonPath("$.rows[*].id", contains("m1"))).andExpect(jsonPath("$.rows[0].hasNewVersion").value(true));

		// queryByTagIds applies the same visibility: both apps for the admin, only m1 for
		// zhangsan.
		postJson(ADMIN, URL + "queryByTagIds", "{\"tagIds\":\"t1,t2\"}").andExpect(jsonPath("$[*].id", containsInAnyOrder("m1", "c1")));
		postJson("zhangsan", URL + "queryByTagIds", "{\"tagIds\":\"t1,t2\"}").andExpect(jsonPath("$[*].id", contains("m1")));
	}

	@Test
	void removeTypeRefusedWhileAppsUseIt() throws Exception {
		// ty1 is used by an app, while ty2 only has a dictionary entry.
		jdbc.update("INSERT INTO sys_type (ID_, TYPE_KEY_, NAME_) VALUES ('ty1', 'appType', '分类'), ('ty2', 'other', '分类2')");
		jdbc.update("INSERT INTO sys_data_dict (ID_, TYPE_ID_, KEY_, NAME_) VALUES ('d1', 'ty2', 'k', '字典')");
		app("m1", "oa", 1, 0, "on", "Y", "hyperlink");
		jdbc.update("UPDATE portal_app_market SET TYPE_ID_ = 'ty1'");
		deleteAs(ADMIN, URL + "removeType?id=ty1").andExpect(jsonPath("$.message").value("该分类下还有应用，不允许删除分类。"));
		// Removing ty2 also deletes its dictionary entries, as the counts below show.
		deleteAs(ADMIN, URL + "removeType?id=ty2").andExpect(jsonPath("$.message").value("删除成功"));
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM sys_type WHERE ID_ IN ('ty1', 'ty2')", Integer.class));
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM sys_data_dict WHERE TYPE_ID_ = 'ty2'", Integer.class));
	}

	@Test
	void appRemoveRefusesAppOnShelf() throws Exception {
		app("m1", "oa", 1, 0, "on", "Y", "hyperlink");
		app("m2", "oa", 1, 1, "draft", "N", "hyperlink");
		app("m0", "oa", 0, 1, "off", "N", "hyperlink");
		app("c1", "crm", 1, 0, "off", "Y", "hyperlink");
		deleteAs(ADMIN, URL + "appRemove?id=m1").andExpect(jsonPath("$.message").value("上架状态应用不允许删除。"));
		// The draft m2 is deleted outright, while c1 and m0, which were off, are only flagged
		// IS_DELE_ = 1.
		deleteAs(ADMIN, URL + "appRemove?id=m2").andExpect(jsonPath("$.message").value("删除成功。"));
		deleteAs(ADMIN, URL + "appRemove?id=c1").andExpect(jsonPath("$.state").value(true));
		// 删除下架版本时保留同别名的上架版本
		deleteAs(ADMIN, URL + "appRemove?id=m0").andExpect(jsonPath("$.state").value(true));
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM portal_app_market WHERE ID_ = 'm2'", Integer.class));
		assertEquals(1, row("c1").get("IS_DELE_"));
		assertEquals(1, row("m0").get("IS_DELE_"));
		assertEquals(0, row("m1").get("IS_DELE_"));
		// An unknown id fails.
		deleteAs(ADMIN, URL + "appRemove?id=none").andExpect(jsonPath("$.state").value(false));
	}

	private void tenantB() {
		// Registers a second tenant on the tenant_b connection; tenant_a is not added here yet
		// messages name it, so it is already present.
		jdbc.update("INSERT INTO uc_tenant (ID_, CODE_, NAME_, CONNECTION_ALIAS_) VALUES ('t2', 'tenant_b', '租户B', 'tenant_b')");
	}

	/**
	 * Builds an install body for one app id and a comma-separated list of tenant codes, each given
	 * port 30080.
	 */
	private String install(String appId, String tenants) {
		StringBuilder list = new StringBuilder();
		for (String code : tenants.split(",")) {
			// A comma goes before every entry but the first.
			list.append(list.length() == 0 ? "" : ",").append("{\"tenantCode\":\"").append(code).append("\",\"port\":30080}");
		}
		return "{\"appIds\":\"" + appId + "\",\"installType\":\"manual\",\"tenantList\":[" + list + "]}";
	}

	@Test
	void installToTenantShowsInHistoryOfThatTenantOnly() throws Exception {
		tenantB();
		app("c1", "crm", 1, 0, "on", "Y", "hyperlink");
		// The check passes while no listed tenant has the app yet.
		postJson(ADMIN, URL + "checkInstallToTenant", install("c1", "tenant_a")).andExpect(jsonPath("$.value").value(true));
		// With one real and one unknown tenant the call still succeeds overall, and the message
		// gives each tenant's result, including the failure for none.
		postJson(ADMIN, URL + "installToTenant", install("c1", "tenant_a,none")).andExpect(jsonPath("$.state").value(true))
				.andExpect(jsonPath("$.message").value("部分应用下发失败：租户【租户A】安装应用【crm应用】成功；租户【none】安装应用【crm应用】失败：租户【none】不存在；"));
		// The app lands only in tenant_a's database, not in tenant_b's or the platform's.
		assertEquals(1, tenantA.queryForObject("SELECT COUNT(*) FROM portal_app_mine WHERE ALIAS_ = 'crm' AND APP_ID_ = 'c1'", Integer.class));
		assertEquals(0, tenantB.queryForObject("SELECT COUNT(*) FROM portal_app_mine", Integer.class));
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM portal_app_mine", Integer.class));

		// History is limited to the given tenant codes, and only tenant_a has an install.
		getAs(ADMIN, URL + "getAppInstallHistory?alias=crm&tenantCodes=tenant_a,tenant_b").andExpect(jsonPath("$[*].tenantCode", contains("tenant_a")))
				.andExpect(jsonPath("$[0].tenantName").value("租户A"));
		// Both attempts are recorded: status '1' for tenant_a and '0' for the failed none.
		getAs(ADMIN, "/portalAppInstallRecord/v1/installedTenantList?appAlias=crm")
				.andExpect(jsonPath("$[?(@.status=='1')].tenantCode", contains("tenant_a"))).andExpect(jsonPath("$[?(@.status=='0')].tenantCode", contains("none")));
		// A tenant already holding the app makes the check false, and the message names that
		// tenant.
		postJson(ADMIN, URL + "checkInstallToTenant", install("c1", "tenant_a,tenant_b")).andExpect(jsonPath("$.value").value(false))
				.andExpect(jsonPath("$.message").value("租户A"));

		// 重新下发：租户中的应用被删除后恢复
		tenantA.update("DELETE FROM portal_app_mine");
		// Reinstall is addressed by the install record id.
		String recordId = jdbc.queryForObject("SELECT ID_ FROM portal_app_install_record WHERE TENANT_CODE_ = 'tenant_a'", String.class);
		getAs(ADMIN, URL + "reInstallToTenant?id=" + recordId).andExpect(jsonPath("$.message").value("租户【租户A】安装应用【crm应用】成功；"));
		assertEquals(1, tenantA.queryForObject("SELECT COUNT(*) FROM portal_app_mine WHERE ALIAS_ = 'crm'", Integer.class));
		// An unknown record id fails.
		getAs(ADMIN, URL + "reInstallToTenant?id=none").andExpect(jsonPath("$.state").value(false));
	}

	@Test
	void reInstallOfMixtureAppKeepsItsPodName() throws Exception {
		app("x1", "crm", 1, 0, "on", "Y", "mixture");
		postJson(ADMIN, URL + "installToTenant", install("x1", "tenant_a")).andExpect(jsonPath("$.state").value(true));
		String recordId = jdbc.queryForObject("SELECT ID_ FROM portal_app_install_record WHERE APP_ID_ = 'x1'", String.class);
		getAs(ADMIN, URL + "reInstallToTenant?id=" + recordId).andExpect(jsonPath("$.state").value(true));
		// The pod name is built as app-alias-tenant-version-subVersion-pod, here crm, tenant_a, 1
		// and 0, and it is unchanged after the reinstall.
		assertEquals("app-crm-tenant_a-1-0-pod", jdbc.queryForObject("SELECT POD_NAME_ FROM portal_app_install_record WHERE ID_ = ?", String.class, recordId));
	}

	@Test
	void mixtureAppIsDeployedOnShelfAndRemovedOffShelf() throws Exception {
		// The init script is a temporary file stored under the id crm_init, which INIT_SQL_ points
		// at.
		Path sql = Files.createTempFile("crm_init", ".sql");
		Files.write(sql, "CREATE TABLE IF NOT EXISTS crm_demo (ID_ VARCHAR(64));".getBytes(StandardCharsets.UTF_8));
		DefaultFile file = new DefaultFile();
		file.setId("crm_init");
		fileManager.saveFile(file, sql.toString());
		app("x1", "crm", 1, 0, "draft", "Y", "mixture");
		// Node port 30090 is the one the auto install check below collides with.
		jdbc.update("UPDATE portal_app_market SET DB_TYPE_ = '1', INIT_SQL_ = '[{\"id\":\"crm_init\"}]', NODE_PORT_ = 30090, POD_PORT_ = 8080 WHERE ID_ = 'x1'");

		String app = "{\"id\":\"x1\",\"name\":\"客户\",\"alias\":\"crm\",\"classify\":\"mixture\",\"version\":1,\"subVersion\":0,\"dbType\":\"1\","
				+ "\"initSql\":\"[{\\\"id\\\":\\\"crm_init\\\"}]\",\"imageAddress\":\"crm:1.0\",\"podPort\":8080,\"nodePort\":30090}";
		postJson(ADMIN, URL + "statusOn", app).andExpect(jsonPath("$.message").value("应用上架成功"));
		assertEquals("on", row("x1").get("STATUS_"));
		// Going on shelf ran the init script, so crm_demo exists and is empty.
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM crm_demo", Integer.class));
		// 端口被占用时不能自动下发
		String check = "{\"appIds\":\"x1\",\"installType\":\"auto\",\"tenantList\":[{\"tenantCode\":\"tenant_a\",\"port\":30090}]}";
		// An auto install asking for port 30090 is refused while the on-shelf app holds that node
		// port.
		postJson(ADMIN, URL + "checkInstallToTenant", check).andExpect(jsonPath("$.value").value(false))
				.andExpect(jsonPath("$.message").value("租户A端口号【30090】，已被占用，请修改。"));

		// statusOff takes ids as a query parameter; once the app is off the port is free and the
		// same check passes.
		getAs(ADMIN, URL + "statusOff?ids=x1").andExpect(jsonPath("$.message").value("应用下架成功"));
		assertEquals("off", row("x1").get("STATUS_"));
		postJson(ADMIN, URL + "checkInstallToTenant", check).andExpect(jsonPath("$.value").value(true));
		// An unknown id raises an error whose message names the id.
		assertTrue(failure(() -> getAs(ADMIN, URL + "statusOff?ids=none")).contains("应用下架失败，应用id【none】不存在。"));
	}

	@Test
	@Transactional(propagation = Propagation.NOT_SUPPORTED)
	void statusOnWithoutInitScriptLeavesAppOff() {
		// Runs outside a test transaction, so the seeded row is committed and has to be deleted in
		// finally.
		app("x2", "crm2", 1, 0, "off", "Y", "mixture");
		try {
			// An empty initSql makes statusOn fail with the missing-script message, and the row
			// stays off.
			assertEquals("应用【客户】上架失败：未找到初始化脚本，或脚本下载失败，请联系系统管理员！", failure(() -> postJson(ADMIN, URL + "statusOn",
					"{\"id\":\"x2\",\"name\":\"客户\",\"alias\":\"crm2\",\"classify\":\"mixture\",\"dbType\":\"1\",\"initSql\":\"\"}")));
			assertEquals("off", row("x2").get("STATUS_"));
		} finally {
			jdbc.update("DELETE FROM portal_app_market WHERE ID_ = 'x2'");
		}
	}

	@Test
	@Transactional(propagation = Propagation.NOT_SUPPORTED)
	void statusOnFailsWhenAppDatabaseServerRefusesConnections() throws Exception {
		// A data source pointing at port 1 on the local host, where no database server is expected
		// to accept connections.
		jdbc.update("INSERT INTO portal_datasource_connect (ID_, CODE_, NAME_, TYPE_, HOST_, PORT_, STATUS_) VALUES ('c9', 'down', '停机库', 'mysql', '127.0.0.1', '1', 1)");
		DefaultFile file = new DefaultFile();
		file.setId("crm3_init");
		// An empty script file lets the call get past the script lookup to the connection step.
		fileManager.saveFile(file, Files.createTempFile("crm3_init", ".sql").toString());
		try {
			// The timeout caps how long the refused connection may take, and the message must
			// report the connection failure.
			String message = assertTimeoutPreemptively(Duration.ofSeconds(30), () -> failure(() -> postJson(ADMIN, URL + "statusOn", "{\"id\":\"x3\",\"name\":\"客户\","
					+ "\"alias\":\"crm3\",\"classify\":\"mixture\",\"dbType\":\"2\",\"dataSource\":\"down\",\"dbName\":\"crm3\",\"initSql\":\"[{\\\"id\\\":\\\"crm3_init\\\"}]\"}")));
			assertTrue(message.contains("连接失败"), message);
		} finally {
			jdbc.update("DELETE FROM portal_datasource_connect WHERE ID_ = 'c9'");
			fileManager.remove("crm3_init");
		}
	}

	/**
	 * 低码应用的安装包：PC 端为 sysApps.json（应用、一个目录菜单、一个参数），移动端为 appModels.portal.xml
	 */
	private String packageOf(String alias) throws Exception {
		return packageOf(alias, "sysApps.json", "{\"apps\":[{\"app\":{\"id\":\"old\",\"name\":\"办公\",\"alias\":\"" + alias + "\",\"version\":1},"
				+ "\"menus\":[{\"menu\":{\"id\":\"mn1\",\"name\":\"首页\",\"menuType\":\"category\",\"type\":1},\"setting\":{}}],"
				+ "\"params\":[{\"name\":\"p\",\"value\":\"v\"}]}]}");
	}

	/**
	 * Zips one entry under a folder named after the alias, stores it as alias_pkg and returns the
	 * JSON array string to place inside a packageId value.
	 */
	private String packageOf(String alias, String entry, String content) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry(alias + "/" + entry));
			zip.write(content.getBytes(StandardCharsets.UTF_8));
		}
		Path file = Files.createTempFile(alias, ".zip");
		Files.write(file, bytes.toByteArray());
		DefaultFile record = new DefaultFile();
		record.setId(alias + "_pkg");
		fileManager.saveFile(record, file.toString());
		// The backslashes keep the quotes escaped once embedded in the outer JSON string.
		return "[{\\\"id\\\":\\\"" + alias + "_pkg\\\"}]";
	}

	@Test
	void saveAndInstallConfigAppThenExportImportsBackAsDraft() throws Exception {
		String app = "{\"name\":\"办公\",\"alias\":\"oa_io\",\"classify\":\"config\",\"appType\":\"pc\",\"packageId\":\"" + packageOf("oa_io") + "\"}";
		// saveAndInstall puts the config app on shelf and installs it locally: a sys_app, its
		// menu, its parameter and a mine entry, all linked by REL_APP_ID_.
		postJson(ADMIN, URL + "saveAndInstall", app).andExpect(jsonPath("$.message").value("上架并安装成功。"));
		Map<String, Object> market = jdbc.queryForMap("SELECT * FROM portal_app_market WHERE ALIAS_ = 'oa_io'");
		assertEquals("on", market.get("STATUS_"));
		assertEquals("Y", market.get("INSTALLED_"));
		String sysAppId = jdbc.queryForObject("SELECT ID_ FROM sys_app WHERE ALIAS_ = 'oa_io'", String.class);
		assertEquals(sysAppId, market.get("REL_APP_ID_"));
		assertEquals(sysAppId, jdbc.queryForObject("SELECT REL_APP_ID_ FROM portal_app_mine WHERE ALIAS_ = 'oa_io'", String.class));
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM sys_app_menu WHERE APP_ID_ = ?", Integer.class, sysAppId));
		assertEquals("v", jdbc.queryForObject("SELECT VALUE_ FROM portal_app_param WHERE APP_ID_ = ?", String.class, sysAppId));
		// Repeating the call fails on the taken alias.
		postJson(ADMIN, URL + "saveAndInstall", app).andExpect(jsonPath("$.message").value("应用上架失败，应用别名：oa_io已存在。"));

		// 下发到租户：租户库中创建应用（标记为下发，ID 为应用市场的应用ID）及我的应用；租户自建的同名应用不被覆盖
		postJson(ADMIN, URL + "installToTenant", install(String.valueOf(market.get("ID_")), "tenant_a")).andExpect(jsonPath("$.message").value("应用下发成功：租户【租户A】安装应用【办公】成功；"));
		// The tenant's app takes the market id as its own id and IS_DISTRIBUTE_ 1.
		assertEquals(1, tenantA.queryForObject("SELECT IS_DISTRIBUTE_ FROM sys_app WHERE ALIAS_ = 'oa_io' AND ID_ = ?", Integer.class, market.get("ID_")));
		assertEquals(1, tenantA.queryForObject("SELECT COUNT(*) FROM sys_app_menu", Integer.class));
		assertEquals(1, tenantA.queryForObject("SELECT COUNT(*) FROM portal_app_mine WHERE ALIAS_ = 'oa_io'", Integer.class));
		// Clearing the flag makes the app look tenant-built, so the next install is refused.
		tenantA.update("UPDATE sys_app SET IS_DISTRIBUTE_ = 0");
		postJson(ADMIN, URL + "installToTenant", install(String.valueOf(market.get("ID_")), "tenant_a")).andExpect(jsonPath("$.state").value(false))
				.andExpect(jsonPath("$.message").value(containsString("下发失败，租户已创建应用【办公】")));

		// Export by market id; the import then passes the menu choice as JSON naming the type.
		byte[] zip = getAs(ADMIN, URL + "export?ids=" + market.get("ID_")).andReturn().getResponse().getContentAsByteArray();
		mvc.perform(multipart(URL + "import").file(new MockMultipartFile("file", "oa_io_market_export.zip", "application/zip", zip))
				.param("menu", "{\"menuId\":\"ty1\",\"menuName\":\"办公类\"}").header("Authorization", "Bearer admin"))
				.andExpect(jsonPath("$.message").value("导入成功"));
		// The import comes back as a draft 1.1 that is not main, with type ty1 and a package
		// reference.
		Map<String, Object> draft = jdbc.queryForMap("SELECT * FROM portal_app_market WHERE ALIAS_ = 'oa_io' AND STATUS_ = 'draft'");
		assertEquals(1, draft.get("VERSION_"));
		assertEquals(1, draft.get("SUB_VERSION_"));
		assertEquals("N", draft.get("IS_MAIN_"));
		assertEquals("ty1", draft.get("TYPE_ID_"));
		assertTrue(String.valueOf(draft.get("PACKAGE_ID_")).contains("\"id\""));
		// getNewDetail of the original now points at that draft.
		String newDetail = getAs(ADMIN, URL + "getNewDetail?id=" + market.get("ID_")).andExpect(jsonPath("$.value.id").value(draft.get("ID_")))
				.andExpect(jsonPath("$.value.hasNewVersion").value(true)).andReturn().getResponse().getContentAsString();
		// 新版本上架后仍为 1.1
		postJson(ADMIN, URL + "saveAndInstall", new ObjectMapper().readTree(newDetail).get("value").toString()).andExpect(jsonPath("$.message").value("上架并安装成功。"));
		getAs(ADMIN, URL + "getDetail?id=" + draft.get("ID_")).andExpect(jsonPath("$.value.version").value(1)).andExpect(jsonPath("$.value.subVersion").value(1));
	}

	@Test
	void saveAndInstallRefusesAliasOfSystemApp() throws Exception {
		// A sys_app with the same alias already exists, so saveAndInstall refuses and writes no
		// market row.
		jdbc.update("INSERT INTO sys_app (ID_, NAME_, ALIAS_) VALUES ('s1', '办公', 'oa')");
		postJson(ADMIN, URL + "saveAndInstall", "{\"name\":\"办公\",\"alias\":\"oa\",\"classify\":\"hyperlink\",\"appType\":\"pc\"}")
				.andExpect(jsonPath("$.message").value("上架[oa]失败，系统已存在该应用，无需重复上架安装"));
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM portal_app_market WHERE ALIAS_ = 'oa'", Integer.class));
	}

	@Test
	void importTakesFileNameWithoutItsFolder() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("appList.json"));
			zip.write("[{\"name\":\"链接\",\"alias\":\"lnk\",\"classify\":\"hyperlink\"}]".getBytes(StandardCharsets.UTF_8));
		}
		// The uploaded file name includes a folder; the import still succeeds and the app arrives
		// as a draft.
		mvc.perform(multipart(URL + "import").file(new MockMultipartFile("file", "exports/lnk.zip", "application/zip", bytes.toByteArray()))
				.header("Authorization", "Bearer admin")).andExpect(jsonPath("$.message").value("导入成功"));
		assertEquals("draft", jdbc.queryForObject("SELECT STATUS_ FROM portal_app_market WHERE ALIAS_ = 'lnk'", String.class));
	}

	@Test
	void saveAndInstallMobileAppThenExportsItsXml() throws Exception {
		// Mobile package content: one model with alias mob_io at version 2.
		String xml = "<appModels><appModel><alias>mob_io</alias><name>移动办公</name><version>2</version></appModel></appModels>";
		postJson(ADMIN, URL + "saveAndInstall", "{\"name\":\"移动办公\",\"alias\":\"mob_io\",\"classify\":\"config\",\"appType\":\"mobile\",\"packageId\":\""
				+ packageOf("mob_io", "appModels.portal.xml", xml) + "\"}").andExpect(jsonPath("$.message").value("上架并安装成功。"));
		// The installed model row at version 2 is what both the market and mine rows point at.
		String modelId = jdbc.queryForObject("SELECT ID_ FROM app_model WHERE ALIAS_ = 'mob_io' AND VERSION_ = 2", String.class);
		assertEquals(modelId, jdbc.queryForObject("SELECT REL_APP_ID_ FROM portal_app_market WHERE ALIAS_ = 'mob_io'", String.class));
		assertEquals("mobile", jdbc.queryForObject("SELECT APP_TYPE_ FROM portal_app_mine WHERE REL_APP_ID_ = ?", String.class, modelId));

		String id = jdbc.queryForObject("SELECT ID_ FROM portal_app_market WHERE ALIAS_ = 'mob_io'", String.class);
		byte[] zip = getAs(ADMIN, URL + "export?ids=" + id).andReturn().getResponse().getContentAsByteArray();
		// The export zip is scanned for the alias-prefixed XML entry; the test returns once it is
		// found, and fails after the loop otherwise.
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
				if (entry.getName().equals("mob_io_appModels.portal.xml")) {
					assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<alias>mob_io</alias>"));
					return;
				}
			}
		}
		throw new AssertionError("导出包中没有 mob_io_appModels.portal.xml");
	}
}
