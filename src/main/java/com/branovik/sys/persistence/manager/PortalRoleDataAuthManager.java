package com.branovik.sys.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.sys.persistence.model.PortalRoleDataAuth;

/**
 * 描述：角色菜单数据权限管理接口
 */
public interface PortalRoleDataAuthManager extends BaseManager<PortalRoleDataAuth> {

	/**
	 * 按主键获取详情
	 */
	PortalRoleDataAuth getDetail(String id);

	/**
	 * 新增或更新
	 */
	void createOrUpdate(PortalRoleDataAuth portalRoleDataAuth);
}
