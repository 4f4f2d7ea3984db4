/*
 * Drives the article lifecycle: saving drafts, submitting to the unit's "article_publish" flow,
 * the deploy callback that marks an article deployed and writes receiver rows, revoke, pinning,
 * ordering and the per-user list of visible articles. The helpers build the save body, create a
 * draft and look up its id by title, or publish a draft at once through deploy. Statuses seen here
 * are draft, deploying and deployed, and revoke returns an article to draft. Each step is checked
 * by reading STATUS_, flow instances and receiver rows through jdbc.
 */
package com.branovik.portal.controller;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.branovik.portal.PortalTestBase;

import java.util.List;

import org.junit.jupiter.api.Test;

class DgArticleControllerTest extends PortalTestBase {
	private static final String URL = "/dgArticle/v1";
	/**
	 * A visible range that targets everyone, written as raw JSON and escaped when it is placed in
	 * a body.
	 */
	private static final String EVERYONE = "[{\"type\":\"everyone\"}]";

	/**
	 * visibleRange travels as a string field, so its quotes are escaped: [{"type":"everyone"}]
	 * becomes [{\"type\":\"everyone\"}] inside the outer JSON. A null id leaves out the id key, so
	 * the save creates a new row.
	 */
	private static String article(String id, String title, String status, String range) {
		return "{" + (id == null ? "" : "\"id\":\"" + id + "\",") + "\"title\":\"" + title + "\",\"status\":\"" + status
				+ "\",\"visibleRange\":\"" + range.replace("\"", "\\\"") + "\"}";
	}

	private String draft(String account, String title, String range) throws Exception {
		postJson(account, URL + "/save", article(null, title, "draft", range)).andExpect(jsonPath("$.message").value("添加文章成功"));
		return jdbc.queryForObject("SELECT ID_ FROM dg_article WHERE TITLE_ = ?", String.class, title);
	}

	/**
	 * Calls deploy right after the draft is saved, so the article goes from draft to deployed
	 * without a batchDeploy submission.
	 */
	private String published(String title, String range) throws Exception {
		String id = draft(ADMIN, title, range);
		getAs(ADMIN, URL + "/deploy?id=" + id + "&userId=1").andExpect(jsonPath("$.message").value("操作成功"));
		return id;
	}

	private String statusOf(String id) {
		return jdbc.queryForObject("SELECT STATUS_ FROM dg_article WHERE ID_ = ?", String.class, id);
	}

	@Test
	void saveDeployingStartsUnitFlowAndCallbackPublishesToVisibleRange() throws Exception {
		String range = "[{\"type\":\"org\",\"id\":\"20\",\"name\":\"技术部\"},{\"type\":\"user\",\"id\":\"2\",\"name\":\"张三\"}]";
		postJson("zhangsan", URL + "/save", article(null, "新闻", "deploying", range)).andExpect(jsonPath("$.message").value("添加文章成功"));
		String id = jdbc.queryForObject("SELECT ID_ FROM dg_article WHERE TITLE_ = '新闻'", String.class);
		assertEquals("deploying", statusOf(id));
		// Saving with status deploying starts a flow instance whose business key is the article
		// id.
		assertEquals("article_publish", jdbc.queryForObject("SELECT FLOW_KEY_ FROM bpm_instance WHERE BUSINESS_KEY_ = ?", String.class, id));
		getAs("zhangsan", URL + "/getDetail?id=" + id).andExpect(jsonPath("$.value.createByName").value("张三"))
				.andExpect(jsonPath("$.value.createOrgId").value("10"));

		// Saving an article that is already deploying is refused, and the message starts with its
		// title.
		assertEquals("新闻已发布或发布中，请不要重复发布", failure(() -> postJson("zhangsan", URL + "/save", article(id, "新闻", "deploying", range))));
		// 李四所在单位 org_b 未设置文章发布流程
		assertEquals("该用户所在单位未设置文章发布流程", failure(() -> postJson("lisi", URL + "/save", article(null, "无流程", "deploying", range))));
		// The refused save keeps no article row.
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM dg_article WHERE TITLE_ = '无流程'", Integer.class));

		// With userId=1 the deploy callback sets the status to deployed and DEPLOY_BY_ to "1". It
		// writes one receiver row per range entry; read back as sorted "type:id:name" strings,
		// these are the org 20 entry and the user 2 entry.
		getAs(ADMIN, URL + "/deploy?id=" + id + "&userId=1").andExpect(jsonPath("$.message").value("操作成功"));
		assertEquals("deployed", statusOf(id));
		assertEquals("1", jdbc.queryForObject("SELECT DEPLOY_BY_ FROM dg_article WHERE ID_ = ?", String.class, id));
		assertEquals(List.of("org:20:技术部", "user:2:张三"), jdbc.queryForList(
				"SELECT CONCAT(TYPE_, ':', RECEIVER_ID_, ':', RECEIVER_NAME_) FROM dg_article_receiver WHERE ARTICLE_ID_ = ? ORDER BY 1", String.class, id));

		// An unknown id fails with the id quoted in brackets in the message.
		assertEquals("发布失败：根据文章id[none]未找到文章", failure(() -> getAs(ADMIN, URL + "/deploy?id=none&userId=1")));
	}

