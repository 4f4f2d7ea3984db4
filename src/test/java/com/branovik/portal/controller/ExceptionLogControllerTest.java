/*
 * Drives the exception-log CRUD endpoints: save creates a row, or updates one when an id is sent,
 * and get, list with a querys filter, remove and removes are then checked against the stored rows.
 * The save helper looks up the new id by ope_name_, so names must be distinct within a test.
 */
package com.branovik.portal.controller;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import org.junit.jupiter.api.Test;

class ExceptionLogControllerTest extends PortalTestBase {
	private static final String URL = "/sys/exceptionLog/v1";

	private String save(String name) throws Exception {
		postJson(ADMIN, URL + "/save", "{\"opeName\":\"" + name + "\",\"logType\":\"error\"}").andExpect(jsonPath("$.message").value("添加系统异常日志成功"));
		return jdbc.queryForObject("SELECT id_ FROM portal_exception_log WHERE ope_name_ = ?", String.class, name);
	}

	@Test
	void saveUpdateGetAndList() throws Exception {
		String id = save("导入失败");
		postJson(ADMIN, URL + "/save", "{\"id\":\"" + id + "\",\"opeName\":\"导入失败\",\"logType\":\"warn\"}")
				.andExpect(jsonPath("$.message").value("更新系统异常日志成功"));
		getAs(ADMIN, URL + "/get/" + id).andExpect(jsonPath("$.logType").value("warn"));
		// The querys filter on logType must match only the updated row, so total is 1 after its
		// type changed from error to warn.
		postJson(ADMIN, URL + "/list", "{\"querys\":[{\"property\":\"logType\",\"value\":\"warn\"}]}")
				.andExpect(jsonPath("$.rows[*].id", contains(id))).andExpect(jsonPath("$.total").value(1));
	}

	@Test
	void removeAndRemoves() throws Exception {
		String a = save("a");
		String b = save("b");
		String c = save("c");
		deleteAs(ADMIN, URL + "/remove/" + a).andExpect(jsonPath("$.state").value(true));
		// removes takes the ids as one comma-separated parameter; with a already removed singly, a
		// list over an empty filter should report no rows.
		deleteAs(ADMIN, URL + "/removes?ids=" + b + "," + c).andExpect(jsonPath("$.state").value(true));
		postJson(ADMIN, URL + "/list", "{}").andExpect(jsonPath("$.total").value(0));
	}
}
