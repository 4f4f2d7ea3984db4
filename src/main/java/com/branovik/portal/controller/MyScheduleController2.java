/*
 * Lists schedule records through one POST endpoint that pages through the manager's query. Before
 * querying, it always ties the client's filter to the logged-in user's id. The filter arrives as
 * the request body and is changed in place. The matching page is then returned inside an ok
 * result.
 */
package com.branovik.portal.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController2;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.portal.model.MySchedule;
import com.branovik.portal.persistence.manager.MyScheduleManager;
import com.branovik.uc.api.impl.util.ContextUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/portal/mySchedule/v2")
@Api(tags = "行程管理2")
@ApiGroup(group = "group_portal")
public class MyScheduleController2 extends BaseController2<MyScheduleManager, MySchedule> {
	/**
	 * Injected by field. The list endpoint queries through this field rather than through base
	 * class members.
	 */
	@Resource
	MyScheduleManager myScheduleManager;

    @PostMapping("/list")
    @ApiOperation(value = "行程管理数据列表", httpMethod = "POST", notes = "获取行程管理列表")
    public CommonResult<PageList<MySchedule>> list(@ApiParam(name = "queryFilter", value = "查询对象") @RequestBody QueryFilter<MySchedule> queryFilter) throws Exception {
    	
    	// Adds an equality condition on USER_ID_ with the id from the request context to whatever
    	// conditions the client sent.
    	queryFilter.addFilter("USER_ID_", ContextUtil.getCurrentUserId(), QueryOP.EQUAL);

    	PageList<MySchedule> query = this.myScheduleManager.query(queryFilter);

        return CommonResult.ok().value(query);
    }
}
