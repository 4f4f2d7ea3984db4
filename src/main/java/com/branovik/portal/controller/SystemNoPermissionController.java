/*
 * REST endpoints over SystemNoPermission records. Save and query pass straight to the manager.
 * Batch delete first clears the permission cache held by SystemPermissionManager and the systems
 * cache held by PortalBizSystemManager, then removes the rows.
 */
package com.branovik.portal.controller;

import com.branovik.base.controller.BaseController;
import com.branovik.base.enums.ResponseErrorEnums;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.portal.model.SystemNoPermission;
import com.branovik.portal.persistence.manager.SystemNoPermissionManager;
import com.branovik.portal.persistence.manager.SystemPermissionManager;
import com.branovik.portal.service.PortalBizSystemManager;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Arrays;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 门户应用访问权限信息表 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/portal/noPermission/v1")
public class SystemNoPermissionController extends BaseController<SystemNoPermissionManager, SystemNoPermission> {

    /**
     * Used only to clear the cached systems list when records are deleted.
     */
    @Resource
    PortalBizSystemManager portalBizSystemManager;

    @Resource
    SystemPermissionManager permissionManager;

    /**
     * Whether this inserts or updates, and the reply it returns, are decided by the manager.
     */
    @PostMapping(value = "/save")
    @ApiOperation(value = "添加权限的接口")
    public CommonResult<String> createOrUpdate(@ApiParam(name="model", value="实体信息") @RequestBody SystemNoPermission permission) {
        return baseService.createOrUpdate(permission);
    }

    @Override
    @PostMapping(value = "/query",produces = "application/json; charset=utf-8")
    @ApiOperation(value = "分页查询结果")
    public PageList<SystemNoPermission> query(@ApiParam(name="queryFilter",value="分页查询信息")@RequestBody QueryFilter<SystemNoPermission> queryFilter) {
        return baseService.queryPage(queryFilter);
    }

    /**
     * Spring splits a comma-separated value into the array, so ids=a,b gives the list [a, b] for
     * removeByIds.
     */
    @DeleteMapping(value = "/deleteBatchByIds")
    @ApiOperation(value = "根据id集合批量删除")
    public CommonResult<String> deleteBatchByIds(@ApiParam(name="ids",value="实体集合") @RequestParam String... ids) {
        // 清空权限缓存
        permissionManager.cleanAuthCache();
        // Both caches are cleared before the delete runs, so they are emptied even when the
        // removal then fails.
        portalBizSystemManager.cleanSystemsCache();
        boolean result = baseService.removeByIds(Arrays.asList(ids));
        // removeByIds reports false when no row was removed, and that becomes a FAIL_OPTION reply.
        if (!result) {
            return new CommonResult<String>(ResponseErrorEnums.FAIL_OPTION, "删除失败");
        }
        return new CommonResult<String>();
    }


}
