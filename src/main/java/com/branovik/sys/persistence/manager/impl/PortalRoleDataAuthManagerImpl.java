/*
 * Reads and saves role menu data-permission records by delegating to the inherited get and
 * saveOrUpdate, with no checks of its own.
 */
package com.branovik.sys.persistence.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.sys.persistence.dao.PortalRoleDataAuthDao;
import com.branovik.sys.persistence.manager.PortalRoleDataAuthManager;
import com.branovik.sys.persistence.model.PortalRoleDataAuth;

import org.springframework.stereotype.Service;

/**
 * 描述：角色菜单数据权限管理实现
 */
@Service
public class PortalRoleDataAuthManagerImpl extends BaseManagerImpl<PortalRoleDataAuthDao, PortalRoleDataAuth> implements PortalRoleDataAuthManager {

	@Override
	public PortalRoleDataAuth getDetail(String id) {
		return get(id);
	}

	@Override
	public void createOrUpdate(PortalRoleDataAuth portalRoleDataAuth) {
		saveOrUpdate(portalRoleDataAuth);
	}
}
