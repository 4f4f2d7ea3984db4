/*
 * Exposes REST endpoints under /flow/MsgTemplate/v2 for saving a message template and for marking
 * or unmarking one as the default, each delegating to the injected MsgTemplateManager. Save passes
 * the manager's own result through CommonResultUtil.getResult. The two default toggles ignore any
 * return value from the manager and build a fixed success result with a message. Generic handling
 * is inherited from BaseController2, typed on the same manager and the MsgTemplate entity.
 */
package com.branovik.portal.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController2;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.CommonResultUtil;
import com.branovik.portal.model.MsgTemplate;
import com.branovik.portal.persistence.manager.MsgTemplateManager;
import com.branovik.uc.api.service.IUserGroupService;
import com.branovik.uc.api.service.IUserService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/flow/MsgTemplate/v2")
@Api(tags = "消息模板管理2")
@ApiGroup(group = {"group_portal"})
public class MsgTemplateController2 extends  BaseController2<MsgTemplateManager, MsgTemplate> {
    @Resource
    MsgTemplateManager msgTemplateManager;
    @Resource
    IUserService userServiceImpl;
    @Resource
    IUserGroupService userGroupService;


    // The request body is bound from JSON into a MsgTemplate. The manager decides success or
    // failure, and it is that result, not a new one, that reaches the client through
    // CommonResultUtil.getResult.
    @RequestMapping(value ="save", method = RequestMethod.POST, produces = {"application/json; charset=utf-8" })
    @ApiOperation(value = "保存消息模版信息", httpMethod = "POST", notes = "保存消息模版信息")
    public CommonResult<String> save(@ApiParam(name = "template", value = "代理对象", required = true) @RequestBody MsgTemplate msgTemplate) throws Exception {
        CommonResult<String> commonResult =msgTemplateManager.saveMsgTemplate(msgTemplate);
        return CommonResultUtil.getResult(commonResult);
    }


    @RequestMapping(value ="setDefault", method = RequestMethod.GET, produces = {"application/json; charset=utf-8" })
    @ApiOperation(value = "设置消息模板未默认", httpMethod = "GET", notes = "设置消息模板未默认")
    public CommonResult<String> setDefault(@ApiParam(name = "id", value = "模板id", required = true) @RequestParam String id) throws Exception {
         // An exception from the manager propagates out of the method, so the success message
         // below is returned only when setDefault completes without throwing; setNotDefault
         // follows the same rule.
         msgTemplateManager.setDefault(id);
        return CommonResult.ok().message("设置默认成功") ;
    }

    @RequestMapping(value ="setNotDefault", method = RequestMethod.GET, produces = {"application/json; charset=utf-8" })
    @ApiOperation(value = "取消默认消息模板", httpMethod = "GET", notes = "取消默认消息模板")
    public CommonResult<String> setNotDefault(@ApiParam(name = "id", value = "模板id", required = true) @RequestParam String id) throws Exception {
        msgTemplateManager.setNotDefault(id);
        return CommonResult.ok().message("取消默认成功") ;
    }


}
