/*
 * Exposes article forwarding records: lookup by id, save, and a forwarding action, each delegating
 * to DgArticleTransRecordsManager. Save passes the record on unchanged and only chooses its
 * message from whether an id was sent. transArticle hands the raw request body and the article id
 * to the manager, which does all the forwarding work.
 */
package com.branovik.portal.controller;

import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.StringUtil;
import com.branovik.portal.manager.DgArticleTransRecordsManager;
import com.branovik.portal.model.DgArticleTransRecords;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 文章转发记录 处理器
 */
@RestController
@RequestMapping("/dgArticleTransRecords/v1/")
public class DgArticleTransRecordsController extends BaseController<DgArticleTransRecordsManager, DgArticleTransRecords> {
	
	/**
	 * getDetail(根据id获取文章转发记录数据详情)
	 *
	 * @param id 业务对象主键
	 * @return 文章转发记录对象
	 */
	@GetMapping("/getDetail")
	@ApiOperation(value = "根据id获取文章转发记录数据详情", httpMethod = "GET", notes = "根据id获取文章转发记录数据详情")
	public CommonResult<DgArticleTransRecords> getDetail(
			@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id)
			throws Exception {		
		// The detail is loaded through the manager's getDetail and wrapped as the result value.
		return CommonResult.ok().value(baseService.getDetail(id));
	}
	
	/**
     * save(新增,更新文章转发记录数据)
     *
     * @param dgArticleTransRecords 文章转发记录对象
     * @return 操作结果
     */
    @PostMapping("/save")
    @ApiOperation(value = "新增,更新文章转发记录数据", httpMethod = "POST", notes = "新增,更新文章转发记录数据")
    public CommonResult<String> save(@ApiParam(name = "DgArticleTransRecords", value = "文章转发记录对象", required = true) @RequestBody DgArticleTransRecords dgArticleTransRecords) throws Exception {
        // An empty incoming id yields the add message, and any other id yields the update message.
        // This is decided before createOrUpdate runs.
        String msg = StringUtil.isEmpty(dgArticleTransRecords.getId()) ? "添加文章转发记录成功" : "更新文章转发记录成功";
        baseService.createOrUpdate(dgArticleTransRecords);
        return CommonResult.ok().message(msg);
    }
    
    @PostMapping(value = "/transArticle")
    @ApiOperation(value = "转发文章", httpMethod = "POST", notes = "转发文章")
    public CommonResult<String> transArticle(@ApiParam(name = "users", value = "文章转发对象", required = true) @RequestBody String users,
    		@ApiParam(name = "articleId", value = "文章主键", required = true) @RequestParam String articleId) throws Exception {
    	// The success message is fixed and is returned only if the manager call finishes without
    	// throwing.
    	String msg = "转发成功";
    	// users is the raw request body string, passed along unparsed, so the manager decides its
    	// format and how recipients are read from it.
    	baseService.transArticle(users, articleId);
    	return CommonResult.ok().message(msg);
    }
}
