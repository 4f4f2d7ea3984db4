/*
 * Exercises the endpoints that record menu visits and rank menus by visit count per user and per
 * organisation. The visit helper posts save requests; each test seeds visits through it, then
 * reads details, rankings or the empty result after timingDelete, using direct SQL on dg_page_view
 * for ids and backdated rows.
 */
package com.branovik.portal.controller;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import java.sql.Timestamp;
import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;

class DgPageViewControllerTest extends PortalTestBase {
	private static final String URL = "/portal/dgPageView/v1/";

	/**
	 * Posts one save per repetition, so times equals the number of view rows added, and each call
	 * must return the combined personal-and-organisation success message.
	 */
	private void visit(String account, String menuId, int times) throws Exception {
		for (int i = 0; i < times; i++) {
			postJson(account, URL + "save", "{\"menuId\":\"" + menuId + "\",\"name\":\"菜单" + menuId + "\"}")
					.andExpect(jsonPath("$.message").value("添加个人常用业务信息 & 机构常用业务信息成功"));
		}
	}

	@Test
	void saveRecordsVisitOfCurrentUserAndOrg() throws Exception {
		visit("lisi", "2", 1);
		// A single visit leaves exactly one row, so the id can be read without a filter.
		String id = jdbc.queryForObject("SELECT id_ FROM dg_page_view", String.class);
		getAs(ADMIN, URL + "getDetail?id=" + id).andExpect(jsonPath("$.value.userId").value("3")).andExpect(jsonPath("$.value.orgId").value("20"))
				.andExpect(jsonPath("$.value.menuId").value("2")).andExpect(jsonPath("$.value.createTime").isNotEmpty());
	}

	@Test
	void mostVisitedMenusOfUserAndOrgComeFirst() throws Exception {
		visit(ADMIN, "3", 2);
		visit(ADMIN, "2", 1);
		visit("zhangsan", "2", 3);
		visit("lisi", "3", 1);
		// Two backdated rows for user '1', org '10', menu 2; the rankings asserted below must hold
		// with these older rows present.
		jdbc.update("INSERT INTO dg_page_view (id_, user_id_, org_id_, menu_id_, create_time_) VALUES ('old', '1', '10', '2', ?)",
				Timestamp.valueOf(LocalDateTime.now().minusMonths(2)));
		jdbc.update("INSERT INTO dg_page_view (id_, user_id_, org_id_, menu_id_, create_time_) VALUES ('old2', '1', '10', '2', ?)",
				Timestamp.valueOf(LocalDateTime.now().minusMonths(2)));
		getAs(ADMIN, URL + "getDgPageViewByUserId").andExpect(jsonPath("$.value[*].id", contains("3", "2")))
				.andExpect(jsonPath("$.value[0].alias").value("article"));
		getAs("zhangsan", URL + "getDgPageViewByUserId").andExpect(jsonPath("$.value[*].id", contains("2")));
		// Org 10 sums the visits of ADMIN and zhangsan: menu 2 has 1 + 3 = 4 and menu 3 has 2,
		// hence 2 before 3; lisi's org 20 saw only menu 3.
		getAs(ADMIN, URL + "getDgPageViewByOrgId?orgId=10").andExpect(jsonPath("$.value[*].id", contains("2", "3")));
		getAs(ADMIN, URL + "getDgPageViewByOrgId?orgId=20").andExpect(jsonPath("$.value[*].href", contains("/portal/article")));
	}

	@Test
	void timingDeleteClearsVisitCounts() throws Exception {
		visit(ADMIN, "2", 1);
		visit("lisi", "3", 1);
		postJson(ADMIN, URL + "timingDelete", "").andExpect(jsonPath("$.state").value(true));
		getAs(ADMIN, URL + "getDgPageViewByUserId").andExpect(jsonPath("$.value.length()").value(0));
		getAs("lisi", URL + "getDgPageViewByUserId").andExpect(jsonPath("$.value.length()").value(0));
	}
}
