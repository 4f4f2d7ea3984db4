/*
 * Checks that a notice template is tied to the unit of the account that saved it. myList returns
 * every template of the caller's unit whatever its status. list returns only status "1" templates
 * of the unit. A unit whose org row carries a particular CODE_ sees templates from all units.
 */
package com.branovik.portal.controller;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import org.junit.jupiter.api.Test;

class DgNoticeTemplateControllerTest extends PortalTestBase {
	private static final String URL = "/portal/notice-template/v1";

	private void save(String account, String name, String status) throws Exception {
		postJson(account, URL + "/save", "{\"name\":\"" + name + "\",\"status\":\"" + status + "\"}")
				.andExpect(jsonPath("$.message").value("添加公告模板成功"));
	}

	@Test
	void saveUpdatesExistingTemplate() throws Exception {
		save(ADMIN, "通知模板", "1");
		String id = jdbc.queryForObject("SELECT ID_ FROM dg_notice_template WHERE NAME_ = '通知模板'", String.class);
		postJson(ADMIN, URL + "/save", "{\"id\":\"" + id + "\",\"name\":\"通知模板\",\"status\":\"0\"}")
				.andExpect(jsonPath("$.message").value("更新公告模板成功"));
		// GET /{id} returns the template at the top level, so the updated status is read at
		// $.status.
		getAs(ADMIN, URL + "/" + id).andExpect(jsonPath("$.status").value("0"));
	}

	@Test
	void myListAndListShowTemplatesCreatedInMyUnit() throws Exception {
		save(ADMIN, "综合部模板", "1");
		// "zhangsan" saves into the same unit as ADMIN, with status "0".
		save("zhangsan", "综合部停用", "0");
		save("lisi", "技术部模板", "1");

		postJson("zhangsan", URL + "/myList", "{}").andExpect(jsonPath("$.rows[*].name", containsInAnyOrder("综合部模板", "综合部停用")));
		// With orgPath "10.", list leaves out the status "0" template that myList showed.
		getAs("zhangsan", URL + "/list?orgPath=10.").andExpect(jsonPath("$[*].name", containsInAnyOrder("综合部模板")));
		getAs("lisi", URL + "/list").andExpect(jsonPath("$[*].name", containsInAnyOrder("技术部模板")));
	}

	@Test
	void provinceUnitSeesTemplatesOfAllUnits() throws Exception {
		save(ADMIN, "综合部模板", "1");
		save("lisi", "技术部模板", "1");
		// Setting this CODE_ on org 20 is what lets the "lisi" unit see templates of every unit in
		// myList.
		jdbc.update("UPDATE uc_org SET CODE_ = 'xzwd_gdsjyglj_016' WHERE ID_ = '20'");
		postJson("lisi", URL + "/myList", "{}").andExpect(jsonPath("$.rows[*].name", containsInAnyOrder("综合部模板", "技术部模板")));
	}
}
