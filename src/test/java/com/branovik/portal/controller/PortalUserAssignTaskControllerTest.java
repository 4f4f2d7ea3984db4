/*
 * Checks the per-user rows behind an assigned task through MockMvc calls and direct JDBC reads.
 * Saving a task as the admin with participants 2 and 3 yields one portal_user_assign_task row for
 * each of them. Receive and complete then change only the caller's row, and count reports the
 * caller's own tasks.
 */
package com.branovik.portal.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import java.util.Map;

import org.junit.jupiter.api.Test;

class PortalUserAssignTaskControllerTest extends PortalTestBase {
	private static final String URL = "/portalUserAssignTask/v1/";

	/**
	 * Saves one task as the admin and returns its id. The query expects exactly one row in
	 * portal_assign_task, so calling this twice in a test would make queryForObject throw.
	 */
	private String task() throws Exception {
		postJson(ADMIN, "/portalAssignTask/v1/save", "{\"title\":\"甲\",\"participantId\":\"2,3\"}");
		return jdbc.queryForObject("SELECT ID_ FROM portal_assign_task", String.class);
	}

	/**
	 * queryForMap needs exactly one row, so this also checks that the user has a single row for
	 * the task.
	 */
	private Map<String, Object> userTask(String userId) {
		return jdbc.queryForMap("SELECT * FROM portal_user_assign_task WHERE USER_ID_ = ?", userId);
	}

	@Test
	void receiveThenCompleteChangesOnlyMyUserTask() throws Exception {
		String id = task();
		postJson("zhangsan", URL + "receive", "{\"assignTaskId\":\"" + id + "\"}").andExpect(jsonPath("$.message").value("接收成功"));
		// COMPLETE_ is 0 on a fresh row, becomes 2 once received and 1 once completed. User 3's
		// row below shows the untouched value.
		assertEquals(2, userTask("2").get("COMPLETE_"));
		assertNotNull(userTask("2").get("RECEIVED_TIME_"));
		postJson("zhangsan", URL + "complete", "{\"assignTaskId\":\"" + id + "\",\"content\":\"已办结\"}").andExpect(jsonPath("$.message").value("完成任务"));
		assertEquals(1, userTask("2").get("COMPLETE_"));
		assertEquals("已办结", String.valueOf(userTask("2").get("CONTENT_")));
		assertEquals(0, userTask("3").get("COMPLETE_"));
		assertNull(userTask("3").get("COMPLETE_TIME_"));
	}

	@Test
	void countCountsMyTasks() throws Exception {
		task();
		// A participant account counts the one task. The admin, user 1, created it but is not
		// among participants 2 and 3, so its count is 0.
		postJson("lisi", URL + "count", "").andExpect(content().string("1"));
		postJson(ADMIN, URL + "count", "").andExpect(content().string("0"));
	}
}
