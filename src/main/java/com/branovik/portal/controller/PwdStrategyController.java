/*
 * REST endpoints under /sys/pwdStrategy/v1/ that read and store password strategy records through
 * PwdStrategyManager. The default strategy is the record with id 1, which
 * LoginLogController.isLockSize also loads for its lock threshold. Changes saved here therefore
 * alter when accounts get locked. Save wraps exceptions into a CommonResult with success false
 * rather than throwing.
 */
package com.branovik.portal.controller;

import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.portal.model.PwdStrategy;
import com.branovik.portal.persistence.manager.PwdStrategyManager;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 描述：PwdStrategy 控制器类
 */
@RestController
@RequestMapping("/sys/pwdStrategy/v1/")
@Api(tags = { "BaseController" })
public class PwdStrategyController extends BaseController<PwdStrategyManager, PwdStrategy> {
	/**
	 * PwdStrategy 管理器
	 */
	@Autowired
	PwdStrategyManager pwdStrategyManager;

	/**
	 * 说明：保存密码策略
	 * @param pwdStrategy
	 * @return
	 */
	@ApiOperation(value = "保存密码策略", httpMethod = "POST", notes = "保存密码策略")
	@RequestMapping(value = { "save" }, method = RequestMethod.POST, produces = { "application/json; charset=utf-8" })
	public CommonResult<String> save(@ApiParam(name = "pwdStrategy", value = "密码策略") @RequestBody PwdStrategy pwdStrategy) {
		try {
			// Save is an update call, so the body is expected to carry the id of an existing
			// strategy; nothing in this handler creates a new one.
			pwdStrategyManager.update(pwdStrategy);	
			return new CommonResult<String>(true, "保存成功");
		} catch (Exception ex) {
			String message = ex.getMessage();
			// The caller sees only the exception message and a false flag, not an error status.
			return new CommonResult<String>(false, message);
		}

	}

	/**
	 * 说明：获取密码策略
	 * @param id
	 * @return
	 * @throws Exception
	 */
	@ApiOperation(value = "获取密码策略", httpMethod = "GET", notes = "获取密码策略")
	@RequestMapping(value = { "getJson" }, method = RequestMethod.GET, produces = { "application/json; charset=utf-8" })
	@ResponseBody
	public PwdStrategy getJson(
			@ApiParam(name = "id", value = "密码策略id", required = true) @RequestParam String id)
			throws Exception {
		PwdStrategy pwdStrategy = pwdStrategyManager.get(id);
		return pwdStrategy;
	}
	
	/**
	 * 说明：获取默认密码策略
	 * @return
	 * @throws Exception
	 */
	@ApiOperation(value = "获取默认密码策略", httpMethod = "GET", notes = "获取默认密码策略")
	@RequestMapping(value = { "getDefSetting" }, method = RequestMethod.GET, produces = { "application/json; charset=utf-8" })
	@ResponseBody
	public PwdStrategy getDefSetting()
			throws Exception {
		// The default is fixed at id 1, so getJson with id 1 returns the same record.
		String id = "1";
		PwdStrategy pwdStrategy = pwdStrategyManager.get(id);
		return pwdStrategy;
	}
}
