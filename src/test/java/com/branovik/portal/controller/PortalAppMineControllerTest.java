/*
 * Exercises the app-mine endpoints over four seeded apps: saving and reading an app, storing
 * per-app empower and range settings, and the paged queries that decide which apps a caller sees.
 * Empower and range settings are saved through separate endpoints and read back separately. The
 * query tests depend on both kinds of setting, so each test saves its grants before it queries.
 * Expected rows follow from which accounts hold the granted user, org or post ids in the shared
 * test data.
 */
package com.branovik.portal.controller;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.empty;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PortalAppMineControllerTest extends PortalTestBase {
	private static final String URL = "/portalAppMine/v1/";
	/**
	 * Page 1 of size 10, sorted by alias ascending; all seeded apps fit on one page, so the
	 * containsInAnyOrder checks see every matching row.
	 */
	private static final String PAGE = "{\"pageBean\":{\"page\":1,\"pageSize\":10},\"sorter\":[{\"property\":\"alias\",\"direction\":\"ASC\"}]}";

	@BeforeEach
	void apps() {
		// a1 to a3 are enabled and a4 is disabled; a1, a3 and a4 are pc and a2 is mobile, which
		// the appType filters below rely on.
		jdbc.update("INSERT INTO portal_app_mine (ID_, NAME_, ALIAS_, APP_TYPE_, STATUS_) VALUES ('a1', '办公', 'oa', 'pc', 'enable'),"
				+ " ('a2', '客户', 'crm', 'mobile', 'enable'), ('a3', '人事', 'hr', 'pc', 'enable'), ('a4', '停用', 'old', 'pc', 'disable')");
	}

	@Test
	void saveAndGetDetail() throws Exception {
		// A save without an id inserts and answers with the add message; the new id is then read
		// back by alias.
		postJson(ADMIN, URL + "save", "{\"name\":\"财务\",\"alias\":\"fin\",\"status\":\"enable\"}").andExpect(jsonPath("$.message").value("添加租户应用成功"));
		String id = jdbc.queryForObject("SELECT ID_ FROM portal_app_mine WHERE ALIAS_ = 'fin'", String.class);
		// The same endpoint given that id updates instead and answers with the update message.
		postJson(ADMIN, URL + "save", "{\"id\":\"" + id + "\",\"name\":\"财务系统\",\"alias\":\"fin\"}").andExpect(jsonPath("$.message").value("更新租户应用成功"));
		getAs(ADMIN, URL + "getDetail?id=" + id).andExpect(jsonPath("$.value.name").value("财务系统"));
	}

	@Test
	void empowerAndRangeAreSavedAndReadPerType() throws Exception {
		// appId takes a comma list, so this one call writes the same empower setting to both a1
		// and a2; autoList groups owners by type (user, org).
		postJson(ADMIN, URL + "saveAppAutoEmpowerSetUp", "{\"appId\":\"a1,a2\",\"autoType\":\"other\",\"anonymous\":true,"
				+ "\"autoList\":{\"user\":[{\"ownerId\":\"2\",\"ownerName\":\"张三\"}],\"org\":[{\"ownerId\":\"20\",\"ownerName\":\"技术部\"}]}}")
				.andExpect(jsonPath("$.state").value(true));
		postJson(ADMIN, URL + "saveAppAutoRangeSetUp", "{\"appId\":\"a1\",\"autoType\":\"everyone\"}").andExpect(jsonPath("$.state").value(true));
		// Reading a2 returns what the shared call saved, with the owners grouped back by type.
		getAs(ADMIN, URL + "getAppIdByAutoEmpower?id=a2").andExpect(jsonPath("$.value.autoType").value("other"))
				.andExpect(jsonPath("$.value.anonymous").value(true)).andExpect(jsonPath("$.value.autoList.user[0].ownerId").value("2"))
				.andExpect(jsonPath("$.value.autoList.org[0].ownerName").value("技术部"));
		// The range for a1 was saved without an anonymous flag, which reads back as false.
		getAs(ADMIN, URL + "getAppIdByAutoRange?id=a1").andExpect(jsonPath("$.value.autoType").value("everyone"))
				.andExpect(jsonPath("$.value.anonymous").value(false));
		// a2 has no range saved, and that reads back as autoType none.
		getAs(ADMIN, URL + "getAppIdByAutoRange?id=a2").andExpect(jsonPath("$.value.autoType").value("none"));

		// 再次保存替换原有的授权
		postJson(ADMIN, URL + "saveAppAutoEmpowerSetUp", "{\"appId\":\"a2\",\"autoType\":\"everyone\"}");
		// The second empower save for a2 replaced the first: the type is now everyone and the
		// earlier anonymous flag is gone.
		getAs(ADMIN, URL + "getAppIdByAutoEmpower?id=a2").andExpect(jsonPath("$.value.autoType").value("everyone"))
				.andExpect(jsonPath("$.value.anonymous").value(false));
		// A range save without autoType is rejected with a message.
		postJson(ADMIN, URL + "saveAppAutoRangeSetUp", "{\"appId\":\"a1\"}").andExpect(jsonPath("$.message").value("授权类型不能为空"));
	}

	@Test
	void queryByAppRangeShowsGrantedOrVisibleAppsAndAdminAll() throws Exception {
		// 张三：授权 a1（本人），可见 a3（所在组织）；李四：可见 a2（岗位）
		postJson(ADMIN, URL + "saveAppAutoEmpowerSetUp", "{\"appId\":\"a1\",\"autoType\":\"other\",\"autoList\":{\"user\":[{\"ownerId\":\"2\"}]}}");
		// Together with the empower of a1 to user 2, these ranges (a3 to org 10, a2 to post 40)
		// drive every expectation below.
		postJson(ADMIN, URL + "saveAppAutoRangeSetUp", "{\"appId\":\"a3\",\"autoType\":\"other\",\"autoList\":{\"org\":[{\"ownerId\":\"10\"}]}}");
		postJson(ADMIN, URL + "saveAppAutoRangeSetUp", "{\"appId\":\"a2\",\"autoType\":\"other\",\"autoList\":{\"pos\":[{\"ownerId\":\"40\"}]}}");

		// The admin gets every enabled app whatever the grants; disabled a4 is absent.
		postJson(ADMIN, URL + "queryByAppRange", PAGE).andExpect(jsonPath("$.rows[*].alias", containsInAnyOrder("crm", "hr", "oa")));
		// appType=pc narrows the admin list to a1 and a3.
		postJson(ADMIN, URL + "queryByAppRange?appType=pc", PAGE).andExpect(jsonPath("$.rows[*].alias", containsInAnyOrder("hr", "oa")));
		// zhangsan gets oa through the empower to user 2 and hr through org 10, but not crm, whose
		// range is post 40.
		postJson("zhangsan", URL + "queryByAppRange", PAGE).andExpect(jsonPath("$.rows[*].alias", containsInAnyOrder("hr", "oa")));
		// lisi's only app is the mobile crm, so the pc filter leaves nothing.
		postJson("lisi", URL + "queryByAppRange?appType=pc", PAGE).andExpect(jsonPath("$.rows", empty()));
		// appType=all applies no type filter.
		postJson("lisi", URL + "queryByAppRange?appType=all", PAGE).andExpect(jsonPath("$.rows[*].alias", containsInAnyOrder("crm")));
		// 管理端只看管理员授权
		postJson("zhangsan", URL + "queryByManageAppRange", PAGE).andExpect(jsonPath("$.rows[*].alias", containsInAnyOrder("oa")));
		// lisi has no empower grant, and the result then has no rows field at all rather than an
		// empty list.
		postJson("lisi", URL + "queryByManageAppRange", PAGE).andExpect(jsonPath("$.rows").doesNotExist());
		postJson(ADMIN, URL + "queryByManageAppRange?appType=mobile", PAGE).andExpect(jsonPath("$.rows[*].alias", containsInAnyOrder("crm")));
	}

	@Test
	void queryVisitorAppsListsAnonymousApps() throws Exception {
		// Both a3 and a4 are marked anonymous with range type none; only enabled hr is listed for
		// visitors.
		postJson(ADMIN, URL + "saveAppAutoRangeSetUp", "{\"appId\":\"a3,a4\",\"autoType\":\"none\",\"anonymous\":true}");
		postJson("lisi", URL + "queryVisitorApps", PAGE).andExpect(jsonPath("$.rows[*].alias", containsInAnyOrder("hr")));
	}
}
