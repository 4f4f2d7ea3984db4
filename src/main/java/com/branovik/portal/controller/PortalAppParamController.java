/*
 * Answers two lookups on application parameters keyed by appId through the inherited baseService:
 * whether any exist for an app, and the full list for it.
 */
package com.branovik.portal.controller;

import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.sys.persistence.manager.PortalAppParamManager;
import com.branovik.sys.persistence.model.PortalAppParam;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/portalAppParam/v1/")
public class PortalAppParamController extends BaseController<PortalAppParamManager, PortalAppParam> {

    /**
     * With no method attribute this mapping accepts any HTTP method, not only the GET named in the
     * API description.
     */
    @RequestMapping("/isAppHasDesc")
    @ApiOperation(value = "判断app是否拥有说明", httpMethod = "GET", notes = "判断app是否拥有说明")
    public CommonResult<Boolean> isAppHasDesc(@ApiParam(required = true, name = "应用ID", value = "appId") @RequestParam String appId)
            throws Exception {
        // existsByAppId reduces the lookup to a boolean, which is returned with success true and a
        // fixed message. An app with no match therefore still gets a successful response carrying
        // false.
        boolean hasDesc = baseService.existsByAppId(appId);
        return new CommonResult<>(true, "获取成功", hasDesc);
    }


    @RequestMapping("/getByAppId")
    @ApiOperation(value = "通过应用ID获取", httpMethod = "GET", notes = "通过应用ID获取")
    public CommonResult<List<PortalAppParam>> getByAppId(@ApiParam(required = true, name = "应用ID", value = "appId") @RequestParam String appId)
            throws Exception {
        return new CommonResult<>(true, "获取成功", baseService.getByAppId(appId));
    }
}
