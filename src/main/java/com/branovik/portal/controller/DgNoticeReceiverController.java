/*
 * Provides a single save endpoint under /portal/notice-receiver/v1/ for notice-receiver records.
 * Every other operation comes from the BaseController base. The record passes straight to the
 * inherited DgNoticeReceiverManager.
 */
package com.branovik.portal.controller;

import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.StringUtil;
import com.branovik.portal.model.DgNoticeReceiver;
import com.branovik.portal.persistence.manager.DgNoticeReceiverManager;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 公告接收人
 */
@RestController
@RequestMapping("/portal/notice-receiver/v1/")
public class DgNoticeReceiverController extends BaseController<DgNoticeReceiverManager, DgNoticeReceiver> {

    /**
     * 描述：新增或更新公告接收人信息
     *
     * @param dgNoticeReceiver DgNoticeReceiver信息
     * @return
     */
    @PostMapping(value = "/save")
    @ApiOperation(value = "新增,更新公告接收人数据", httpMethod = "POST", notes = "新增,更新公告接收人数据")
    public CommonResult<String> save(@ApiParam(name = "DgNoticeReceiver", value = "公告接收人对象", required = true) @RequestBody DgNoticeReceiver dgNoticeReceiver) throws Exception {
        // An empty id is treated as a new record, and any other id as an update. The text is
        // picked before createOrUpdate runs, so it describes the request rather than the stored
        // result.
        String msg = StringUtil.isEmpty(dgNoticeReceiver.getId()) ? "添加公告接收人成功" : "更新公告接收人成功";
        baseService.createOrUpdate(dgNoticeReceiver);
        return CommonResult.ok().message(msg);
    }
}
