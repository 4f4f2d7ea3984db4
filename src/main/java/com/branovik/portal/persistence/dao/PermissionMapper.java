/*
 * Resolves permission data. Besides BaseMapper CRUD, it returns the ids of authorized objects for
 * a rights map and an object type, and the authorized entries for one type and value.
 */
package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.Permission;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * Both extra queries return plain String lists, not Permission entities.
 */
public interface PermissionMapper extends BaseMapper<Permission> {
    /**
     * 描述：获取授权对象id
     *
     * @param rights 权限
     * @param objType 授权对象类型
     * @return java.util.List<java.lang.String>
     */
    List<String> getAuthorizeId(@Param("rights") Map<String, Object> rights, @Param("objType") String objType);

    /**
     * 描述：按照类型查询授权的获取对象详情
     */
    List<String> getAuthorizeSingleType(@Param("objType") String objType, @Param("type") String type, @Param("typeValue") String typeValue);

}
