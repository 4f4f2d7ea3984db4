/*
 * Declares the manager for exclusion permissions: the base SystemNoPermission operations plus a
 * create-or-update that reports its outcome in a CommonResult and a paged query driven by a
 * QueryFilter.
 */
package com.branovik.portal.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.portal.model.SystemNoPermission;

/**
 * 描述：门户应用访问排除权限管理接口
 */
public interface SystemNoPermissionManager extends BaseManager<SystemNoPermission> {

    CommonResult<String> createOrUpdate(SystemNoPermission systemNoPermission);

    PageList<SystemNoPermission> queryPage(QueryFilter<SystemNoPermission> queryFilter);
}
