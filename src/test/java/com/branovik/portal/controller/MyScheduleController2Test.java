/*
 * Checks that the v2 schedule list returns only the signed-in user's rows, paged and sorted as the
 * request body asks.
 */
package com.branovik.portal.controller;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import org.junit.jupiter.api.Test;

class MyScheduleController2Test extends PortalTestBase {

	@Test
	void listPagesOnlyMySchedule() throws Exception {
		jdbc.update("INSERT INTO portal_my_schedule (ID_, USER_ID_, TITLE_) VALUES ('1', '2', '出差'), ('2', '2', '开会'), ('3', '3', '别人的')");
		// Two rows belong to user '2' and one to user '3'; a total of 2 shows the other user's row
		// is left out, and with pageSize 1 under a descending title sort only one title comes
		// back.
		postJson("zhangsan", "/portal/mySchedule/v2/list", "{\"pageBean\":{\"page\":1,\"pageSize\":1},\"sorter\":[{\"property\":\"title\",\"direction\":\"DESC\"}]}")
				.andExpect(jsonPath("$.state").value(true)).andExpect(jsonPath("$.value.total").value(2))
				.andExpect(jsonPath("$.value.rows[*].title", contains("开会")));
	}
}
