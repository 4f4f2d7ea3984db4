/*
 * Offers bookmark and listing endpoints for the logged-in user under /portal/menuBookmark/v2/, on
 * BaseController2. It works like the v1 controller but builds each reply with the fluent
 * CommonResult.ok() builder instead of the constructor. The user id comes from ContextUtil.
 */
package com.branovik.portal.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.controller.BaseController2;
import com.branovik.base.model.CommonResult;
import com.branovik.portal.model.MenuBookmark;
import com.branovik.portal.persistence.manager.MenuBookmarkManager;
import com.branovik.uc.api.impl.util.ContextUtil;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 菜单收藏
 */
@RestController
@RequestMapping("/portal/menuBookmark/v2/")
public class MenuBookmarkController2 extends BaseController2<MenuBookmarkManager, MenuBookmark> {

	
	@PostMapping({"bookmark"})
	@ApiOperation(value = "菜单收藏", httpMethod = "POST", notes = "菜单收藏")
	public CommonResult<String> bookmark(@ApiParam(name = "menuBookmark", value = "菜单收藏实体") @RequestBody MenuBookmark menuBookmark) {
		// The manager's returned text becomes the message of a success result; only menuId is read
		// from the body.
		String msg= baseService.handleBookmarkChange(menuBookmark.getMenuId(), ContextUtil.getCurrentUserId());
		return CommonResult.ok().message(msg);
	}
	
	@GetMapping("getAll")
	@ApiOperation(value = "获取用户菜单收藏", httpMethod = "GET", notes = "获取用户菜单收藏")
	public CommonResult<List<MenuBookmark>> getAll() {
		QueryWrapper<MenuBookmark> queryWrapper = new QueryWrapper<MenuBookmark>();
		// Filtering on the USER_ID_ column means each caller sees only their own bookmarks, and
		// the list, possibly empty, is the result value.
		queryWrapper.eq("USER_ID_", ContextUtil.getCurrentUserId());
		List<MenuBookmark> list = baseService.list(queryWrapper);
		return CommonResult.ok().message("获取成功").value(list);
	}

}
