/*
 * Provides two appId lookups on application parameters under /portalAppParam/v2/, an existence
 * check and the full list. Both delegate to the inherited baseService and build responses with the
 * CommonResult.ok() builder.
 */
package com.branovik.portal.controller;

import com.branovik.base.controller.BaseController2;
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
@RequestMapping("/portalAppParam/v2/")
public class PortalAppParamController2 extends BaseController2<PortalAppParamManager, PortalAppParam> {

    @RequestMapping("/isAppHasDesc")
    @ApiOperation(value = "判断app是否拥有说明", httpMethod = "GET", notes = "判断app是否拥有说明")
    public CommonResult<Boolean> isAppHasDesc(@ApiParam(required = true, name = "应用ID", value = "appId") @RequestParam String appId) throws Exception {
        boolean hasDesc = baseService.existsByAppId(appId);
        // The boolean becomes the value of a success result that carries a message, so a false
        // value still arrives inside a successful result rather than as an error.
        return CommonResult.ok().message("获取成功！").value(hasDesc);
    }

    /**
     * No HTTP method is restricted here, so any method reaches this lookup.
     */
    @RequestMapping("/getByAppId")
    @ApiOperation(value = "通过应用ID获取", httpMethod = "GET", notes = "通过应用ID获取")
    public CommonResult<List<PortalAppParam>> getByAppId(@ApiParam(required = true, name = "应用ID", value = "appId") @RequestParam String appId) throws Exception {
        List<PortalAppParam> portalAppParamList = baseService.getByAppId(appId);
        // The list from getByAppId becomes the response value unchanged, with no message set.
        return CommonResult.ok().value(portalAppParamList);
    }
}
