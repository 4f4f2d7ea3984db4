/*
 * Serves REST endpoints under /portalAppMine/v1/ for tenant application records, and each one
 * hands its work to the base controller's baseService (a PortalAppMineManager). The save endpoint
 * picks its success text from whether the incoming id is empty, then calls createOrUpdate. The
 * authorization and visible-range endpoints share two manager calls, appAutoSetUp and
 * getAppIdByAuto, and differ only in the SysAuthUser.BPMDEFUSER_OBJ_TYPE constant they pass:
 * SYS_APP_EMPOWER or SYS_APP_RANGE. The two range queries fold the appType parameter into the
 * QueryFilter in the same way and differ only in the boolean handed to queryByAppRange.
 */
package com.branovik.portal.controller;

import com.alibaba.fastjson.JSONObject;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.StringUtil;
import com.branovik.portal.manager.PortalAppMineManager;
import com.branovik.portal.model.PortalAppMine;
import com.branovik.sys.persistence.model.SysAuthUser;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Optional;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 
 * <pre>
 * 描述：租户应用 控制器类
 * </pre>
 */
@RestController
@Api(tags = "租户应用")
@ApiGroup(group = "group_portal")
@RequestMapping("/portalAppMine/v1/")
public class PortalAppMineController extends BaseController<PortalAppMineManager, PortalAppMine> {
	/**
	 * 
	 * 根据id获取租户应用数据详情
	 */
	@GetMapping("/getDetail")
	@ApiOperation(value = "根据id获取租户应用数据详情", httpMethod = "GET", notes = "根据id获取租户应用数据详情")
	public CommonResult<PortalAppMine> getDetail(
			@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id)
			throws Exception {
		// The manager's result is wrapped as the value of a success CommonResult, with no check
		// here for a missing record.
		return CommonResult.ok().value(baseService.getDetail(id));
	}

	/**
	 * 
	 * 新增,更新租户应用数据
	 */
	@PostMapping("/save")
	@ApiOperation(value = "新增,更新租户应用数据", httpMethod = "POST", notes = "新增,更新租户应用数据")
	public CommonResult<String> save(@ApiParam(name = "PortalAppMine", value = "租户应用对象", required = true) @RequestBody PortalAppMine portalAppMine)
			throws Exception {
		// The message is chosen from the id as it arrives, before createOrUpdate runs. An empty id
		// gives the "added" text and any other id gives the "updated" text.
		String msg = StringUtil.isEmpty(portalAppMine.getId()) ? "添加租户应用成功" : "更新租户应用成功";
		baseService.createOrUpdate(portalAppMine);
		return CommonResult.ok().message(msg);
	}

	/**
	 * Saves the app's authorization settings from the raw JSON body, using the same manager
	 * routine as the range endpoint below.
	 */
	@PostMapping("/saveAppAutoEmpowerSetUp")
	@ApiOperation(value = "新增/修改应用授权接口", httpMethod = "POST", notes = "新增/修改应用授权接口")
	public CommonResult<String> saveAppAutoEmpowerSetUp(
			@ApiParam(name = "jsonObject", value = "授权对象json", required = true) @RequestBody JSONObject jsonObject) {
		// The manager builds the whole response, and SYS_APP_EMPOWER marks the entries as app
		// authorization.
		return baseService.appAutoSetUp(jsonObject, SysAuthUser.BPMDEFUSER_OBJ_TYPE.SYS_APP_EMPOWER);
	}

	@PostMapping("/saveAppAutoRangeSetUp")
	@ApiOperation(value = "新增/修改应用可见范围接口", httpMethod = "POST", notes = "新增/修改应用可见范围接口")
	public CommonResult<String> saveAppAutoRangeSetUp(
			@ApiParam(name = "jsonObject", value = "授权对象json", required = true) @RequestBody JSONObject jsonObject) {
		// Same call as the authorization save, but SYS_APP_RANGE marks the entries as
		// visible-range settings.
		return baseService.appAutoSetUp(jsonObject, SysAuthUser.BPMDEFUSER_OBJ_TYPE.SYS_APP_RANGE);
	}

