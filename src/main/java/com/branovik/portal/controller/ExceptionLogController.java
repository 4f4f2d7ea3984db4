/*
 * Serves the REST endpoints for system exception log records: paged listing, fetch by key, save,
 * and single or bulk delete. Every endpoint calls the injected ExceptionLogManager field directly
 * rather than the service inherited from BaseController. Save decides between create and update by
 * whether the incoming record has an id.
 */
package com.branovik.portal.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.StringUtil;
import com.branovik.portal.manager.ExceptionLogManager;
import com.branovik.portal.model.ExceptionLog;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/sys/exceptionLog/v1")
@Api(tags = { "异常日志" })
@ApiGroup(group = { "group_portal" })
public class ExceptionLogController extends BaseController<ExceptionLogManager, ExceptionLog> {
	// Injected by @Resource; it is the only collaborator this controller uses.
	@Resource
	ExceptionLogManager exceptionLogManager;
	
	/**
	 * 	分页列表查询
	 * @param queryFilter
	 * @return
	 * @throws Exception
	 */
	@PostMapping("/list")
	@ApiOperation(value="系统异常日志数据列表", httpMethod = "POST", notes = "获取系统异常日志列表")
	public PageList<ExceptionLog> list(@ApiParam(name = "queryFilter", value = "查询对象") @RequestBody QueryFilter<ExceptionLog> queryFilter) throws Exception {
		// The request body carries both the paging settings and the filter conditions, and the
		// manager's page result is returned unchanged.
		return exceptionLogManager.query(queryFilter);
	}
	
	/**
	 * 根据主键获取业务对象
	 * @param id 业务主键
	 * @return 业务对象详细信息
	 */
	@GetMapping("/get/{id}")
	public ExceptionLog get(@ApiParam(name = "id", value = "业务对象主键", required = true) @PathVariable String id) throws Exception {
		return exceptionLogManager.get(id);
	}
	
	@PostMapping("save")
	public CommonResult<String> save(@ApiParam(name = "ExceptionLog", value = "系统异常日志业务对象", required = true) @RequestBody ExceptionLog exceptionLog) throws Exception {
		String msg = "添加系统异常日志成功";
		// A missing or empty id marks a new record. A body without an id is created and keeps the
		// "added" message; a body with id "abc" is updated and the message switches to "updated".
		if (StringUtil.isEmpty(exceptionLog.getId())) {
			exceptionLogManager.create(exceptionLog);
		} else {
			exceptionLogManager.update(exceptionLog);
			msg = "更新系统异常日志成功";
		}
		return new CommonResult<String>(msg);
	}
	
	@DeleteMapping("remove/{id}")
	public CommonResult<String> remove(@ApiParam(name = "id", value = "业务主键", required = true) @PathVariable String id) throws Exception {
		exceptionLogManager.remove(id);
		// Success is reported whenever remove returns normally; any exception from the manager
		// propagates out of the method because it is declared to throw.
		return new CommonResult<String>(true,"删除成功");
	}
	
	@DeleteMapping("/removes")
	public CommonResult<String> removes(@ApiParam(name = "ids", value = "业务主键数组,多个业务主键之间用逗号分隔", required = true) @RequestParam String... ids) throws Exception {
		// Spring's string-to-array conversion splits a comma-separated value, so ids=a,b reaches
		// the manager as ["a","b"].
		exceptionLogManager.removeByIds(ids);
		return new CommonResult<String>(true,"删除成功");
	}

	
}
