/*
 * Exercises the signet endpoints against two signets seeded before each test: save with its alias
 * checks, paged listing, lookups, removal, and the export-then-import round trip. Import takes two
 * calls. import unpacks the uploaded zip, reports signets that already exist and returns the
 * unpacked folder path in value. confirmImport then writes from that path, with status 0 skipping
 * existing signets and status 1 overwriting them.
 */
package com.branovik.portal.controller;

import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.branovik.base.util.JsonUtil;
import com.branovik.portal.PortalTestBase;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

class SysSignetControllerTest extends PortalTestBase {
	private static final String URL = "/sys/sysSignet/v1/";

	@BeforeEach
	void signets() {
		// s1 has alias gz and an image, s2 has alias htz and none. The alias is what duplicate
		// checks and getByAlias work on.
		jdbc.update("INSERT INTO sys_signet (ID_, NAME_, ALIAS_, IMG_) VALUES ('s1', '公章', 'gz', 'aW1n'), ('s2', '合同章', 'htz', NULL)");
	}

	@Test
	void saveCreatesUpdatesAndRefusesDuplicateOrMissingAlias() throws Exception {
		postJson(ADMIN, URL + "save", "{\"name\":\"财务章\",\"alias\":\"cwz\"}").andExpect(jsonPath("$.message").value("添加印章成功"));
		// A duplicate alias is answered with state false and a message, not with an error.
		postJson(ADMIN, URL + "save", "{\"name\":\"又一个\",\"alias\":\"gz\"}").andExpect(jsonPath("$.state").value(false))
				.andExpect(jsonPath("$.message").value("别名【gz】已存在，请输入其他别名。"));
		// Without an alias the request is rejected with HTTP 400 and no row is written.
		postJson(ADMIN, URL + "save", "{\"name\":\"无别名\"}").andExpect(status().isBadRequest());
		postJson(ADMIN, URL + "save", "{\"id\":\"s2\",\"name\":\"合同专用章\",\"alias\":\"htz\"}").andExpect(jsonPath("$.message").value("更新印章成功"));
		assertEquals("合同专用章", jdbc.queryForObject("SELECT NAME_ FROM sys_signet WHERE ID_ = 's2'", String.class));
		// Two seeded plus one created: the refused saves added nothing, and the update kept s2 as
		// one row.
		assertEquals(3, jdbc.queryForObject("SELECT COUNT(*) FROM sys_signet", Integer.class));
	}

	@Test
	void listJsonQueriesAndPages() throws Exception {
		// Both seeded names contain 章, so total is 2. With page size 1 and aliases ascending, gz
		// comes before htz and is the only row returned.
		postJson(ADMIN, URL + "listJson", "{\"pageBean\":{\"page\":1,\"pageSize\":1},\"querys\":[{\"property\":\"name\",\"value\":\"章\",\"operation\":\"LIKE\"}],"
				+ "\"sorter\":[{\"property\":\"alias\",\"direction\":\"ASC\"}]}").andExpect(jsonPath("$.total").value(2))
				.andExpect(jsonPath("$.rows[*].alias", contains("gz")));
	}

	@Test
	void getJsonAndGetByAlias() throws Exception {
		getAs(ADMIN, URL + "getJson?id=s1").andExpect(jsonPath("$.alias").value("gz"));
		getAs(ADMIN, URL + "getByAlias?alias=htz").andExpect(jsonPath("$.id").value("s2"));
	}

	@Test
	void removeDeletesListedIds() throws Exception {
		deleteAs(ADMIN, URL + "remove?ids=s1,s2").andExpect(jsonPath("$.message").value("删除印章成功"));
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM sys_signet", Integer.class));
	}

	@Test
	void exportedZipImportsWithCheckThenSkipOrCover() throws Exception {
		byte[] zip = getAs(ADMIN, URL + "export?ids=s1,s2").andReturn().getResponse().getContentAsByteArray();
		// Removing s2 and renaming s1 sets up one missing signet to recreate and one existing
		// signet to skip or overwrite.
		jdbc.update("DELETE FROM sys_signet WHERE ID_ = 's2'");
		jdbc.update("UPDATE sys_signet SET NAME_ = '改名' WHERE ID_ = 's1'");
		MockMultipartFile file = new MockMultipartFile("file", "signetTest.zip", "application/zip", zip);
		// The check names the exported signet 公章 as already present, because s1 still exists.
		String body = mvc.perform(multipart(URL + "import").file(file).header("Authorization", "Bearer admin"))
				.andExpect(jsonPath("$.message").value("印章【公章】<br>已存在")).andReturn().getResponse().getContentAsString();
		String path = JsonUtil.toJsonNode(body).get("value").asText();
		mvc.perform(post(URL + "confirmImport").param("unZipFilePath", path).param("status", "0").header("Authorization", "Bearer admin"))
				.andExpect(jsonPath("$.message").value("导入印章成功"));
		// Status 0 skipped s1, which keeps 改名, and recreated s2. Ordering by alias, gz then htz,
		// gives this string.
		assertEquals("改名,合同章", jdbc.queryForObject("SELECT LISTAGG(NAME_, ',') WITHIN GROUP (ORDER BY ALIAS_) FROM sys_signet", String.class));
		// The zip is uploaded again before the second confirmImport, which reuses the first path.
		mvc.perform(multipart(URL + "import").file(file).header("Authorization", "Bearer admin"));
		mvc.perform(post(URL + "confirmImport").param("unZipFilePath", path).param("status", "1").header("Authorization", "Bearer admin"));
		// Status 1 overwrote s1 with its exported name 公章.
		assertEquals("公章,合同章", jdbc.queryForObject("SELECT LISTAGG(NAME_, ',') WITHIN GROUP (ORDER BY ALIAS_) FROM sys_signet", String.class));
		// A path climbing out of the unpacked folder with /../.. is refused with the format
		// message.
		assertEquals("导入文件格式不正确，请检查是否为印章导出文件", failure(() -> mvc.perform(post(URL + "confirmImport").param("unZipFilePath", path + "/../..").param("status", "1")
				.header("Authorization", "Bearer admin"))));
	}
}
