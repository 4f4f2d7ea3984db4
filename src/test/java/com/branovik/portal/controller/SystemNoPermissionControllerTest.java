/*
 * Runs no-permission records through save, update by id, paged query and batch delete, reading the
 * table directly to check the outcome.
 */
package com.branovik.portal.controller;

import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import org.junit.jupiter.api.Test;

class SystemNoPermissionControllerTest extends PortalTestBase {
	private static final String URL = "/portal/noPermission/v1";

	@Test
	void saveQueryAndDeleteBatch() throws Exception {
		postJson(ADMIN, URL + "/save", "{\"authorizeId\":\"sysA\",\"objType\":\"biz-system\",\"permissionType\":\"user\",\"ownerId\":\"2\",\"objName\":\"张三\"}")
				.andExpect(jsonPath("$.state").value(true));
		postJson(ADMIN, URL + "/save", "{\"authorizeId\":\"sysB\",\"objType\":\"biz-system\",\"permissionType\":\"user\",\"ownerId\":\"3\",\"objName\":\"李四\"}");
		String id = jdbc.queryForObject("SELECT ID_ FROM portal_no_permission WHERE OWNER_ID_ = '2'", String.class);
		// Passing the stored id updates that row, renaming 张三 to 张三丰, rather than adding a third.
		postJson(ADMIN, URL + "/save", "{\"id\":\"" + id + "\",\"authorizeId\":\"sysA\",\"permissionType\":\"user\",\"ownerId\":\"2\",\"objName\":\"张三丰\"}");
		// Two rows in all. Page size 1 with authorizeId ascending returns only the sysA row.
		postJson(ADMIN, URL + "/query", "{\"pageBean\":{\"page\":1,\"pageSize\":1},\"sorter\":[{\"property\":\"authorizeId\",\"direction\":\"ASC\"}]}")
				.andExpect(jsonPath("$.total").value(2)).andExpect(jsonPath("$.rows[*].objName", contains("张三丰")));
		// The batch delete answers without a message field.
		deleteAs(ADMIN, URL + "/deleteBatchByIds?ids=" + id).andExpect(jsonPath("$.message").doesNotExist());
		// Only owner 3 is left, so queryForObject finds exactly one row.
		assertEquals("3", jdbc.queryForObject("SELECT OWNER_ID_ FROM portal_no_permission", String.class));
	}
}
