package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.PortalUrlPermission;

/**
 * 描述：页面权限管理
 *
 */
public interface PortalUrlPermissionDao extends BaseMapper<PortalUrlPermission> {

}
