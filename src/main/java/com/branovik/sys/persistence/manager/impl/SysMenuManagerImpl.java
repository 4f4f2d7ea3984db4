/*
 * Finds system menus by id within a tenant, or by alias alone. Each lookup uses getOne with false,
 * so duplicates yield one row and no match yields null. The alias lookup applies no tenant filter.
 */
package com.branovik.sys.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.sys.persistence.dao.SysMenuDao;
import com.branovik.sys.persistence.manager.SysMenuManager;
import com.branovik.sys.persistence.model.SysMenu;

import org.springframework.stereotype.Service;

/**
 * 描述：系统菜单管理实现
 */
@Service
public class SysMenuManagerImpl extends BaseManagerImpl<SysMenuDao, SysMenu> implements SysMenuManager {

	@Override
	public SysMenu getByIdAndTenant(String id, String tenantId) {
		return getOne(new QueryWrapper<SysMenu>().eq("ID_", id).eq("TENANT_ID_", tenantId), false);
	}

	@Override
	public SysMenu getByAlias(String alias) {
		return getOne(new QueryWrapper<SysMenu>().eq("ALIAS_", alias), false);
	}
}
