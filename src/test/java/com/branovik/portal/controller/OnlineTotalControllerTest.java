/*
 * Exercises the online-total endpoints: a count saved through the API and read back by id, and an
 * aggregation step that stores how many distinct accounts have made requests.
 */
package com.branovik.portal.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.branovik.portal.PortalTestBase;

import org.junit.jupiter.api.Test;

class OnlineTotalControllerTest extends PortalTestBase {
	private static final String URL = "/onlineTotal/v1/";

	@Test
	void saveAndGetDetail() throws Exception {
		postJson(ADMIN, URL + "save", "{\"total\":7,\"time\":\"2024-05-01T08:00:00\"}").andExpect(jsonPath("$.message").value("添加成功"));
		// The table holds exactly one row after the save, so queryForObject finds it without a
		// filter.
		String id = jdbc.queryForObject("SELECT ID_ FROM online_total", String.class);
		getAs(ADMIN, URL + "getDetail?id=" + id).andExpect(jsonPath("$.value.total").value(7)).andExpect(jsonPath("$.value.time").value("2024-05-01T08:00:00"));
	}

	@Test
	void addOnlineTotalCountsSignedInUsersOnce() throws Exception {
		// Two requests by zhangsan, one by lisi and the admin's own call give 3, so repeat
		// requests by one account count once.
		getAs("zhangsan", URL + "getDetail?id=1");
		getAs("zhangsan", URL + "getDetail?id=1");
		getAs("lisi", URL + "getDetail?id=1");
		getAs(ADMIN, URL + "addOnlineTotal").andExpect(status().isOk());
		assertEquals(3, jdbc.queryForObject("SELECT TOTAL_ FROM online_total", Integer.class));
	}
}
