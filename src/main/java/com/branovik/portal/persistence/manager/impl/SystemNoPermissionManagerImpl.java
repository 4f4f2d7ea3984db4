/*
 * Stores portal exclusion-permission records through the inherited base manager and lists them
 * page by page. createOrUpdate passes the entity to saveOrUpdate. queryPage turns the
 * QueryFilter's page bean and conditions into a MyBatis-Plus page query and wraps the result in a
 * PageList.
 */
package com.branovik.portal.persistence.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.portal.model.SystemNoPermission;
import com.branovik.portal.persistence.dao.SystemNoPermissionDao;
import com.branovik.portal.persistence.manager.SystemNoPermissionManager;

import org.springframework.stereotype.Service;

/**
 * 描述：门户应用访问排除权限管理实现
 */
@Service
public class SystemNoPermissionManagerImpl extends BaseManagerImpl<SystemNoPermissionDao, SystemNoPermission> implements SystemNoPermissionManager {

    @Override
    public CommonResult<String> createOrUpdate(SystemNoPermission systemNoPermission) {
        // The boolean from saveOrUpdate is not checked, so the result reports success whenever no
        // exception is thrown.
        saveOrUpdate(systemNoPermission);
        return new CommonResult<>(true, "保存成功");
    }

    @Override
    public PageList<SystemNoPermission> queryPage(QueryFilter<SystemNoPermission> queryFilter) {
        return new PageList<>(page(convert2IPage(queryFilter.getPageBean()), convert2Wrapper(queryFilter, SystemNoPermission.class)));
    }
}
