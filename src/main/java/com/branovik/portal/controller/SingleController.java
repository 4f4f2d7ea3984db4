/*
 * Exposes a GET endpoint that reads the required systemName query parameter and returns whatever
 * SingleService builds for it; for a recognised system that is a result wrapping a sign-on link.
 */
package com.branovik.portal.controller;

import com.branovik.base.model.CommonResult;
import com.branovik.portal.service.SingleService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 描述：实现单点登录
 */
@RestController
@RequestMapping("/sys/sysMenu/v1/toSingle")
public class SingleController {
    @Autowired
    private SingleService service;
    /**
     * 返回链接
     */
    @GetMapping
    public CommonResult toOtherSystem(@RequestParam("systemName")String systemName){
        // The name is passed through unchanged, and a null from the service is returned as the
        // response as it is.
        return service.toOtherSystem(systemName);
    }
}
