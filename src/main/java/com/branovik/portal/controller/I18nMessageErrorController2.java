/*
 * Saves entries of the i18n message error log over HTTP. A record without an id gets a new id from
 * UniqueIdUtil.getSuid and is created; a record with an id is updated. Either way, the reply
 * carries a success message in the request's locale.
 */
package com.branovik.portal.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController2;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.i18n.persistence.manager.I18nMessageErrorManager;
import com.branovik.i18n.persistence.model.I18nMessageError;
import com.branovik.i18n.util.I18nUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.annotation.Resource;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/i18n/custom/i18nMessageError/v2/")
@Api(tags = "国际化资源异常日志2")
@ApiGroup(group = "group_portal")
public class I18nMessageErrorController2 extends BaseController2<I18nMessageErrorManager, I18nMessageError> {
    /**
     * Stores and updates the error log records; BaseController2 is parameterised with the same
     * manager type.
     */
    @Resource
    I18nMessageErrorManager i18nMessageErrorManager;

    @RequestMapping(value = "save", method = RequestMethod.POST, produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "保存国际化资源异常日志信息", httpMethod = "POST", notes = "保存国际化资源异常日志信息")
    public CommonResult<String> save(@ApiParam(name = "i18nMessageError", value = "error的实体定义", required = true) @RequestBody I18nMessageError i18nMessageError) throws Exception {
        String resultMsg = null;
        String id = i18nMessageError.getId();
        // A null or empty id means a new record. Any other id goes to update, whether or not a
        // record with that id exists.
        if (StringUtil.isEmpty(id)) {
            i18nMessageError.setId(UniqueIdUtil.getSuid());
            i18nMessageErrorManager.create(i18nMessageError);
            // The message is resolved through I18nUtil with the current request locale from
            // LocaleContextHolder, so each client gets text in its own language.
            resultMsg = I18nUtil.getMessage("i18nMessageError.addSuccess", LocaleContextHolder.getLocale());
        } else {
            i18nMessageErrorManager.update(i18nMessageError);
            resultMsg = I18nUtil.getMessage("i18nMessageError.updateSuccess", LocaleContextHolder.getLocale());
        }
        return CommonResult.ok().message(resultMsg);
    }

}
