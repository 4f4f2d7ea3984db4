/*
 * Accepts an already ordered list of external systems and passes it to
 * PortalBizSystemSortManager.sortByCurrentUser, which applies the ordering for the logged-in user.
 * The endpoint returns a plain success result.
 */
package com.branovik.portal.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.portal.manager.PortalBizSystemSortManager;
import com.branovik.portal.model.PortalBizSystemSort;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 外部系统用户排序管理控制器
 */
@RestController
@RequestMapping("/portalBizSystemSort/v1/")
@Api(tags = "外部系统用户排序管理")
@ApiGroup(group = "group_portal")
public class PortalBizSystemSortController extends BaseController<PortalBizSystemSortManager, PortalBizSystemSort> {

    @PostMapping("/sortByCurrentUser")
    @ApiOperation(value = "新增,更新外部系统用户排序表数据", httpMethod = "POST", notes = "新增,更新外部系统用户排序表数据")
    public CommonResult<String> sortByCurrentUser(@ApiParam(name = "portalBizSystemSortList", value = "排好序的外部系统列表", required = true) @RequestBody List<PortalBizSystemSort> portalBizSystemSortList) throws Exception {
        // The controller adds no checks; handling of an empty list or of duplicate entries is left
        // to the manager.
        this.baseService.sortByCurrentUser(portalBizSystemSortList);
        return CommonResult.ok();
    }

}
