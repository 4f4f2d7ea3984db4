/*
 * Exercises assign-task saving, creator completion, and the lookups that list tasks by creator,
 * participant, share target and day. Tasks are created through task(), which fixes a 09:00 to
 * 18:00 span on a chosen day, so the date filters are tested by picking days. Participants become
 * per-user rows in portal_user_assign_task. As the comment on the second test lists, share ranges
 * make a task visible to named users (3), to a main org (4) or to the creator's superiors (2).
 */
package com.branovik.portal.controller;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import org.junit.jupiter.api.Test;

class PortalAssignTaskControllerTest extends PortalTestBase {
	private static final String URL = "/portalAssignTask/v1/";

	/**
	 * extra is raw JSON appended after endTime and must start with a comma; the returned id is
	 * looked up by title, so titles must be unique within a test.
	 */
	private String task(String account, String title, String day, String extra) throws Exception {
		postJson(account, URL + "save", "{\"title\":\"" + title + "\",\"startTime\":\"" + day + "T09:00:00\",\"endTime\":\"" + day + "T18:00:00\"" + extra + "}")
				.andExpect(jsonPath("$.message").value("保存任务成功"));
		return jdbc.queryForObject("SELECT ID_ FROM portal_assign_task WHERE TITLE_ = ?", String.class, title);
	}

	@Test
	void saveKeepsOneUserTaskPerParticipantAndGetByIdShowsThem() throws Exception {
		String id = task(ADMIN, "甲", "2021-07-14", ",\"participantId\":\"2,3\"");
		// Marks user 2's row complete directly in the table, to see whether the next save keeps
		// that row.
		jdbc.update("UPDATE portal_user_assign_task SET COMPLETE_ = 1 WHERE USER_ID_ = '2'");
		// The update swaps participant 3 for participant 1.
		postJson(ADMIN, URL + "save", "{\"id\":\"" + id + "\",\"title\":\"甲\",\"participantId\":\"2,1\"}");
		// User 2's row survives with complete 1, user 3's is gone and user 1 gets a row: rows are
		// kept per participant rather than rebuilt.
		getAs(ADMIN, URL + id).andExpect(jsonPath("$.participantId").value("2,1"))
				.andExpect(jsonPath("$.userAssignTasks[*].userId", containsInAnyOrder("1", "2")))
				.andExpect(jsonPath("$.userAssignTasks[?(@.userId=='2')].complete", contains(1)));
	}

	/** 我参与的、传阅给我的（3）、传阅给我主组织的（4）、下级创建并传阅给上级的（2） */
	@Test
	void getAssignTasksFindsTasksIAmInOrThatAreSharedToMe() throws Exception {
		// For the admin: 参与 as participant 1, 传阅给我 shared to user 1, 传阅给组织 shared to org 10, and
		// 下级的 shared upward by zhangsan; 不相关 goes only to user 11 and stays hidden.
		task("lisi", "参与", "2021-07-14", ",\"participantId\":\"1\"");
		task("lisi", "传阅给我", "2021-07-15", ",\"shareRange\":3,\"shareId\":\"3,1\"");
		task("lisi", "传阅给组织", "2021-07-14", ",\"shareRange\":4,\"shareId\":\"10\"");
		task("zhangsan", "下级的", "2021-07-14", ",\"shareRange\":2");
		task("lisi", "不相关", "2021-07-14", ",\"shareRange\":3,\"shareId\":\"11\"");
		// Shared to org 20 with participant 2, so zhangsan sees it as a participant.
		task("lisi", "李四下级的", "2021-07-14", ",\"shareRange\":4,\"shareId\":\"20\",\"participantId\":\"2\"");
		// Only the participant task has selfCreate set, although lisi created it.
		getAs(ADMIN, URL + "getAssignTasks").andExpect(jsonPath("$[*].title", containsInAnyOrder("参与", "传阅给我", "传阅给组织", "下级的")))
				.andExpect(jsonPath("$[?(@.selfCreate==true)].title", contains("参与")));
		// queryDate keeps tasks overlapping that day, and only 传阅给我 falls on the 15th.
		getAs(ADMIN, URL + "getAssignTasks?queryDate=2021-07-15 00:00:00").andExpect(jsonPath("$[*].title", contains("传阅给我")));
		// zhangsan sees the org-10 share and the task he takes part in, but not his own upward
		// share 下级的.
		getAs("zhangsan", URL + "getAssignTasks").andExpect(jsonPath("$[*].title", containsInAnyOrder("传阅给组织", "李四下级的")));
	}

