/*
 * Runs save, update, detail and a filtered, sorted, paged list against the develop-doc endpoints.
 * The url() hook supplies the base path, so a subclass reruns the same test under another mount.
 */
package com.branovik.portal.controller;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import org.junit.jupiter.api.Test;

class DgDevelopDocControllerTest extends PortalTestBase {

	/**
	 * Read once at the start of the test; a subclass overrides it to change every request path.
	 */
	protected String url() {
		return "/portal/dgDevelopDoc/v1";
	}

	@Test
	void saveGetDetailAndListPaged() throws Exception {
		String url = url();
		for (int i = 1; i <= 3; i++) {
			postJson(ADMIN, url + "/save", "{\"name\":\"接口文档" + i + "\",\"type\":\"api\",\"sn\":" + i + "}")
					.andExpect(jsonPath("$.message").value("添加开发文档管理成功"));
		}
		postJson(ADMIN, url + "/save", "{\"name\":\"部署手册\",\"type\":\"ops\",\"sn\":9}");
		String id = jdbc.queryForObject("SELECT ID_ FROM dg_develop_doc WHERE NAME_ = '接口文档2'", String.class);
		// The update body leaves out type, yet the detail still shows api, so fields missing from
		// an update keep their stored values.
		postJson(ADMIN, url + "/save", "{\"id\":\"" + id + "\",\"name\":\"接口文档2\",\"content\":\"说明\"}")
				.andExpect(jsonPath("$.message").value("更新开发文档管理成功"));
		getAs(ADMIN, url + "/getDetail?id=" + id).andExpect(jsonPath("$.value.content").value("说明"))
				.andExpect(jsonPath("$.value.type").value("api"));
		// Three api docs have sn 1 to 3. Page 2 with size 2, ascending by sn, holds only sn 3. The
		// total of 3 counts all filtered rows and leaves out the ops doc.
		postJson(ADMIN, url + "/listJson", "{\"pageBean\":{\"page\":2,\"pageSize\":2},\"querys\":[{\"property\":\"type\",\"value\":\"api\"}],"
				+ "\"sorter\":[{\"property\":\"sn\",\"direction\":\"ASC\"}]}")
				.andExpect(jsonPath("$.value.total").value(3)).andExpect(jsonPath("$.value.rows[0].name").value("接口文档3"));
	}
}
