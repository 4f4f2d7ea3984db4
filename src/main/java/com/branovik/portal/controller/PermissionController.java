package com.branovik.portal.controller;

import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.portal.model.Permission;
import com.branovik.portal.params.EipAuthVo;
import com.branovik.portal.persistence.manager.IPermissionService;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/portal/permission/v1")
public class PermissionController extends BaseController<IPermissionService, Permission>
{

    @PostMapping("/save")
    @ApiOperation("添加权限的接口")
    public CommonResult<String> createOrUpdate(@ApiParam(name = "model", value = "实体信息")   @RequestBody Permission permission){
        return this.baseService.createOrUpdate(permission);
    }



    @PostMapping("/savePermissions")
    @ApiOperation("添加权限的接口")
    public CommonResult<String> savePermissions(@ApiParam(name = "model", value = "实体信息")   @RequestBody List<Permission> permissions){
        return this.baseService.savePermissions(permissions);
    }


    @GetMapping("/getPermissionByAuthId")
    @ApiOperation("添加权限的接口")
    public List<EipAuthVo> getPermissionByAuthId(@ApiParam(name = "objType", value = "授权类型") @RequestParam String objType,
                                            @ApiParam(name = "authorizeId", value = "授权id") @RequestParam String authorizeId){
        return this.baseService.getPermissionByAuthId(objType,authorizeId);
    }







}
