/*
 * Saves an article receiver row as ADMIN, then saves again with the returned id to check that the
 * second save updates that row's receiver fields.
 */
package com.branovik.portal.controller;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import org.junit.jupiter.api.Test;

class DgArticleReceiverControllerTest extends PortalTestBase {
	private static final String URL = "/dgArticleReceiver/v1";

	@Test
	void saveAddsThenUpdatesReceiver() throws Exception {
		postJson(ADMIN, URL + "/save", "{\"articleId\":\"a1\",\"type\":\"user\",\"receiverId\":\"3\",\"receiverName\":\"李四\"}")
				.andExpect(jsonPath("$.message").value("添加文章接收人成功"));
		// No article a1 is created here; the query finds the single receiver row just added.
		String id = jdbc.queryForObject("SELECT ID_ FROM dg_article_receiver WHERE ARTICLE_ID_ = 'a1'", String.class);
		postJson(ADMIN, URL + "/save", "{\"id\":\"" + id + "\",\"articleId\":\"a1\",\"type\":\"user\",\"receiverId\":\"2\",\"receiverName\":\"张三\"}")
				.andExpect(jsonPath("$.message").value("更新文章接收人成功"));
		getAs(ADMIN, URL + "/getDetail?id=" + id).andExpect(jsonPath("$.value.receiverId").value("2"))
				.andExpect(jsonPath("$.value.receiverName").value("张三"));
	}
}
