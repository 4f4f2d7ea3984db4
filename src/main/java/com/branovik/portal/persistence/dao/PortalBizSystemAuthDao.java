/*
 * A mapper for business system authorization records, with one paged query filtered by system
 * code, manager name and account.
 */
package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.branovik.portal.model.PortalBizSystemAuth;

import org.apache.ibatis.annotations.Param;

/**
 * 描述：业务系统授权信息 业务操作类
 *
 */
public interface PortalBizSystemAuthDao extends BaseMapper<PortalBizSystemAuth> {
    /**
     * The admin flag and the current user id are bound by name next to the filters, and the page
     * argument carries the paging settings in and the results out.
     */
    IPage<PortalBizSystemAuth> selectBizSystemAuth(IPage<PortalBizSystemAuth> objectPage, @Param("sysCode") String sysCode, @Param("managerName") String managerName, @Param("account") String account, @Param("isAdmin") boolean isAdmin, @Param("curUserId") String curUserId);
}