	@Test
	void flowEngineRefusingTheStartFailsTheSave() throws Exception {
		// 单位的文章发布流程未指定流程定义，流程引擎拒绝启动
		jdbc.update("UPDATE bpm_special_flow SET DEF_KEY_ = NULL WHERE ID_ = '2'");
		// With DEF_KEY_ cleared on the unit's flow row, the engine's refusal is reported in the
		// save message. The count that follows shows that no article row is left behind.
		assertEquals("发起流程失败，失败原因：流程定义不存在：null", failure(() -> postJson("zhangsan", URL + "/save", article(null, "未发起", "deploying", EVERYONE))));
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM dg_article WHERE TITLE_ = '未发起'", Integer.class));
	}

	@Test
	void batchDeploySubmitsDraftsOnce() throws Exception {
		String a = draft("zhangsan", "甲", EVERYONE);
		String b = draft("zhangsan", "乙", EVERYONE);
		// The batchDeploy body is a plain comma-separated id list, not JSON. Each draft starts its
		// own flow instance, giving two article_publish instances.
		postJson("zhangsan", URL + "/batchDeploy", a + "," + b).andExpect(jsonPath("$.message").value("操作成功"));
		assertEquals(List.of("deploying", "deploying"), List.of(statusOf(a), statusOf(b)));
		assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM bpm_instance WHERE FLOW_KEY_ = 'article_publish'", Integer.class));

		// A second submission of an article that is already deploying fails and names its title.
		assertEquals("甲已发布或发布中，请不要重复发布", failure(() -> postJson("zhangsan", URL + "/batchDeploy", a)));
	}

	@Test
	void queryCurUserArticlesShowsOnlyPublishedArticlesOfMyReceivers() throws Exception {
		published("技术部文章", "[{\"type\":\"org\",\"id\":\"20\",\"name\":\"技术部\"}]");
		published("角色文章", "[{\"type\":\"role\",\"id\":\"30\",\"name\":\"公告管理员\"}]");
		String revoked = published("撤回的", EVERYONE);
		draft(ADMIN, "草稿", EVERYONE);
		String submitted = draft("zhangsan", "审批中", EVERYONE);
		postJson("zhangsan", URL + "/batchDeploy", submitted);

		// Revoke puts the published article back to draft, so it drops out of every visible list
		// below.
		getAs(ADMIN, URL + "/revoke?id=" + revoked).andExpect(jsonPath("$.state").value(true));
		assertEquals("draft", statusOf(revoked));

		// "lisi" sees only the org 20 article. The role article is not his, the revoked and draft
		// articles are drafts, and the submitted one is still deploying.
		postJson("lisi", URL + "/queryCurUserArticles", "{}").andExpect(jsonPath("$.rows[*].title", contains("技术部文章")));
		// "zhangsan" sees the role 30 article but not the org 20 one.
		postJson("zhangsan", URL + "/queryCurUserArticles", "{}").andExpect(jsonPath("$.rows[*].title", contains("角色文章")));
	}

