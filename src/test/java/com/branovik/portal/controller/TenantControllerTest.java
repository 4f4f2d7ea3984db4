package com.branovik.portal.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.base.datasource.DatabaseContext;
import com.branovik.base.exception.BaseException;
import com.branovik.portal.PortalTestBase;
import com.branovik.portal.manager.PortalDatasourceConnectManager;
import com.branovik.portal.model.PortalDatasourceConnect;
import com.branovik.table.datasource.DataSourceUtil;


import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

class TenantControllerTest extends PortalTestBase {
	private final JdbcTemplate tenant = new JdbcTemplate(DataSourceUtil.getDataSourceByAlias("tenant_a"));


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
	void initDataCopiesDefaultDataIntoTenantDatabaseOnce() throws Exception {
		tenant.update("DELETE FROM portal_pwd_strategy");
		getAs(ADMIN, "/portal/tenantInitData/v1/initData?tenantId=t1").andExpect(jsonPath("$.message").value("初始化数据成功"));
		getAs(ADMIN, "/portal/tenantInitData/v1/initData?tenantId=t1").andExpect(jsonPath("$.state").value(true));
		assertEquals(1, tenant.queryForObject("SELECT COUNT(*) FROM portal_pwd_strategy", Integer.class));
		assertEquals(3, tenant.queryForObject("SELECT COUNT(*) FROM sys_menu", Integer.class));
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
