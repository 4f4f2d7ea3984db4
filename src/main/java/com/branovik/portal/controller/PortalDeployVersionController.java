/*
 * Serves REST endpoints under /portalDeployVersion/v1/ for system release version records. Only
 * save does work of its own: on creation it stamps the creator and marks the version as main when
 * no version exists yet. Removal, issuing, reissuing, log lookup and main-version get and set are
 * handed straight to the inherited baseService, and its CommonResult is returned unchanged.
 */
package com.branovik.portal.controller;

import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.portal.manager.PortalDeployVersionManager;
import com.branovik.portal.model.PortalDeployVersion;
import com.branovik.uc.api.impl.util.ContextUtil;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 系统发布版本表 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/portalDeployVersion/v1/")
public class PortalDeployVersionController extends BaseController<PortalDeployVersionManager, PortalDeployVersion> {


    /***
     * @title 根据id获取系统发布版本数据详情
     * @description 根据id获取系统发布版本数据详情
     * @param id
     * @return com.branovik.base.model.CommonResult<com.branovik.portal.model.PortalDeployVersion>
     */
    @GetMapping("/getDetail")
    @ApiOperation(value = "根据id获取系统发布版本数据详情", httpMethod = "GET", notes = "根据id获取系统发布版本数据详情")
    public CommonResult<PortalDeployVersion> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true)
                                                         @RequestParam(required = true) String id) throws Exception {

        return CommonResult.ok().value(baseService.getDetail(id));

    }

    /***
     * @title 新增,更新系统发布版本数据
     * @description 新增,更新系统发布版本数据
     * @param portalDeployVersion
     * @return com.branovik.base.model.CommonResult<java.lang.String>
     */
    @PostMapping("/save")
    @ApiOperation(value = "新增,更新系统发布版本数据", httpMethod = "POST", notes = "新增,更新系统发布版本数据")
    public CommonResult<String> save(@ApiParam(name = "PortalDeployVersion", value = "系统发布版本对象", required = true)
                                     @RequestBody PortalDeployVersion portalDeployVersion) throws Exception {

        // The update message is the default and is replaced only when the record is new.
        String msg = "更新系统发布版本成功";
        if (StringUtil.isEmpty(portalDeployVersion.getId())){
            msg = "添加系统发布版本成功";
            // The creator is set only on creation, from the current user's full name. On update,
            // whatever creator the request body carries is passed through as sent.
            portalDeployVersion.setCreator(ContextUtil.getCurrentUser().getFullname());
        }
        // When the record is new, all existing versions are loaded only to see whether any exist.
        // With an empty table the new record gets isMain "Y". Otherwise isMain is left as the
        // request sent it.
        if (StringUtil.isEmpty(portalDeployVersion.getId())) {
            List<PortalDeployVersion> list = baseService.getAll();
            if (BeanUtils.isEmpty(list)) {
                portalDeployVersion.setIsMain("Y");
            }
        }

        baseService.createOrUpdate(portalDeployVersion);

        return CommonResult.ok().message(msg);

    }

    /**
     * 删除
     */
    @DeleteMapping(value = "/remove")
    @ApiOperation(value = "批量删除版本记录", httpMethod = "DELETE", notes = "批量删除版本记录")
    public CommonResult<String> removes(@ApiParam(name = "ids", value = "业务主键数组,多个业务主键之间用逗号分隔", required = true)
                                        @RequestParam String... ids) throws Exception {
        // Deciding what may be removed, and the result, is left to the manager.
        CommonResult<String> commonResult = baseService.removes(ids);
        return commonResult;
    }

    @PostMapping("/issue")
    @ApiOperation(value = "版本下发", httpMethod = "POST", notes = "版本下发")
    public CommonResult<String> issue(@ApiParam(name = "id", value = "版本id", required = true)
                                                  @RequestParam String id) throws Exception {

        // Issuing is keyed by the version id.
        return baseService.issue(id);

    }

    @PostMapping("/reIssue")
    @ApiOperation(value = "下发记录重新下发", httpMethod = "POST", notes = "下发记录重新下发")
    public CommonResult<String> reIssue(@ApiParam(name = "issueId", value = "下发记录id", required = true)
                                        @RequestParam String issueId) throws Exception {

        // Reissuing takes the id of an earlier issue record, not a version id.
        return baseService.reIssue(issueId);

    }

    @RequestMapping(value = "getIssueLog", method = {RequestMethod.GET}, produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "获取版本下发进度和日志", httpMethod = "GET", notes = "获取版本下发进度和日志")
    public CommonResult getIssueLog(@ApiParam(name = "versionId", value = "versionId", required = true)
    @RequestParam String versionId) throws Exception {
        // Progress and logs are looked up by version id, and the untyped result comes straight
        // from the manager.
        return baseService.getDeployLog(versionId);
    }

    @GetMapping("/getMainVersion")
    @ApiOperation(value = "获取主版本", httpMethod = "GET", notes = "获取主版本")
    public CommonResult<PortalDeployVersion> getMainVersion() throws Exception {

        // Finding the main version, including the case where none exists, is left to the manager.
        return baseService.getMainVersion();

    }

    @PostMapping("/setMainVersion")
    @ApiOperation(value = "设置为主版本", httpMethod = "POST", notes = "设置为主版本")
    public CommonResult<String> setMainVersion(@ApiParam(name = "id", value = "版本id", required = true)
                                            @RequestParam String id) throws Exception {

        // Switching the main version to this id is done entirely by the manager, including any
        // change to the previous main.
        return baseService.setMainVersion(id);

    }

}
