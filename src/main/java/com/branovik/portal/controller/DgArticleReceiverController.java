/*
 * Exposes article receivers through two endpoints: one fetches a receiver by id through the
 * manager's getDetail, and one saves a receiver. Save picks its add or update message from the
 * incoming id, then passes the object unchanged to createOrUpdate.
 */
package com.branovik.portal.controller;

import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.StringUtil;
import com.branovik.portal.manager.DgArticleReceiverManager;
import com.branovik.portal.model.DgArticleReceiver;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 文章接收人 处理器
 */
@RestController
@RequestMapping("/dgArticleReceiver/v1/")
public class DgArticleReceiverController extends BaseController<DgArticleReceiverManager, DgArticleReceiver> {
	
	/**
	 * getDetail(根据id获取文章接收人数据详情)
	 *
	 * @param id 业务对象主键
	 * @return 文章接收人对象
	 */
	@GetMapping("/getDetail")
	@ApiOperation(value = "根据id获取文章接收人数据详情", httpMethod = "GET", notes = "根据id获取文章接收人数据详情")
	public CommonResult<DgArticleReceiver> getDetail(
			@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id)
			throws Exception {		
		// This uses the manager's getDetail rather than the plain get used for articles.
		return CommonResult.ok().value(baseService.getDetail(id));
	}
	
	/**
     * save(新增,更新文章接收人数据)
     *
     * @param dgArticleReceiver 文章接收人对象
     * @return 操作结果
     */
    @PostMapping("/save")
    @ApiOperation(value = "新增,更新文章接收人数据", httpMethod = "POST", notes = "新增,更新文章接收人数据")
    public CommonResult<String> save(@ApiParam(name = "DgArticleReceiver", value = "文章接收人对象", required = true) @RequestBody DgArticleReceiver dgArticleReceiver) throws Exception {
        // The message is chosen from the id before saving: an empty id means add, and any other id
        // means update.
        String msg = StringUtil.isEmpty(dgArticleReceiver.getId()) ? "添加文章接收人成功" : "更新文章接收人成功";
        baseService.createOrUpdate(dgArticleReceiver);
        return CommonResult.ok().message(msg);
    }
}
