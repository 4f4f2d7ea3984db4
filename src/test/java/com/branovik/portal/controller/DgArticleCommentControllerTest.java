/*
 * Exercises the article comment endpoints over HTTP as different seeded accounts, then checks the
 * stored rows through jdbc. Each test first posts a comment through the comment helper, which
 * returns the generated row id by looking it up by content. Later calls reuse that id to update,
 * read the detail or approve. Together the tests pin down two rules: the author and org fields
 * come from the account that first saved the comment, and approval changes only the addressed row.
 */
package com.branovik.portal.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import org.junit.jupiter.api.Test;

class DgArticleCommentControllerTest extends PortalTestBase {
	private static final String URL = "/dgArticleComment/v1";

	/**
	 * The id is found by CONTENT_, so each content string must be unique within a test, or
	 * queryForObject fails on more than one row.
	 */
	private String comment(String account, String content) throws Exception {
		postJson(account, URL + "/save", "{\"articleId\":\"a1\",\"content\":\"" + content + "\"}").andExpect(jsonPath("$.message").value("添加文章评论成功"));
		return jdbc.queryForObject("SELECT ID_ FROM dg_article_comment WHERE CONTENT_ = ?", String.class, content);
	}

	@Test
	void saveFillsAuthorAndOrgOfCurrentUser() throws Exception {
		String id = comment("lisi", "写得好");
		getAs(ADMIN, URL + "/getDetail?id=" + id).andExpect(jsonPath("$.value.createBy").value("3"))
				.andExpect(jsonPath("$.value.createByName").value("李四")).andExpect(jsonPath("$.value.createOrgId").value("20"))
				.andExpect(jsonPath("$.value.createOrgName").value("技术部")).andExpect(jsonPath("$.value.createTime").isNotEmpty());
		// Posting again with the id makes the save an update rather than an insert, as the update
		// message and the row count of one confirm.
		postJson("lisi", URL + "/save", "{\"id\":\"" + id + "\",\"articleId\":\"a1\",\"content\":\"改过\"}")
				.andExpect(jsonPath("$.message").value("更新文章评论成功"));
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM dg_article_comment", Integer.class));
	}

	@Test
	void updateByAnotherUserKeepsTheAuthor() throws Exception {
		String id = comment("lisi", "写得好");
		// ADMIN edits a comment owned by "lisi". The detail still expects createBy "3", so an
		// update by another user keeps the original author fields.
		postJson(ADMIN, URL + "/save", "{\"id\":\"" + id + "\",\"articleId\":\"a1\",\"content\":\"改过\"}");
		getAs(ADMIN, URL + "/getDetail?id=" + id).andExpect(jsonPath("$.value.createBy").value("3"))
				.andExpect(jsonPath("$.value.createByName").value("李四")).andExpect(jsonPath("$.value.content").value("改过"));
	}

	@Test
	void approveCommentChangesOnlyTheNamedComment() throws Exception {
		String first = comment("zhangsan", "一");
		String second = comment("lisi", "二");
		getAs(ADMIN, URL + "/approveComment?id=" + first + "&status=1").andExpect(jsonPath("$.message").value("审核成功"));
		getAs(ADMIN, URL + "/getDetail?id=" + first).andExpect(jsonPath("$.value.status").value("1"))
				.andExpect(jsonPath("$.value.approveId").value("1")).andExpect(jsonPath("$.value.approveName").value("超级管理员"))
				.andExpect(jsonPath("$.value.approveTime").isNotEmpty()).andExpect(jsonPath("$.value.content").value("一"));
		// The second comment was never approved, so its status and approveTime are expected to be
		// empty and its content untouched.
		getAs(ADMIN, URL + "/getDetail?id=" + second).andExpect(jsonPath("$.value.status").isEmpty())
				.andExpect(jsonPath("$.value.approveTime").isEmpty()).andExpect(jsonPath("$.value.content").value("二"));
	}
}
