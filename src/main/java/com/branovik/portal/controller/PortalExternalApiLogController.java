/*
 * Exposes HTTP endpoints under /portalExternalApiLog/v1/ for reading, saving and migrating
 * external API call log records. Each handler delegates to baseService, the
 * PortalExternalApiLogManager supplied through BaseController, and either wraps its result or
 * passes its CommonResult back. The handlers keep no state of their own, so they can be called in
 * any order.
 */
package com.branovik.portal.controller;

import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.StringUtil;
import com.branovik.portal.manager.PortalExternalApiLogManager;
import com.branovik.portal.model.PortalExternalApiLog;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/portalExternalApiLog/v1/")
public class PortalExternalApiLogController extends BaseController<PortalExternalApiLogManager, PortalExternalApiLog>{

    @GetMapping("/getDetail")
    @ApiOperation(value = "根据id获取外部接口调用日志数据详情", httpMethod = "GET", notes = "根据id获取外部接口调用日志数据详情")
    public CommonResult<PortalExternalApiLog> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        // The manager's result is wrapped in an ok result as it comes, so a lookup that finds
        // nothing is not turned into an error here.
        return CommonResult.ok().value(baseService.getDetail(id));
    }
    
    @PostMapping("/save")
    @ApiOperation(value = "新增,更新外部接口调用日志数据", httpMethod = "POST", notes = "新增,更新外部接口调用日志数据")
    public CommonResult<String> save(@ApiParam(name = "PortalExternalApiLog", value = "外部接口调用日志对象", required = true)@RequestBody PortalExternalApiLog portalExternalApiLog) throws Exception{
        // The message is picked from the id as received, before createOrUpdate runs: an empty id
        // gives the add text, any other id the update text.
        String msg=StringUtil.isEmpty(portalExternalApiLog.getId())?"添加外部接口调用日志成功":"更新外部接口调用日志成功";
        baseService.createOrUpdate(portalExternalApiLog);
        return CommonResult.ok().message(msg);
    }
    
    @GetMapping("/migratingData")
    @ApiOperation(value = "日志表只保留3个月前至今的数据，转储3个月之前的数据到日志历史表", httpMethod = "GET", notes = "转储外部接口调用日志数据")
    public CommonResult<String> migratingData() throws Exception{
        // Takes no parameters and returns the manager's CommonResult unchanged, so its success
        // flag and message come from the manager.
        return baseService.migratingData();
    }


}
