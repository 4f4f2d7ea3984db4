/*
 * Exposes one GET endpoint that initialises data for the tenant whose id is given, delegating the
 * work to TenantService and returning a success message once initData returns without throwing.
 */
package com.branovik.portal.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.model.CommonResult;
import com.branovik.portal.service.TenantService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiParam;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <pre>
 * 功能说明: 租户数据初始化控制器类
 * </pre>
 */
@RestController
@RequestMapping(value = "/portal/tenantInitData/v1", produces = {"application/json"})
@Api(tags = "租户数据初始化")
@ApiGroup(group = "group_portal")
public class TenantController {

    @Resource
    TenantService tenantService;

    @GetMapping("/initData")
    public CommonResult<String> initData(@ApiParam(name = "tenantId", value = "租户id", required = true) @RequestParam String tenantId) throws Exception {
        // tenantId is required, so a missing parameter fails at binding before initData is called.
        tenantService.initData(tenantId);
        return new CommonResult<>("初始化数据成功");
    }
}
