/*
 * Exposes REST endpoints under /portalAppmarketTagsRelation/v1/ that read and save app-market tag
 * relation records through the base controller's baseService (a
 * PortalAppmarketTagsRelationManager). Each endpoint only delegates and wraps the result in a
 * CommonResult, keeping no state between calls.
 */
package com.branovik.portal.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.StringUtil;
import com.branovik.portal.manager.PortalAppmarketTagsRelationManager;
import com.branovik.portal.model.PortalAppmarketTagsRelation;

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
 * 描述：应用市场标签关系表 控制器类
 * </pre>
 */
@RestController
@Api(tags = "应用市场标签关系")
@ApiGroup(group = "group_portal")
@RequestMapping("/portalAppmarketTagsRelation/v1/")
public class PortalAppmarketTagsRelationController
		extends BaseController<PortalAppmarketTagsRelationManager, PortalAppmarketTagsRelation> {
	/**
	 * 
	 * 根据id获取应用市场标签关系表数据详情
	 */
	@GetMapping("/getDetail")
	@ApiOperation(value = "根据id获取应用市场标签关系表数据详情", httpMethod = "GET", notes = "根据id获取应用市场标签关系表数据详情")
	public CommonResult<PortalAppmarketTagsRelation> getDetail(
			@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id)
			throws Exception {
		// The manager's detail lookup is returned as the value of a success result, with no extra
		// handling if nothing is found.
		return CommonResult.ok().value(baseService.getDetail(id));
	}

	/**
	 * 
	 * 新增,更新应用市场标签关系表数据
	 */
	@PostMapping("/save")
	@ApiOperation(value = "新增,更新应用市场标签关系表数据", httpMethod = "POST", notes = "新增,更新应用市场标签关系表数据")
	public CommonResult<String> save(
			@ApiParam(name = "PortalAppmarketTagsRelation", value = "应用市场标签关系表对象", required = true) @RequestBody PortalAppmarketTagsRelation portalAppmarketTagsRelation)
			throws Exception {
		// An empty id on the incoming relation gives the "added" text, and any other id gives the
		// "updated" text. This is judged before the save call.
		String msg = StringUtil.isEmpty(portalAppmarketTagsRelation.getId()) ? "添加应用市场标签关系表成功"
				: "更新应用市场标签关系表成功";
		// createOrUpdate decides whether to insert or update, and the response carries only the
		// message chosen above.
		baseService.createOrUpdate(portalAppmarketTagsRelation);
		return CommonResult.ok().message(msg);
	}
}
