/*
 * Serves popup reminders under /portal/portalSysPopup/v2: the current user's visible popups,
 * saving with authorisation, SQL validation, JSON export, and the import check and import steps.
 * Calls go to the inherited baseService or to the injected popupManager field. Responses are built
 * with the CommonResult.ok() and CommonResult.result builders. Manager results for SQL validation
 * and import pass through CommonResultUtil.getResult before returning, whereas importCheck returns
 * the manager's result directly.
 */
package com.branovik.portal.controller;

import com.branovik.base.controller.BaseController2;
import com.branovik.base.enums.ResponseErrorEnums;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.CommonResultUtil;
import com.branovik.base.util.HttpUtil;
import com.branovik.base.util.time.DateFormatUtil;
import com.branovik.portal.model.Popup;
import com.branovik.portal.persistence.manager.PopupManager;
import com.branovik.uc.api.impl.util.ContextUtil;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@RestController
@RequestMapping("/portal/portalSysPopup/v2")
public class PopupController2 extends BaseController2<PopupManager, Popup> {
	@Autowired
	PopupManager popupManager;
	
    @GetMapping("getCurrentUserPopup")
	@ApiOperation(value = "获取用户弹窗", httpMethod = "GET", notes = "获取用户弹窗")
    public CommonResult<List<Popup>> getCurrentUserPopup() throws Exception{
		// authList must run first, because its list of popups authorised for the current user is
		// the input that filterData narrows for that same user before it becomes the response
		// value.
		String userId = ContextUtil.getCurrentUserId();
		List<Popup> authList = baseService.authList(userId);
		List<Popup> popupList = baseService.filterData(authList, userId);
    	return CommonResult.ok().value(popupList);
    }
	
    @PostMapping("saveWithAuth")
	@ApiOperation(value = "保存弹窗并添加一个所有人的授权", httpMethod = "POST", notes = "保存弹窗提醒")
	public CommonResult<String> saveWithAuth(@ApiParam(name = "弹窗提醒", value = "POPUP") @RequestBody Popup popup) throws Exception {
		boolean result = baseService.saveWithAuth(popup);
        // Only a false result from saveWithAuth maps to FAIL_OPTION. An exception thrown by it
        // propagates instead of being turned into that error.
        if(!result) {
        	return CommonResult.result(ResponseErrorEnums.FAIL_OPTION);
        }
		return CommonResult.ok();
	}
    
	@GetMapping("validateSql")
	@ApiOperation(value = "验证sql语句", httpMethod = "GET", notes = "验证sql语句")
	public CommonResult<String> validateSql(@ApiParam(name = "SQL语句(base64)", value = "sql") @RequestParam String sql,
    		@ApiParam(name = "数据源", value = "dsAlias") @RequestParam String dsAlias) throws Exception{
		// The controller does not alter sql or dsAlias before handing them to the manager.
		CommonResult<String> commonResult = popupManager.validateSql(sql, dsAlias);
		return CommonResultUtil.getResult(commonResult);
	}
	
	@PostMapping(value ="exportPopup", produces = {"application/json; charset=utf-8" })
	@ApiOperation(value = "导出弹窗提醒", httpMethod = "POST", notes = "导出弹窗提醒")
    public void exportPopup(@ApiParam(name = "ids", value = "要导出的id") @RequestBody List<String> ids,
    		HttpServletRequest request, HttpServletResponse response) throws Exception {

        // The file name carries the current time down to the minute, so an export at 09:30 ends in
        // _0930 and repeated exports within one minute share a name.
        String fileName = "popup_" + DateFormatUtil.format(LocalDateTime.now(), "yyyy_MM_dd_HHmm");
        String json = baseService.exportPopup(ids);

        HttpUtil.downLoadFile(request, response, json, "popup.json",fileName);
    }

	@PostMapping(value ="importPopup", produces = {"application/json; charset=utf-8" })
    @ApiOperation(value = "导入弹窗提醒", httpMethod = "POST", notes = "导入弹窗提醒")
    public CommonResult<String> importPopup(@ApiParam(name = "confirmImport", value = "确认导入") @RequestParam Optional<Boolean> confirmImport,
    		@ApiParam(name = "cacheFileId", value = "缓存的流程文件id") @RequestParam Optional<String> cacheFileId) throws Exception {

        // Spring binds the Optional parameters as empty when they are missing from the request, so
        // the manager receives both present and absent values.
        CommonResult<String> commonResult = popupManager.importPopup(confirmImport, cacheFileId);
		return CommonResultUtil.getResult(commonResult);
    }

    @RequestMapping(value ="importCheck", method = RequestMethod.POST, produces = {"application/json; charset=utf-8" })
    @ApiOperation(value = "导入弹窗前校验", httpMethod = "POST", notes = "导入弹窗前校验")
    public CommonResult<String> importCheck(MultipartHttpServletRequest request, HttpServletResponse response) throws Exception {

        return popupManager.importCheck(request, response);
    }

}
