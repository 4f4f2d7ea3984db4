package com.branovik.portal.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.portal.model.PortalBizSystem;
import com.branovik.portal.model.PortalBizSystemAuth;

/**
 * 描述：外部系统管理员管理接口
 */
public interface PortalBizSystemAuthManager extends BaseManager<PortalBizSystemAuth> {

    /**
     * 保存外部系统的管理员列表
     */
    void batchSave(PortalBizSystem portalBizSystem);
}
