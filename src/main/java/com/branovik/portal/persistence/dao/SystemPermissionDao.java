package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.branovik.portal.model.Permission;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 描述：门户应用访问权限数据访问接口
 */
public interface SystemPermissionDao extends BaseMapper<Permission> {

    /**
     * 描述：按权限获取授权对象id
     */
    List<String> getAuthorizeId(@Param("rights") Map<String, Object> rights, @Param("objType") String objType);

    /**
     * 描述：分页查询
     */
    IPage<Permission> queryPage(IPage<Permission> page, @Param("ew") Wrapper<Permission> wrapper);
}