	@Test
	void listShowsPinnedFirstThenLatestUpdateAndOnlyMyOrgsArticlesToOthers() throws Exception {
		String old = draft("zhangsan", "旧", EVERYONE);
		String pinned = draft(ADMIN, "置顶", EVERYONE);
		String recent = draft(ADMIN, "新", EVERYONE);
		String lisi = draft("lisi", "李四的", EVERYONE);
		// UPDATE_TIME_ is set by hand to fix the order: recent 2024-03, lisi's 2024-02, old
		// 2024-01, pinned 2023-01. Only pinning can therefore bring the pinned article first.
		String[][] updated = {{pinned, "2023-01-01"}, {old, "2024-01-01"}, {lisi, "2024-02-01"}, {recent, "2024-03-01"}};
		for (String[] u : updated) {
			jdbc.update("UPDATE dg_article SET UPDATE_TIME_ = ? WHERE ID_ = ?", u[1] + " 00:00:00", u[0]);
		}

		postJson(ADMIN, URL + "/setOrCancelTop?isCancel=false", pinned).andExpect(jsonPath("$.message").value("操作成功"));
		postJson(ADMIN, URL + "/list", "{}").andExpect(jsonPath("$.rows[*].title", contains("置顶", "新", "李四的", "旧")));
		// "zhangsan" shares an org with ADMIN but not with "lisi", so lisi's article is hidden.
		// Pinned-first and update-time order still apply.
		postJson("zhangsan", URL + "/list", "{}").andExpect(jsonPath("$.rows[*].title", contains("置顶", "新", "旧")));
		// "lisi" sees only his own article, even with an explicit title sort.
		postJson("lisi", URL + "/list", "{\"sorter\":[{\"property\":\"title\",\"direction\":\"ASC\"}]}")
				.andExpect(jsonPath("$.rows[*].title", contains("李四的")));

		// Cancelling top on both ids, one of which was never pinned, drops the pinned article back
		// to its 2023 update time, so it sorts last.
		postJson(ADMIN, URL + "/setOrCancelTop?isCancel=true", pinned + "," + recent);
		postJson(ADMIN, URL + "/list", "{}").andExpect(jsonPath("$.rows[*].title", contains("新", "李四的", "旧", "置顶")));
	}

	@Test
	void updateShowSnSetsOrderOfListedArticlesOnly() throws Exception {
		String a = draft(ADMIN, "甲", EVERYONE);
		String b = draft(ADMIN, "乙", EVERYONE);
		// Only ids in idList get SHOW_SN_; the other article stays null.
		postJson(ADMIN, URL + "/updateShowSn", "{\"idList\":[\"" + a + "\"],\"showSn\":3}").andExpect(jsonPath("$.message").value("设置成功"));
		assertEquals(3, jdbc.queryForObject("SELECT SHOW_SN_ FROM dg_article WHERE ID_ = ?", Integer.class, a));
		assertEquals(null, jdbc.queryForObject("SELECT SHOW_SN_ FROM dg_article WHERE ID_ = ?", Integer.class, b));
		// A body without showSn is rejected with 400.
		postJson(ADMIN, URL + "/updateShowSn", "{\"idList\":[\"" + a + "\"]}").andExpect(status().isBadRequest());
	}

	@Test
	void saveUpdatesPublishedArticleAndRebuildsReceiversWhenRangeChanges() throws Exception {
		String id = published("范围", EVERYONE);
		// Updating a deployed article with a new range replaces its receivers, leaving only user
		// 3. "zhangsan" then sees nothing, "lisi" sees it, and CREATE_BY_NAME_ keeps the original
		// creator.
		postJson(ADMIN, URL + "/save", article(id, "范围", "deployed", "[{\"type\":\"user\",\"id\":\"3\",\"name\":\"李四\"}]"))
				.andExpect(jsonPath("$.message").value("更新文章成功"));
		assertEquals(List.of("3"), jdbc.queryForList("SELECT RECEIVER_ID_ FROM dg_article_receiver WHERE ARTICLE_ID_ = ?", String.class, id));
		postJson("zhangsan", URL + "/queryCurUserArticles", "{}").andExpect(jsonPath("$.total").value(0));
		postJson("lisi", URL + "/queryCurUserArticles", "{}").andExpect(jsonPath("$.rows[*].title", containsInAnyOrder("范围")));
		assertEquals("超级管理员", jdbc.queryForObject("SELECT CREATE_BY_NAME_ FROM dg_article WHERE ID_ = ?", String.class, id));
	}
}
