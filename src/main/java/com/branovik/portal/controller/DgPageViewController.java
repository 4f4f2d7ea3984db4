/*
 * Handles frequently-used page records for users and organisations under /portal/dgPageView/v1/: a
 * detail lookup, a save, menu lists for the current user or for a given organisation, and a
 * clear-out call. The two list endpoints return SysMenu entries produced by DgPageViewManager, not
 * DgPageView records. The user-based list takes its user id from the login context, and the
 * organisation-based list takes its id from the request.
 */
package com.branovik.portal.controller;

import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.StringUtil;
import com.branovik.portal.manager.DgPageViewManager;
import com.branovik.portal.model.DgPageView;
import com.branovik.sys.persistence.model.SysMenu;
import com.branovik.uc.api.impl.util.ContextUtil;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 描述:个人常用业务信息 & 机构常用业务信息 控制器
 */
@RestController
@RequestMapping("/portal/dgPageView/v1/")
public class DgPageViewController extends BaseController<DgPageViewManager, DgPageView> {

    /**
     * 描述：根据id获取个人常用业务信息 & 机构常用业务信息详情
     *
     * @param id id主键
     * @return
     */
    @GetMapping(value = "/getDetail")
    @ApiOperation(value = "根据id获取个人常用业务信息 & 机构常用业务信息数据详情", httpMethod = "GET", notes = "根据id获取个人常用业务信息 & 机构常用业务信息数据详情")
    public CommonResult<DgPageView> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        // Spring rejects a request without id before this line runs; the manager's result is
        // wrapped without any further check.
        return CommonResult.ok().value(baseService.getDetail(id));
    }

    /**
     * 描述：新增或更新个人常用业务信息 & 机构常用业务信息信息
     *
     * @param dgPageView DgPageView信息
     * @return
     */
    @PostMapping(value ="/save")
    @ApiOperation(value = "新增,更新个人常用业务信息 & 机构常用业务信息数据", httpMethod = "POST", notes = "新增,更新个人常用业务信息 & 机构常用业务信息数据")
    public CommonResult<String> save(@ApiParam(name = "DgPageView", value = "个人常用业务信息 & 机构常用业务信息对象", required = true) @RequestBody DgPageView dgPageView) throws Exception {
        // The long add or update text depends only on whether the incoming id is empty. It is
        // chosen before createOrUpdate so that it describes the request as sent.
        String msg = StringUtil.isEmpty(dgPageView.getId()) ? "添加个人常用业务信息 & 机构常用业务信息成功" : "更新个人常用业务信息 & 机构常用业务信息成功";
        baseService.createOrUpdate(dgPageView);
        return CommonResult.ok().message(msg);
    }


    /**
     * 描述：根据用户Id获取个人常用菜单业务信息
     *
     * @return
     */
    @GetMapping(value = "/getDgPageViewByUserId")
    @ApiOperation(value = "根据用户Id获取个人常用菜单业务信息", httpMethod = "GET", notes = "根据用户Id获取个人常用菜单业务信息")
    public CommonResult<List<SysMenu>> getDgPageViewByUserId() throws Exception {
        // The user id comes from the login context and is not a request parameter, so this
        // endpoint can only list the menus of the user who made the call.
        String userId = ContextUtil.getCurrentUserId();
        // The manager turns the stored page views into SysMenu entries; the controller does no
        // mapping itself.
        List<SysMenu> dgPageViewList = baseService.getDgPageViewByUserId(userId);
        return CommonResult.ok().value(dgPageViewList);
    }

    /**
     * 描述：根据组织Id获取常用菜单业务信息
     *
     * @param orgId
     * @return
     */
    @GetMapping(value = "/getDgPageViewByOrgId")
    @ApiOperation(value = "根据组织Id获取常用菜单业务信息", httpMethod = "GET", notes = "根据组织Id获取常用菜单业务信息")
    public CommonResult<List<SysMenu>> getDgPageViewByOrgId(@ApiParam(name = "orgId", value = "组织Id", required = true) @RequestParam(required = true) String orgId) throws Exception {
        // Here the organisation id is a required request parameter, so any caller can name the
        // organisation whose menus it wants.
        List<SysMenu> dgPageViewList = baseService.getDgPageViewByOrgId(orgId);
        return CommonResult.ok().value(dgPageViewList);
    }

    /**
     * 描述：个人常用菜单定时清零
     *
     * @return
     */
    @PostMapping(value = "/timingDelete")
    public CommonResult<String> timingDelete() throws Exception {
        // The call takes no arguments, so the manager alone decides which records are cleared. The
        // endpoint returns a bare ok result with no value and no message.
        baseService.timingDelete();
        return CommonResult.ok();
    }
}
