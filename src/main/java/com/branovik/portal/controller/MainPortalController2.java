/*
 * Serves portal layout and session information under /portal/main/v2/. The three layout endpoints
 * fetch a CommonResult from the layout-management manager and pass it through
 * CommonResultUtil.getResult before returning it. The remaining endpoints read the logged-in user
 * from ContextUtil, a servlet-context attribute, or system properties. cacheUserLayout is the only
 * endpoint that writes: it hands the chosen layout and the current user's id to that same manager.
 */
package com.branovik.portal.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.CommonResultUtil;
import com.branovik.portal.params.CacheUserLayoutParam;
import com.branovik.portal.params.IndexLayoutVo;
import com.branovik.portal.persistence.manager.SysIndexLayoutManageManager;
import com.branovik.portal.persistence.manager.SysIndexMyLayoutManager;
import com.branovik.portal.persistence.manager.SysLayoutSettingManager;
import com.branovik.portal.persistence.manager.SysLayoutToolsManager;
import com.branovik.portal.persistence.manager.SysMessageManager;
import com.branovik.sys.persistence.manager.SysAuthUserManager;
import com.branovik.sys.util.SysPropertyUtil;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IUser;
import com.branovik.uc.api.service.IUserService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping({"/portal/main/v2/"})
@Api( tags ={"门户布局2"})
@ApiGroup( group = {"group_portal"} )
public class MainPortalController2 {
	// @Resource matches a bean by field name first and falls back to type, so renaming these
	// fields can change which bean is injected.
	@Resource
	SysMessageManager sysMessageManager;
	@Resource
	SysIndexMyLayoutManager sysIndexMylayoutService;
	// Layout-management manager used by all three layout endpoints and by cacheUserLayout.
	@Resource
	SysIndexLayoutManageManager sysIndexlayoutManageService;
	@Resource
	SysLayoutSettingManager sysLayoutSettingManager;
	@Resource
	SysLayoutToolsManager sysLayoutToolsManager;
	@Resource
    IUserService userService;
	@Resource
	UCFeignService ucFeignService;
	@Resource
    private SysAuthUserManager sysAuthUserManager;
	
	@RequestMapping( value="myHome",method = RequestMethod.GET,produces="application/json; charset=utf-8" )
	@ApiOperation(value = "管理端的布局" , httpMethod = "GET", notes = "管理端的布局")
	public CommonResult<IndexLayoutVo> myHome( )throws Exception{
		// The manager decides which layout applies to the administrative side, and its result goes
		// through CommonResultUtil.getResult before it is sent.
		CommonResult<IndexLayoutVo>  commonResult= sysIndexlayoutManageService.myHome();
		return CommonResultUtil.getResult(commonResult);
	}
	
	@RequestMapping( value="vueFrontHome",method = RequestMethod.GET,produces="application/json; charset=utf-8" )
	@ApiOperation(value = "应用端的布局" , httpMethod = "GET", notes = "应用端的布局")
	public CommonResult<IndexLayoutVo> myVueFrontHome( )throws Exception{
		// Same flow as myHome, but asks for the application-side layout.
		CommonResult<IndexLayoutVo>  commonResult= sysIndexlayoutManageService.myVueFrontHome();
		return CommonResultUtil.getResult(commonResult);
	}
	
	@RequestMapping( value="myMobileHome",method = RequestMethod.GET,produces="application/json; charset=utf-8" )
	@ApiOperation(value = "手机端的布局" , httpMethod = "GET", notes = "手机端的布局")
	public CommonResult<IndexLayoutVo> myMobileHome( )throws Exception{
		// Same flow again, for the mobile layout.
		CommonResult<IndexLayoutVo>  commonResult= sysIndexlayoutManageService.myMobileHome();
		return CommonResultUtil.getResult(commonResult);
	}
	
