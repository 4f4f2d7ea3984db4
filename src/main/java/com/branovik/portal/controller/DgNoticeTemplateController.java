/*
 * Manages notice templates under /portal/notice-template/v1/: saving a template, an unpaged list
 * of templates whose status_ column equals "1", and a paged list of the templates the current
 * login may use. Both list endpoints go through the manager's myList method, so any permission
 * rule it applies covers them both. The second list takes the client's filter as sent, while the
 * first builds its own filter.
 */
package com.branovik.portal.controller;

import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.StringUtil;
import com.branovik.portal.model.DgNoticeTemplate;
import com.branovik.portal.persistence.manager.DgNoticeTemplateManager;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 描述：公告模板 控制器
 */
@RestController
@RequestMapping("/portal/notice-template/v1/")
public class DgNoticeTemplateController extends BaseController<DgNoticeTemplateManager, DgNoticeTemplate> {

	
	/**
     * 描述：新增或更新公告模板信息
     *
     * @param dgNoticeTemplate DgNoticeTemplate信息
     * @return
     */
    @PostMapping(value = "/save")
    @ApiOperation(value = "新增,更新公告模板数据", httpMethod = "POST", notes = "新增,更新公告模板数据")
    public CommonResult<String> save(@ApiParam(name = "DgNoticeTemplate", value = "公告模板对象", required = true) @RequestBody DgNoticeTemplate dgNoticeTemplate) throws Exception {
        // The add or update message depends only on whether the incoming id is empty, and it is
        // fixed before the save.
        String msg = StringUtil.isEmpty(dgNoticeTemplate.getId()) ? "添加公告模板成功" : "更新公告模板成功";
        baseService.createOrUpdate(dgNoticeTemplate);
        return CommonResult.ok().message(msg);
    }
    
    /**
     * 描述：获取模板列表
     *
     * @return
     */
    @GetMapping(value = "/list")
    @ApiOperation(value = "获取模板列表", httpMethod = "POST", notes = "获取模板列表")
    public List<DgNoticeTemplate> list(@ApiParam(name = "orgPath", value = "组织的path", required = true) @RequestParam(value = "orgPath", required = false) String orgPath) throws Exception {
        // withOutPage removes paging, so every template that matches the filter is returned in one
        // list.
        QueryFilter<DgNoticeTemplate> build = QueryFilter.build().withOutPage();
        // Only rows whose status_ column equals "1" are kept. This is the only condition the
        // endpoint adds before calling myList.
        build.addFilter("status_", "1", QueryOP.EQUAL);
        // getRows unwraps the PageList, so this endpoint returns a bare list with no paging data
        // and no CommonResult wrapper.
        return baseService.myList(build).getRows();
    }

    /**
     * 描述：获取当前登陆者有权限的模板
     *
     * @return
     */
    @PostMapping(value = "/myList", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "获取当前登陆者有权限的模板")
    public PageList<DgNoticeTemplate> myList(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<DgNoticeTemplate> queryFilter) {
        // Unlike /list, the caller's QueryFilter is passed through untouched, so the client
        // controls the paging and any extra conditions.
        return baseService.myList(queryFilter);
    }
}
