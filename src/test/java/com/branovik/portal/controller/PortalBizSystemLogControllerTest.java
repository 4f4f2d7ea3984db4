/*
 * Saves a system-object operation log, updates it by id and reads it back to check the changed
 * opeType and content.
 */
package com.branovik.portal.controller;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import org.junit.jupiter.api.Test;

class PortalBizSystemLogControllerTest extends PortalTestBase {
	private static final String URL = "/portalBizSystemLog/v1/";

	@Test
	void saveGetDetailAndUpdate() throws Exception {
		postJson(ADMIN, URL + "save", "{\"objId\":\"oa\",\"objType\":0,\"opeType\":0,\"userId\":\"1\",\"content\":\"系统应用变更\"}")
				.andExpect(jsonPath("$.message").value("添加外部系统管理对象操作日志表成功"));
		// The query has no WHERE clause, so the row just saved must be the only one in the table.
		String id = jdbc.queryForObject("SELECT ID_ FROM portal_biz_system_log", String.class);
		postJson(ADMIN, URL + "save", "{\"id\":\"" + id + "\",\"objId\":\"oa\",\"objType\":0,\"opeType\":1,\"content\":\"改名\"}")
				.andExpect(jsonPath("$.message").value("更新外部系统管理对象操作日志表成功"));
		getAs(ADMIN, URL + "getDetail?id=" + id).andExpect(jsonPath("$.value.opeType").value(1)).andExpect(jsonPath("$.value.content").value("改名"));
	}
}
