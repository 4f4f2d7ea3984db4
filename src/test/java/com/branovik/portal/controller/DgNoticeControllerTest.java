/*
 * Tests the notice lifecycle, where status "1" is a draft, "2" is submitted into the unit's
 * "notice_publish" flow and "3" is published by the deploy callback. Deploy writes receiver rows
 * and, when needSendMsg is "1", inner messages for users in the range. The helpers build bodies,
 * save drafts found by subject and publish drafts through deploy. The list endpoints filter by
 * status, by receivers or creator org, and by the start/end window against today.
 */
package com.branovik.portal.controller;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.branovik.portal.PortalTestBase;

import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.Test;

class DgNoticeControllerTest extends PortalTestBase {
	private static final String URL = "/portal/notice/v1";
	/**
	 * Midnight of today as an ISO local date-time string; LATER is a far-future bound.
	 */
	private static final String TODAY = LocalDate.now() + "T00:00:00";
	private static final String LATER = "2099-01-01T00:00:00";

	/**
	 * Builds a one-entry range whose id and name fields may hold comma lists, as "10,20".
	 */
	private static String range(String type, String ids, String names) {
		return "[{\"type\":\"" + type + "\",\"id\":\"" + ids + "\",\"name\":\"" + names + "\"}]";
	}

	/**
	 * visibleRange is escaped into a string field, as in the article tests. needSendMsg is sent as
	 * the string "0" or "1".
	 */
	private static String notice(String id, String subject, String status, String range, String start, String end, String needSendMsg) {
		return "{" + (id == null ? "" : "\"id\":\"" + id + "\",") + "\"subject\":\"" + subject + "\",\"status\":\"" + status
				+ "\",\"visibleRange\":\"" + range.replace("\"", "\\\"") + "\",\"startTime\":\"" + start + "\",\"endTime\":\"" + end
				+ "\",\"needSendMsg\":\"" + needSendMsg + "\"}";
	}

	/** 保存草稿，返回公告id */
	private String draft(String account, String subject, String range, String start, String end) throws Exception {
		// Status "1" with needSendMsg "0" stores a draft without messages.
		postJson(account, URL + "/save", notice(null, subject, "1", range, start, end, "0"))
				.andExpect(jsonPath("$.message").value("添加公告成功"));
		return jdbc.queryForObject("SELECT ID_ FROM dg_notice WHERE SUBJECT_ = ?", String.class, subject);
	}

	private String published(String subject, String range, String start, String end) throws Exception {
		String id = draft(ADMIN, subject, range, start, end);
		// Deploying a draft publishes it straight away, with no flow in between.
		getAs(ADMIN, URL + "/deploy?id=" + id).andExpect(jsonPath("$.state").value(true));
		return id;
	}

	private String statusOf(String id) {
		return jdbc.queryForObject("SELECT STATUS_ FROM dg_notice WHERE ID_ = ?", String.class, id);
	}

	@Test
	void batchDeployStartsUnitFlowAndRefusesNoticeAlreadySubmitted() throws Exception {
		String id = draft("zhangsan", "放假通知", range("org", "20", "技术部"), TODAY, LATER);
		// Unlike the article batch endpoint, this body is a JSON array of ids. Submission sets
		// status "2".
		postJson("zhangsan", URL + "/batch/deploy", "[\"" + id + "\"]").andExpect(jsonPath("$.message").value("发布成功"));
		assertEquals("2", statusOf(id));
		assertEquals("notice_publish", jdbc.queryForObject("SELECT FLOW_KEY_ FROM bpm_instance WHERE BUSINESS_KEY_ = ?", String.class, id));
		// The creator name comes from the submitting account.
		assertEquals("张三", jdbc.queryForObject("SELECT CREATE_BY_NAME_ FROM dg_notice WHERE ID_ = ?", String.class, id));

		// Submitting again fails with the subject in the message.
		assertEquals("放假通知已发布或发布中，请不要重复发布", failure(() -> postJson("zhangsan", URL + "/batch/deploy", "[\"" + id + "\"]")));
	}

