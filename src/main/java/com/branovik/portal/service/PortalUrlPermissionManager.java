package com.branovik.portal.service;

import com.branovik.base.manager.BaseManager;
import com.branovik.portal.model.PortalUrlPermission;

/**
 * 描述：外部系统接口授权管理接口
 */
public interface PortalUrlPermissionManager extends BaseManager<PortalUrlPermission> {
}
