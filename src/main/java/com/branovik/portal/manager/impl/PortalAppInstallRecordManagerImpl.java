/*
 * Service for app install records. Detail and save-or-update use the base manager, with the save
 * run in a transaction. installedTenantList asks the mapper for the records matching an app alias.
 */
package com.branovik.portal.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.portal.dao.PortalAppInstallRecordDao;
import com.branovik.portal.manager.PortalAppInstallRecordManager;
import com.branovik.portal.model.PortalAppInstallRecord;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 描述：应用下发记录 业务实现类
 * </pre>
 */
@Service
public class PortalAppInstallRecordManagerImpl extends BaseManagerImpl<PortalAppInstallRecordDao, PortalAppInstallRecord> implements PortalAppInstallRecordManager {

	@Override
	public PortalAppInstallRecord getDetail(String id) {
		return get(id);
	}

	@Transactional
	@Override
	public void createOrUpdate(PortalAppInstallRecord portalAppInstallRecord) {
		saveOrUpdate(portalAppInstallRecord);
	}

	@Override
	public List<PortalAppInstallRecord> installedTenantList(String appAlias) {
		// No checks here: a null or unknown alias is passed to the mapper as it is.
		return baseMapper.installedTenantList(appAlias);
	}
}
