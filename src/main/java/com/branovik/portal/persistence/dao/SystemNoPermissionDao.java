package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.SystemNoPermission;

/**
 * 描述：门户应用访问排除权限数据访问接口
 */
public interface SystemNoPermissionDao extends BaseMapper<SystemNoPermission> {
}
