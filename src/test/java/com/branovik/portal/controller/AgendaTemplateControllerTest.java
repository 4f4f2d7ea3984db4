/*
 * Exercises agenda template saving, enabling and paging through the controller, checking rows
 * directly with jdbc. Errors such as a duplicate key or an unknown ID surface as thrown
 * exceptions, read with failure, rather than as a false state.
 */
package com.branovik.portal.controller;

import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import org.junit.jupiter.api.Test;

class AgendaTemplateControllerTest extends PortalTestBase {
	private static final String URL = "/portal/agenda-template/v1/";

	private String idOf(String key) {
		return jdbc.queryForObject("SELECT ID_ FROM portal_agenda_template WHERE KEY_ = ?", String.class, key);
	}

	@Test
	void saveCreatesEnabledTemplateUpdatesItAndRefusesDuplicateKey() throws Exception {
		postJson(ADMIN, URL + "save", "{\"key\":\"daily\",\"name\":\"日报\"}").andExpect(jsonPath("$.message").value("保存成功"));
		// A new template is stored enabled, ENABLE_ 1.
		assertEquals(1, jdbc.queryForObject("SELECT ENABLE_ FROM portal_agenda_template WHERE KEY_ = 'daily'", Integer.class));
		assertEquals("编码已存在", failure(() -> postJson(ADMIN, URL + "save", "{\"key\":\"daily\",\"name\":\"重复\"}")));
		// Reusing the key is allowed when the body carries the template's own id, which turns the
		// save into an update.
		postJson(ADMIN, URL + "save", "{\"id\":\"" + idOf("daily") + "\",\"key\":\"daily\",\"name\":\"日报2\"}").andExpect(jsonPath("$.state").value(true));
		assertEquals("日报2", jdbc.queryForObject("SELECT NAME_ FROM portal_agenda_template WHERE KEY_ = 'daily'", String.class));
	}

	@Test
	void toggleStatusSwitchesEnableBothWaysAndRefusesUnknownTemplate() throws Exception {
		postJson(ADMIN, URL + "save", "{\"key\":\"weekly\",\"name\":\"周报\"}");
		String body = "{\"id\":\"" + idOf("weekly") + "\"}";
		// Each toggle flips enable, from 1 to 0 and back to 1.
		postJson(ADMIN, URL + "toggleStatus", body).andExpect(jsonPath("$.message").value("设置成功"));
		getAs(ADMIN, URL + idOf("weekly")).andExpect(jsonPath("$.enable").value(0));
		postJson(ADMIN, URL + "toggleStatus", body);
		getAs(ADMIN, URL + idOf("weekly")).andExpect(jsonPath("$.enable").value(1));
		// An ID matching no template is refused.
		assertEquals("不存在该模板", failure(() -> postJson(ADMIN, URL + "toggleStatus", "{\"id\":\"404\"}")));
	}

	@Test
	void queryPageFiltersAndPages() throws Exception {
		postJson(ADMIN, URL + "save", "{\"key\":\"t1\",\"name\":\"甲\"}");
		postJson(ADMIN, URL + "save", "{\"key\":\"t2\",\"name\":\"乙\"}");
		// With pageSize 1, the filter on key t2 gives total 1 and only 乙, so the count is taken
		// after filtering.
		postJson(ADMIN, URL + "queryPage", "{\"pageBean\":{\"page\":1,\"pageSize\":1},\"querys\":[{\"property\":\"key\",\"value\":\"t2\"}]}")
				.andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.rows[*].name", contains("乙")));
	}
}
