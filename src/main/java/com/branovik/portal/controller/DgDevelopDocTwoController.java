/*
 * Exposes REST endpoints under /portal/dgDevelopDocTwo/v1/ for development-document records: a
 * paged list, a lookup of one record by id, and a combined create-or-update. Each handler passes
 * its input straight to the inherited baseService, which is typed as DgDevelopDocManagerTwo, and
 * wraps what comes back in a CommonResult. The controller keeps no state of its own, so the
 * handlers can be called in any order.
 */
package com.branovik.portal.controller;

import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.StringUtil;
import com.branovik.portal.manager.DgDevelopDocManagerTwo;
import com.branovik.portal.model.DgDevelopDocTwo;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 描述：开发文档管理 控制器
 */
@RestController
@RequestMapping("/portal/dgDevelopDocTwo/v1/")
public class DgDevelopDocTwoController extends BaseController<DgDevelopDocManagerTwo, DgDevelopDocTwo> {
	
	
	@PostMapping(value ="/listJson")
    @ApiOperation(value = "获取矩文档管理数据列表", httpMethod = "POST", notes = "获取矩文档管理数据列表")
    public CommonResult<PageList<DgDevelopDocTwo>> list(@ApiParam(name = "queryFilter", value = "查询对象") @RequestBody QueryFilter<DgDevelopDocTwo> queryFilter) throws Exception {
        // The QueryFilter is bound from the JSON request body and carries the paging and filter
        // conditions; it reaches queryPageList unchanged, so every filtering rule is applied by
        // the manager.
        PageList<DgDevelopDocTwo> pageList = baseService.queryPageList(queryFilter);
        // The PageList is returned inside an ok CommonResult, so callers read the rows and paging
        // data from the result's value rather than from the top level of the response.
        return CommonResult.ok().value(pageList);
    }
	
	
    /**
     * 描述：根据id获取开发文档管理详情
     *
     * @param id id主键
     * @return
     */
    @GetMapping(value = "/getDetail")
    @ApiOperation(value = "根据id获取开发文档管理数据详情", httpMethod = "GET", notes = "根据id获取开发文档管理数据详情")
    public CommonResult<DgDevelopDocTwo> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        // The id is mandatory at the request level, so a call without it is rejected by Spring
        // before this line; whatever getDetail returns for an unknown id is wrapped as is.
        return CommonResult.ok().value(baseService.getDetail(id));
    }

    /**
     * 描述：新增或更新开发文档管理信息
     *
     * @param dgDevelopDoc DgDevelopDoc信息
     * @return
     */
    @PostMapping(value = "/save")
    @ApiOperation(value = "新增,更新开发文档管理数据", httpMethod = "POST", notes = "新增,更新开发文档管理数据")
    public CommonResult<String> save(@ApiParam(name = "DgDevelopDoc", value = "开发文档管理对象", required = true) @RequestBody DgDevelopDocTwo dgDevelopDoc) throws Exception {
        // The message is chosen before createOrUpdate runs, so it reflects the id as the request
        // sent it: an id that StringUtil.isEmpty treats as empty gives the "added" text, and any
        // other id gives the "updated" text.
        String msg = StringUtil.isEmpty(dgDevelopDoc.getId()) ? "添加开发文档管理成功" : "更新开发文档管理成功";
        baseService.createOrUpdate(dgDevelopDoc);
        return CommonResult.ok().message(msg);
    }

}
