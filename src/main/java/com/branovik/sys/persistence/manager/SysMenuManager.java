package com.branovik.sys.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.sys.persistence.model.SysMenu;

/**
 * 描述：系统菜单管理接口
 */
public interface SysMenuManager extends BaseManager<SysMenu> {

	/**
	 * 按主键和租户获取菜单
	 */
	SysMenu getByIdAndTenant(String id, String tenantId);

	/**
	 * 按别名获取菜单
	 */
	SysMenu getByAlias(String alias);
}
