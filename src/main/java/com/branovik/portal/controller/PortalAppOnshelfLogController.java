/*
 * Exposes REST endpoints under /portalAppOnshelfLog/v1/ that read and save app on-shelf log
 * records through the base controller's baseService (a PortalAppOnshelfLogManager). Both endpoints
 * are thin wrappers that keep no state.
 */
package com.branovik.portal.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.StringUtil;
import com.branovik.portal.manager.PortalAppOnshelfLogManager;
import com.branovik.portal.model.PortalAppOnshelfLog;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 
 * <pre>
 * 描述：应用上架日志 控制器类
 * </pre>
 */
@RestController
@Api(tags = "应用上架日志")
@ApiGroup(group = "group_portal")
@RequestMapping("/portalAppOnshelfLog/v1/")
public class PortalAppOnshelfLogController
		extends BaseController<PortalAppOnshelfLogManager, PortalAppOnshelfLog> {
	/**
	 * 
	 * 根据id获取应用上架日志数据详情
	 */
	@GetMapping("/getDetail")
	@ApiOperation(value = "根据id获取应用上架日志数据详情", httpMethod = "GET", notes = "根据id获取应用上架日志数据详情")
	public CommonResult<PortalAppOnshelfLog> getDetail(
			@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id)
			throws Exception {
		// The looked-up record is wrapped as the value of a success CommonResult, and no not-found
		// check is made here.
		return CommonResult.ok().value(baseService.getDetail(id));
	}

	/**
	 * 
	 * 新增,更新应用上架日志数据
	 */
	@PostMapping("/save")
	@ApiOperation(value = "新增,更新应用上架日志数据", httpMethod = "POST", notes = "新增,更新应用上架日志数据")
	public CommonResult<String> save(
			@ApiParam(name = "PortalAppOnshelfLog", value = "应用上架日志对象", required = true) @RequestBody PortalAppOnshelfLog portalAppOnshelfLog)
			throws Exception {
		// The add or update message depends only on whether the id sent in is empty, and it is
		// decided before createOrUpdate runs.
		String msg = StringUtil.isEmpty(portalAppOnshelfLog.getId()) ? "添加应用上架日志成功" : "更新应用上架日志成功";
		baseService.createOrUpdate(portalAppOnshelfLog);
		// Only the message is returned, not the saved record or its id.
		return CommonResult.ok().message(msg);
	}
}
