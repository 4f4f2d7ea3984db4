/*
 * Saves the managers listed on an external system as new authorization rows, stamping each with
 * the system's code and name, an undeleted flag and the current user as creator.
 */
package com.branovik.portal.persistence.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.BeanUtils;
import com.branovik.portal.model.PortalBizSystem;
import com.branovik.portal.model.PortalBizSystemAuth;
import com.branovik.portal.persistence.dao.PortalBizSystemAuthDao;
import com.branovik.portal.persistence.manager.PortalBizSystemAuthManager;
import com.branovik.uc.api.impl.util.ContextUtil;

import org.springframework.stereotype.Service;

/**
 * 描述：外部系统管理员管理实现
 */
@Service
public class PortalBizSystemAuthManagerImpl extends BaseManagerImpl<PortalBizSystemAuthDao, PortalBizSystemAuth> implements PortalBizSystemAuthManager {

    @Override
    public void batchSave(PortalBizSystem portalBizSystem) {
        // An empty or missing manager list saves nothing.
        if (BeanUtils.isEmpty(portalBizSystem.getManagerList())) {
            return;
        }
        portalBizSystem.getManagerList().forEach(auth -> {
            // Clearing the ID makes every entry an insert, even one that arrived with an ID.
            auth.setId(null);
            auth.setSysCode(portalBizSystem.getSysCode());
            auth.setSysName(portalBizSystem.getSysName());
            auth.setIsDele("0");
            auth.setCreateBy(ContextUtil.getCurrentUserId());
        });
        saveBatch(portalBizSystem.getManagerList());
    }
}
