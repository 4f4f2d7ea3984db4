/*
 * Exercises the system-tag endpoints on a seeded type tree. Types color and size sit under
 * tag-root and warm under color; tags red and green are in color and orange is in warm. Besides
 * save, listing and removal, it covers the two-step zip import. import unpacks and checks, and
 * importData writes, with status 0 skipping and status 1 overwriting tags whose key already exists
 * in the target type. It also covers the refusal of foreign zips and of paths outside the unzip
 * folder, and the JSON-based importCheck and importData1 calls.
 */
package com.branovik.portal.controller;

import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.base.util.JsonUtil;
import com.branovik.portal.PortalTestBase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

class SysTagControllerTest extends PortalTestBase {
	private static final String URL = "/portal/sysTag/v1";

	@BeforeEach
	void tags() {
		jdbc.update("INSERT INTO sys_type (ID_, GROUP_KEY_, TYPE_KEY_, NAME_, PARENT_ID_, SN_) VALUES ('color', 'TAG', 'color', '颜色', 'tag-root', 1),"
				+ " ('warm', 'TAG', 'warm', '暖色', 'color', 1), ('size', 'TAG', 'size', '尺寸', 'tag-root', 2)");
		// SN_ puts green (1) before red (2) in type order, which differs from key order.
		tag("r", "color", "red", "红", 2);
		tag("g", "color", "green", "绿", 1);
		tag("o", "warm", "orange", "橙", 1);
	}

	private void tag(String id, String typeId, String key, String name, int sn) {
		jdbc.update("INSERT INTO sys_tag (ID_, TYPE_ID_, KEY_, NAME_, SN_) VALUES (?, ?, ?, ?, ?)", id, typeId, key, name, sn);
	}

	/**
	 * Joins a type's tag names ordered by KEY_, not SN_. For color after setup that is 绿,红, since
	 * green sorts before red.
	 */
	private String names(String typeId) {
		return jdbc.queryForObject("SELECT LISTAGG(NAME_, ',') WITHIN GROUP (ORDER BY KEY_) FROM sys_tag WHERE TYPE_ID_ = ?", String.class, typeId);
	}

