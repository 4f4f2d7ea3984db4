/*
 * Exercises the permission endpoints for resource sysA of type biz-system. A save splits
 * comma-separated owner ids and names into one row per owner and updates an owner that already has
 * a row. Saves and deletes each write one row to portal_biz_system_log. It also checks the
 * authority-limited query, group grants read through SystemPermissionManager, batch deletion, and
 * savePermissions replacing all grants of a resource.
 */
package com.branovik.portal.controller;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;
import com.branovik.portal.persistence.manager.SystemPermissionManager;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class SystemPermissionControllerTest extends PortalTestBase {
	private static final String URL = "/portal/permission/v1";

	@Autowired
	private SystemPermissionManager permissionManager;

	/**
	 * owners and names are comma-separated lists paired by position, so 2,3 with 张三,李四 gives 2=张三
	 * and 3=李四. The call must answer state true.
	 */
	private void save(String account, String type, String owners, String names) throws Exception {
		postJson(account, URL + "/save", "{\"authorizeId\":\"sysA\",\"objType\":\"biz-system\",\"permissionType\":\"" + type
				+ "\",\"ownerId\":\"" + owners + "\",\"objName\":\"" + names + "\"}").andExpect(jsonPath("$.state").value(true));
	}

	private String names() {
		// Gives owner=name pairs ordered by OWNER_ID_ as text, so 10 sorts before 3. An empty
		// table gives an empty string.
		return String.join(",", jdbc.queryForList("SELECT OWNER_ID_ || '=' || OBJ_NAME_ FROM portal_permission ORDER BY OWNER_ID_", String.class));
	}

	private String id(String owner) {
		return jdbc.queryForObject("SELECT ID_ FROM portal_permission WHERE OWNER_ID_ = ?", String.class, owner);
	}

	@Test
	void saveWritesOneRowPerOwnerAndUpdatesAnExistingOwner() throws Exception {
		save(ADMIN, "user", "2,3", "张三,李四");
		assertEquals("2=张三,3=李四", names());
		// Owner 2 already has a row, so it is renamed to 张三丰 and only owner 4 is added.
		save(ADMIN, "user", "4,2", "王五,张三丰");
		assertEquals("2=张三丰,3=李四,4=王五", names());
		// createBy holds the saving admin's user id, 1.
		getAs(ADMIN, URL + "/" + id("3")).andExpect(jsonPath("$.objName").value("李四")).andExpect(jsonPath("$.createBy").value("1"));
	}

	@Test
	void saveAndDeleteEachLeaveOneSystemLogRow() throws Exception {
		save(ADMIN, "user", "2", "张三");
		// The save row records sysA, OBJ_TYPE_ 1, OPE_TYPE_ 1, user 1 in unit 10, and the
		// owner=name pairs in CONTENT_.
		assertEquals("sysA,1,0,1,10,权限保存：2=张三", String.join(",", jdbc.queryForList(
				"SELECT OBJ_ID_ || ',' || OBJ_TYPE_ || ',' || OPE_TYPE_ || ',' || USER_ID_ || ',' || UNIT_ID_ || ',' || CONTENT_ FROM portal_biz_system_log", String.class)));
		deleteAs(ADMIN, URL + "/?ids=" + id("2")).andExpect(jsonPath("$.state").value(true));
		assertEquals("", names());
		// The delete writes its own row with OPE_TYPE_ 2, making two log rows in all.
		assertEquals("权限删除：2=张三", jdbc.queryForObject("SELECT CONTENT_ FROM portal_biz_system_log WHERE OPE_TYPE_ = 2", String.class));
		assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM portal_biz_system_log", Integer.class));
	}

	@Test
	void authorityQueryOfANonAdministratorIsLimitedToTheirUnits() throws Exception {
		save(ADMIN, "user", "2,3", "张三,李四");
		save(ADMIN, "department", "10,20", "综合部,技术部");
		save(ADMIN, "everyone", "all", "所有人");
		String filter = "{\"pageBean\":{\"page\":1,\"pageSize\":10},\"params\":{\"authority\":true}}";
		// With authority set, zhangsan sees three of the five rows: his own user grant, the 综合部
		// department grant and the everyone grant. The admin sees all five.
		postJson("zhangsan", URL + "/query", filter).andExpect(jsonPath("$.total").value(3))
				.andExpect(jsonPath("$.rows[*].objName", containsInAnyOrder("张三", "综合部", "所有人")));
		postJson(ADMIN, URL + "/query", filter).andExpect(jsonPath("$.total").value(5));
		// Without the authority flag the query is not limited, so zhangsan can still find owner
		// 3's row.
		postJson("zhangsan", URL + "/query", "{\"querys\":[{\"property\":\"ownerId\",\"value\":\"3\"}]}")
				.andExpect(jsonPath("$.rows[*].objName", containsInAnyOrder("李四")));
	}

	@Test
	void permissionGrantedToAJobReachesOnlyUsersWithThatJob() throws Exception {
		save(ADMIN, "group", "dept_head", "部门经理");
		// Only user 2 gets sysA from the dept_head group grant; user 3 gets an empty list.
		assertEquals(List.of("sysA"), permissionManager.getAuthorizeId("2", "biz-system"));
		assertEquals(List.of(), permissionManager.getAuthorizeId("3", "biz-system"));
	}

	@Test
	void deleteBatchByIds() throws Exception {
		save(ADMIN, "user", "2,3,4", "张三,李四,王五");
		// Several ids go as one comma-separated parameter.
		deleteAs(ADMIN, URL + "/deleteBatchByIds?ids=" + id("2") + "," + id("4"));
		assertEquals("3=李四", names());
	}

	@Test
	void savePermissionsReplacesTheGrantsOfAResourceAndGetGroupsThemByType() throws Exception {
		save(ADMIN, "user", "2", "张三");
		postJson(ADMIN, URL + "/savePermissions", "[{\"authorizeId\":\"sysA\",\"objType\":\"biz-system\",\"permissionType\":\"user\",\"ownerId\":\"3,4\",\"objName\":\"李四,王五\"},"
				+ "{\"authorizeId\":\"sysA\",\"objType\":\"biz-system\",\"permissionType\":\"department\",\"ownerId\":\"10\",\"objName\":\"综合部\"}]")
				.andExpect(jsonPath("$.state").value(true));
		// The earlier grant to user 2 is gone: savePermissions replaced every grant of sysA with
		// the three listed owners.
		assertEquals("10=综合部,3=李四,4=王五", names());
		// Grants come back grouped by type, with the ids and the names of each type joined by
		// commas.
		getAs(ADMIN, URL + "/getPermissionByAuthId?objType=biz-system&authorizeId=sysA")
				.andExpect(jsonPath("$[?(@.type=='user')].id").value("3,4"))
				.andExpect(jsonPath("$[?(@.type=='user')].name").value("李四,王五"))
				.andExpect(jsonPath("$[?(@.type=='department')].name").value("综合部"));
	}
}
