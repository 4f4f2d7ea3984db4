/*
 * Books meeting rooms through the apply endpoint and checks conflict detection, status changes and
 * the filters used to list and count bookings. Every booking is built as raw JSON by one helper,
 * and that helper's extra argument splices further fields into the body. The tests share a
 * start-of-tomorrow anchor so that bookings land on predictable days. Some expectations depend on
 * the seeded accounts, and the assertions show which ones. The admin owns user id 1, user id 2
 * owns zhangsan's bookings, and participant 3 is lisi.
 */
package com.branovik.portal.controller;

import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import java.time.LocalDate;
import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.ResultActions;

class PortalMeetingApplyControllerTest extends PortalTestBase {
	private static final String URL = "/portalMeetingApply/v1/";
	/**
	 * Computed once when the class loads, and used as the start of the day after the run begins.
	 */
	private static final LocalDateTime TOMORROW = LocalDate.now().plusDays(1).atStartOfDay();

	private ResultActions apply(String account, String room, String subject, LocalDateTime start, LocalDateTime end, String extra) throws Exception {
		// extra must be empty or begin with a comma, because it is inserted before the closing
		// brace.
		return postJson(account, URL + "apply", "{\"meetingId\":\"" + room + "\",\"subject\":\"" + subject + "\",\"startTime\":\"" + start
				+ "\",\"endTime\":\"" + end + "\"" + extra + "}");
	}

	@Test
	void applyRefusesBookingOverlappingAnotherOfTheSameRoom() throws Exception {
		LocalDateTime nine = TOMORROW.plusHours(9);
		apply(ADMIN, "r1", "周会", nine, nine.plusHours(1), "").andExpect(jsonPath("$.message").value("申请成功"));
		apply(ADMIN, "r1", "冲突", nine.plusMinutes(30), nine.plusHours(2), "")
				.andExpect(jsonPath("$.state").value(false)).andExpect(jsonPath("$.message").value("申请失败：该会议室在此时间段已被预约"));
		apply(ADMIN, "r1", "包含", nine.minusHours(1), nine.plusHours(2), "").andExpect(jsonPath("$.state").value(false));
		// Starting exactly when the 9:00–10:00 booking ends is accepted, so an end time does not
		// overlap a start time that equals it.
		apply(ADMIN, "r1", "紧接", nine.plusHours(1), nine.plusHours(2), "").andExpect(jsonPath("$.state").value(true));
		apply(ADMIN, "r2", "别的会议室", nine, nine.plusHours(1), "").andExpect(jsonPath("$.state").value(true));
		// An end time earlier than the start time is refused even though the room is free.
		apply(ADMIN, "r1", "倒置", nine.plusHours(5), nine.plusHours(4), "").andExpect(jsonPath("$.state").value(false));
		assertEquals("pending", jdbc.queryForObject("SELECT STATUS_ FROM portal_meeting_apply WHERE SUBJECT_ = '周会'", String.class));
		assertEquals("1", jdbc.queryForObject("SELECT OWNER_OWNER_ID_ FROM portal_meeting_apply WHERE SUBJECT_ = '周会'", String.class));
	}

	@Test
	void rejectedBookingFreesTheRoomAndUpdateDoesNotConflictWithItself() throws Exception {
		LocalDateTime nine = TOMORROW.plusHours(9);
		// The regex keeps the first value string in the response body, which the apply call
		// returns as the new booking's id.
		String id = apply(ADMIN, "r1", "周会", nine, nine.plusHours(1), ",\"instId\":\"i1\"").andReturn().getResponse().getContentAsString()
				.replaceAll(".*\"value\":\"(\\w+)\".*", "$1");
		// Re-applying with the same id lengthens the slot it already holds, and that slot is not
		// counted as a conflict with itself.
		apply(ADMIN, "r1", "改期", nine, nine.plusHours(2), ",\"id\":\"" + id + "\"").andExpect(jsonPath("$.state").value(true));
		// The booking is found by its instId i1, set at creation, even though the update above did
		// not send it.
		mvc.perform(post(URL + "updateMeetingApplyStatus").param("instId", "i1").param("status", "rejected").header("Authorization", "Bearer admin"))
				.andExpect(jsonPath("$.message").value("更新成功"));
		// The same 9:00 slot can be booked again once the earlier booking is rejected.
		apply(ADMIN, "r1", "新会", nine, nine.plusHours(1), "").andExpect(jsonPath("$.state").value(true));
		mvc.perform(post(URL + "updateMeetingApplyStatus").param("instId", "nope").param("status", "agree").header("Authorization", "Bearer admin"))
				.andExpect(jsonPath("$.state").value(false));
	}

