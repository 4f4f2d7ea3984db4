/*
 * Lists an application's menus ordered by SN_ ascending, adding this one query to the base
 * manager.
 */
package com.branovik.sys.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.sys.persistence.dao.SysAppMenuDao;
import com.branovik.sys.persistence.manager.SysAppMenuManager;
import com.branovik.sys.persistence.model.SysAppMenu;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 描述：应用菜单管理实现
 */
@Service
public class SysAppMenuManagerImpl extends BaseManagerImpl<SysAppMenuDao, SysAppMenu> implements SysAppMenuManager {

	@Override
	public List<SysAppMenu> getByAppId(String appId) {
		return list(new QueryWrapper<SysAppMenu>().eq("APP_ID_", appId).orderByAsc("SN_"));
	}
}
