/*
 * Manages external API configuration records under /api/extenalApiConfig/v1/. A record can be read
 * by its primary key or by its apiCode, and saved through a single create-or-update call. Each
 * handler forwards its input to the inherited ExtenalApiConfigManager and wraps the answer in a
 * CommonResult. No handler depends on another, and the controller holds no shared state.
 */
package com.branovik.portal.controller;

import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.StringUtil;
import com.branovik.portal.model.ExternalApiConfig;
import com.branovik.portal.persistence.manager.ExtenalApiConfigManager;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 描述:外部接口配置管理 控制器
 */
@RestController
@RequestMapping("/api/extenalApiConfig/v1/")
public class ExternalApiConfigController extends BaseController<ExtenalApiConfigManager, ExternalApiConfig> {

    /**
     * 描述：根据id获取外部接口配置管理详情
     *
     * @param id id主键
     * @return
     */
    @GetMapping(value = "/getDetail")
    @ApiOperation(value = "根据id获取外部接口配置管理数据详情", httpMethod = "GET", notes = "根据id获取外部接口配置管理数据详情")
    public CommonResult<ExternalApiConfig> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        // The id is a mandatory request parameter, and the result of getDetail is returned as the
        // value of an ok result whatever it contains.
        return CommonResult.ok().value(baseService.getDetail(id));
    }

    /**
     * 描述：新增或更新外部接口配置管理信息
     *
     * @param externalApiConfig ExternalApiConfig信息
     * @return
     */
    @PostMapping(value = "/save")
    @ApiOperation(value = "新增,更新外部接口配置管理数据", httpMethod = "POST", notes = "新增,更新外部接口配置管理数据")
    public CommonResult<String> save(@ApiParam(name = "ExtenalApiConfig", value = "外部接口配置管理对象", required = true) @RequestBody ExternalApiConfig externalApiConfig) throws Exception {
        // An id that StringUtil.isEmpty treats as empty yields the "added" message; any other id
        // yields "updated". The choice is made before createOrUpdate so that it reflects the
        // request as sent.
        String msg = StringUtil.isEmpty(externalApiConfig.getId()) ? "添加外部接口配置管理成功" : "更新外部接口配置管理成功";
        baseService.createOrUpdate(externalApiConfig);
        return CommonResult.ok().message(msg);
    }

    /**
     * 描述：根据apiCode获取外部接口配置管理详情
     *
     * @param apiCode 接口编码
     * @return
     */
    @GetMapping(value = "/getByApiCode")
    @ApiOperation(value = "根据id获取外部接口配置管理数据详情", httpMethod = "GET", notes = "根据id获取外部接口配置管理数据详情")
    public CommonResult<ExternalApiConfig> getByApiCode(@ApiParam(name = "apiCode", value = "业务对象主键", required = true) @RequestParam(required = true) String apiCode) throws Exception {
        // The lookup key is the configuration's apiCode instead of its primary key, which lets
        // callers find a configuration by code. Whatever getByApiCode returns, including nothing,
        // is wrapped in an ok result.
        return CommonResult.ok().value(baseService.getByApiCode(apiCode));
    }
}