	@Test
	void getApplyByTimeFiltersByOwnerAndPeriod() throws Exception {
		apply(ADMIN, "r1", "甲", TOMORROW.plusHours(9), TOMORROW.plusHours(10), "");
		apply("zhangsan", "r1", "乙", TOMORROW.plusHours(11), TOMORROW.plusHours(12), "");
		apply(ADMIN, "r1", "丙", TOMORROW.plusDays(3), TOMORROW.plusDays(3).plusHours(1), "");
		String day = "startDate=" + TOMORROW.toLocalDate() + " 00:00:00&endDate=" + TOMORROW.toLocalDate() + " 23:59:59";
		getAs(ADMIN, URL + "getApplyByTime?" + day).andExpect(jsonPath("$[*].subject", contains("甲")));
		getAs(ADMIN, URL + "getApplyByTime?userId=2&" + day).andExpect(jsonPath("$[*].subject", contains("乙")));
		// With only endDate given, the default owner filter still applies. The 9:00–10:00 booking
		// counts because it starts before 9:30.
		getAs(ADMIN, URL + "getApplyByTime?endDate=" + TOMORROW.toLocalDate() + " 09:30:00").andExpect(jsonPath("$[*].subject", contains("甲")));
	}

	/** 预约：明天及以后；待执行：今天尚未开始；已完成：已结束；驳回的不计 */
	@Test
	void countsAndPagesSplitMyBookingsIntoOrderCurrentAndCompleted() throws Exception {
		LocalDateTime now = LocalDateTime.now();
		// Participant 3 makes this booking visible to lisi only when the owner filter is off.
		apply(ADMIN, "r1", "明天", TOMORROW.plusHours(9), TOMORROW.plusHours(10), ",\"participantsId\":\"3\"");
		apply(ADMIN, "r2", "昨天", now.minusDays(1), now.minusDays(1).plusHours(1), "");
		// A status sent in the body is stored, and because this booking is rejected, completed
		// stays at 1 rather than 2.
		apply(ADMIN, "r3", "驳回", now.minusDays(2), now.minusDays(2).plusHours(1), ",\"status\":\"rejected\"");
		// A booking five to ten minutes ahead is only added if it still ends today. Near midnight
		// it would fall into tomorrow's "order" count, so it is skipped.
		if (now.plusMinutes(10).isBefore(TOMORROW)) {
			apply(ADMIN, "r2", "稍后", now.plusMinutes(5), now.plusMinutes(10), "");
		}
		// The expected "current" count follows whether that booking was added.
		int current = now.plusMinutes(10).isBefore(TOMORROW) ? 1 : 0;
		getAs(ADMIN, URL + "getApplyCount?isOwner=true").andExpect(jsonPath("$.order").value(1)).andExpect(jsonPath("$.current").value(current))
				.andExpect(jsonPath("$.completed").value(1));
		getAs(ADMIN, URL + "getApplyCount?roomId=r2").andExpect(jsonPath("$.order").value(0)).andExpect(jsonPath("$.completed").value(1));
		getAs("lisi", URL + "getApplyCount?isOwner=true").andExpect(jsonPath("$.order").value(0));
		// Without isOwner, lisi's participation in the booking for tomorrow counts toward order.
		getAs("lisi", URL + "getApplyCount").andExpect(jsonPath("$.order").value(1));
		postJson(ADMIN, URL + "getApplyPageByType?type=completed", "{}").andExpect(jsonPath("$.rows[*].subject", contains("昨天")));
		// getApplyPage returns one page per category. lisi has no past bookings, so completed is
		// empty.
		postJson("lisi", URL + "getApplyPage", "{\"pageBean\":{\"page\":1,\"pageSize\":5}}")
				.andExpect(jsonPath("$.order.rows[*].subject", contains("明天"))).andExpect(jsonPath("$.completed.total").value(0));
	}
}