	@RequestMapping( value="/appProperties",method = RequestMethod.GET,produces="application/json; charset=utf-8" )
	@ApiOperation(value = "获取手机app配置" , httpMethod = "GET", notes = "获取手机app配置")
	public ResponseEntity<?> appProperties( )throws Exception{
		Map<String, Object> map =new HashMap<>();
		return ResponseEntity.ok(map);
	}
	
	@RequestMapping( value="getOnLineCount",method = RequestMethod.GET,produces="application/json; charset=utf-8" )
	@ApiOperation(value = "获取当前在线人数" , httpMethod = "GET", notes = "获取当前在线人数")
	public CommonResult<String> getOnLineCount(HttpServletRequest httpServletRequest) {
		// getSession() creates a session when the request has none, so this call never returns
		// null.
		HttpSession httpsession = httpServletRequest.getSession();
        // The count is read from the application-wide servlet context, not the session, so every
        // caller sees the same value; it is cast to String below.
        Object count  = httpsession.getServletContext().getAttribute("count");
        // A missing or empty attribute is reported as "1".
        if(BeanUtils.isEmpty(count)){
        	count="1";
        }
		return  CommonResult.ok().value((String)count);
	}
	
	@RequestMapping( value="getCurrentUser",method = RequestMethod.GET,produces="application/json; charset=utf-8" )
	@ApiOperation(value = "获取当前用户" , httpMethod = "GET", notes = "获取当前用户")
	public CommonResult<IUser> getCurrentUser(HttpServletRequest httpServletRequest) {
		// Returns the user that ContextUtil resolves for this request as the success value.
		IUser currentUser =  ContextUtil.getCurrentUser();
		return  CommonResult.ok().value(currentUser);
	}
	
	@RequestMapping( value="getImHost",method = RequestMethod.GET,produces="application/json; charset=utf-8" )
	@ApiOperation(value = "获取im服务配置" , httpMethod = "GET", notes = "获取im服务配置")
	public Map<String,Object> getImHost(HttpServletRequest httpServletRequest) {
		Map<String,Object> map = new HashMap<>();
		// Returns a plain map rather than a CommonResult, holding the current account plus the
		// server clock in epoch milliseconds.
		map.put("account", ContextUtil.getCurrentUser().getAccount());
		map.put("initServerTime", System.currentTimeMillis());
		return map;
	}
	
	@RequestMapping( value="getAndroidAppVersion",method = RequestMethod.GET,produces="application/json; charset=utf-8" )
	@ApiOperation(value = "获取安卓app版本号" , httpMethod = "GET", notes = "获取安卓app版本号")
	public CommonResult<String> getAndroidAppVersion() {
		// Looks up the system property aliased appVersion, passing 1.0.0 as the second argument,
		// and returns it with a success message.
		String appVersion = SysPropertyUtil.getByAlias("appVersion", "1.0.0");
		String message = "获取app版本号成功！";
		return CommonResult.ok().message(message).value(appVersion);
	}
	
	/** 
	 * 缓存用户切换布局设置
	 * @param cacheParam 布局ID、布局类型及默认布局设置
	 */
	@RequestMapping( value="cacheUserLayout",method = RequestMethod.POST,produces="application/json; charset=utf-8" )
	@ApiOperation(value = "缓存用户布局设置" , httpMethod = "POST", notes = "缓存用户布局设置")
	public CommonResult<String> cacheUserLayout(@ApiParam(name = "layout", value = "布局数据对象") @RequestBody CacheUserLayoutParam cacheParam) {
		// The user comes from the request context, not from the body, so the layout is cached only
		// under the caller's own id.
		IUser user = ContextUtil.getCurrentUser();
		// layoutType is turned into text with String.valueOf before the call, while layoutId and
		// type pass through as received.
		sysIndexlayoutManageService.cacheUserLayout(cacheParam.getLayoutId(), String.valueOf(cacheParam.getLayoutType()), cacheParam.getType(), user.getUserId());
		return  CommonResult.ok().message("缓存成功！");
	}
}
