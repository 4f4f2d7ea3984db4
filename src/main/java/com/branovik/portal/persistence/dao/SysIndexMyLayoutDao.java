/*
 * A mapper for users' home page layouts, where user id drives fetching, removal and changes of
 * validity.
 */
package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.SysIndexMyLayout;

import org.apache.ibatis.annotations.Param;

/**
 * 描述：用户首页布局表
 *
 */
public interface SysIndexMyLayoutDao extends BaseMapper<SysIndexMyLayout> {

    SysIndexMyLayout getByUserId(String userId);

    void removeByUserId(String userId);

    /**
     * The int type and the user id are bound by name, and both drive the update.
     */
    void updateValid(@Param("type") int type, @Param("userId") String userId);

    void setValid(String userId);
}
