/*
 * Checks tenant data initialisation: copying default data into the tenant_a database, repeat
 * calls, unknown tenants, and a tenant on the platform's own LOCAL data source giving back its
 * pooled connection.
 */
package com.branovik.portal.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.druid.pool.DruidDataSource;
import com.branovik.portal.PortalTestBase;
import com.branovik.table.datasource.DataSourceUtil;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

class TenantControllerTest extends PortalTestBase {
	/**
	 * Reads the tenant_a database directly, apart from the test's own jdbc.
	 */
	private final JdbcTemplate tenant = new JdbcTemplate(DataSourceUtil.getDataSourceByAlias("tenant_a"));

	@Test
	void initDataCopiesDefaultDataIntoTenantDatabaseOnce() throws Exception {
		// Emptying the tenant's strategy table shows that the copy below refills it.
		tenant.update("DELETE FROM portal_pwd_strategy");
		getAs(ADMIN, "/portal/tenantInitData/v1/initData?tenantId=t1").andExpect(jsonPath("$.message").value("初始化数据成功"));
		getAs(ADMIN, "/portal/tenantInitData/v1/initData?tenantId=t1").andExpect(jsonPath("$.state").value(true));
		// After two init calls there is still one strategy and there are three menus, so repeated
		// calls leave no duplicates.
		assertEquals(1, tenant.queryForObject("SELECT COUNT(*) FROM portal_pwd_strategy", Integer.class));
		assertEquals(3, tenant.queryForObject("SELECT COUNT(*) FROM sys_menu", Integer.class));
		assertEquals("租户【none】不存在", failure(() -> getAs(ADMIN, "/portal/tenantInitData/v1/initData?tenantId=none")));
	}

	@Test
	@Transactional(propagation = Propagation.NOT_SUPPORTED)
	void initDataOnPlatformDataSourceOutsideTransactionReturnsItsConnection() throws Exception {
		DruidDataSource local = (DruidDataSource) DataSourceUtil.getDataSourceByAlias("LOCAL");
		// This row is committed at once, hence its removal in finally.
		jdbc.update("INSERT INTO uc_tenant (ID_, CODE_, NAME_, CONNECTION_ALIAS_) VALUES ('t9', 'tenant_p', '平台租户', 'LOCAL')");
		try {
			int active = local.getActiveCount();
			getAs(ADMIN, "/portal/tenantInitData/v1/initData?tenantId=t9").andExpect(jsonPath("$.state").value(true));
			// The active count must be back where it was once the request ends.
			assertEquals(active, local.getActiveCount());
		} finally {
			jdbc.update("DELETE FROM uc_tenant WHERE ID_ = 't9'");
		}
	}
}
