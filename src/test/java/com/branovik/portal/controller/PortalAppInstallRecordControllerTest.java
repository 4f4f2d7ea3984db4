/*
 * Tests the app install record endpoints: adding a record, updating it by id, and listing the
 * tenants where an app alias is installed together with the market's main flag for each. The save
 * helper adds a record as the admin and finds its id by tenant code.
 */
package com.branovik.portal.controller;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import org.junit.jupiter.api.Test;

class PortalAppInstallRecordControllerTest extends PortalTestBase {
	private static final String URL = "/portalAppInstallRecord/v1/";

	private String save(String appId, String tenantCode) throws Exception {
		postJson(ADMIN, URL + "save", "{\"appId\":\"" + appId + "\",\"appAlias\":\"crm\",\"tenantCode\":\"" + tenantCode + "\",\"status\":\"0\"}")
				.andExpect(jsonPath("$.message").value("添加应用下发记录成功"));
		return jdbc.queryForObject("SELECT ID_ FROM portal_app_install_record WHERE TENANT_CODE_ = ?", String.class, tenantCode);
	}

	@Test
	void saveUpdateAndGetDetail() throws Exception {
		String id = save("m1", "tenant_a");
		postJson(ADMIN, URL + "save", "{\"id\":\"" + id + "\",\"appId\":\"m1\",\"appAlias\":\"crm\",\"tenantCode\":\"tenant_a\",\"status\":\"1\"}")
				.andExpect(jsonPath("$.message").value("更新应用下发记录成功"));
		getAs(ADMIN, URL + "getDetail?id=" + id).andExpect(jsonPath("$.value.status").value("1"));
	}

	@Test
	void installedTenantListMarksCurrentVersion() throws Exception {
		jdbc.update("INSERT INTO portal_app_market (ID_, ALIAS_, IS_MAIN_) VALUES ('m1', 'crm', 'N'), ('m2', 'crm', 'Y')");
		save("m1", "tenant_a");
		save("m2", "tenant_b");
		// Moving tenant_a's creation time back a day makes the expected newest-first order put
		// tenant_b ahead.
		jdbc.update("UPDATE portal_app_install_record SET CREATE_TIME_ = DATEADD('DAY', -1, CREATE_TIME_) WHERE TENANT_CODE_ = 'tenant_a'");
		// A record for another alias must not show up in the crm list.
		postJson(ADMIN, URL + "save", "{\"appId\":\"m3\",\"appAlias\":\"oa\",\"tenantCode\":\"tenant_c\"}");
		// isMain is taken from the market row of each record's appId: m2 is 'Y' and m1 is 'N'.
		getAs(ADMIN, URL + "installedTenantList?appAlias=crm").andExpect(jsonPath("$[*].tenantCode", contains("tenant_b", "tenant_a")))
				.andExpect(jsonPath("$[*].isMain", contains("Y", "N")));
	}
}
