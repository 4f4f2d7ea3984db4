/*
 * REST endpoints under /sys/loginLog/v1/ that record, fetch and delete login log entries and
 * decide whether an account should be locked. Each handler delegates storage to LoginLogManager.
 * isLockSize also reads the password strategy with id 1 from PwdStrategyManager to get its failure
 * threshold. When that threshold is reached, it asks the remote user service through
 * UCFeignService to lock the account. Save and delete turn exceptions into a CommonResult with
 * success false instead of propagating them.
 */
package com.branovik.portal.controller;

import com.branovik.base.controller.BaseController;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.base.util.time.DateUtil;
import com.branovik.portal.model.LoginLog;
import com.branovik.portal.model.PwdStrategy;
import com.branovik.portal.persistence.manager.LoginLogManager;
import com.branovik.portal.persistence.manager.PwdStrategyManager;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 描述：LoginLog 控制器类
 */
@RestController
@RequestMapping("/sys/loginLog/v1/")
@Api(tags = { "LoginLogController" })
public class LoginLogController extends BaseController<LoginLogManager, LoginLog> {
	/**
	 * LoginLog 管理器
	 */
	@Autowired
	LoginLogManager loginLogManager;
	
	// Source of the password strategy whose failure threshold isLockSize compares against.
	@Autowired
	PwdStrategyManager pwdStrategyManager;
	
	// Remote user-service client; isLockSize is its only caller here, and it uses it to lock an
	// account.
	@Resource
	UCFeignService ucFeignService;
	
	/**
	 * 说明：保存登录日志 
	 * @param loginLog
	 * @return
	 */
	@ApiOperation(value = "保存登录日志", httpMethod = "POST", notes = "保存登录日志")
	@RequestMapping(value = { "save" }, method = RequestMethod.POST, produces = { "application/json; charset=utf-8" })
	public CommonResult<String> save(@ApiParam(name = "pwdStrategy", value = "登录日志") @RequestBody LoginLog loginLog) {
		try {
			// The server clock sets the login time and a fresh id is generated, so any loginTime
			// or id sent in the request body is overwritten before create.
			Date loginTime = new Date();
			loginLog.setLoginTime(loginTime);
			loginLog.setId(UniqueIdUtil.getSuid());
			loginLogManager.create(loginLog);
			return new CommonResult<String>(true, "保存成功");
		} catch (Exception ex) {
			// A failure in create comes back as success false with the exception's message, so
			// callers must check the result flag rather than expect an error status.
			String message = ex.getMessage();
			return new CommonResult<String>(false, message);
		}

	}

	/**
	 * 说明：获取登录日志
	 * @param id
	 * @return
	 * @throws Exception
	 */
	@ApiOperation(value = "获取登录日志", httpMethod = "GET", notes = "获取登录日志")
	@RequestMapping(value = { "getJson" }, method = RequestMethod.GET, produces = { "application/json; charset=utf-8" })
	@ResponseBody
	public LoginLog getJson(
			@ApiParam(name = "id", value = "登录日志id", required = true) @RequestParam String id)
			throws Exception {
		LoginLog loginLog = loginLogManager.get(id);
		return loginLog;
	}
	
	/**
	 * 说明：判断是否需要锁定用户 
	 * @param account
	 * @return
	 * @throws Exception
	 */
	@ApiOperation(value = "判断是否需要锁定用户", httpMethod = "GET", notes = "判断是否需要锁定用户")
	@RequestMapping(value = { "isLockSize" }, method = RequestMethod.GET, produces = { "application/json; charset=utf-8" })
	public boolean isLockSize(
			@ApiParam(name = "account", value = "用户账号", required = true) @RequestParam String account)
			throws Exception {
		// The query covers this account's entries from the start of the current day up to now,
		// sorted by login time ascending. The ascending order matters because the loop below
		// resets its count on each success.
		Map<String,Object> map = new HashMap<String,Object>();
		Date now =new Date();
		Date startOfToday = DateUtil.getStartTime();
		map.put("account", account);
		map.put("beginloginTime", startOfToday);
		map.put("endloginTime", now);
		map.put("account", account);
		map.put("orderField", "LOGINTIME");
		map.put("orderSeq", "ASC");
		List<LoginLog> list = loginLogManager.getLoginList(map);
		// The threshold always comes from the strategy with id 1, the same record
		// PwdStrategyController.getDefSetting returns.
		PwdStrategy pwdStrategy=pwdStrategyManager.get("1");
		// failCount ends as the number of entries with a negative status since today's last
		// successful login. Non-success statuses of zero or more neither count nor reset. Example:
		// statuses fail, fail, success, fail, fail, fail give 3.
		int failCount=0;
		for(LoginLog loginLog:list){
			if(loginLog.getStatus()==LoginLog.Status.SUCCESS){
				failCount=0;
			}
			else{
				if((loginLog.getStatus()<0)){
					failCount++;
				}
			}
		}
		
		// With errLockAccount 3, the example above locks the account and returns true, while two
		// failures return false. A threshold of 0 locks on every call, even when today has no
		// entries.
		if(failCount>=pwdStrategy.getErrLockAccount()){
			ucFeignService.lockUser(account);
			return true;
		}
		return false;
	}
	
	/**
	 * 说明：删除用户错误登录日志 
	 * @param account
	 * @return
	 * @throws Exception
	 */
	@ApiOperation(value = "删除用户错误登录日志", httpMethod = "GET", notes = "删除用户错误登录日志")
	@RequestMapping(value = { "deleteLoginLog" }, method = RequestMethod.GET, produces = { "application/json; charset=utf-8" })
	public CommonResult<String> deleteLoginLog(
			@ApiParam(name = "account", value = "用户账号", required = true) @RequestParam String account)
			throws Exception {
		try {
			// Deletion is keyed only by account; a failure returns success false with the
			// exception message appended to a fixed prefix.
			loginLogManager.deleteLoginLog(account);
			return new CommonResult<String>(true, "删除用户错误登录日志成功");
		} catch (Exception e) {
			return new CommonResult<String>(false, "删除用户错误登录日志失败:" + e.getMessage());
		}
	}
	
	
}
