/*
 * Drives the v2 data dictionary controller against jdbc-inserted fixtures: type t1 holds male and
 * female at the first level, whose parent ID is the type ID, and boy under male, SN 1 to 3, beside
 * an empty type t2. Tests cover saving, edit data, flat and tree listings, translations, sorting,
 * removal and Excel round trips.
 */
package com.branovik.portal.controller;

import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.ResultActions;

class DataDictController2Test extends PortalTestBase {
	private static final String URL = "/sys/dataDict/v2/";

	@BeforeEach
	void types() {
		jdbc.update("INSERT INTO sys_type (ID_, GROUP_KEY_, TYPE_KEY_, NAME_, PARENT_ID_) VALUES ('t1', 'DIC', 'sex', '性别', 'dic-root'), ('t2', 'DIC', 'level', '级别', 'dic-root')");
		dict("m", "t1", "male", "男", "t1", 1);
		dict("f", "t1", "female", "女", "t1", 2);
		dict("b", "t1", "boy", "男孩", "m", 3);
	}

	private void dict(String id, String typeId, String key, String name, String parentId, int sn) {
		jdbc.update("INSERT INTO sys_data_dict (ID_, TYPE_ID_, KEY_, NAME_, PARENT_ID_, SN_) VALUES (?, ?, ?, ?, ?, ?)", id, typeId, key, name, parentId, sn);
	}

	/**
	 * Some endpoints read the type ID as the raw request body, so it is sent as plain text, not
	 * JSON.
	 */
	private ResultActions postText(String url, String body) throws Exception {
		return mvc.perform(post(url).header("Authorization", "Bearer admin").contentType(MediaType.TEXT_PLAIN).content(body));
	}

	@Test
	void saveAddsAtEndOfTypeUpdatesAndRefusesDuplicateKey() throws Exception {
		postJson(ADMIN, URL + "save", "{\"typeId\":\"t1\",\"key\":\"other\",\"name\":\"其他\"}").andExpect(jsonPath("$.message").value("添加字典成功"));
		// A new entry without a parent goes to the first level, parent t1, and gets SN 4, after
		// the existing 1 to 3.
		assertEquals("t1,4", jdbc.queryForObject("SELECT PARENT_ID_ || ',' || SN_ FROM sys_data_dict WHERE KEY_ = 'other'", String.class));
		// A duplicate key within the type is answered with state false and a message, not an
		// exception.
		postJson(ADMIN, URL + "save", "{\"typeId\":\"t1\",\"key\":\"male\",\"name\":\"重复\"}")
				.andExpect(jsonPath("$.state").value(false)).andExpect(jsonPath("$.message").value("字典key【male】已存在"));
		postJson(ADMIN, URL + "save", "{\"id\":\"m\",\"typeId\":\"t1\",\"key\":\"male\",\"name\":\"男性\"}").andExpect(jsonPath("$.message").value("更新字典成功"));
		// The same key under t2 is accepted, so keys are unique only within a type.
		postJson(ADMIN, URL + "save", "{\"typeId\":\"t2\",\"key\":\"male\",\"name\":\"另一分类\"}").andExpect(jsonPath("$.state").value(true));
		// The flat list runs in SN order regardless of depth: 男性 1, 女 2, 男孩 3, 其他 4.
		getAs(ADMIN, URL + "getByTypeKey?typeKey=sex").andExpect(jsonPath("$.value[*].name", contains("男性", "女", "男孩", "其他")));
	}

	@Test
	void dataDictEditForAddAndEdit() throws Exception {
		// With isRoot 1 the id is a type, so typeId and parentId are both t1; with isRoot 0 it is
		// the parent dictionary m, of type t1.
		getAs(ADMIN, URL + "dataDictEdit?id=t1&isAdd=1&isRoot=1").andExpect(jsonPath("$.value.typeId").value("t1")).andExpect(jsonPath("$.value.parentId").value("t1"));
		getAs(ADMIN, URL + "dataDictEdit?id=m&isAdd=1&isRoot=0").andExpect(jsonPath("$.value.typeId").value("t1")).andExpect(jsonPath("$.value.parentId").value("m"));
		// Editing returns the dictionary itself with its parent m and isAdd 0; an unknown id is
		// refused.
		getAs(ADMIN, URL + "dataDictEdit?id=b&isAdd=0&isRoot=0").andExpect(jsonPath("$.value.parentId").value("m"))
				.andExpect(jsonPath("$.value.dataDict.key").value("boy")).andExpect(jsonPath("$.value.isAdd").value(0));
		assertEquals("字典不存在", failure(() -> getAs(ADMIN, URL + "dataDictEdit?id=nope&isAdd=0&isRoot=0")));
	}

	@Test
	void getByTypeIdStartsWithTypeRoot() throws Exception {
		// The type comes first as a root node with its own ID and name, then the three
		// dictionaries.
		postText(URL + "getByTypeId", "t1").andExpect(jsonPath("$.value[0].id").value("t1")).andExpect(jsonPath("$.value[0].name").value("性别"))
				.andExpect(jsonPath("$.value.length()").value(4));
	}

	@Test
	void getByTypeIdForComBoIsTree() throws Exception {
		// The combo form is a tree: only male and female at the top, boy nested under male.
		postText(URL + "getByTypeIdForComBo", "t1").andExpect(jsonPath("$.value[*].key", contains("male", "female")))
				.andExpect(jsonPath("$.value[0].children[0].key").value("boy"));
	}

