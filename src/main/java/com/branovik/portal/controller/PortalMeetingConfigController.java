/*
 * REST endpoints for the single meeting room configuration: reading it, saving changes to it, and
 * publishing a menu entry by id as a home page column. Reads and the publish step go through the
 * manager, and saving uses the inherited update.
 */
package com.branovik.portal.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.portal.model.PortalMeetingConfig;
import com.branovik.portal.persistence.manager.PortalMeetingConfigManager;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 描述：会议室基本信息设置Controller
 *
 */

@Api(tags = {"会议室基本信息设置"})
@ApiGroup(group = {"group_portal"})
@RestController
@RequestMapping("/portalMeetingConfig/v1/")
public class PortalMeetingConfigController extends BaseController<PortalMeetingConfigManager, PortalMeetingConfig> {

    /**
     * 会议室配置信息
     */
    @GetMapping("getConfig")
    @ApiOperation(value = "会议室配置信息", httpMethod = "GET", notes = "会议室配置信息")
    public PortalMeetingConfig getConfig() {
        // The manager decides which configuration record is returned.
        return baseService.getConfig();
    }


    /**
     * 更新会议室配置信息
     *
     * @param config 会议室配置信息
     */
    @ApiOperation("更新会议室配置信息")
    @RequestMapping(value = "save", method = {RequestMethod.POST, RequestMethod.PUT}, produces = {"application/json; charset=utf-8"})
    public CommonResult<String> save(@ApiParam(name = "config", value = "会议室配置信息") @RequestBody PortalMeetingConfig config) {
        // Saving always goes through updateById, so the submitted config needs the id of an
        // existing record; there is no create path here.
        return super.updateById(config);
    }

    /**
     * 把第三级菜单发布成首页栏目
     *
     * @param id 主键
     */
    @GetMapping("issue")
    @ApiOperation(value = "把第三级菜单发布成首页栏目")
    public CommonResult<String> issue(@ApiParam(name = "id", value = "主键") @RequestParam String id) throws Exception {
        // Delegates to the manager with the given id and returns its result unchanged.
        return baseService.issue(id);
    }
}