	@Test
	void saveWithStatus2SubmitsOnlyWhereTheUnitHasAFlow() throws Exception {
		postJson("zhangsan", URL + "/save", notice(null, "直接提交", "2", range("everyone", "", ""), TODAY, LATER, "0"))
				.andExpect(jsonPath("$.message").value("添加公告成功"));
		String id = jdbc.queryForObject("SELECT ID_ FROM dg_notice WHERE SUBJECT_ = '直接提交'", String.class);
		assertEquals("2", statusOf(id));
		// Saving with status "2" starts exactly one flow instance for the notice.
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM bpm_instance WHERE BUSINESS_KEY_ = ?", Integer.class, id));

		// 再次提交审批中的公告
		assertEquals("公告发布中，请勿重复发起", failure(() -> postJson("zhangsan", URL + "/save", notice(id, "直接提交", "2", range("everyone", "", ""), TODAY, LATER, "0"))));

		// 李四所在单位 org_b 未设置公告流程
		assertEquals("该用户所在单位未设置公告发布流程", failure(() -> postJson("lisi", URL + "/save", notice(null, "无流程", "2", range("everyone", "", ""), TODAY, LATER, "0"))));
		// The refused save keeps no notice row.
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM dg_notice WHERE SUBJECT_ = '无流程'", Integer.class));
	}

	@Test
	void deployCallbackPublishesBuildsReceiversAndSendsInnerMessage() throws Exception {
		String visible = "[{\"type\":\"user\",\"id\":\"1\",\"name\":\"超级管理员\"},{\"type\":\"role\",\"id\":\"30\",\"name\":\"公告管理员\"},"
				+ "{\"type\":\"pos\",\"id\":\"40\",\"name\":\"文员\"}]";
		// needSendMsg "1" makes the later deploy send inner messages.
		postJson(ADMIN, URL + "/save", notice(null, "会议通知", "1", visible, TODAY, LATER, "1"));
		String id = jdbc.queryForObject("SELECT ID_ FROM dg_notice WHERE SUBJECT_ = '会议通知'", String.class);

		getAs(ADMIN, URL + "/deploy?id=" + id).andExpect(jsonPath("$.message").value("操作成功"));
		assertEquals("3", statusOf(id));
		// Receiver rows, as sorted "type:id:name" strings, mirror the three range entries.
		assertEquals(List.of("pos:40:文员", "role:30:公告管理员", "user:1:超级管理员"),
				jdbc.queryForList("SELECT CONCAT(TYPE_, ':', RECEIVER_ID_, ':', RECEIVER_NAME_) FROM dg_notice_receiver WHERE NOTICE_ID_ = ? ORDER BY 1",
						String.class, id));
		// Exactly three messages are sent, one each for users 1, 2 and 3, reached through the
		// user, role and post entries.
		assertEquals(List.of("1", "2", "3"), jdbc.queryForList(
				"SELECT RECEIVER_ID_ FROM sys_msg_inner WHERE TYPE_ = 'inner' AND SUBJECT_ = '公告发布通知' ORDER BY 1", String.class));
		String content = jdbc.queryForObject("SELECT CONTENT_ FROM sys_msg_inner WHERE RECEIVER_ID_ = '2'", String.class);
		// The content starts with the publisher name, today's date and the subject, and it carries
		// the notice id.
		assertTrue(content.startsWith("超级管理员于" + LocalDate.now() + "发布了《会议通知》的公告") && content.contains("id=" + id), content);

		// 已发布公告修改可见范围时重建接收人
		postJson(ADMIN, URL + "/save", notice(id, "会议通知", "3", range("org", "10,20", "综合部,技术部"), TODAY, LATER, "1"))
				.andExpect(jsonPath("$.message").value("更新公告成功"));
		// Changing the range of a published notice replaces its receivers. The count of 2 shows
		// that the old user, role and post rows are gone.
		assertEquals(List.of("10", "20"), jdbc.queryForList(
				"SELECT RECEIVER_ID_ FROM dg_notice_receiver WHERE NOTICE_ID_ = ? AND TYPE_ = 'org' ORDER BY 1", String.class, id));
		assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM dg_notice_receiver WHERE NOTICE_ID_ = ?", Integer.class, id));

		assertEquals("发布失败：根据公告id[none]未找到公告", failure(() -> getAs(ADMIN, URL + "/deploy?id=none")));
	}

