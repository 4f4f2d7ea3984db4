package com.branovik.portal.controller;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.empty;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import java.util.Map;

import org.junit.jupiter.api.Test;

class PortalAppMarketControllerTest extends PortalTestBase {
	private static final String URL = "/portalAppMarket/v1/";
	private static final String PAGE = "{\"pageBean\":{\"page\":1,\"pageSize\":10}";

	/**
	 * 应用市场的一个版本
	 */
	private void app(String id, String alias, int version, int subVersion, String status, String isMain, String classify) {
		jdbc.update("INSERT INTO portal_app_market (ID_, NAME_, ALIAS_, VERSION_, SUB_VERSION_, STATUS_, IS_MAIN_, CLASSIFY_, APP_TYPE_, UPDATE_TIME_)"
				+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, 'pc', CURRENT_TIMESTAMP)", id, alias + "应用", alias, version, subVersion, status, isMain, classify);
	}

	private Map<String, Object> row(String id) {
		return jdbc.queryForMap("SELECT * FROM portal_app_market WHERE ID_ = ?", id);
	}

	@Test
	void saveNumbersNewVersionAfterHighestAndKeepsOneMain() throws Exception {
		postJson(ADMIN, URL + "save", "{\"name\":\"客户\",\"alias\":\"crm\",\"classify\":\"hyperlink\",\"appType\":\"pc\"}")
				.andExpect(jsonPath("$.message").value("添加应用市场成功"));
		Map<String, Object> created = jdbc.queryForMap("SELECT * FROM portal_app_market WHERE ALIAS_ = 'crm'");
		assertEquals("draft", created.get("STATUS_"));
		assertEquals(1, created.get("VERSION_"));
		assertEquals("Y", created.get("IS_MAIN_"));
		postJson(ADMIN, URL + "save", "{\"name\":\"客户2\",\"alias\":\"crm\"}").andExpect(jsonPath("$.message").value("应用更新失败，应用别名：crm已存在。"));

		app("m2", "oa", 2, 0, "off", "N", "hyperlink");
		app("m3", "oa", 3, 0, "on", "Y", "hyperlink");
		app("m1", "oa", 1, 0, "off", "N", "hyperlink");
		postJson(ADMIN, URL + "save?newVersion=true", "{\"id\":\"m1\",\"name\":\"办公\",\"alias\":\"oa\",\"status\":\"on\",\"versionType\":\"main\"}")
				.andExpect(jsonPath("$.message").value("更新应用市场成功"));
		assertEquals(4, row("m1").get("VERSION_"));
		assertEquals(0, row("m1").get("SUB_VERSION_"));
		assertEquals("m1", jdbc.queryForObject("SELECT ID_ FROM portal_app_market WHERE ALIAS_ = 'oa' AND IS_MAIN_ = 'Y'", String.class));

		// 子版本：主版本号不变，子版本号取该版本最大的加一
		app("s1", "hr", 2, 0, "on", "Y", "hyperlink");
		app("s2", "hr", 2, 3, "off", "N", "hyperlink");
		app("s3", "hr", 1, 0, "on", "N", "hyperlink");
		postJson(ADMIN, URL + "save?newVersion=true", "{\"id\":\"s3\",\"alias\":\"hr\",\"status\":\"on\",\"versionType\":\"sub\"}");
		assertEquals(2, row("s3").get("VERSION_"));
		assertEquals(4, row("s3").get("SUB_VERSION_"));
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM portal_app_market WHERE ALIAS_ = 'hr' AND IS_MAIN_ = 'Y'", Integer.class));
	}

	@Test
	void detailsAndEnabledVersions() throws Exception {
		app("m1", "oa", 1, 0, "on", "Y", "hyperlink");
		app("m2", "oa", 1, 1, "draft", "N", "hyperlink");
		app("m0", "oa", 0, 1, "off", "N", "hyperlink");
		getAs(ADMIN, URL + "getDetail?id=m1").andExpect(jsonPath("$.value.alias").value("oa"));
		getAs(ADMIN, URL + "getNewDetail?id=m1").andExpect(jsonPath("$.value.id").value("m2")).andExpect(jsonPath("$.value.status").value("on"))
				.andExpect(jsonPath("$.value.hasNewVersion").value(true));
		getAs(ADMIN, URL + "getNewDetail?id=m2").andExpect(jsonPath("$.value.status").value("draft"));
		getAs(ADMIN, URL + "queryEnableList?alias=oa").andExpect(jsonPath("$[*].id", containsInAnyOrder("m1", "m0")));
		postJson(ADMIN, URL + "query", PAGE + "}").andExpect(jsonPath("$.rows[*].id", contains("m1")));
	}

