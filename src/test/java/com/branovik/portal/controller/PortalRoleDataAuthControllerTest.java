/*
 * Covers role-menu data permission rows: creating and updating through save, copying a row,
 * setting one column on chosen rows, and an Excel export and import round trip. Rows are seeded
 * with direct inserts, and the whole table is compared as one string built by rows(), so any
 * change to any column shows up. The import test changes the table after exporting and expects the
 * import to restore the exported rows exactly.
 */
package com.branovik.portal.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;

class PortalRoleDataAuthControllerTest extends PortalTestBase {
	private static final String URL = "/portalRoleDataAuth/v1";

	private String rows() {
		// Each row becomes "id,role,menu,permission" using SQL || concatenation, with a NULL
		// permission shown as "-". Rows are ordered by id and joined with ";".
		return String.join(";", jdbc.queryForList("SELECT ID_ || ',' || ROLE_ALIAS_ || ',' || MENU_ALIAS_ || ',' || COALESCE(DATA_PERMISSION_, '-')"
				+ " FROM portal_role_data_auth ORDER BY ID_", String.class));
	}

	private void insert(String id, String role, String menu, String data) {
		jdbc.update("INSERT INTO portal_role_data_auth (ID_, ROLE_ALIAS_, MENU_ALIAS_, DATA_PERMISSION_) VALUES (?, ?, ?, ?)", id, role, menu, data);
	}

	@Test
	void saveCreatesThenUpdatesAndGetDetailReadsIt() throws Exception {
		postJson(ADMIN, URL + "/save", "{\"roleAlias\":\"r1\",\"menuAlias\":\"notice\",\"dataPermission\":\"own\"}")
				.andExpect(jsonPath("$.message").value("添加角色菜单数据权限成功"));
		String id = jdbc.queryForObject("SELECT ID_ FROM portal_role_data_auth", String.class);
		// Resending with the id returned by the first save updates that row, as the different
		// success message shows.
		postJson(ADMIN, URL + "/save", "{\"id\":\"" + id + "\",\"roleAlias\":\"r1\",\"menuAlias\":\"notice\",\"dataPermission\":\"all\"}")
				.andExpect(jsonPath("$.message").value("更新角色菜单数据权限成功"));
		getAs(ADMIN, URL + "/getDetail?id=" + id).andExpect(jsonPath("$.value.dataPermission").value("all"));
	}

	@Test
	void copyClearsIdAndIgnoredFields() throws Exception {
		insert("a1", "r1", "notice", "own");
		getAs(ADMIN, URL + "/copy?id=a1&ignoreFields=dataPermission").andExpect(jsonPath("$.message").value("复制成功"));
		// The copy gets a new id and keeps the role, while dataPermission is named in ignoreFields
		// and so is stored as NULL.
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM portal_role_data_auth WHERE ID_ <> 'a1' AND ROLE_ALIAS_ = 'r1' AND DATA_PERMISSION_ IS NULL", Integer.class));
		// A copy of a missing id reports failure.
		getAs(ADMIN, URL + "/copy?id=none").andExpect(jsonPath("$.state").value(false));
	}

	@Test
	void updateDataSetsOneColumnOfTheGivenRowsOnly() throws Exception {
		insert("a1", "r1", "m1", "own");
		insert("a2", "r2", "m2", "own");
		insert("a3", "r3", "m3", "own");
		// a2 is not in ids, so the rows string below shows only a1 and a3 changed to "all".
		getAs(ADMIN, URL + "/updateData?ids=a1,a3&field=DATA_PERMISSION_&value=all").andExpect(jsonPath("$.state").value(true));
		assertEquals("a1,r1,m1,all;a2,r2,m2,own;a3,r3,m3,all", rows());
		// A field value that is more than a plain column name is refused.
		getAs(ADMIN, URL + "/updateData?ids=a1&field=ID_=ID_ or 1=1 --&value=x").andExpect(jsonPath("$.state").value(false));
	}

	@Test
	void exportedExcelReadBackByImportGivesTheSameRows() throws Exception {
		insert("a1", "r1", "m1", "own");
		insert("a2", "r2", "m2", null);
		insert("b1", "r3", "m3", "all");
		// The IN filter exports only a1 and a2, leaving b1 out of the file.
		byte[] excel = mvc.perform(post(URL + "/exportByFilter").header("Authorization", "Bearer admin").contentType(MediaType.APPLICATION_JSON)
				.content("{\"querys\":[{\"property\":\"id\",\"value\":\"a1,a2\",\"operation\":\"IN\"}]}")).andReturn().getResponse().getContentAsByteArray();
		// The snapshot is taken before the table is altered, so it holds the rows as they were
		// when exported.
		String before = rows();
		jdbc.update("DELETE FROM portal_role_data_auth WHERE ID_ = 'a1'");
		jdbc.update("UPDATE portal_role_data_auth SET ROLE_ALIAS_ = 'changed' WHERE ID_ = 'a2'");
		// The import must re-insert the deleted a1 and overwrite a2's changed role from the file,
		// while b1 was not exported and stays as it is.
		mvc.perform(multipart(URL + "/importData").file(new MockMultipartFile("files", "data.xlsx", null, excel)).header("Authorization", "Bearer admin"))
				.andExpect(jsonPath("$.message").value("导入成功"));
		assertEquals(before, rows());
	}
}
