/*
 * Checks that sortByCurrentUser replaces the calling user's system order with the posted list and
 * leaves other users' orders untouched.
 */
package com.branovik.portal.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import org.junit.jupiter.api.Test;

class PortalBizSystemSortControllerTest extends PortalTestBase {
	private static final String URL = "/portalBizSystemSort/v1/sortByCurrentUser";

	private String order(String userId) {
		// Joins code and sn for each row in sn order, e.g. "oa1,hr2"; || is SQL string
		// concatenation, and no rows gives "".
		return String.join(",", jdbc.queryForList("SELECT SYS_CODE_ || SN_ FROM portal_biz_system_sort WHERE USER_ID_ = ? ORDER BY SN_", String.class, userId));
	}

	@Test
	void sortReplacesOnlyTheCurrentUsersOrder() throws Exception {
		postJson(ADMIN, URL, "[{\"sysCode\":\"oa\"},{\"sysCode\":\"hr\"},{\"sysCode\":\"crm\"}]").andExpect(jsonPath("$.state").value(true));
		postJson("zhangsan", URL, "[{\"sysCode\":\"hr\"}]");
		// sn comes from list position, starting at 1.
		assertEquals("oa1,hr2,crm3", order("1"));
		// The posted sn 9 is ignored: crm gets 1 from its position, and hr is dropped.
		postJson(ADMIN, URL, "[{\"sysCode\":\"crm\",\"sn\":9},{\"sysCode\":\"oa\"}]");
		assertEquals("crm1,oa2", order("1"));
		// zhangsan's order survives both of the admin's saves.
		assertEquals("hr1", order("2"));
		// An empty list clears the caller's rows.
		postJson(ADMIN, URL, "[]").andExpect(jsonPath("$.state").value(true));
		assertEquals("", order("1"));
	}
}