	@Test
	void queryByFilterShowsVisibleAppsWithTagsAndNewVersions() throws Exception {
		app("m1", "oa", 1, 0, "on", "Y", "hyperlink");
		app("m2", "oa", 1, 1, "draft", "N", "hyperlink");
		app("c1", "crm", 1, 0, "on", "Y", "hyperlink");
		jdbc.update("INSERT INTO sys_tag (ID_, KEY_, NAME_) VALUES ('t1', 'office', '办公'), ('t2', 'sale', '销售')");
		postJson(ADMIN, URL + "updateAppMarkeTags", "{\"appIds\":\"m1,c1\",\"tagIds\":\"t2\"}").andExpect(jsonPath("$.state").value(true));
		postJson(ADMIN, URL + "updateAppMarkeTags", "{\"appIds\":\"m1\",\"tagIds\":\"t1\"}");
		postJson(ADMIN, URL + "updateAppMarkeType", "{\"appIds\":\"m1,c1\",\"typeId\":\"ty1\",\"typeName\":\"分类\"}").andExpect(jsonPath("$.state").value(true));
		postJson(ADMIN, URL + "updateAppMarkeType", "{\"appIds\":\"m1\",\"typeId\":\"ty1\"}").andExpect(jsonPath("$.message").value("分类名称不能为空"));

		postJson(ADMIN, URL + "queryByFilter", PAGE + ",\"params\":{\"isManage\":true,\"typeId\":\"ty1\"}}")
				.andExpect(jsonPath("$.rows[*].id", containsInAnyOrder("m1", "c1")))
				.andExpect(jsonPath("$.rows[?(@.id=='m1')].tags[*].name", contains("办公")))
				.andExpect(jsonPath("$.rows[?(@.id=='m1')].hasNewVersion", contains(false)));
		// 普通用户只看可见范围内的应用
		postJson("zhangsan", URL + "queryByFilter", PAGE + ",\"params\":{\"isManage\":true}}").andExpect(jsonPath("$.rows", empty()));
		postJson(ADMIN, "/portalAppMine/v1/saveAppAutoRangeSetUp", "{\"appId\":\"m1\",\"autoType\":\"other\",\"autoList\":{\"user\":[{\"ownerId\":\"2\"}]}}");
		postJson("zhangsan", URL + "queryByFilter", PAGE + ",\"params\":{\"tagIds\":\"t1,t2\"}}")
				.andExpect(jsonPath("$.rows[*].id", contains("m1"))).andExpect(jsonPath("$.rows[0].hasNewVersion").value(true));

		postJson(ADMIN, URL + "queryByTagIds", "{\"tagIds\":\"t1,t2\"}").andExpect(jsonPath("$[*].id", containsInAnyOrder("m1", "c1")));
		postJson("zhangsan", URL + "queryByTagIds", "{\"tagIds\":\"t1,t2\"}").andExpect(jsonPath("$[*].id", contains("m1")));
	}

	@Test
	void removeTypeRefusedWhileAppsUseIt() throws Exception {
		jdbc.update("INSERT INTO sys_type (ID_, TYPE_KEY_, NAME_) VALUES ('ty1', 'appType', '分类'), ('ty2', 'other', '分类2')");
		jdbc.update("INSERT INTO sys_data_dict (ID_, TYPE_ID_, KEY_, NAME_) VALUES ('d1', 'ty2', 'k', '字典')");
		app("m1", "oa", 1, 0, "on", "Y", "hyperlink");
		jdbc.update("UPDATE portal_app_market SET TYPE_ID_ = 'ty1'");
		deleteAs(ADMIN, URL + "removeType?id=ty1").andExpect(jsonPath("$.message").value("该分类下还有应用，不允许删除分类。"));
		deleteAs(ADMIN, URL + "removeType?id=ty2").andExpect(jsonPath("$.message").value("删除成功"));
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM sys_type WHERE ID_ IN ('ty1', 'ty2')", Integer.class));
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM sys_data_dict WHERE TYPE_ID_ = 'ty2'", Integer.class));
	}

	@Test
	void appRemoveRefusesAppOnShelf() throws Exception {
		app("m1", "oa", 1, 0, "on", "Y", "hyperlink");
		app("m2", "oa", 1, 1, "draft", "N", "hyperlink");
		app("c1", "crm", 1, 0, "off", "Y", "hyperlink");
		deleteAs(ADMIN, URL + "appRemove?id=m1").andExpect(jsonPath("$.message").value("上架状态应用不允许删除。"));
		deleteAs(ADMIN, URL + "appRemove?id=m2").andExpect(jsonPath("$.message").value("删除成功。"));
		deleteAs(ADMIN, URL + "appRemove?id=c1").andExpect(jsonPath("$.state").value(true));
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM portal_app_market WHERE ID_ = 'm2'", Integer.class));
		assertEquals(1, row("c1").get("IS_DELE_"));
		assertEquals(0, row("m1").get("IS_DELE_"));
		deleteAs(ADMIN, URL + "appRemove?id=none").andExpect(jsonPath("$.state").value(false));
	}
}
