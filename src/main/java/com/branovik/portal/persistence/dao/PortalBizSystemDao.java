/*
 * A mapper for business systems that adds a paged lookup of authorized users, deletion by system
 * code, a custom update and a paged listing that depends on admin status.
 */
package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.branovik.portal.model.PortalBizSystem;

import org.apache.ibatis.annotations.Param;

/**
 * 描述：业务系统 业务操作类
 *
 */
public interface PortalBizSystemDao extends BaseMapper<PortalBizSystem> {

    /**
     * The wrapper is bound under the name ew, so the statement reads its conditions through that
     * name.
     */
    IPage<PortalBizSystem> getAuthUserBySystemCode(IPage<PortalBizSystem> page, @Param("ew") Wrapper<PortalBizSystem> wrapper);

    void deleteBySystemCode(@Param("systemCode") String systemCode);

    /**
     * Returns the number of rows affected, so a result of 0 means nothing matched.
     */
    int updateSystem(PortalBizSystem portalBizSystem);

    /**
     * The ordering arrives as a single orderFields string, together with the admin flag and the
     * user id.
     */
    IPage<PortalBizSystem> selectData(IPage<PortalBizSystem> objectPage, @Param("isAdmin") boolean isAdmin, @Param("userId") String userId, @Param("sysCode") String sysCode, @Param("orderFields") String orderFields);
}
