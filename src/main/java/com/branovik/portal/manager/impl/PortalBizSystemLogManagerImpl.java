/*
 * Service for operation logs of external systems that forwards detail lookup and save-or-update
 * straight to the inherited base manager methods.
 */
package com.branovik.portal.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.portal.dao.PortalBizSystemLogDao;
import com.branovik.portal.manager.PortalBizSystemLogManager;
import com.branovik.portal.model.PortalBizSystemLog;

import org.springframework.stereotype.Service;

/**
 * 描述：外部系统管理对象操作日志 业务实现类
 */
@Service
public class PortalBizSystemLogManagerImpl extends BaseManagerImpl<PortalBizSystemLogDao, PortalBizSystemLog> implements PortalBizSystemLogManager {

	@Override
	public PortalBizSystemLog getDetail(String id) {
		return super.get(id);
	}

	@Override
	public void createOrUpdate(PortalBizSystemLog portalBizSystemLog) {
		super.saveOrUpdate(portalBizSystemLog);
	}
}
