package com.branovik.portal.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.portal.model.MenuBookmark;

import java.util.List;

/**
 * 描述：菜单收藏 管理接口
 */
public interface MenuBookmarkManager extends BaseManager<MenuBookmark> {

	/**
	 * 已收藏则取消收藏，否则收藏该菜单
	 * @param menuId 菜单ID
	 * @param currentUserId 当前用户ID
	 * @return 提示信息
	 */
	String handleBookmarkChange(String menuId, String currentUserId);

	/**
	 * 删除当前用户对这些菜单的收藏
	 * @param menuIds 菜单ID集合
	 */
	void removeBookmarkByMenuIds(List<String> menuIds);
}
