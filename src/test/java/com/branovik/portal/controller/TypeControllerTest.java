/*
 * Exercises the type endpoints. It covers saving with a unique code plus the creator's id and org,
 * saving with an uploaded icon, and a filtered, paged query with grouped conditions and a check on
 * field names. It also covers fetch and delete by id.
 */
package com.branovik.portal.controller;

import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

class TypeControllerTest extends PortalTestBase {
	private static final String URL = "/portal/type/v1";

	/**
	 * Saves a type as the admin and expects state true.
	 */
	private void save(String code, String name, String type) throws Exception {
		postJson(ADMIN, URL + "/save", "{\"code\":\"" + code + "\",\"name\":\"" + name + "\",\"type\":\"" + type + "\"}")
				.andExpect(jsonPath("$.state").value(true));
	}

	@Test
	void saveListsTypeAndRefusesDuplicateCode() throws Exception {
		save("flow1", "流程分类", "1");
		postJson(ADMIN, URL + "/save", "{\"code\":\"flow1\",\"name\":\"重复\",\"type\":\"1\"}")
				.andExpect(jsonPath("$.state").value(false)).andExpect(jsonPath("$.message").value("保存失败，分类编码已存在"));
		getAs(ADMIN, URL + "/types?type=1").andExpect(jsonPath("$[*].name", contains("流程分类")))
				.andExpect(jsonPath("$[0].createBy").value("1"));
	}

	@Test
	void saveFillsTheCreatorsOrg() throws Exception {
		save("org1", "单位分类", "1");
		// CREATE_ORG_ID_ is filled from the saving admin's org, 10.
		assertEquals("10", jdbc.queryForObject("SELECT CREATE_ORG_ID_ FROM portal_type WHERE CODE_ = 'org1'", String.class));
	}

	@Test
	void saveWithFileStoresIcon() throws Exception {
		// The type JSON goes as the json parameter and the file as the icon; its bytes land
		// unchanged in IMG_.
		mvc.perform(multipart(URL + "/saveWithFile").file(new MockMultipartFile("file", "a.png", "image/png", new byte[] { 1, 2, 3 }))
				.param("json", "{\"code\":\"sys1\",\"name\":\"系统\",\"type\":\"2\"}").header("Authorization", "Bearer admin"))
				.andExpect(jsonPath("$.state").value(true));
		assertArrayEquals(new byte[] { 1, 2, 3 }, jdbc.queryForObject("SELECT IMG_ FROM portal_type WHERE CODE_ = 'sys1'", byte[].class));
	}

	@Test
	void queryFiltersSortsAndPages() throws Exception {
		save("b", "B", "3");
		save("a", "A", "3");
		save("c", "C", "3");
		save("x", "X", "1");
		// Matches rows of type 3 where, in group g, CODE_ is not c OR name is X. That keeps a and
		// b (x is type 1). Code descending gives b then a, total 2.
		postJson(ADMIN, URL + "/query", "{\"pageBean\":{\"page\":1,\"pageSize\":2},"
				+ "\"querys\":[{\"property\":\"type\",\"value\":\"3\",\"operation\":\"EQUAL\"},"
				+ "{\"property\":\"CODE_\",\"value\":\"c\",\"operation\":\"NOT_EQUAL\",\"group\":\"g\"},"
				+ "{\"property\":\"name\",\"value\":\"X\",\"operation\":\"EQUAL\",\"relation\":\"OR\",\"group\":\"g\"}],"
				+ "\"sorter\":[{\"property\":\"code\",\"direction\":\"DESC\"}]}")
				.andExpect(jsonPath("$.total").value(2)).andExpect(jsonPath("$.rows[*].code", contains("b", "a")));
		// A property that is not a known field or column is refused, with its text in the message.
		assertEquals("查询字段不合法：1=1 OR CODE_", failure(() -> postJson(ADMIN, URL + "/query", "{\"querys\":[{\"property\":\"1=1 OR CODE_\",\"value\":\"1\"}]}")));
	}

	@Test
	void getAndDeleteById() throws Exception {
		save("d", "D", "1");
		String id = jdbc.queryForObject("SELECT ID_ FROM portal_type WHERE CODE_ = 'd'", String.class);
		getAs(ADMIN, URL + "/" + id).andExpect(jsonPath("$.code").value("d"));
		deleteAs(ADMIN, URL + "/?ids=" + id).andExpect(jsonPath("$.state").value(true));
		getAs(ADMIN, URL + "/types?type=1").andExpect(jsonPath("$.length()").value(0));
	}
}
