/*
 * Checks saving and reading open API logs, and the two dump endpoints that move logs older than a
 * few months into history tables. migratingData handles only the open API log. dumpLogData also
 * moves external API logs and reports a count for each log type. The save helper takes the
 * endpoint base, so the same code seeds either log type.
 */
package com.branovik.portal.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;

class PortalOpenApiLogControllerTest extends PortalTestBase {
	private static final String URL = "/portalOpenApiLog/v1/";

	/**
	 * Passing the external log base here writes to that table instead, which lets tests seed both
	 * logs.
	 */
	private void save(String url, String module, LocalDateTime start) throws Exception {
		postJson(ADMIN, url + "save", "{\"moduleName\":\"" + module + "\",\"startTime\":\"" + start.withNano(0) + "\"}")
				.andExpect(jsonPath("$.state").value(true));
	}

	private String modules(String table) {
		// Sorted names joined with commas, so an empty table gives "" and two rows give, for
		// example, "old1,old2".
		return String.join(",", jdbc.queryForList("SELECT MODULE_NAME_ FROM " + table + " ORDER BY MODULE_NAME_", String.class));
	}

	@Test
	void saveAndGetDetail() throws Exception {
		postJson(ADMIN, URL + "save", "{\"moduleName\":\"todo\",\"status\":1,\"systemType\":\"oa\"}")
				.andExpect(jsonPath("$.message").value("添加openApi接口调用日志成功"));
		String id = jdbc.queryForObject("SELECT ID_ FROM portal_open_api_log", String.class);
		getAs(ADMIN, URL + "getDetail?id=" + id).andExpect(jsonPath("$.value.moduleName").value("todo")).andExpect(jsonPath("$.value.systemType").value("oa"));
	}

	@Test
	void migratingDataMovesOnlyOpenApiLogs() throws Exception {
		save(URL, "old", LocalDateTime.now().minusMonths(4));
		save(URL, "new", LocalDateTime.now());
		// An external log old enough to move, placed here to show that migratingData leaves it
		// alone.
		save("/portalExternalApiLog/v1/", "ext", LocalDateTime.now().minusMonths(4));
		// The reported count is 1, the "old" open API row only.
		getAs(ADMIN, URL + "migratingData").andExpect(jsonPath("$.message").value("转储openApi接口调用日志1条"));
		assertEquals("new", modules("portal_open_api_log"));
		assertEquals("old", modules("portal_open_api_log_his"));
		assertEquals("ext", modules("portal_external_api_log"));
	}

	@Test
	void dumpLogDataMovesBothLogs() throws Exception {
		save(URL, "old1", LocalDateTime.now().minusMonths(5));
		save(URL, "old2", LocalDateTime.now().minusMonths(4));
		save(URL, "new", LocalDateTime.now());
		save("/portalExternalApiLog/v1/", "ext", LocalDateTime.now().minusYears(1));
		// The message counts each table separately: two open API rows and one external row.
		getAs(ADMIN, URL + "dumpLogData").andExpect(jsonPath("$.message").value("转储openApi接口调用日志2条，转储外部接口调用日志1条"));
		assertEquals("new", modules("portal_open_api_log"));
		assertEquals("old1,old2", modules("portal_open_api_log_his"));
		// The external log table is now empty, so the joined string is "".
		assertEquals("", modules("portal_external_api_log"));
		assertEquals("ext", modules("portal_external_api_log_his"));
	}
}