	@Test
	void getAssignTaskByCurrentUserListsMyTasksOverlappingTheDay() throws Exception {
		// 明天 is on the next day and 别人 has participant 3, so zhangsan (user 2) gets only 今天 for
		// the 14th.
		task(ADMIN, "今天", "2021-07-14", ",\"participantId\":\"2\"");
		task(ADMIN, "明天", "2021-07-15", ",\"participantId\":\"2\"");
		task(ADMIN, "别人", "2021-07-14", ",\"participantId\":\"3\"");
		getAs("zhangsan", URL + "getAssignTaskByCurrentUser?queryDate=2021-07-14").andExpect(jsonPath("$[*].title", contains("今天")));
		// userId lets the admin list another user's tasks, and queryDate also accepts a date-time.
		getAs(ADMIN, URL + "getAssignTaskByCurrentUser?userId=3&queryDate=2021-07-14 00:00:00").andExpect(jsonPath("$[*].title", contains("别人")));
	}

	@Test
	void getMyAssignTasksListsTasksICreated() throws Exception {
		task(ADMIN, "我的", "2021-07-14", "");
		task(ADMIN, "我的明天", "2021-07-15", "");
		task("lisi", "别人的", "2021-07-14", "");
		// Without queryDate every task the caller created is returned; lisi's task is excluded.
		getAs(ADMIN, URL + "getMyAssignTasks").andExpect(jsonPath("$[*].title", containsInAnyOrder("我的", "我的明天")));
		getAs(ADMIN, URL + "getMyAssignTasks?queryDate=2021-07-14").andExpect(jsonPath("$[*].title", contains("我的")));
	}

	@Test
	void queryPagesTasksQueryWithRelOnlyMine() throws Exception {
		task(ADMIN, "甲", "2021-07-14", ",\"participantId\":\"2,3\"");
		task(ADMIN, "乙", "2021-07-14", ",\"participantId\":\"3\"");
		postJson(ADMIN, URL + "queryPage", "{\"querys\":[{\"property\":\"title\",\"value\":\"甲\"}]}").andExpect(jsonPath("$.total").value(1));
		// query returns each task together with its participant rows.
		postJson(ADMIN, URL + "query", "{\"querys\":[{\"property\":\"title\",\"value\":\"甲\"}]}")
				.andExpect(jsonPath("$.rows[0].userAssignTasks[*].userId", containsInAnyOrder("2", "3")));
		// queryWithRel pages only the tasks the caller takes part in: user 2 is in 甲 but not in 乙.
		postJson("zhangsan", URL + "queryWithRel", "{\"pageBean\":{\"page\":1,\"pageSize\":10}}")
				.andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.rows[*].title", contains("甲")));
	}

	@Test
	void createCompleteMarksTheTaskDoneByItsCreator() throws Exception {
		String id = task(ADMIN, "甲", "2021-07-14", "");
		// The creator's createComplete sets the task's createComplete to "1".
		postJson(ADMIN, URL + "createComplete", "{\"id\":\"" + id + "\"}").andExpect(jsonPath("$.message").value("操作成功！"));
		getAs(ADMIN, URL + id).andExpect(jsonPath("$.createComplete").value("1"));
	}

	@Test
	void createCompleteRefusesATaskOfAnotherCreator() throws Exception {
		String id = task(ADMIN, "甲", "2021-07-14", ",\"participantId\":\"3\"");
		// A caller other than the creator fails with this message, and the flag stays "0".
		assertEquals("交办任务不存在或当前用户不是其创建人！", failure(() -> postJson("lisi", URL + "createComplete", "{\"id\":\"" + id + "\"}")));
		getAs(ADMIN, URL + id).andExpect(jsonPath("$.createComplete").value("0"));
	}
}
