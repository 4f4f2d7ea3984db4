/*
 * Covers the external API configuration endpoints: save creates or updates, getDetail reads by id
 * and getByApiCode by code. Save requires an apiCode and keeps it unique, both on insert and when
 * an existing row is switched to another row's code. idOf reads the generated ID_ straight from
 * the table by API_CODE_.
 */
package com.branovik.portal.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import org.junit.jupiter.api.Test;

class ExternalApiConfigControllerTest extends PortalTestBase {
	private static final String URL = "/api/extenalApiConfig/v1/";

	private String idOf(String apiCode) {
		return jdbc.queryForObject("SELECT ID_ FROM external_api_config WHERE API_CODE_ = ?", String.class, apiCode);
	}

	@Test
	void saveGetDetailAndGetByApiCode() throws Exception {
		postJson(ADMIN, URL + "save", "{\"apiCode\":\"news\",\"apiUrl\":\"http://localhost/news\",\"isValidate\":1}")
				.andExpect(jsonPath("$.message").value("添加外部接口配置管理成功"));
		getAs(ADMIN, URL + "getDetail?id=" + idOf("news")).andExpect(jsonPath("$.value.apiUrl").value("http://localhost/news"));
		getAs(ADMIN, URL + "getByApiCode?apiCode=news").andExpect(jsonPath("$.value.id").value(idOf("news")))
				.andExpect(jsonPath("$.value.isValidate").value(1));
		// An unknown code yields a result without a value rather than a failure.
		getAs(ADMIN, URL + "getByApiCode?apiCode=none").andExpect(jsonPath("$.value").doesNotExist());
	}

	@Test
	void apiCodeIsRequiredAndUnique() throws Exception {
		postJson(ADMIN, URL + "save", "{\"apiCode\":\"news\"}");
		postJson(ADMIN, URL + "save", "{\"apiCode\":\"notice\"}");
		String news = idOf("news");
		assertEquals("接口编码不能为空，请选择所属系统！", failure(() -> postJson(ADMIN, URL + "save", "{\"apiUrl\":\"http://localhost\"}")));
		assertEquals("该接口已经存在！请检查所属系统、单位是否已经选择过。", failure(() -> postJson(ADMIN, URL + "save", "{\"apiCode\":\"news\"}")));
		// Updating notice to the code news collides with the other row, so uniqueness is checked
		// against rows other than the one being saved.
		assertEquals("该接口已经存在！请检查所属系统、单位是否已经选择过。", failure(() -> postJson(ADMIN, URL + "save", "{\"id\":\"" + idOf("notice") + "\",\"apiCode\":\"news\"}")));
		// Saving news under its own id with the same code passes that check and updates in place,
		// so the count below stays 2.
		postJson(ADMIN, URL + "save", "{\"id\":\"" + news + "\",\"apiCode\":\"news\",\"homeUrl\":\"http://localhost/home\"}")
				.andExpect(jsonPath("$.message").value("更新外部接口配置管理成功"));
		assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM external_api_config", Integer.class));
		assertEquals("http://localhost/home", jdbc.queryForObject("SELECT HOME_URL_ FROM external_api_config WHERE ID_ = ?", String.class, news));
	}
}
