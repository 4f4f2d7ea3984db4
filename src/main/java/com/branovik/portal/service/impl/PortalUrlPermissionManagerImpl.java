package com.branovik.portal.service.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.portal.model.PortalUrlPermission;
import com.branovik.portal.persistence.dao.PortalUrlPermissionDao;
import com.branovik.portal.service.PortalUrlPermissionManager;

import org.springframework.stereotype.Service;

/**
 * 描述：外部系统接口授权管理实现
 */
@Service
public class PortalUrlPermissionManagerImpl extends BaseManagerImpl<PortalUrlPermissionDao, PortalUrlPermission> implements PortalUrlPermissionManager {
}
