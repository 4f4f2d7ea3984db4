/*
 * Serves news and notice records over REST with two endpoints: a paged listing that can be
 * narrowed to entries with status "2", and a publish action for a set of records named by ids.
 * Both endpoints delegate to the injected manager. The listing changes the caller's query filter
 * in place before passing it to the manager's query.
 */
package com.branovik.portal.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController2;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.CommonResultUtil;
import com.branovik.portal.model.MessageNews;
import com.branovik.portal.persistence.manager.MessageNewsManager;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Optional;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/portal/messageNews/v2")
@Api(tags = "新闻公告2")
@ApiGroup(group = "group_portal")
public class MessageNewsController2 extends BaseController2<MessageNewsManager, MessageNews> {
	/**
	 * Injected by field. Both endpoints call the manager through this field rather than through
	 * base class members.
	 */
	@Resource
	MessageNewsManager messageNewsManager;
	

    @PostMapping("/listNotice")
    @ApiOperation(value = "新闻公告数据列表", httpMethod = "POST", notes = "获取新闻公告列表")
    public CommonResult<PageList<MessageNews>> list(@ApiParam(name = "queryFilter", value = "查询对象") @RequestBody QueryFilter<MessageNews> queryFilter,
    		@ApiParam(name = "isPublic", value = "是否只查询发布的新闻公告") @RequestParam Optional<Boolean> isPublic) throws Exception {
    	
    	// When the isPublic parameter is absent it counts as false, so no status condition is
    	// added and the query runs on the caller's filter as sent.
    	boolean _isPublic = isPublic.orElse(false);
    	
    	if(_isPublic){
    		// Adds an equality condition on FStatus with value "2" to the caller's filter object,
    		// joined by AND under group "2", so it narrows whatever conditions the client already
    		// supplied.
    		queryFilter.addFilter("FStatus", "2", QueryOP.EQUAL, FieldRelation.AND, "2");
    	}
    	
    	PageList<MessageNews> pageList = this.messageNewsManager.query(queryFilter);
        return CommonResult.ok().value(pageList);
    }
    
	@RequestMapping(value = "publicMsgNews", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
	@ApiOperation(value = "发布新闻公告记录", httpMethod = "POST", notes = "发布新闻公告记录")
	public CommonResult<String> publicMsgNews(@ApiParam(name = "idStrs", value = "业务主键（列表）", required = true) @RequestBody String idStrs) throws Exception {
		// The raw request body is passed through unchanged, so splitting it into ids happens in
		// the manager.
		CommonResult<String> commonResult = this.messageNewsManager.publicMsgNews(idStrs);
		// The manager's result is run through CommonResultUtil.getResult rather than being
		// returned directly.
		return CommonResultUtil.getResult(commonResult);
	}
}
