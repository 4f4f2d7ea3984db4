/*
 * Handles article read records: lookup by id, save, and a paged read-count query, all delegating
 * to DgArticleReadRecordsManager. When a record arrives without an id, save first stamps the
 * creator's id, full name, main organisation and creation time from the current authenticated
 * user. The organisation's name is fetched remotely through UCFeignService. Records that already
 * have an id are passed to createOrUpdate as sent.
 */
package com.branovik.portal.controller;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.controller.BaseController;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.AuthenticationUtil;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.portal.manager.DgArticleReadRecordsManager;
import com.branovik.portal.model.DgArticleReadRecords;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.time.LocalDateTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 文章的阅读记录 处理器
 */
@RestController
@RequestMapping("/dgArticleReadRecords/v1/")
public class DgArticleReadRecordsController extends BaseController<DgArticleReadRecordsManager, DgArticleReadRecords> {

	/**
	 * This remote client is used only in save, to resolve the current user's main organisation
	 * into its name.
	 */
	@Autowired
	UCFeignService uCFeignService;
	
	/**
	 * getDetail(根据id获取文章的阅读记录数据详情)
	 *
	 * @param id 业务对象主键
	 * @return 文章的阅读记录对象
	 */
	@GetMapping("/getDetail")
	@ApiOperation(value = "根据id获取文章的阅读记录数据详情", httpMethod = "GET", notes = "根据id获取文章的阅读记录数据详情")
	public CommonResult<DgArticleReadRecords> getDetail(
			@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id)
			throws Exception {		
		return CommonResult.ok().value(baseService.getDetail(id));
	}
	
	/**
     * save(新增,更新文章的阅读记录数据)
     *
     * @param dgArticleReadRecords 文章的阅读记录对象
     * @return 操作结果
     */
    @PostMapping("/save")
    @ApiOperation(value = "新增,更新文章的阅读记录数据", httpMethod = "POST", notes = "新增,更新文章的阅读记录数据")
    public CommonResult<String> save(@ApiParam(name = "DgArticleReadRecords", value = "文章的阅读记录对象", required = true) @RequestBody DgArticleReadRecords dgArticleReadRecords) throws Exception {
        String msg = StringUtil.isEmpty(dgArticleReadRecords.getId()) ? "添加文章的阅读记录成功" : "更新文章的阅读记录成功";
        // Creator fields are filled only for a record without an id, so an update keeps whatever
        // creator values the client sent.
        if (StringUtil.isEmpty(dgArticleReadRecords.getId())) {
			dgArticleReadRecords.setCreateBy(AuthenticationUtil.getCurrentUserId());
			dgArticleReadRecords.setCreateByName(AuthenticationUtil.getCurrentUserFullname());
			dgArticleReadRecords.setCreateOrgId(AuthenticationUtil.getCurrentUserMainOrgId());
			// When the user has no main organisation id, the remote call is skipped and the
			// organisation name stays unset.
			if(StringUtil.isNotEmpty(AuthenticationUtil.getCurrentUserMainOrgId())) {
				ObjectNode orgById = uCFeignService.getOrgById(AuthenticationUtil.getCurrentUserMainOrgId());
				// The name is copied from the returned node's "name" field as text, and only when
				// the lookup gave back a non-empty node.
				if(BeanUtils.isNotEmpty(orgById)) {
					dgArticleReadRecords.setCreateOrgName(orgById.get("name").asText());
				}
			}
			// The creation time comes from the server clock at save time, not from the request.
			dgArticleReadRecords.setCreateTime(LocalDateTime.now());
        }
        baseService.createOrUpdate(dgArticleReadRecords);
        return CommonResult.ok().message(msg);
    }
    
    @PostMapping(
            value = {"/getArticleReadCount"},
            produces = {"application/json; charset=utf-8"}
    )
    @ApiOperation("获取文章根据组织分组的阅读统计结果")
    public PageList<DgArticleReadRecords> getArticleReadCount(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<DgArticleReadRecords> queryFilter) {
        // The filter is passed on as received. Unlike the article listings, no default-sort
        // parameter is added here.
        return baseService.getArticleReadCount(queryFilter);
    }
}
