/*
 * Checks that the v2 save endpoint for i18n message errors inserts, then updates by id, and that
 * its reply text follows the request's Accept-Language header. save builds the request by hand
 * because it needs that header beside the bearer token.
 */
package com.branovik.portal.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

class I18nMessageErrorController2Test extends PortalTestBase {
	private static final String URL = "/i18n/custom/i18nMessageError/v2/save";

	private ResultActions save(String language, String json) throws Exception {
		return mvc.perform(post(URL).header("Authorization", "Bearer admin").header("Accept-Language", language)
				.contentType(MediaType.APPLICATION_JSON).content(json));
	}

	@Test
	void saveCreatesThenUpdatesWithMessageInRequestLanguage() throws Exception {
		save("zh-CN", "{\"key\":\"menu.home\",\"type\":\"en-US\"}").andExpect(jsonPath("$.message").value("添加国际化资源异常日志成功"));
		String id = jdbc.queryForObject("SELECT ID_ FROM i18n_message_error WHERE KEY_ = 'menu.home'", String.class);
		save("en", "{\"id\":\"" + id + "\",\"key\":\"menu.home\",\"type\":\"fr\"}").andExpect(jsonPath("$.message").value("Update i18n message error log successfully"));
		assertEquals("fr", jdbc.queryForObject("SELECT TYPE_ FROM i18n_message_error WHERE ID_ = ?", String.class, id));
		// For fr the reply is the message key itself rather than translated text; the row is still
		// inserted, and the count below expects both rows to carry a creation time.
		save("fr", "{\"key\":\"menu.about\"}").andExpect(jsonPath("$.message").value("i18nMessageError.addSuccess"));
		assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM i18n_message_error WHERE CREATE_TIME_ IS NOT NULL", Integer.class));
	}
}
