/*
 * Manager contract for app distribution records: inherited base operations plus lookup by id,
 * create-or-update, and the tenants an app alias went to.
 */
package com.branovik.portal.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.portal.model.PortalAppInstallRecord;

import java.util.List;

/**
 * 描述：应用下发记录 管理接口
 */
public interface PortalAppInstallRecordManager extends BaseManager<PortalAppInstallRecord> {

	PortalAppInstallRecord getDetail(String id);

	void createOrUpdate(PortalAppInstallRecord portalAppInstallRecord);

	/**
	 * 按应用别名查询下发租户列表
	 */
	List<PortalAppInstallRecord> installedTenantList(String appAlias);
}
