/*
 * Covers the v1 popup endpoints: which saved popups each user is shown, updating, SQL validation
 * against named data sources, export and import with and without overwrite, and the shared popup
 * style. Helpers save a popup through the API and look up its id by name, encode SQL for
 * validateSql, and upload a zip to importCheck as the admin.
 */
package com.branovik.portal.controller;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.startsWith;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.ResultActions;

class PopupControllerTest extends PortalTestBase {
	private static final String URL = "/portal/portalSysPopup/v1";

	/**
	 * The name doubles as the alias; more is spliced raw into the JSON object, so it must be empty
	 * or start with a comma, and the disabled case depends on its isEnable taking effect over the
	 * earlier one.
	 */
	private String save(String name, int order, String more) throws Exception {
		postJson(ADMIN, URL + "/saveWithAuth", "{\"name\":\"" + name + "\",\"alias\":\"" + name + "\",\"isEnable\":1,\"order\":" + order + more + "}")
				.andExpect(jsonPath("$.state").value(true));
		// Names must be unique within a test, or queryForObject finds more than one row.
		return jdbc.queryForObject("SELECT ID_ FROM PORTAL_SYS_POPUP WHERE NAME_ = ?", String.class, name);
	}

	private ResultActions validate(String sql, String dsAlias) throws Exception {
		// The UTF-8 bytes are Base64 URL-encoded so the statement travels safely as a query
		// parameter.
		return getAs(ADMIN, URL + "/validateSql?dsAlias=" + dsAlias + "&sql=" + Base64.getUrlEncoder().encodeToString(sql.getBytes(StandardCharsets.UTF_8)));
	}

	private ResultActions importCheck(byte[] zip) throws Exception {
		return mvc.perform(multipart(URL + "/importCheck").file(new MockMultipartFile("file", "popup.zip", "application/zip", zip))
				.header("Authorization", "Bearer " + ADMIN));
	}

	@Test
	void currentUserGetsEnabledGrantedPopupsThatHaveData() throws Exception {
		save("公告", 1, "");
		save("停用", 2, ",\"isEnable\":0");
		save("过期", 3, ",\"validityEnd\":\"2024-01-01T00:00:00\"");
		save("待办", 4, ",\"dataType\":\"sql\",\"dataSourceAlias\":\"LOCAL\",\"sql\":\"SELECT 1 FROM uc_user_role WHERE USER_ID_ = :userId\"");
		save("脚本", 5, ",\"dataType\":\"script\",\"script\":\"account == 'lisi'\"");
		save("坏SQL", 6, ",\"dataType\":\"sql\",\"sql\":\"SELECT * FROM nothing\"");
		// This popup bypasses the API and is granted only through an org entry owned by '20'; the
		// expected lists show lisi sees it and zhangsan does not.
		jdbc.update("INSERT INTO PORTAL_SYS_POPUP (ID_, NAME_, IS_ENABLE_, ORDER_) VALUES ('p7', '技术部', 1, 7)");
		jdbc.update("INSERT INTO sys_auth_user (ID_, AUTHORIZE_ID_, OBJ_TYPE_, RIGHT_TYPE_, OWNER_ID_) VALUES ('a7', 'p7', 'popup', 'org', '20')");

		// zhangsan gets the plain popup and the SQL one whose query finds a role row for that
		// user; the disabled, expired, script, broken-SQL and org popups are left out, and the
		// order follows the order field.
		getAs("zhangsan", URL + "/getCurrentUserPopup").andExpect(jsonPath("$.value[*].name", contains("公告", "待办")));
		// lisi sees the script popup because its expression checks the account, plus the
		// org-granted one, but not the SQL popup.
		getAs("lisi", URL + "/getCurrentUserPopup").andExpect(jsonPath("$.value[*].name", contains("公告", "脚本", "技术部")));
	}

	@Test
	void updateChangesThePopup() throws Exception {
		String id = save("公告", 1, "");
		// A PUT to the same path updates rather than creates, carrying only the id and the new
		// name.
		mvc.perform(put(URL + "/saveWithAuth").header("Authorization", "Bearer " + ADMIN).contentType(MediaType.APPLICATION_JSON)
				.content("{\"id\":\"" + id + "\",\"name\":\"新公告\"}")).andExpect(jsonPath("$.message").value("更新成功"));
		assertEquals("新公告", jdbc.queryForObject("SELECT NAME_ FROM PORTAL_SYS_POPUP WHERE ID_ = ?", String.class, id));
	}

