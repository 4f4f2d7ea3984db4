package com.branovik.portal.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.portal.model.PortalBizSystem;

import java.util.List;
import java.util.Set;

/**
 * 描述：外部系统管理接口
 */
@SuppressWarnings("rawtypes")
public interface PortalBizSystemManager extends BaseManager<PortalBizSystem> {

    CommonResult<String> savePortalBizSystem(PortalBizSystem portalBizSystem);

    CommonResult updatePortalBizSystem(PortalBizSystem portalBizSystem);

    CommonResult searchById(String id);

    CommonResult getOpenApiList();

    /**
     * Declared to throw any Exception, so every caller must catch or propagate it.
     */
    CommonResult checkSysCode(String sysCode, String secretKey) throws Exception;

    CommonResult getPortalBizSystemBySysCode(String sysCode);

    CommonResult getPortalBizSystemByCode(String code);

    CommonResult checkSysCodeAndUri(String sysCode, String secretKey, String uri, String tenantId);

    List<PortalBizSystem> getList();

    List<PortalBizSystem> getServiceList() throws JsonProcessingException;

    CommonResult getAuthUserBySystemCode(QueryFilter queryFilter);

    CommonResult deleteAuthByIds(String userIds);

    CommonResult addAuthByUserIdAndSysCode(String userIds, String sysCode);

    CommonResult deleteBySysCode(String sysCodes);

    PageList queryData(QueryFilter queryFilter);

    Set<String> getTodoTopicKeys();

    /**
     * 清空外部系统缓存
     */
    void cleanSystemsCache();
}