	@GetMapping("/getAppIdByAutoEmpower")
	@ApiOperation(value = "根据id获取应用授权接口", httpMethod = "GET", notes = "根据id获取应用授权接口")
	public CommonResult getAppIdByAutoEmpower(@ApiParam(name = "id", value = "应用id", required = true) @RequestParam String id) {
		// Reads back what saveAppAutoEmpowerSetUp stored for the given app id, keyed by the same
		// SYS_APP_EMPOWER type.
		return baseService.getAppIdByAuto(id, SysAuthUser.BPMDEFUSER_OBJ_TYPE.SYS_APP_EMPOWER);
	}

	@GetMapping("/getAppIdByAutoRange")
	@ApiOperation(value = "根据id获取应用可见范围接口", httpMethod = "GET", notes = "根据id获取应用可见范围接口")
	public CommonResult getAppIdByAutoRange(@ApiParam(name = "id", value = "应用id", required = true) @RequestParam String id) {
		// Counterpart of getAppIdByAutoEmpower for entries saved under SYS_APP_RANGE.
		return baseService.getAppIdByAuto(id, SysAuthUser.BPMDEFUSER_OBJ_TYPE.SYS_APP_RANGE);
	}

	@PostMapping("/queryByAppRange")
	@ApiOperation(value = "获取我的应用", httpMethod = "POST", notes = "获取我的应用")
	public PageList<PortalAppMine> queryByAppRange(
			@ApiParam(name = "queryFilter", value = "通用查询对象") @RequestBody QueryFilter<PortalAppMine> queryFilter,
			@ApiParam(name = "appType", value = "终端类型(all、pc、mobile)", required = true) @RequestParam Optional<String> appType)
			throws Exception {
		// Because the parameter is an Optional, an absent appType becomes an empty string, and the
		// empty string is then handled like "all".
		String type = appType.orElse("");
		// Only a specific terminal type narrows the query. For example, appType=pc adds the param
		// appType=pc, while "all" or no value adds nothing, so every type is returned.
		if (StringUtil.isNotEmpty(type) && !"all".equals(type)) {
			queryFilter.addParams("appType", type);
		}
		// Passes false, which is the only difference from queryByManageAppRange.
		return baseService.queryByAppRange(queryFilter, false);
	}

	@PostMapping("/queryByManageAppRange")
	@ApiOperation(value = "获取我的应用", httpMethod = "POST", notes = "获取我的应用")
	public PageList<PortalAppMine> queryByManageAppRange(
			@ApiParam(name = "queryFilter", value = "通用查询对象") @RequestBody QueryFilter<PortalAppMine> queryFilter,
			@ApiParam(name = "appType", value = "终端类型(all、pc、mobile)", required = true) @RequestParam Optional<String> appType)
			throws Exception {
		String type = appType.orElse("");
		// Same appType handling as queryByAppRange: any value other than "all" or empty becomes a
		// filter param.
		if (StringUtil.isNotEmpty(type) && !"all".equals(type)) {
			queryFilter.addParams("appType", type);
		}
		// Passes true to the shared manager query, where queryByAppRange passes false.
		return baseService.queryByAppRange(queryFilter, true);
	}

	@PostMapping("/queryVisitorApps")
	@ApiOperation(value = "获取访客应用（匿名）", httpMethod = "POST", notes = "获取访客应用（匿名）")
	public PageList<PortalAppMine> queryVisitorApps(
			@ApiParam(name = "queryFilter", value = "通用查询对象") @RequestBody QueryFilter<PortalAppMine> queryFilter)
			throws Exception {
		// The filter goes through unchanged, with no appType handling, unlike the two range
		// queries.
		return baseService.queryVisitorApps(queryFilter);
	}
}
