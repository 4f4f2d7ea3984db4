/*
 * Tests the menu bookmark endpoints in both API versions: bookmark toggles a bookmark of a menu
 * for the current user, getAll lists that user's bookmarks, and removeBookmarkByMenuIds clears
 * several at once. Bookmarks store a copy of the menu's alias, href and parent, and each user's
 * list is kept apart from the others.
 */
package com.branovik.portal.controller;

import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import org.junit.jupiter.api.Test;

class MenuBookmarkControllerTest extends PortalTestBase {
	private static final String V1 = "/portal/menuBookmark/v1/";
	private static final String V2 = "/portal/menuBookmark/v2/";

	@Test
	void bookmarkCopiesMenuAndSecondBookmarkRemovesIt() throws Exception {
		postJson(ADMIN, V1 + "bookmark", "{\"menuId\":\"2\"}").andExpect(jsonPath("$.message").value("收藏成功"));
		getAs(ADMIN, V1 + "getAll").andExpect(jsonPath("$.value[0].alias").value("notice"))
				.andExpect(jsonPath("$.value[0].href").value("/portal/notice")).andExpect(jsonPath("$.value[0].parentMenuId").value("1"));
		// A second bookmark of the same menu removes it instead of adding a duplicate.
		postJson(ADMIN, V1 + "bookmark", "{\"menuId\":\"2\"}").andExpect(jsonPath("$.message").value("取消收藏成功"));
		getAs(ADMIN, V1 + "getAll").andExpect(jsonPath("$.value.length()").value(0));
	}

	@Test
	void v2BookmarksAndListsOnlyMine() throws Exception {
		postJson(ADMIN, V2 + "bookmark", "{\"menuId\":\"3\"}").andExpect(jsonPath("$.message").value("收藏成功"));
		postJson("zhangsan", V2 + "bookmark", "{\"menuId\":\"2\"}").andExpect(jsonPath("$.state").value(true));
		// zhangsan's bookmark of menu 2 is absent from ADMIN's list.
		getAs(ADMIN, V2 + "getAll").andExpect(jsonPath("$.value[*].menuId", contains("3")));
	}

	@Test
	void removeBookmarkByMenuIdsRemovesOnlyMine() throws Exception {
		postJson(ADMIN, V1 + "bookmark", "{\"menuId\":\"2\"}");
		postJson(ADMIN, V1 + "bookmark", "{\"menuId\":\"3\"}");
		postJson("zhangsan", V1 + "bookmark", "{\"menuId\":\"2\"}");
		// The body is a JSON array of menu ids; only the caller's bookmarks are removed, so
		// zhangsan keeps menu 2.
		postJson(ADMIN, V1 + "removeBookmarkByMenuIds", "[\"2\",\"3\"]").andExpect(jsonPath("$.state").value(true));
		getAs(ADMIN, V1 + "getAll").andExpect(jsonPath("$.value.length()").value(0));
		getAs("zhangsan", V1 + "getAll").andExpect(jsonPath("$.value[*].menuId", contains("2")));
	}

	@Test
	void unknownMenuIsNotBookmarked() {
		assertEquals("菜单不存在", failure(() -> postJson(ADMIN, V1 + "bookmark", "{\"menuId\":\"404\"}")));
		// An unknown menu fails before any row is written.
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM portal_menu_bookmark", Integer.class));
	}
}