	/**
	 * Builds an in-memory zip with one entry of the given name and UTF-8 text, for uploads that
	 * are not real exports.
	 */
	private static byte[] zip(String entry, String content) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry(entry));
			zip.write(content.getBytes(StandardCharsets.UTF_8));
		}
		return out.toByteArray();
	}

	@Test
	void saveCreatesUpdatesAndRefusesDuplicateKeyInType() throws Exception {
		// Key red may be reused in size because keys are checked only within one type.
		postJson(ADMIN, URL + "/save", "{\"typeId\":\"size\",\"key\":\"red\",\"name\":\"大红\"}").andExpect(jsonPath("$.message").value("添加系统标签成功"));
		// The same key again in color is refused by an error whose message names the key.
		assertEquals("标签key【red】已存在", failure(() -> postJson(ADMIN, URL + "/save", "{\"typeId\":\"color\",\"key\":\"red\",\"name\":\"又红\"}")));
		// Passing id r updates that tag instead of clashing with its own key.
		postJson(ADMIN, URL + "/save", "{\"id\":\"r\",\"typeId\":\"color\",\"key\":\"red\",\"name\":\"朱红\"}").andExpect(jsonPath("$.message").value("更新系统标签成功"));
		assertEquals("绿,朱红", names("color"));
	}

	@Test
	void tagsOfTypeInOrder() throws Exception {
		// Only color's direct tags, in SN_ order; orange belongs to warm and is left out.
		getAs(ADMIN, URL + "/tags?typeId=color").andExpect(jsonPath("$[*].key", contains("green", "red")));
	}

	@Test
	void removeAndRemoveByTypeId() throws Exception {
		deleteAs(ADMIN, URL + "/remove?ids=r,o").andExpect(jsonPath("$.message").value("批量删除成功"));
		assertEquals("绿", names("color"));
		// Once green is removed by type no tag remains, orange having gone in the batch delete
		// above.
		deleteAs(ADMIN, URL + "/removeByTypeId?id=color").andExpect(jsonPath("$.state").value(true));
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM sys_tag", Integer.class));
	}

	@Test
	void typeAliasGivesTypesWithTags() throws Exception {
		// Types follow the order of the aliases asked for, the unknown nope is dropped, and
		// color's tags come in SN_ order.
		getAs(ADMIN, URL + "/type-alias?typeAlias=size,color,nope").andExpect(jsonPath("$[*].typeKey", contains("size", "color")))
				.andExpect(jsonPath("$[1].tags[*].name", contains("绿", "红")));
	}

	@Test
	void typeTagsIsSubtreeWithTags() throws Exception {
		// The subtree from color has one root carrying its two tags, with warm as its only child,
		// which holds 橙.
		getAs(ADMIN, URL + "/color/type/tags").andExpect(jsonPath("$.length()").value(1)).andExpect(jsonPath("$[0].tags.length()").value(2))
				.andExpect(jsonPath("$[0].children[*].typeKey", contains("warm"))).andExpect(jsonPath("$[0].children[0].tags[0].name").value("橙"));
	}

	@Test
	void exportedZipImportsWithCheckThenSkipOrCover() throws Exception {
		byte[] zip = getAs(ADMIN, URL + "/export?typeId=color").andReturn().getResponse().getContentAsByteArray();
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
			// Only the file name of the first entry is checked, so a folder prefix inside the zip
			// does not matter.
			assertEquals("sysTags.json", Paths.get(in.getNextEntry().getName()).getFileName().toString());
		}
		// A size tag with key red makes the exported 红 clash when importing into size.
		tag("s1", "size", "red", "尺寸红", 1);
		String body = mvc.perform(multipart(URL + "/import").file(new MockMultipartFile("file", "tagsTest.zip", "application/zip", zip))
				.param("typeId", "size").header("Authorization", "Bearer admin")).andExpect(jsonPath("$.message").value("标签【红】<br>已存在"))
				.andReturn().getResponse().getContentAsString();
		// value carries the folder the zip was unpacked to; importData reads from it.
		String path = JsonUtil.toJsonNode(body).get("value").asText();
		mvc.perform(post(URL + "/importData").param("unZipFilePath", path).param("status", "0").param("typeId", "size")
				.header("Authorization", "Bearer admin")).andExpect(jsonPath("$.message").value("导入成功"));
		// Status 0 added green and kept the existing red as 尺寸红.
		assertEquals("绿,尺寸红", names("size"));
		// importData removes the unpacked folder, so the zip is uploaded again before the next
		// call.
		assertFalse(Files.exists(Paths.get(path)));
		mvc.perform(multipart(URL + "/import").file(new MockMultipartFile("file", "tagsTest.zip", "application/zip", zip))
				.param("typeId", "size").header("Authorization", "Bearer admin"));
		mvc.perform(post(URL + "/importData").param("unZipFilePath", path).param("status", "1").param("typeId", "size")
				.header("Authorization", "Bearer admin"));
		// Status 1 overwrote the existing red with the exported name 红.
		assertEquals("绿,红", names("size"));
	}

	@Test
	void importRefusesOtherFilesAndPathsOutsideUnzipFolder() throws Exception {
		// A zip without the expected tag file is refused.
		assertEquals("导入文件格式不正确，请检查是否为标签导出文件", failure(() -> mvc.perform(multipart(URL + "/import").file(new MockMultipartFile("file", "other.zip", "application/zip",
				zip("other/readme.txt", "x"))).param("typeId", "size").header("Authorization", "Bearer admin"))));
		// An entry whose name climbs out with ../ is refused, with the entry name in the message.
		assertEquals("压缩包内的文件路径不合法：../../../evil/sysTags.json", failure(() -> mvc.perform(multipart(URL + "/import").file(new MockMultipartFile("file", "evil.zip", "application/zip",
				zip("../../../evil/sysTags.json", "[]"))).param("typeId", "size").header("Authorization", "Bearer admin"))));
		// Neither refused upload may leave a folder behind under the unzip directory.
		assertFalse(Files.exists(Paths.get(System.getProperty("java.io.tmpdir"), "attachFiles", "unZip", "other")));
		assertFalse(Files.exists(Paths.get(System.getProperty("java.io.tmpdir"), "attachFiles", "unZip", "evil")));
		// A path outside the unzip folder, such as /etc, is refused with the format message.
		assertEquals("导入文件格式不正确，请检查是否为标签导出文件", failure(() -> mvc.perform(post(URL + "/importData").param("unZipFilePath", "/etc").param("status", "1")
				.param("typeId", "size").header("Authorization", "Bearer admin"))));
	}

	@Test
	void importCheckListsTypesWhoseTagsExist() throws Exception {
		// Only color is listed: it exists and already has key red. size exists without that key,
		// and new does not exist at all.
		postJson(ADMIN, URL + "/importCheck", "[{\"typeKey\":\"color\",\"name\":\"颜色\",\"tags\":[{\"key\":\"red\"}]},"
				+ "{\"typeKey\":\"size\",\"name\":\"尺寸\",\"tags\":[{\"key\":\"red\"}]},{\"typeKey\":\"new\",\"name\":\"新\",\"tags\":[{\"key\":\"red\"}]}]")
				.andExpect(jsonPath("$[*].name", contains("颜色"))).andExpect(jsonPath("$[0].type").value("标签"));
	}

	@Test
	void importData1CreatesMissingTypesAndCoversOnStatus1() throws Exception {
		// color exists with red and green; shape does not exist yet.
		String types = "[{\"typeKey\":\"color\",\"name\":\"颜色\",\"tags\":[{\"key\":\"red\",\"name\":\"新红\"},{\"key\":\"blue\",\"name\":\"蓝\"}]},"
				+ "{\"typeKey\":\"shape\",\"groupKey\":\"TAG\",\"name\":\"形状\",\"tags\":[{\"key\":\"round\",\"name\":\"圆\"}]}]";
		mvc.perform(post(URL + "/importData1?status=0").header("Authorization", "Bearer admin").contentType("application/json").content(types))
				.andExpect(jsonPath("$.message").value("导入成功"));
		// Status 0 added blue and kept red as 红. Key order blue, green, red gives this string.
		assertEquals("蓝,绿,红", names("color"));
		// shape was created with a generated id, so its tags are found through that id.
		String shapeId = jdbc.queryForObject("SELECT ID_ FROM sys_type WHERE TYPE_KEY_ = 'shape'", String.class);
		assertEquals("圆", names(shapeId));
		mvc.perform(post(URL + "/importData1?status=1").header("Authorization", "Bearer admin").contentType("application/json").content(types));
		// Status 1 overwrote red, and the repeated import created no second shape type.
		assertEquals("蓝,绿,新红", names("color"));
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM sys_type WHERE TYPE_KEY_ = 'shape'", Integer.class));
	}
}
