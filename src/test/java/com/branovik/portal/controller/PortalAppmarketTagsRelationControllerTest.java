/*
 * Checks that saving tag relations for an app replaces that app's whole tag set while leaving
 * other apps' relations alone. tagId is a comma list, with one relation row per tag.
 */
package com.branovik.portal.controller;

import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import java.util.List;

import org.junit.jupiter.api.Test;

class PortalAppmarketTagsRelationControllerTest extends PortalTestBase {
	private static final String URL = "/portalAppmarketTagsRelation/v1/";

	private List<String> tags(String appId) {
		// Reads an app's tag ids straight from the table, without going through the controller.
		return jdbc.queryForList("SELECT TAG_ID_ FROM portal_appmarket_tags_relation WHERE APP_ID_ = ?", String.class, appId);
	}

	@Test
	void saveReplacesAllTagsOfTheApp() throws Exception {
		postJson(ADMIN, URL + "save", "{\"appId\":\"m1\",\"tagId\":\"t1,t2\"}").andExpect(jsonPath("$.message").value("添加应用市场标签关系表成功"));
		postJson(ADMIN, URL + "save", "{\"appId\":\"m2\",\"tagId\":\"t1\"}");
		assertThat(tags("m1"), containsInAnyOrder("t1", "t2"));

		// Saving m1 with only t3 removes t1 and t2 rather than adding to them.
		postJson(ADMIN, URL + "save", "{\"appId\":\"m1\",\"tagId\":\"t3\"}");
		assertEquals(List.of("t3"), tags("m1"));
		// m1 now has a single row, so queryForObject finds exactly one id.
		String id = jdbc.queryForObject("SELECT ID_ FROM portal_appmarket_tags_relation WHERE APP_ID_ = 'm1'", String.class);
		getAs(ADMIN, URL + "getDetail?id=" + id).andExpect(jsonPath("$.value.tagId").value("t3"));

		// An empty tagId clears all of m1's rows, while m2's t1 survives because the replacement
		// is scoped to the saved app.
		postJson(ADMIN, URL + "save", "{\"appId\":\"m1\",\"tagId\":\"\"}");
		assertEquals(List.of(), tags("m1"));
		assertEquals(List.of("t1"), tags("m2"));
	}
}
