/*
 * Exposes developer documents under /portal/dgDevelopDoc/v1/: a paged list, lookup by id and save,
 * each delegating to DgDevelopDocManager. Unlike the article listing, the list is wrapped in a
 * CommonResult and gets no default-sort parameter.
 */
package com.branovik.portal.controller;

import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.StringUtil;
import com.branovik.portal.manager.DgDevelopDocManager;
import com.branovik.portal.model.DgDevelopDoc;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 开发文档管理 处理器
 */
@RestController
@RequestMapping("/portal/dgDevelopDoc/v1/")
public class DgDevelopDocController extends BaseController<DgDevelopDocManager, DgDevelopDoc>
{

	/**
	* list(分页查询开发文档管理数据列表)
	*  
	* @param  queryFilter 查询对象
	* @return 分页的业务对象
	*/
	@PostMapping("/listJson")
	@ApiOperation(value = "获取矩文档管理数据列表", httpMethod = "POST", notes = "获取矩文档管理数据列表")
	public CommonResult<PageList<DgDevelopDoc>> list(
			@ApiParam(name = "queryFilter", value = "查询对象") @RequestBody QueryFilter<DgDevelopDoc> queryFilter)
			throws Exception {
		// The filter goes to queryPageList exactly as the client sent it, so paging and sorting
		// come only from the request.
		PageList<DgDevelopDoc> pageList = baseService.queryPageList(queryFilter);
		return CommonResult.ok().value(pageList);
	}
    		
	/**
	 * getDetail(根据id获取开发文档管理数据详情)
	 *
	 * @param id 业务对象主键
	 * @return 开发文档管理对象
	 */
	@GetMapping("/getDetail")
	@ApiOperation(value = "根据id获取开发文档管理数据详情", httpMethod = "GET", notes = "根据id获取开发文档管理数据详情")
	public CommonResult<DgDevelopDoc> getDetail(
			@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id)
			throws Exception {		
		// The document is fetched through the manager's getDetail, and the result is wrapped
		// without a check here for a missing id.
		return CommonResult.ok().value(baseService.getDetail(id));
	}
	
	/**
     * save(新增,更新开发文档管理数据)
     *
     * @param dgDevelopDoc 开发文档管理对象
     * @return 操作结果
     */
    @PostMapping("/save")
    @ApiOperation(value = "新增,更新开发文档管理数据", httpMethod = "POST", notes = "新增,更新开发文档管理数据")
    public CommonResult<String> save(@ApiParam(name = "DgDevelopDoc", value = "开发文档管理对象", required = true) @RequestBody DgDevelopDoc dgDevelopDoc) throws Exception {
        // The message is decided from the incoming id before saving: an empty id gives the add
        // text, and any other id gives the update text.
        String msg = StringUtil.isEmpty(dgDevelopDoc.getId()) ? "添加开发文档管理成功" : "更新开发文档管理成功";
        baseService.createOrUpdate(dgDevelopDoc);
        return CommonResult.ok().message(msg);
    }
    
}
