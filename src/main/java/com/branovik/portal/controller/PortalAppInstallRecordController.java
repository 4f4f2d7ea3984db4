/*
 * Serves REST endpoints for app install records. It looks up one record's detail, creates or
 * updates a record, and lists the records for an app alias. Each method forwards to the service
 * inherited from BaseController. Only the save path adds its own logic, which chooses a reply
 * message.
 */
package com.branovik.portal.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.StringUtil;
import com.branovik.portal.manager.PortalAppInstallRecordManager;
import com.branovik.portal.model.PortalAppInstallRecord;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = { "应用下发记录" })
@ApiGroup(group = { "group_portal" })
@RequestMapping("/portalAppInstallRecord/v1/")
public class PortalAppInstallRecordController extends BaseController<PortalAppInstallRecordManager, PortalAppInstallRecord> {

	@GetMapping("/getDetail")
    @ApiOperation(value="根据id获取应用下发记录数据详情", httpMethod = "GET", notes = "根据id获取应用下发记录数据详情")
    public CommonResult<PortalAppInstallRecord> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
    	// The detail is wrapped in a success CommonResult; whatever getDetail returns, including
    	// null, becomes the value.
    	return CommonResult.ok().value(baseService.getDetail(id));
    }
    
    @PostMapping("/save")
    @ApiOperation(value="新增,更新应用下发记录数据", httpMethod = "POST", notes = "新增,更新应用下发记录数据")
    public CommonResult<String> save(@ApiParam(name = "PortalAppInstallRecord", value = "应用下发记录对象", required = true) @RequestBody PortalAppInstallRecord portalAppInstallRecord) throws Exception {
    	// The message is chosen from the id exactly as the client sent it, before the service call
    	// runs. An empty id yields the "added" text and any other id yields the "updated" text.
    	String msg = StringUtil.isEmpty(portalAppInstallRecord.getId()) ? "添加应用下发记录成功" : "更新应用下发记录成功";
    	// A single service call handles both insert and update here, unlike
    	// ExceptionLogController, which branches itself.
    	baseService.createOrUpdate(portalAppInstallRecord);
        return CommonResult.ok().message(msg);
    }
    
	/**
	 * 根据应用别名查询下发租户列表
	 * @param appAlias
	 * @return
	 */
	@GetMapping("/installedTenantList")
	@ApiOperation(value="查询应用下发租户", httpMethod = "GET", notes = "根据应用别名查询下发租户列表")
	public List<PortalAppInstallRecord> installedTenantList(@ApiParam(name = "appAlias", value = "应用别名") @RequestParam String appAlias) throws Exception {
		// Returns the plain list with no CommonResult wrapper, so callers receive a bare JSON
		// array.
		return baseService.installedTenantList(appAlias);
	}
    
}
