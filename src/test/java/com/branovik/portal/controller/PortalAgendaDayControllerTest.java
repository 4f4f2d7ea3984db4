/*
 * Tests the agenda-day endpoints: saving records the creator and fills the tenant, per-user
 * listing ordered by start time, filtering by a time window with either bound optional, and
 * refusing ordinary users another user's agenda. The agenda helper saves one entry as the given
 * account and expects the add message.
 */
package com.branovik.portal.controller;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import org.junit.jupiter.api.Test;

class PortalAgendaDayControllerTest extends PortalTestBase {
	private static final String URL = "/portalAgendaDay/v1/";

	private void agenda(String account, String title, String start, String end) throws Exception {
		postJson(account, URL + "save", "{\"title\":\"" + title + "\",\"startTime\":\"" + start + "\",\"endTime\":\"" + end + "\"}")
				.andExpect(jsonPath("$.message").value("添加成功"));
	}

	@Test
	void saveCreatesWithCreatorAndUpdateFillsTenant() throws Exception {
		agenda("zhangsan", "周会", "2021-07-14T09:00:00", "2021-07-14T10:00:00");
		String id = jdbc.queryForObject("SELECT ID_ FROM portal_agenda_day", String.class);
		// User id '2' and the display name come from the account that saved the entry.
		getAs("zhangsan", URL + id).andExpect(jsonPath("$.createBy").value("2")).andExpect(jsonPath("$.creator").value("张三"));
		postJson("zhangsan", URL + "save", "{\"id\":\"" + id + "\",\"title\":\"周会改\"}").andExpect(jsonPath("$.message").value("更新成功"));
		// An update carrying only id and title keeps the other fields and leaves tenantId as '-1'.
		getAs("zhangsan", URL + id).andExpect(jsonPath("$.title").value("周会改")).andExpect(jsonPath("$.tenantId").value("-1"));
	}

	@Test
	void getByUserIdDefaultsToCurrentUser() throws Exception {
		agenda("zhangsan", "晚", "2021-07-15T09:00:00", "2021-07-15T10:00:00");
		agenda("zhangsan", "早", "2021-07-14T09:00:00", "2021-07-14T10:00:00");
		agenda("lisi", "李", "2021-07-14T09:00:00", "2021-07-14T10:00:00");
		// Entries come back ordered by start time, so the earlier one, though saved second, comes
		// first; lisi's entry is excluded.
		getAs("zhangsan", URL + "getByUserId").andExpect(jsonPath("$[*].title", contains("早", "晚")));
		// An admin may pass userId to read another user's agenda.
		getAs(ADMIN, URL + "getByUserId?userId=3").andExpect(jsonPath("$[*].title", contains("李")));
	}

	@Test
	void getAgendaDayByTimeReturnsEntriesOverlappingThePeriod() throws Exception {
		agenda("zhangsan", "出差", "2021-07-13T09:00:00", "2021-07-16T10:00:00");
		agenda("zhangsan", "周会", "2021-07-14T09:00:00", "2021-07-14T10:00:00");
		agenda("zhangsan", "下周", "2021-07-20T09:00:00", "2021-07-20T10:00:00");
		agenda("lisi", "别人", "2021-07-14T09:00:00", "2021-07-14T10:00:00");
		// Entries overlapping the window are returned: the multi-day trip spanning it and the
		// meeting inside it, not the later one or lisi's.
		getAs("zhangsan", URL + "getAgendaDayByTime?startDate=2021-07-14 00:00:00&endDate=2021-07-15 00:00:00")
				.andExpect(jsonPath("$[*].title", containsInAnyOrder("出差", "周会")));
		// With only a start bound, everything ending after it matches: the trip still running and
		// the later entry.
		getAs("zhangsan", URL + "getAgendaDayByTime?startDate=2021-07-15 00:00:00").andExpect(jsonPath("$[*].title", containsInAnyOrder("出差", "下周")));
		// With only an end bound, only entries starting before it match; the meeting starts after
		// that midnight, so it is excluded.
		getAs("zhangsan", URL + "getAgendaDayByTime?endDate=2021-07-14 00:00:00").andExpect(jsonPath("$[*].title", contains("出差")));
		getAs(ADMIN, URL + "getAgendaDayByTime?userId=3").andExpect(jsonPath("$[*].title", contains("别人")));
	}

	@Test
	void agendaOfAnotherUserIsRefusedToOrdinaryUsers() throws Exception {
		agenda("lisi", "李", "2021-07-14T09:00:00", "2021-07-14T10:00:00");
		// A user may name their own id.
		getAs("lisi", URL + "getByUserId?userId=3").andExpect(jsonPath("$[*].title", contains("李")));
		// Passing another user's id to either query is refused with the same message.
		assertEquals("无权查看其他用户的日程", failure(() -> getAs("zhangsan", URL + "getByUserId?userId=3")));
		assertEquals("无权查看其他用户的日程", failure(() -> getAs("zhangsan", URL + "getAgendaDayByTime?userId=3")));
	}
}
