/*
 * Exercises the main-portal endpoints that pick the home layout for the management, front and
 * mobile sides, plus a few user and app information endpoints. Layout choice is tested by
 * inserting personal layouts with myLayout and by caching a user's choice through cacheUserLayout;
 * the seeded system defaults are layout-manage, layout-front and layout-mobile for layout types 0,
 * 2 and 1.
 */
package com.branovik.portal.controller;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import org.junit.jupiter.api.Test;

class MainPortalController2Test extends PortalTestBase {
	private static final String URL = "/portal/main/v2/";

	/**
	 * Inserts a personal layout; valid 0 leaves it unused and layoutType picks the side it belongs
	 * to.
	 */
	private void myLayout(String id, String userId, int valid, int layoutType) {
		jdbc.update("INSERT INTO portal_sys_my_layout (ID_, USER_ID_, NAME_, DESIGN_HTML_, VALID_, LAYOUT_TYPE_, DATA_TYPE_) VALUES (?, ?, ?, '<p/>', ?, ?, 'column')",
				id, userId, "个人" + id, valid, layoutType);
	}

	@Test
	void eachSideGetsItsSystemDefaultLayout() throws Exception {
		getAs(ADMIN, URL + "myHome").andExpect(jsonPath("$.value.id").value("layout-manage"))
				.andExpect(jsonPath("$.value.type").value("sys")).andExpect(jsonPath("$.value.isDef").value(1));
		getAs(ADMIN, URL + "vueFrontHome").andExpect(jsonPath("$.value.id").value("layout-front")).andExpect(jsonPath("$.value.layoutType").value(2));
		getAs(ADMIN, URL + "myMobileHome").andExpect(jsonPath("$.value.id").value("layout-mobile")).andExpect(jsonPath("$.value.layoutType").value(1));
	}

	@Test
	void validPersonalLayoutOfThatSideWinsOverDefault() throws Exception {
		myLayout("off", "2", 0, 0);
		myLayout("mobile", "2", 1, 1);
		myLayout("others", "3", 1, 0);
		// zhangsan's only management-side personal layout is invalid, and lisi's layout does not
		// count for zhangsan, so the system default is returned.
		getAs("zhangsan", URL + "myHome").andExpect(jsonPath("$.value.id").value("layout-manage"));
		getAs("zhangsan", URL + "myMobileHome").andExpect(jsonPath("$.value.id").value("mobile"))
				.andExpect(jsonPath("$.value.type").value("personal"));
	}

	@Test
	void cachedChoiceWinsAndUnusableChoiceFallsBack() throws Exception {
		jdbc.update("INSERT INTO portal_sys_layout (ID_, NAME_, IS_DEF_, LAYOUT_TYPE_) VALUES ('other', '另一布局', 0, 0)");
		myLayout("mine", "3", 1, 0);
		myLayout("notMine", "2", 0, 0);
		getAs("lisi", URL + "myHome").andExpect(jsonPath("$.value.id").value("mine"));
		// Caching a system layout of the right type makes it win over lisi's own personal layout,
		// for lisi only.
		postJson("lisi", URL + "cacheUserLayout", "{\"layoutId\":\"other\",\"layoutType\":0,\"type\":\"sys\"}")
				.andExpect(jsonPath("$.message").value("缓存成功！"));
		getAs("lisi", URL + "myHome").andExpect(jsonPath("$.value.id").value("other")).andExpect(jsonPath("$.value.type").value("sys"));
		getAs("zhangsan", URL + "myHome").andExpect(jsonPath("$.value.id").value("layout-manage"));
		// A cached personal layout that belongs to another user and is invalid is not used; lisi's
		// own valid layout comes back.
		postJson("lisi", URL + "cacheUserLayout", "{\"layoutId\":\"notMine\",\"layoutType\":0,\"type\":\"personal\"}");
		getAs("lisi", URL + "myHome").andExpect(jsonPath("$.value.id").value("mine"));
		// layout-front has layout type 2, so caching it for type 0 is ignored as well.
		postJson("lisi", URL + "cacheUserLayout", "{\"layoutId\":\"layout-front\",\"layoutType\":0,\"type\":\"sys\"}");
		getAs("lisi", URL + "myHome").andExpect(jsonPath("$.value.id").value("mine"));
	}

	@Test
	void noLayoutAtAllIsAFailedResult() throws Exception {
		// With no default left for type 2 the front side has no layout, so the call reports
		// failure.
		jdbc.update("UPDATE portal_sys_layout SET IS_DEF_ = 0 WHERE LAYOUT_TYPE_ = 2");
		getAs(ADMIN, URL + "vueFrontHome").andExpect(jsonPath("$.state").value(false));
	}

	@Test
	void getCurrentUser() throws Exception {
		getAs("zhangsan", URL + "getCurrentUser").andExpect(jsonPath("$.value.userId").value("2")).andExpect(jsonPath("$.value.account").value("zhangsan"));
	}

	@Test
	void getImHost() throws Exception {
		getAs("lisi", URL + "getImHost").andExpect(jsonPath("$.account").value("lisi")).andExpect(jsonPath("$.initServerTime").isNumber());
	}

	@Test
	void getOnLineCountCountsSignedInUsers() throws Exception {
		getAs("zhangsan", URL + "getCurrentUser");
		getAs("lisi", URL + "getCurrentUser");
		// Each of the three accounts has made a request, giving 3 online users.
		getAs(ADMIN, URL + "getOnLineCount").andExpect(jsonPath("$.value").value("3"));
	}

	@Test
	void appProperties() throws Exception {
		getAs(ADMIN, URL + "appProperties").andExpect(jsonPath("$").isEmpty());
	}

	@Test
	void androidAppVersionIsPropertyElseDefault() throws Exception {
		getAs(ADMIN, URL + "getAndroidAppVersion").andExpect(jsonPath("$.value").value("1.0.0"));
		// An appVersion property replaces the default 1.0.0.
		jdbc.update("INSERT INTO sys_properties (ID_, ALIAS_, VALUE_) VALUES ('1', 'appVersion', '2.3.1')");
		getAs(ADMIN, URL + "getAndroidAppVersion").andExpect(jsonPath("$.value").value("2.3.1"));
	}
}
