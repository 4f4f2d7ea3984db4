/*
 * Checks that meeting room aliases stay unique when rooms are created and when they are updated,
 * and checks the alias lookup endpoints. Rooms are created through the save endpoint and then
 * found by alias with direct SQL.
 */
package com.branovik.portal.controller;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import org.junit.jupiter.api.Test;

class PortalMeetingRoomControllerTest extends PortalTestBase {
	private static final String URL = "/portalMeetingRoom/v1/";

	/**
	 * Returns the raw response body, and callers that only need the side effect ignore it.
	 */
	private String save(String json) throws Exception {
		return postJson(ADMIN, URL + "save", json).andReturn().getResponse().getContentAsString();
	}

	@Test
	void saveKeepsAliasUniqueOnCreateAndUpdate() throws Exception {
		save("{\"name\":\"一号\",\"alias\":\"r1\",\"capacity\":10}");
		save("{\"name\":\"二号\",\"alias\":\"r2\"}");
		postJson(ADMIN, URL + "save", "{\"name\":\"重复\",\"alias\":\"r1\"}")
				.andExpect(jsonPath("$.state").value(false)).andExpect(jsonPath("$.message").value("保存会议室失败：会议室别名【r1】已存在。"));
		String r2 = jdbc.queryForObject("SELECT ID_ FROM portal_meeting_room WHERE ALIAS_ = 'r2'", String.class);
		// Updating room r2 to take r1's alias is refused, just as creating a room with it was.
		postJson(ADMIN, URL + "save", "{\"id\":\"" + r2 + "\",\"name\":\"二号\",\"alias\":\"r1\"}").andExpect(jsonPath("$.state").value(false));
		// Keeping a room's own alias during an update is not treated as a duplicate.
		postJson(ADMIN, URL + "save", "{\"id\":\"" + r2 + "\",\"name\":\"二号改\",\"alias\":\"r2\"}").andExpect(jsonPath("$.message").value("更新成功"));
		// Only two rooms exist, so the refused saves left nothing behind and the rename took
		// effect.
		getAs(ADMIN, URL + "getAll").andExpect(jsonPath("$[*].name", contains("一号", "二号改")));
	}

	@Test
	void isExistAndGetByAliasLookUpTheAlias() throws Exception {
		save("{\"name\":\"一号\",\"alias\":\"r1\",\"capacity\":10}");
		getAs(ADMIN, URL + "isExist?alias=r1").andExpect(jsonPath("$.state").value(true));
		getAs(ADMIN, URL + "isExist?alias=r9").andExpect(jsonPath("$.state").value(false));
		getAs(ADMIN, URL + "getByAlias?alias=r1").andExpect(jsonPath("$.value.name").value("一号")).andExpect(jsonPath("$.value.capacity").value(10));
		// An unknown alias comes back as a message rather than an empty value.
		getAs(ADMIN, URL + "getByAlias?alias=r9").andExpect(jsonPath("$.message").value("别名不存在。"));
	}
}
