/*
 * Exposes HTTP endpoints under /portalOpenApiLog/v1/ for reading, saving and moving openApi call
 * log records. Every handler calls baseService, the PortalOpenApiLogManager given by
 * BaseController, and either wraps the returned value in an ok CommonResult or hands the manager's
 * own CommonResult straight back. No state is held in the controller, so requests are independent.
 */
package com.branovik.portal.controller;

import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.StringUtil;
import com.branovik.portal.manager.PortalOpenApiLogManager;
import com.branovik.portal.model.PortalOpenApiLog;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/portalOpenApiLog/v1/")
public class PortalOpenApiLogController extends BaseController<PortalOpenApiLogManager, PortalOpenApiLog>{

    @GetMapping("/getDetail")
    @ApiOperation(value = "根据id获取openApi接口调用日志数据详情", httpMethod = "GET", notes = "根据id获取openApi接口调用日志数据详情")
    public CommonResult<PortalOpenApiLog> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        // Whatever the manager returns for the id is wrapped as a success, including an empty
        // result.
        return CommonResult.ok().value(baseService.getDetail(id));
    }
    
    @PostMapping("/save")
    @ApiOperation(value = "新增,更新openApi接口调用日志数据", httpMethod = "POST", notes = "新增,更新openApi接口调用日志数据")
    public CommonResult<String> save(@ApiParam(name = "PortalOpenApiLog", value = "openApi接口调用日志对象", required = true)@RequestBody PortalOpenApiLog portalOpenApiLog) throws Exception{
        // The text is decided from the incoming id before createOrUpdate is called; if that call
        // throws, the exception propagates and no message is sent.
        String msg=StringUtil.isEmpty(portalOpenApiLog.getId())?"添加openApi接口调用日志成功":"更新openApi接口调用日志成功";
        baseService.createOrUpdate(portalOpenApiLog);
        return CommonResult.ok().message(msg);
    }
    
    @GetMapping("/migratingData")
    @ApiOperation(value = "日志表只保留3个月前至今的数据，转储3个月之前的数据到日志历史表", httpMethod = "GET", notes = "转储openApi接口调用日志数据")
    public CommonResult<String> migratingData() throws Exception{
        // No input is read; the manager decides what is moved and reports the outcome in the
        // CommonResult returned here.
        return baseService.migratingData();
    }
    
    @GetMapping("/dumpLogData")
    @ApiOperation(value = "转储openApi和外部接口调用日志表数据（日志表只保留3个月前至今的数据，转储3个月之前的数据到日志历史表）", httpMethod = "GET", notes = "转储openApi接口调用日志数据")
    public CommonResult<String> dumpLogData() throws Exception{
        // Also parameterless, but it calls dumpLogData rather than migratingData on the same
        // manager and passes that CommonResult back untouched.
        return baseService.dumpLogData();
    }


}