	@Test
	void deployCallbackSendsInnerMessageToEveryone() throws Exception {
		postJson(ADMIN, URL + "/save", notice(null, "全员通知", "1", range("everyone", "", ""), TODAY, LATER, "1"));
		getAs(ADMIN, URL + "/deploy?id=" + jdbc.queryForObject("SELECT ID_ FROM dg_notice WHERE SUBJECT_ = '全员通知'", String.class));
		// An everyone range sends one message to each of the three seeded users.
		assertEquals(List.of("1", "2", "3"), jdbc.queryForList("SELECT RECEIVER_ID_ FROM sys_msg_inner ORDER BY 1", String.class));
	}

	@Test
	void queryCurUserNoticesShowsPublishedNoticesOfTodayForMyReceivers() throws Exception {
		// Only the subjects checked below must appear. The ended, not-yet-started and draft
		// notices are filtered out, while one starting at 00:00:01 today still counts as today's.
		String yesterday = LocalDate.now().minusDays(1) + "T00:00:00";
		published("技术部公告", range("org", "20", "技术部"), TODAY, LATER);
		published("角色公告", range("role", "30", "公告管理员"), TODAY, LATER);
		published("今天稍后开始", range("everyone", "", ""), LocalDate.now() + "T00:00:01", LATER);
		published("已结束", range("everyone", "", ""), yesterday, yesterday);
		published("未开始", range("everyone", "", ""), LATER, LATER);
		draft(ADMIN, "草稿", range("everyone", "", ""), TODAY, LATER);

		postJson("lisi", URL + "/queryCurUserNotices", "{}")
				.andExpect(jsonPath("$.rows[*].subject", containsInAnyOrder("技术部公告", "今天稍后开始")));
		// A LIKE filter on subject. "zhangsan" gets only the role notice, because the org 20
		// notice is not his.
		postJson("zhangsan", URL + "/queryCurUserNotices", "{\"querys\":[{\"property\":\"subject\",\"value\":\"公告\",\"operation\":\"LIKE\"}]}")
				.andExpect(jsonPath("$.rows[*].subject", containsInAnyOrder("角色公告")));
	}

	@Test
	void queryShowsNoticesOfMeOrMyOrgAndAllToAdministrator() throws Exception {
		draft("zhangsan", "张三的", range("everyone", "", ""), TODAY, LATER);
		draft("lisi", "李四的", range("everyone", "", ""), TODAY, LATER);
		draft(ADMIN, "管理员的", range("everyone", "", ""), TODAY, LATER);

		// ADMIN sees every notice, "zhangsan" sees his own and ADMIN's, and "lisi" sees only his
		// own.
		postJson(ADMIN, URL + "/query", "{}").andExpect(jsonPath("$.rows[*].subject", containsInAnyOrder("张三的", "李四的", "管理员的")));
		postJson("zhangsan", URL + "/query", "{}").andExpect(jsonPath("$.rows[*].subject", containsInAnyOrder("张三的", "管理员的")));
		postJson("lisi", URL + "/query", "{\"sorter\":[{\"property\":\"createTime\",\"direction\":\"DESC\"}]}")
				.andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.rows[0].subject").value("李四的"));
	}

	@Test
	void updateShowSnSetsOrderOfListedNoticesOnly() throws Exception {
		String a = draft(ADMIN, "甲", range("everyone", "", ""), TODAY, LATER);
		String b = draft(ADMIN, "乙", range("everyone", "", ""), TODAY, LATER);
		postJson(ADMIN, URL + "/updateShowSn", "{\"idList\":[\"" + a + "\"],\"showSn\":5}").andExpect(jsonPath("$.message").value("设置成功"));
		// GET /{id} returns the notice at the top level, not under value.
		getAs(ADMIN, URL + "/" + a).andExpect(jsonPath("$.showSn").value(5));
		getAs(ADMIN, URL + "/" + b).andExpect(jsonPath("$.showSn").isEmpty());
		// An empty idList is rejected with 400.
		postJson(ADMIN, URL + "/updateShowSn", "{\"idList\":[],\"showSn\":5}").andExpect(status().isBadRequest());
	}

	@Test
	void deleteRemovesNotice() throws Exception {
		String id = draft(ADMIN, "待删除", range("everyone", "", ""), TODAY, LATER);
		// Delete takes the ids as a query parameter.
		deleteAs(ADMIN, URL + "/?ids=" + id).andExpect(jsonPath("$.state").value(true));
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM dg_notice WHERE ID_ = ?", Integer.class, id));
	}
}
