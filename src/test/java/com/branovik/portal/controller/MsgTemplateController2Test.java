/*
 * Tests saving message templates and choosing the default template per typeKey. save posts a new
 * template and reads its id back by KEY_; defaults lists the keys that are currently default,
 * sorted, so assertions can compare whole lists.
 */
package com.branovik.portal.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import java.util.List;

import org.junit.jupiter.api.Test;

class MsgTemplateController2Test extends PortalTestBase {
	private static final String URL = "/flow/MsgTemplate/v2";

	private String save(String key, String typeKey, int isDefault) throws Exception {
		postJson(ADMIN, URL + "/save", "{\"name\":\"" + key + "\",\"key\":\"" + key + "\",\"typeKey\":\"" + typeKey + "\",\"isDefault\":" + isDefault + "}")
				.andExpect(jsonPath("$.message").value("添加消息模板成功"));
		return jdbc.queryForObject("SELECT ID_ FROM portal_msg_template WHERE KEY_ = ?", String.class, key);
	}

	private List<String> defaults() {
		return jdbc.queryForList("SELECT KEY_ FROM portal_msg_template WHERE IS_DEFAULT_ = 1 ORDER BY KEY_", String.class);
	}

	@Test
	void saveAddsAndUpdatesWithUniqueKey() throws Exception {
		String id = save("taskCreate", "bpmTask", 0);
		postJson(ADMIN, URL + "/save", "{\"id\":\"" + id + "\",\"name\":\"新任务\",\"key\":\"taskCreate\",\"typeKey\":\"bpmTask\"}")
				.andExpect(jsonPath("$.message").value("更新消息模板成功"));
		assertEquals("新任务", jdbc.queryForObject("SELECT NAME_ FROM portal_msg_template WHERE ID_ = ?", String.class, id));
		// Without an id, a key that already exists is rejected with a message naming it; a
		// template with no key fails too.
		postJson(ADMIN, URL + "/save", "{\"name\":\"重复\",\"key\":\"taskCreate\"}").andExpect(jsonPath("$.state").value(false))
				.andExpect(jsonPath("$.message").value("模板业务键【taskCreate】已存在"));
		postJson(ADMIN, URL + "/save", "{\"name\":\"无键\"}").andExpect(jsonPath("$.state").value(false));
	}

	@Test
	void setDefaultLeavesOneDefaultPerKind() throws Exception {
		String first = save("taskA", "bpmTask", 1);
		String second = save("taskB", "bpmTask", 1);
		save("mailA", "mail", 1);
		// taskA was saved as default first, but saving taskB as default for bpmTask cleared it,
		// leaving one default per typeKey.
		assertEquals(List.of("mailA", "taskB"), defaults());

		// Making taskA default demotes taskB again; mailA of type mail is untouched.
		getAs(ADMIN, URL + "/setDefault?id=" + first).andExpect(jsonPath("$.message").value("设置默认成功"));
		assertEquals(List.of("mailA", "taskA"), defaults());

		// Clearing taskA leaves bpmTask with no default, and taskB is not promoted back.
		getAs(ADMIN, URL + "/setNotDefault?id=" + first).andExpect(jsonPath("$.message").value("取消默认成功"));
		assertEquals(List.of("mailA"), defaults());
		assertEquals(0, jdbc.queryForObject("SELECT IS_DEFAULT_ FROM portal_msg_template WHERE ID_ = ?", Integer.class, second));
		// An unknown id fails with a message carrying that id.
		assertEquals("消息模板不存在：missing", failure(() -> getAs(ADMIN, URL + "/setDefault?id=missing")));
	}
}
