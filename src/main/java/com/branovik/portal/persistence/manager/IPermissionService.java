/*
 * Declares the portal permission operations on the base Permission manager. These cover removing
 * grants by authorized object, optionally narrowed by object type, and building a rights map with
 * or without a post code. The map can then be resolved to authorized IDs, and the interface also
 * saves single or batched permissions and groups an object's grants into EipAuthVo entries.
 */
package com.branovik.portal.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.portal.model.Permission;
import com.branovik.portal.params.EipAuthVo;

import java.util.List;
import java.util.Map;

/**
 * 描述：门户权限管理接口
 */
public interface IPermissionService extends BaseManager<Permission> {

    boolean removeByAuthorizeId(String authorizeId);

    boolean removeByAuthorizeId(String objType, String authorizeId);

    Map<String, Object> getRightMap();

    Map<String, Object> getRightMap(String postCode);

    List<String> getAuthorizeId(Map<String, Object> rights, String objType);

    CommonResult<String> createOrUpdate(Permission permission);

    List<String> getAuthorizeSingleType(String objType, String type, String typeValue);

    CommonResult<String> savePermissions(List<Permission> permissions);

    List<EipAuthVo> getPermissionByAuthId(String objType, String authorizeId);
}
