/*
 * Checks that the meeting configuration is one preset row with id 1. save edits it, issue flips
 * its issued flag from 0 to 1, and an unknown id is refused.
 */
package com.branovik.portal.controller;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import org.junit.jupiter.api.Test;

class PortalMeetingConfigControllerTest extends PortalTestBase {
	private static final String URL = "/portalMeetingConfig/v1/";

	@Test
	void saveChangesTheSingleConfigAndIssueMarksItIssued() throws Exception {
		getAs(ADMIN, URL + "getConfig").andExpect(jsonPath("$.id").value("1")).andExpect(jsonPath("$.issued").value(0));
		postJson(ADMIN, URL + "save", "{\"id\":\"1\",\"notice\":\"新须知\"}").andExpect(jsonPath("$.state").value(true));
		getAs(ADMIN, URL + "issue?id=1").andExpect(jsonPath("$.message").value("发布成功"));
		getAs(ADMIN, URL + "getConfig").andExpect(jsonPath("$.notice").value("新须知")).andExpect(jsonPath("$.issued").value(1));
		// No config row has id 9, so issue reports failure.
		getAs(ADMIN, URL + "issue?id=9").andExpect(jsonPath("$.state").value(false));
	}
}