	@Test
	void validateSqlReportsABrokenStatement() throws Exception {
		// Named parameters such as :userId are accepted by the check.
		validate("SELECT * FROM uc_user WHERE ID_ = :userId", "LOCAL").andExpect(jsonPath("$.state").value(true));
		validate("SELECT * FROM no_such_table", "LOCAL").andExpect(jsonPath("$.state").value(false))
				.andExpect(jsonPath("$.message", startsWith("SQL语句错误")));
		// A DELETE is refused.
		validate("DELETE FROM uc_user", "LOCAL").andExpect(jsonPath("$.state").value(false));
		// An unknown alias gives a message naming that data source.
		validate("SELECT 1", "other").andExpect(jsonPath("$.message").value("SQL语句错误：数据源【other】不存在"));
		// The table still holds its 3 rows, so none of the statements above changed data.
		assertEquals(3, jdbc.queryForObject("SELECT COUNT(*) FROM uc_user", Integer.class));
	}

	@Test
	void anExportedPopupImportsBack() throws Exception {
		// The url is the value the overwrite import below must restore.
		String id = save("公告", 1, ",\"url\":\"/notice\"");
		byte[] zip = mvc.perform(post(URL + "/exportPopup").header("Authorization", "Bearer " + ADMIN).contentType(MediaType.APPLICATION_JSON)
				.content("[\"" + id + "\"]")).andReturn().getResponse().getContentAsByteArray();

		// With the popup still present, importCheck reports a clash naming it instead of plain
		// success, and still returns a cache id.
		String cacheId = importCheck(zip).andExpect(jsonPath("$.message", startsWith("弹窗【公告】"))).andReturn().getResponse().getContentAsString()
				.replaceAll(".*\"value\":\"(\\w+)\".*", "$1");
		// Changing the url lets the assertion below tell whether the import overwrote the row.
		jdbc.update("UPDATE PORTAL_SYS_POPUP SET URL_ = '/changed' WHERE ID_ = ?", id);
		// confirmImport=true overwrites the existing popup with the exported values.
		mvc.perform(post(URL + "/importPopup?confirmImport=true&cacheFileId=" + cacheId).header("Authorization", "Bearer " + ADMIN))
				.andExpect(jsonPath("$.message").value("成功导入1个弹窗"));
		assertEquals("/notice", jdbc.queryForObject("SELECT URL_ FROM PORTAL_SYS_POPUP WHERE ID_ = ?", String.class, id));
		// A second import with the same cache id and no confirmImport is refused.
		mvc.perform(post(URL + "/importPopup?cacheFileId=" + cacheId).header("Authorization", "Bearer " + ADMIN))
				.andExpect(jsonPath("$.state").value(false));

		// Deleting the popups and their grants lets the import run as new, and the final check
		// needs that import to bring back lisi's access.
		jdbc.update("DELETE FROM PORTAL_SYS_POPUP");
		jdbc.update("DELETE FROM sys_auth_user");
		cacheId = importCheck(zip).andExpect(jsonPath("$.message").value("验证成功")).andReturn().getResponse().getContentAsString()
				.replaceAll(".*\"value\":\"(\\w+)\".*", "$1");
		mvc.perform(post(URL + "/importPopup?cacheFileId=" + cacheId).header("Authorization", "Bearer " + ADMIN))
				.andExpect(jsonPath("$.message").value("成功导入1个弹窗"));
		getAs("lisi", URL + "/getCurrentUserPopup").andExpect(jsonPath("$.value[*].url", contains("/notice")));
	}

	@Test
	void popupStyleIsKept() throws Exception {
		// A fresh database returns an empty style.
		getAs(ADMIN, URL + "/getPopupStyle").andExpect(jsonPath("$.value").value(""));
		mvc.perform(post(URL + "/updatePopupStyle?styleContent=color:red").header("Authorization", "Bearer " + ADMIN))
				.andExpect(jsonPath("$.state").value(true));
		// The second update replaces the first instead of adding to it, as the final read shows.
		mvc.perform(post(URL + "/updatePopupStyle?styleContent=color:blue").header("Authorization", "Bearer " + ADMIN));
		getAs(ADMIN, URL + "/getPopupStyle").andExpect(jsonPath("$.value").value("color:blue"));
	}
}
