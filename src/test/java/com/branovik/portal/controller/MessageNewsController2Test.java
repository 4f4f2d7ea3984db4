/*
 * Covers the v2 news endpoints for listing notices and publishing drafts, with news rows inserted
 * straight into portal_message_news. In these rows F_STATUS_ '1' marks a draft and '2' a published
 * item.
 */
package com.branovik.portal.controller;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import org.junit.jupiter.api.Test;

class MessageNewsController2Test extends PortalTestBase {
	private static final String URL = "/portal/messageNews/v2";

	private void news(String id, String title, String status) {
		jdbc.update("INSERT INTO portal_message_news (ID_, F_TITLE_, F_STATUS_) VALUES (?, ?, ?)", id, title, status);
	}

	@Test
	void listNoticeWithIsPublicHidesDrafts() throws Exception {
		news("n1", "已发布", "2");
		news("n2", "草稿", "1");
		// The IN filter limits both lists to the two inserted rows.
		String filter = "{\"querys\":[{\"property\":\"id\",\"value\":\"n1,n2\",\"operation\":\"IN\"}]}";
		postJson(ADMIN, URL + "/listNotice?isPublic=true", filter).andExpect(jsonPath("$.value.rows[*].FTitle", containsInAnyOrder("已发布")));
		postJson(ADMIN, URL + "/listNotice", filter).andExpect(jsonPath("$.value.rows[*].FTitle", containsInAnyOrder("已发布", "草稿")));
	}

	@Test
	void publicMsgNewsPublishesTheListedNews() throws Exception {
		news("n1", "草稿一", "1");
		news("n2", "草稿二", "1");
		news("n3", "草稿三", "1");
		// Publishing sets status 2 and a publish time on the listed ids only, so n2 stays a draft.
		postJson(ADMIN, URL + "/publicMsgNews", "[\"n1\",\"n3\"]").andExpect(jsonPath("$.message").value("发布成功"));
		assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM portal_message_news WHERE ID_ IN ('n1', 'n3') AND F_STATUS_ = '2'"
				+ " AND F_PUBLISH_TIME_ IS NOT NULL", Integer.class));
		assertEquals("1", jdbc.queryForObject("SELECT F_STATUS_ FROM portal_message_news WHERE ID_ = 'n2'", String.class));
		// A bare id instead of a JSON array is still accepted, while a blank body fails.
		postJson(ADMIN, URL + "/publicMsgNews", "n2").andExpect(jsonPath("$.state").value(true));
		postJson(ADMIN, URL + "/publicMsgNews", " ").andExpect(jsonPath("$.state").value(false));
	}
}
