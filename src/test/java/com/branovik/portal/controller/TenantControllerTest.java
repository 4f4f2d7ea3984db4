package com.branovik.portal.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.base.datasource.DatabaseContext;
import com.branovik.base.exception.BaseException;
import com.branovik.file.model.DefaultFile;
import com.branovik.file.persistence.manager.FileManager;
import com.branovik.portal.PortalTestBase;
import com.branovik.portal.manager.PortalDatasourceConnectManager;
import com.branovik.portal.model.PortalDatasourceConnect;
import com.branovik.table.datasource.DataSourceUtil;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

class TenantControllerTest extends PortalTestBase {
	private final JdbcTemplate tenant = new JdbcTemplate(DataSourceUtil.getDataSourceByAlias("tenant_a"));

	@Autowired
	private FileManager fileManager;

	@Autowired
	private DatabaseContext databaseContext;

	@Autowired
	private PortalDatasourceConnectManager connectManager;

	@AfterEach
	void cleanTenant() {
		tenant.update("DELETE FROM portal_datasource_connect WHERE ID_ LIKE 'tenant%'");
	}

	private int count(JdbcTemplate db, String code) {
		return db.queryForObject("SELECT COUNT(*) FROM portal_datasource_connect WHERE CODE_ = ?", Integer.class, code);
	}

	private String failure(String url) {
		return assertThrows(Exception.class, () -> getAs(ADMIN, url)).getMessage();
	}

	@Test
	void initDataRunsMainVersionInitSqlInTenantDatabase() throws Exception {
		assertTrue(failure("/portal/tenantInitData/v1/initData?tenantId=t1").contains("未设置主版本"));
		Path file = Files.createTempFile("tenant_init", ".sql");
		Files.write(file, "INSERT INTO portal_datasource_connect (ID_, CODE_, STATUS_) VALUES ('tenant1', 'init', 1);".getBytes(StandardCharsets.UTF_8));
		DefaultFile record = new DefaultFile();
		record.setId("tenant_init");
		fileManager.saveFile(record, file.toString());
		postJson(ADMIN, "/portalDeployVersion/v1/save", "{\"version\":\"1.0\",\"initSql\":\"[{\\\"id\\\":\\\"tenant_init\\\"}]\"}");

		getAs(ADMIN, "/portal/tenantInitData/v1/initData?tenantId=t1").andExpect(jsonPath("$.message").value("初始化数据成功"));
		assertEquals(1, count(tenant, "init"));
		assertEquals(0, count(jdbc, "init"));
		assertTrue(failure("/portal/tenantInitData/v1/initData?tenantId=none").contains("租户【none】不存在"));
	}

	@Test
	void tenantWorkInsidePlatformTransactionStaysInTenantDatabase() {
		PortalDatasourceConnect connect = new PortalDatasourceConnect();
		connect.setId("tenant2");
		connect.setCode("switched");
		databaseContext.switchDS("tenant_a", () -> {
			connectManager.create(connect);
			return null;
		}, e -> {
			throw new BaseException(e);
		});
		assertEquals(1, count(tenant, "switched"));
		assertEquals(0, count(jdbc, "switched"));

		// 出错时租户库的写入回滚，并交给 onError
		connect.setId("tenant3");
		connect.setCode("rolled_back");
		BaseException error = assertThrows(BaseException.class, () -> databaseContext.switchDS("tenant_a", () -> {
			connectManager.create(connect);
			throw new BaseException("失败");
		}, e -> {
			throw new BaseException("切换失败：" + e.getMessage());
		}));
		assertEquals("切换失败：失败", error.getMessage());
		assertEquals(0, count(tenant, "rolled_back"));
		// 切换结束后回到平台库
		assertEquals("LOCAL", DatabaseContext.getCurrentAlias());
		connectManager.create(new PortalDatasourceConnect() {{ setId("p1"); setCode("platform"); }});
		assertEquals(1, count(jdbc, "platform"));
	}
}
