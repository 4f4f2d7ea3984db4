/*
 * Covers data source connection records: zip import and export, enable and disable status and how
 * status governs listing and deletion, save validation that tests the connection first, and
 * listing from a tenant database. insert and importZip build the fixtures; the import is posted as
 * a multipart upload straight through mvc with its own bearer header. One test needs MariaDB on
 * local port 3306 and is skipped when it is absent. Another writes into the tenant_a database and
 * removes its row in a finally block.
 */
package com.branovik.portal.controller;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.druid.stat.DruidDataSourceStatManager;
import com.branovik.portal.PortalTestBase;
import com.branovik.portal.manager.PortalDatasourceConnectManager;
import com.branovik.table.datasource.DataSourceUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;

class PortalDatasourceConnectControllerTest extends PortalTestBase {
	private static final String URL = "/datasourceConnect/v1/";

	@Autowired
	private PortalDatasourceConnectManager connectManager;

	private void insert(JdbcTemplate db, String id, String code, int status) {
		db.update("INSERT INTO portal_datasource_connect (ID_, CODE_, NAME_, TYPE_, HOST_, PORT_, STATUS_) VALUES (?, ?, ?, 'mysql', '127.0.0.1', '3306', ?)", id, code, code + "库", status);
	}

	/**
	 * Builds an in-memory zip with a single dataSourceConnect.json entry holding json, uploads it
	 * under the given file name and expects the import success message.
	 */
	private void importZip(String name, String json) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// try-with-resources closes the ZipOutputStream, which finishes the archive before its
		// bytes are read; reading earlier would give an incomplete zip.
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("dataSourceConnect.json"));
			zip.write(json.getBytes(StandardCharsets.UTF_8));
		}
		// The multipart request does not go through the base helpers, so the Authorization header
		// is set by hand.
		mvc.perform(multipart(URL + "importDatasourceConnect").file(new MockMultipartFile("file", name, "application/zip", bytes.toByteArray()))
				.header("Authorization", "Bearer admin")).andExpect(jsonPath("$.message").value("导入成功"));
	}

	@Test
	void importExportAndGetDetail() throws Exception {
		importZip("ds_export.zip", "[{\"id\":\"c1\",\"code\":\"main\",\"name\":\"主库\",\"type\":\"mysql\",\"status\":1},{\"id\":\"c2\",\"code\":\"dm\",\"name\":\"达梦\",\"type\":\"dm\",\"status\":0}]");
		// 再次导入已有id时更新
		importZip("ds_export.zip", "[{\"id\":\"c2\",\"code\":\"dm\",\"name\":\"达梦库\",\"type\":\"dm\",\"status\":0}]");
		// Reimporting the existing id c2 updated its name in place, so the table still holds 2
		// rows.
		getAs(ADMIN, URL + "getDetail?id=c2").andExpect(jsonPath("$.value.name").value("达梦库"));
		assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM portal_datasource_connect", Integer.class));
		// 文件名带目录时按文件名解压和读取
		importZip("backup/ds_export.zip", "[{\"id\":\"c3\",\"code\":\"bak\",\"name\":\"备库\",\"type\":\"mysql\",\"status\":0}]");

		// Export returns zip bytes whose entry sits under a directory, hence the endsWith check.
		byte[] zip = getAs(ADMIN, URL + "export?ids=c1,c2").andReturn().getResponse().getContentAsByteArray();
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
			assertTrue(in.getNextEntry().getName().endsWith("/dataSourceConnect.json"));
			String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			// c1's code and c2's updated name show that the export reads the current rows.
			assertTrue(json.contains("\"code\":\"main\"") && json.contains("达梦库"), json);
		}
	}

	@Test
	void exportedFileImportsBack() throws Exception {
		insert(jdbc, "c1", "main", 1);
		insert(jdbc, "c2", "backup", 0);
		byte[] zip = getAs(ADMIN, URL + "export?ids=c1,c2").andReturn().getResponse().getContentAsByteArray();
		// The rows are removed after export, so the import has to recreate both from the zip.
		connectManager.removeByIds(Arrays.asList("c1", "c2"));
		mvc.perform(multipart(URL + "importDatasourceConnect").file(new MockMultipartFile("file", "exported.zip", "application/zip", zip))
				.header("Authorization", "Bearer admin")).andExpect(jsonPath("$.message").value("导入成功"));
		assertEquals(Arrays.asList("backup", "main"), jdbc.queryForList("SELECT CODE_ FROM portal_datasource_connect ORDER BY CODE_", String.class));
	}

	@Test
	void statusDecidesListingAndDeletion() throws Exception {
		// Both connections start disabled (0).
		insert(jdbc, "c1", "main", 0);
		insert(jdbc, "c2", "backup", 0);
		postJson(ADMIN, URL + "updateStatus?id=c1&status=enable", "").andExpect(jsonPath("$.message").value("数据源连接启用成功。"));
		// An unknown id gives state false rather than an error.
		postJson(ADMIN, URL + "updateStatus?id=none&status=enable", "").andExpect(jsonPath("$.state").value(false));
		// Only enabled connections are listed, and the password field is left out of the output.
		getAs(ADMIN, URL + "getAllConnets").andExpect(jsonPath("$[*].code").value(contains("main")))
				.andExpect(jsonPath("$[0].password").doesNotExist());

		// A set that holds any enabled record is refused as a whole; once c1 is disabled, both
		// delete and the count drops to 0.
		deleteAs(ADMIN, URL + "?ids=c1,c2").andExpect(jsonPath("$.message").value("所选数据有启用数据，不可删除"));
		postJson(ADMIN, URL + "updateStatus?id=c1&status=disable", "").andExpect(jsonPath("$.message").value("数据源连接禁用成功。"));
		deleteAs(ADMIN, URL + "?ids=c1,c2");
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM portal_datasource_connect", Integer.class));
	}

	@Test
	void saveNeedsUniqueCodeAndWorkingConnection() throws Exception {
		insert(jdbc, "c1", "main", 1);
		postJson(ADMIN, URL + "save", "{\"name\":\"x\"}").andExpect(jsonPath("$.message").value("编码必填"));
		// The duplicate code is named in the message.
		postJson(ADMIN, URL + "save", "{\"code\":\"main\",\"name\":\"x\"}").andExpect(jsonPath("$.message").value("编码【main】存在，请重新输入。"));
		// 金仓驱动不在类路径上：连接测试失败，不保存
		String kingbase = "{\"code\":\"king\",\"name\":\"金仓\",\"type\":\"kingbasees\",\"host\":\"127.0.0.1\",\"port\":\"54321\"}";
		// The connection check fails and reports why; save with the same data also fails and
		// writes no row.
		postJson(ADMIN, URL + "checkConnection", kingbase).andExpect(jsonPath("$.state").value(false)).andExpect(jsonPath("$.message", containsString("金仓连接失败")));
		postJson(ADMIN, URL + "save", kingbase).andExpect(jsonPath("$.state").value(false));
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM portal_datasource_connect WHERE CODE_ = 'king'", Integer.class));
	}

	@Test
	void mysqlConnectionToLocalServerIsSaved() throws Exception {
		boolean running;
		// Probes the port with a one-second connect timeout; any IOException counts as not
		// running, and assumeTrue then skips the test rather than failing it.
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress("127.0.0.1", 3306), 1000);
			running = true;
		} catch (IOException e) {
			running = false;
		}
		Assumptions.assumeTrue(running, "MariaDB is not running on 127.0.0.1:3306 (see README)");
		String mysql = "{\"code\":\"maria\",\"name\":\"本机库\",\"type\":\"mysql\",\"host\":\"127.0.0.1\",\"port\":\"3306\",\"userName\":\"portal\",\"password\":\"portal\"}";
		// Druid pool count before the save; the same count afterwards shows the pool opened for
		// the connection check was closed.
		int pools = DruidDataSourceStatManager.getDruidDataSourceInstances().size();
		postJson(ADMIN, URL + "save", mysql).andExpect(jsonPath("$.message").value("添加数据源连接成功"));
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM portal_datasource_connect WHERE CODE_ = 'maria'", Integer.class));
		// 检查连接用的连接池用后关闭
		assertEquals(pools, DruidDataSourceStatManager.getDruidDataSourceInstances().size());
	}

	@Test
	void tenantListComesFromTenantDatabase() throws Exception {
		// A JdbcTemplate on tenant_a's own data source, so rows can be written to the tenant
		// database.
		JdbcTemplate tenant = new JdbcTemplate(DataSourceUtil.getDataSourceByAlias("tenant_a"));
		insert(jdbc, "p1", "platform_only", 1);
		insert(tenant, "t1", "tenant_only", 1);
		try {
			// tenantCode switches the listing to that tenant's database; without it the platform's
			// rows are listed, and an unknown code fails with a message.
			getAs(ADMIN, URL + "getAllConnets?tenantCode=tenant_a").andExpect(jsonPath("$[*].code").value(contains("tenant_only")));
			getAs(ADMIN, URL + "getAllConnets").andExpect(jsonPath("$[*].code").value(contains("platform_only")));
			assertEquals("租户【nope】不存在", failure(() -> getAs(ADMIN, URL + "getAllConnets?tenantCode=nope")));
		} finally {
			// The tenant row is removed in finally so it cannot leak into later tests even when an
			// assertion fails.
			tenant.update("DELETE FROM portal_datasource_connect WHERE ID_ = 't1'");
		}
	}
}
