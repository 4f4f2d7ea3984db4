/*
 * Exercises the external API log endpoints through the base class's JSON helpers and checks the
 * results with direct SQL on the live log table and its history table. One test saves a log, reads
 * it by id and then updates it through the same save call. The other seeds one log just before and
 * one just after the three-month cutoff and checks that migratingData moves only the older one.
 */
package com.branovik.portal.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;

class PortalExternalApiLogControllerTest extends PortalTestBase {
	private static final String URL = "/portalExternalApiLog/v1/";

	private void save(String module, LocalDateTime start) throws Exception {
		// withNano(0) drops the fractional seconds, so startTime goes out as a whole-second ISO
		// string.
		postJson(ADMIN, URL + "save", "{\"moduleName\":\"" + module + "\",\"status\":200,\"startTime\":\"" + start.withNano(0) + "\"}")
				.andExpect(jsonPath("$.message").value("添加外部接口调用日志成功"));
	}

	@Test
	void saveGetDetailAndUpdate() throws Exception {
		save("uc", LocalDateTime.now());
		// queryForObject needs exactly one row, and only one log has been saved at this point.
		String id = jdbc.queryForObject("SELECT ID_ FROM portal_external_api_log", String.class);
		getAs(ADMIN, URL + "getDetail?id=" + id).andExpect(jsonPath("$.value.moduleName").value("uc")).andExpect(jsonPath("$.value.status").value(200));
		// A body that carries an existing id updates that row instead of adding one, which the
		// different success message shows.
		postJson(ADMIN, URL + "save", "{\"id\":\"" + id + "\",\"moduleName\":\"bpm\"}").andExpect(jsonPath("$.message").value("更新外部接口调用日志成功"));
		assertEquals("bpm", jdbc.queryForObject("SELECT MODULE_NAME_ FROM portal_external_api_log WHERE ID_ = ?", String.class, id));
	}

	@Test
	void migratingDataMovesRowsOlderThanThreeMonthsToHistory() throws Exception {
		// The two start times sit one day on either side of "three months ago", so the cutoff
		// falls between them.
		save("old", LocalDateTime.now().minusMonths(3).minusDays(1));
		save("recent", LocalDateTime.now().minusMonths(3).plusDays(1));
		getAs(ADMIN, URL + "migratingData").andExpect(jsonPath("$.state").value(true)).andExpect(jsonPath("$.message").value("转储外部接口调用日志1条"));
		assertEquals("recent", jdbc.queryForObject("SELECT MODULE_NAME_ FROM portal_external_api_log", String.class));
		assertEquals("old", jdbc.queryForObject("SELECT MODULE_NAME_ FROM portal_external_api_log_his", String.class));
	}
}
