/*
 * Handles menu bookmarks for the logged-in user under /portal/menuBookmark/v1/ and builds replies
 * with the CommonResult constructor. bookmark and getAll take the user id from ContextUtil rather
 * than from the request. bookmark and removeBookmarkByMenuIds hand the change to the inherited
 * manager, while getAll queries it directly.
 */
package com.branovik.portal.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.controller.BaseController;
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
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 菜单收藏
 */
@RestController
@RequestMapping("/portal/menuBookmark/v1/")
public class MenuBookmarkController extends BaseController<MenuBookmarkManager, MenuBookmark> {

	
	@PostMapping({"bookmark"})
	@ApiOperation(value = "菜单收藏", httpMethod = "POST", notes = "菜单收藏")
	public CommonResult<String> bookmark(@ApiParam(name = "menuBookmark", value = "菜单收藏实体") @RequestBody MenuBookmark menuBookmark) {
		// Only menuId is read from the body; the manager decides the change for this menu and user
		// and returns the message text that is sent back with success true.
		String msg= baseService.handleBookmarkChange(menuBookmark.getMenuId(), ContextUtil.getCurrentUserId());
		return new CommonResult<String>(true,msg);
	}
	
	@GetMapping("getAll")
	@ApiOperation(value = "获取用户菜单收藏", httpMethod = "GET", notes = "获取用户菜单收藏")
	public CommonResult<List<MenuBookmark>> getAll() {
		QueryWrapper<MenuBookmark> queryWrapper = new QueryWrapper<MenuBookmark>();
		// USER_ID_ is the column name, so only the current user's rows are listed, and an empty
		// list is still a success.
		queryWrapper.eq("USER_ID_", ContextUtil.getCurrentUserId());
		List<MenuBookmark> list = baseService.list(queryWrapper);
		return new CommonResult<List<MenuBookmark>>(true,"获取成功",list);
	}
	
	
	/** 
	 * 通过菜单ID集合删除收藏
	 * @param menuIds 菜单ID集合
	 */
	@RequestMapping( value="removeBookmarkByMenuIds",method = RequestMethod.POST,produces="application/json; charset=utf-8" )
	@ApiOperation(value = "通过菜单ID集合删除收藏" , httpMethod = "POST", notes = "通过菜单ID集合删除收藏")
	public CommonResult<String> removeBookmarkByMenuIds(@RequestBody List<String> menuIds) {
		 // The whole id list goes to the manager in one call, and success is reported without
		 // checking how many rows were removed.
		 baseService.removeBookmarkByMenuIds(menuIds);
		return new CommonResult<String>(true,"删除成功");
	}

}
