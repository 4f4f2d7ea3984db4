/*
 * Exposes detail lookup and create-or-update for operation-log records of external systems, and
 * passes both to PortalBizSystemLogManager. The save response message depends only on whether the
 * incoming record already has an id.
 */
package com.branovik.portal.controller;

import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.StringUtil;
import com.branovik.portal.manager.PortalBizSystemLogManager;
import com.branovik.portal.model.PortalBizSystemLog;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 外部系统管理对象操作日志表控制器
 */
@RestController
@RequestMapping("/portalBizSystemLog/v1/")
public class PortalBizSystemLogController extends BaseController<PortalBizSystemLogManager, PortalBizSystemLog> {

    @GetMapping("/getDetail")
    @ApiOperation(value = "根据id获取外部系统管理对象操作日志表数据详情", httpMethod = "GET", notes = "根据id获取外部系统管理对象操作日志表数据详情")
    public CommonResult<PortalBizSystemLog> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        // Wraps the manager's result for the id in a successful CommonResult.
        return CommonResult.ok().value(this.baseService.getDetail(id));
    }

    @PostMapping("/save")
    @ApiOperation(value = "新增,更新外部系统管理对象操作日志表数据", httpMethod = "POST", notes = "新增,更新外部系统管理对象操作日志表数据")
    public CommonResult<String> save(@ApiParam(name = "PortalBizSystemLog", value = "外部系统管理对象操作日志表对象", required = true) @RequestBody PortalBizSystemLog portalBizSystemLog) throws Exception {
        // An empty id is treated as a new record and gets the add message; any other id gets the
        // update message.
        String msg = StringUtil.isEmpty(portalBizSystemLog.getId()) ? "添加外部系统管理对象操作日志表成功" : "更新外部系统管理对象操作日志表成功";
        this.baseService.createOrUpdate(portalBizSystemLog);
        return CommonResult.ok().message(msg);
    }

}
