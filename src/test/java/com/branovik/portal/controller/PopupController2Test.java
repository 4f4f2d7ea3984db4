/*
 * Runs the v2 popup endpoints end to end. A popup saved with authorisation shows up for another
 * user, then survives an export to a zip, a wipe of the table and a two-step import of check then
 * commit. A malformed statement sent to the SQL check is reported as failed.
 */
package com.branovik.portal.controller;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import java.util.Base64;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;

class PopupController2Test extends PortalTestBase {
	private static final String URL = "/portal/portalSysPopup/v2";

	@Test
	void saveShowExportAndImport() throws Exception {
		postJson(ADMIN, URL + "/saveWithAuth", "{\"name\":\"公告\",\"alias\":\"notice\",\"isEnable\":1}").andExpect(jsonPath("$.state").value(true));
		getAs("lisi", URL + "/getCurrentUserPopup").andExpect(jsonPath("$.value[*].name", contains("公告")));

		String id = jdbc.queryForObject("SELECT ID_ FROM PORTAL_SYS_POPUP WHERE ALIAS_ = 'notice'", String.class);
		// The export body is a JSON array of ids, and the response bytes are the zip that is
		// uploaded below.
		byte[] zip = mvc.perform(post(URL + "/exportPopup").header("Authorization", "Bearer " + ADMIN).contentType(MediaType.APPLICATION_JSON)
				.content("[\"" + id + "\"]")).andReturn().getResponse().getContentAsByteArray();
		// With the table empty the import has no existing popup to clash with, so importCheck
		// answers with its plain success message.
		jdbc.update("DELETE FROM PORTAL_SYS_POPUP");
		// The regex keeps only the word characters of the value field, which is the cache id that
		// importPopup needs as cacheFileId.
		String cacheId = mvc.perform(multipart(URL + "/importCheck").file(new MockMultipartFile("file", "popup.zip", "application/zip", zip))
				.header("Authorization", "Bearer " + ADMIN)).andExpect(jsonPath("$.message").value("验证成功")).andReturn().getResponse()
				.getContentAsString().replaceAll(".*\"value\":\"(\\w+)\".*", "$1");
		mvc.perform(post(URL + "/importPopup?cacheFileId=" + cacheId).header("Authorization", "Bearer " + ADMIN))
				.andExpect(jsonPath("$.message").value("成功导入1个弹窗"));
		getAs("lisi", URL + "/getCurrentUserPopup").andExpect(jsonPath("$.value[*].alias", contains("notice")));
	}

	@Test
	void validateSqlReportsABrokenStatement() throws Exception {
		// validateSql takes the statement Base64 URL-encoded; "SELECT FROM" has no column list, so
		// state comes back false.
		getAs(ADMIN, URL + "/validateSql?dsAlias=LOCAL&sql=" + Base64.getUrlEncoder().encodeToString("SELECT FROM".getBytes()))
				.andExpect(jsonPath("$.state").value(false));
	}
}
