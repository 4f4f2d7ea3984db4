/*
 * REST endpoints for Permission records. Saving one record enforces that only the everyone type
 * may leave out an owner. Paging switches to an authority-filtered query for non-admin users who
 * pass an authority parameter. Batch delete clears the permission and systems caches before
 * removing rows. Bulk save and lookup by authorization object go to IPermissionService instead of
 * the base manager.
 */
package com.branovik.portal.controller;

import com.branovik.base.controller.BaseController;
import com.branovik.base.enums.ResponseErrorEnums;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.portal.model.Permission;
import com.branovik.portal.params.EipAuthVo;
import com.branovik.portal.persistence.manager.IPermissionService;
import com.branovik.portal.persistence.manager.SystemPermissionManager;
import com.branovik.portal.service.PortalBizSystemManager;
import com.branovik.uc.api.impl.util.ContextUtil;

import io.jsonwebtoken.lang.Assert;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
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
@RequestMapping("/portal/permission/v1")
public class SystemPermissionController extends BaseController<SystemPermissionManager, Permission> {

    /**
     * Only used to clear the systems cache on delete.
     */
    @Resource
    PortalBizSystemManager portalBizSystemManager;

    @Resource
    IPermissionService permissionService;

    /**
     * Assert.isTrue throws IllegalArgumentException with the message when the check fails, so
     * nothing is saved. For example, type everyone with an empty ownerId passes, while any other
     * type needs a non-empty ownerId.
     */
    @PostMapping(value = "/save")
    @ApiOperation(value = "添加权限的接口")
    public CommonResult<String> createOrUpdate(@ApiParam(name="model", value="实体信息") @RequestBody Permission permission) {
        // 非everyone类型时，实体不能为空
        Assert.isTrue("everyone".equals(permission.getPermissionType()) || StringUtil.isNotEmpty(permission.getOwnerId()), "请填写实体类型");
        return baseService.createOrUpdate(permission);
    }

    /**
     * An admin who sends an authority key still gets the plain page. So does a non-admin whose
     * params lack that key, and any request made when no current user is found.
     */
    @Override
    @PostMapping(value = "/query",produces = "application/json; charset=utf-8")
    @ApiOperation(value = "分页查询结果")
    public PageList<Permission> query(@ApiParam(name="queryFilter",value="分页查询信息")@RequestBody QueryFilter<Permission> queryFilter) {
        // 非管理员且查询参数带有authority时，按权限查询
        if (BeanUtils.isNotEmpty(ContextUtil.getCurrentUser()) && !ContextUtil.getCurrentUser().isAdmin() && BeanUtils.isNotEmpty(queryFilter) && BeanUtils.isNotEmpty(queryFilter.getParams()) && queryFilter.getParams().containsKey("authority")) {
            return baseService.queryAuthorityData(queryFilter);
        }
        return baseService.queryPage(queryFilter);
    }

    /**
     * Same flow as the no-permission delete, except the auth cache is cleared through this
     * controller's own manager. The caches stay emptied if the removal fails.
     */
    @DeleteMapping(value = "/deleteBatchByIds")
    @ApiOperation(value = "根据id集合批量删除")
    public CommonResult<String> deleteBatchByIds(@ApiParam(name="ids",value="实体集合") @RequestParam String... ids) {
        // 清空权限缓存
        baseService.cleanAuthCache();
        portalBizSystemManager.cleanSystemsCache();
        boolean result = baseService.removeByIds(Arrays.asList(ids));
        if (!result) {
            return new CommonResult<String>(ResponseErrorEnums.FAIL_OPTION, "删除失败");
        }
        return new CommonResult<String>();
    }

    /**
     * Takes the whole list in one request and returns whatever result the service builds.
     */
    @PostMapping("/savePermissions")
    @ApiOperation("添加权限的接口")
    public CommonResult<String> savePermissions(@ApiParam(name = "model", value = "实体信息")   @RequestBody List<Permission> permissions){
        return this.permissionService.savePermissions(permissions);
    }


    /**
     * Returns EipAuthVo entries for the given objType and authorizeId pair; both parameters are
     * required.
     */
    @GetMapping("/getPermissionByAuthId")
    @ApiOperation("添加权限的接口")
    public List<EipAuthVo> getPermissionByAuthId(@ApiParam(name = "objType", value = "授权类型") @RequestParam String objType,
                                            @ApiParam(name = "authorizeId", value = "授权id") @RequestParam String authorizeId){
        return this.permissionService.getPermissionByAuthId(objType,authorizeId);
    }


}