	@Test
	void getByTypeKeyForComBoTranslatesNamesOutsideChinese() throws Exception {
		// Translations are looked up under dictionary.<typeId>.<key>; zh-CN keeps stored names, en
		// picks up the en-US rows, untranslated female stays 女, and an unknown type key gives an
		// empty list.
		jdbc.update("INSERT INTO i18n_message (ID_, KEY_, TYPE_, VALUE_) VALUES ('d1', 'dictionary.t1.male', 'en-US', 'Male'), ('d2', 'dictionary.t1.boy', 'en-US', 'Boy')");
		mvc.perform(post(URL + "getByTypeKeyForComBo?typeKey=sex").header("Authorization", "Bearer admin").header("Accept-Language", "zh-CN"))
				.andExpect(jsonPath("$.value[*].name", contains("男", "女")));
		mvc.perform(post(URL + "getByTypeKeyForComBo?typeKey=sex").header("Authorization", "Bearer admin").header("Accept-Language", "en"))
				.andExpect(jsonPath("$.value[*].name", contains("Male", "女"))).andExpect(jsonPath("$.value[0].children[0].name").value("Boy"));
		mvc.perform(post(URL + "getByTypeKeyForComBo?typeKey=nope").header("Authorization", "Bearer admin")).andExpect(jsonPath("$.value.length()").value(0));
	}

	@Test
	void getMoibleComBoByTypeKey() throws Exception {
		getAs(ADMIN, URL + "getMoibleComBoByTypeKey?typeKey=sex").andExpect(jsonPath("$.value.dictType.name").value("性别"))
				.andExpect(jsonPath("$.value.dataDictList[0].children[0].key").value("boy"));
	}

	@Test
	void getDataDictByTypeIdIsTree() throws Exception {
		getAs(ADMIN, URL + "getDataDictByTypeId?typeId=t1").andExpect(jsonPath("$.value.length()").value(2))
				.andExpect(jsonPath("$.value[0].children[*].id", contains("b")));
	}

	@Test
	void sortSetsOrderAndSortListGivesFirstLevelChildren() throws Exception {
		// Sort numbers follow the array order, putting f before m; sortList returns only t1's
		// first-level children, so boy is absent.
		postJson(ADMIN, URL + "sort", "[\"f\",\"m\"]").andExpect(jsonPath("$.message").value("排序成功"));
		mvc.perform(post(URL + "sortList?id=t1").header("Authorization", "Bearer admin")).andExpect(jsonPath("$.value[*].id", contains("f", "m")));
	}

	@Test
	void removeAndRemoveByTypeId() throws Exception {
		dict("x", "t2", "high", "高", "t2", 1);
		// Removing f and b, then every entry of t2, leaves only m.
		deleteAs(ADMIN, URL + "remove?id=f,b").andExpect(jsonPath("$.message").value("删除成功"));
		getAs(ADMIN, URL + "removeByTypeId?typeIds=t2").andExpect(jsonPath("$.state").value(true));
		assertEquals("m", jdbc.queryForObject("SELECT LISTAGG(ID_, ',') FROM sys_data_dict", String.class));
	}

	@Test
	void exportedExcelImportsIntoAnotherTypeWithParents() throws Exception {
		// The export has a header row and three data rows, last index 3; that last row's first
		// column is its parent key male, so it is boy's row.
		byte[] xls = getAs(ADMIN, URL + "export?typeId=t1").andReturn().getResponse().getContentAsByteArray();
		try (HSSFWorkbook wb = new HSSFWorkbook(new ByteArrayInputStream(xls))) {
			HSSFSheet sheet = wb.getSheetAt(0);
			assertEquals(3, sheet.getLastRowNum());
			assertEquals("male", sheet.getRow(3).getCell(0).getStringCellValue());
		}
		// t2 already has female under another ID: the import keeps ID old and its first place,
		// takes the name 女, and adds male with boy beneath it.
		dict("old", "t2", "female", "旧名", "t2", 1);
		mvc.perform(multipart(URL + "import?typeId=t2").file(new MockMultipartFile("files", "d.xls", "application/vnd.ms-excel", xls))
				.header("Authorization", "Bearer admin")).andExpect(jsonPath("$.message").value("导入数据字典成功"));
		getAs(ADMIN, URL + "getDataDictByTypeId?typeId=t2").andExpect(jsonPath("$.value[*].name", contains("女", "男")))
				.andExpect(jsonPath("$.value[0].id").value("old")).andExpect(jsonPath("$.value[1].children[0].key").value("boy"));
	}

	@Test
	void importRefusesUnknownParentKey() throws Exception {
		// A minimal sheet: an empty header row and one row whose parent key ghost matches no
		// dictionary, which the import refuses with an exception.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (HSSFWorkbook wb = new HSSFWorkbook()) {
			HSSFSheet sheet = wb.createSheet();
			sheet.createRow(0);
			sheet.createRow(1).createCell(0).setCellValue("ghost");
			sheet.getRow(1).createCell(1).setCellValue("k");
			wb.write(out);
		}
		assertEquals("父节点key【ghost】不存在", failure(() -> mvc.perform(multipart(URL + "import?typeId=t2")
				.file(new MockMultipartFile("files", "d.xls", "application/vnd.ms-excel", out.toByteArray())).header("Authorization", "Bearer admin"))));
	}
}
