/*
 * Declares the manager for portal application access permissions over Permission rows. It removes
 * grants by authorized object and builds a per-user rights map whose building may throw
 * IOException. It also returns authorized IDs by user and permission type, and offers
 * create-or-update, two paged queries and clearing of the authorization cache.
 */
package com.branovik.portal.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.portal.model.Permission;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 描述：门户应用访问权限管理接口
 */
public interface SystemPermissionManager extends BaseManager<Permission> {

    boolean removeByAuthorizeId(String authorizeId);

    Map<String, Object> getRightMap(String userId) throws IOException;

    List<String> getAuthorizeId(String userId, String permissionType);

    CommonResult<String> createOrUpdate(Permission permission);

    PageList<Permission> queryAuthorityData(QueryFilter<Permission> queryFilter);

    PageList<Permission> queryPage(QueryFilter<Permission> queryFilter);

    void cleanAuthCache();
}
