/*
 * Covers article forward records: the plain save-then-update path, and transArticle. transArticle
 * makes the forwarded users receivers of a deployed article and writes one forward record naming
 * the sender and the targets.
 */
package com.branovik.portal.controller;

import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import java.util.List;

import org.junit.jupiter.api.Test;

class DgArticleTransRecordsControllerTest extends PortalTestBase {
	private static final String URL = "/dgArticleTransRecords/v1";

	@Test
	void saveAddsThenUpdatesRecord() throws Exception {
		postJson(ADMIN, URL + "/save", "{\"articleId\":\"a1\",\"receiverIds\":\"2\",\"receiverNames\":\"张三\"}")
				.andExpect(jsonPath("$.message").value("添加文章转发记录成功"));
		String id = jdbc.queryForObject("SELECT ID_ FROM dg_article_trans_records", String.class);
		postJson(ADMIN, URL + "/save", "{\"id\":\"" + id + "\",\"articleId\":\"a1\",\"receiverIds\":\"3\",\"receiverNames\":\"李四\"}")
				.andExpect(jsonPath("$.message").value("更新文章转发记录成功"));
		getAs(ADMIN, URL + "/getDetail?id=" + id).andExpect(jsonPath("$.value.receiverNames").value("李四"));
	}

	@Test
	void transArticleMakesPublishedArticleVisibleToNewReceiversAndRecordsForward() throws Exception {
		// The article is built by hand: visibleRange is a string holding escaped JSON with user 2
		// only. It is then deployed directly.
		postJson(ADMIN, "/dgArticle/v1/save", "{\"title\":\"转发\",\"status\":\"draft\",\"visibleRange\":\"[{\\\"type\\\":\\\"user\\\",\\\"id\\\":\\\"2\\\",\\\"name\\\":\\\"张三\\\"}]\"}");
		String articleId = jdbc.queryForObject("SELECT ID_ FROM dg_article WHERE TITLE_ = '转发'", String.class);
		getAs(ADMIN, "/dgArticle/v1/deploy?id=" + articleId + "&userId=1");
		// Before forwarding, "lisi" has no visible articles.
		postJson("lisi", "/dgArticle/v1/queryCurUserArticles", "{}").andExpect(jsonPath("$.total").value(0));

		String users = "[{\"id\":\"2\",\"name\":\"张三\"},{\"id\":\"3\",\"name\":\"李四\"}]";
		// The body is a JSON array of id/name pairs. User 2 is already a receiver, yet afterwards
		// the receiver ids are exactly 2 and 3, so the existing one is not doubled.
		postJson("zhangsan", URL + "/transArticle?articleId=" + articleId, users).andExpect(jsonPath("$.message").value("转发成功"));
		postJson("lisi", "/dgArticle/v1/queryCurUserArticles", "{}").andExpect(jsonPath("$.rows[*].title", contains("转发")));
		assertEquals(List.of("2", "3"), jdbc.queryForList(
				"SELECT RECEIVER_ID_ FROM dg_article_receiver WHERE ARTICLE_ID_ = ? ORDER BY 1", String.class, articleId));
		// The forward record joins ids and names with commas in the order sent. Its creator is the
		// forwarding account, id "2".
		assertEquals(List.of("2,3", "张三,李四", "张三", "2"), jdbc.queryForObject(
				"SELECT RECEIVER_IDS_, RECEIVER_NAMES_, CREATE_BY_NAME_, CREATE_BY_ FROM dg_article_trans_records WHERE ARTICLE_ID_ = ?",
				(rs, i) -> List.of(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4)), articleId));

		// A missing article id fails with the id quoted in the message.
		assertEquals("转发失败：根据文章id[none]未找到文章", failure(() -> postJson(ADMIN, URL + "/transArticle?articleId=none", users)));
	}
}
