/*
 * Saves an on-shelf log, updates it by id, and reads it back to check the new oldAppId and the
 * creator recorded for the admin caller.
 */
package com.branovik.portal.controller;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import org.junit.jupiter.api.Test;

class PortalAppOnshelfLogControllerTest extends PortalTestBase {
	private static final String URL = "/portalAppOnshelfLog/v1/";

	@Test
	void saveUpdateAndGetDetail() throws Exception {
		postJson(ADMIN, URL + "save", "{\"appId\":\"m2\",\"oldAppId\":\"m1\"}").andExpect(jsonPath("$.message").value("添加应用上架日志成功"));
		// The new row's id is looked up by appId, since the add response is checked only for its
		// message.
		String id = jdbc.queryForObject("SELECT ID_ FROM portal_app_onshelf_log WHERE APP_ID_ = 'm2'", String.class);
		postJson(ADMIN, URL + "save", "{\"id\":\"" + id + "\",\"appId\":\"m2\",\"oldAppId\":\"m0\"}").andExpect(jsonPath("$.message").value("更新应用上架日志成功"));
		// createBy reads "1", the id recorded for the admin caller.
		getAs(ADMIN, URL + "getDetail?id=" + id).andExpect(jsonPath("$.value.oldAppId").value("m0")).andExpect(jsonPath("$.value.createBy").value("1"));
	}
}
