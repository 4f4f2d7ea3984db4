/*
 * Manager for app on-shelf log entries: inherited base operations plus lookup by id and one
 * create-or-update entry point.
 */
package com.branovik.portal.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.portal.model.PortalAppOnshelfLog;

/**
 * 描述：应用上架日志 管理接口
 */
public interface PortalAppOnshelfLogManager extends BaseManager<PortalAppOnshelfLog> {

	PortalAppOnshelfLog getDetail(String id);

	void createOrUpdate(PortalAppOnshelfLog portalAppOnshelfLog);
}
