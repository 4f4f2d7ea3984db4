/*
 * Provides REST endpoints for article comments: reading a detail, saving, and recording an
 * approval. For new comments save fills the creator id, name, main org, org name and creation time
 * from the current user and UCFeignService. approveComment loads the stored comment, overwrites
 * its status and approver fields, and writes it back.
 */
package com.branovik.portal.controller;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.controller.BaseController;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.AuthenticationUtil;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.portal.manager.DgArticleCommentManager;
import com.branovik.portal.model.DgArticleComment;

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
 * <pre>
 * 描述：资讯文章评论功能 控制器类
 * </pre>
 */
@RestController
@RequestMapping("/dgArticleComment/v1/")
public class DgArticleCommentController extends BaseController<DgArticleCommentManager, DgArticleComment> {

    /**
     * Used only to resolve the creator's organisation name when a new comment is saved.
     */
    @Autowired
    UCFeignService uCFeignService;

    /**
     * 根据id获取文章评论数据详情
     *
     * @param id 资讯文章评论id
     * @return 资讯文章评论详情
     */
    @GetMapping("/getDetail")
    @ApiOperation(value = "根据id获取文章评论数据详情", httpMethod = "GET", notes = "根据id获取文章评论数据详情")
    public CommonResult<DgArticleComment> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        // Goes through the manager's getDetail rather than the plain get used by approveComment.
        return CommonResult.ok().value(baseService.getDetail(id));
    }


    /**
     * 保存或更新文章评论数据
     *
     * @param dgArticleComment 资讯文章评论对象
     * @return 操作结果
     */
    @PostMapping("/save")
    @ApiOperation(value = "新增,更新文章评论数据", httpMethod = "POST", notes = "新增,更新文章评论数据")
    public CommonResult<String> save(@ApiParam(name = "DgArticleComment", value = "文章评论对象", required = true) @RequestBody DgArticleComment dgArticleComment) throws Exception {
        String msg = StringUtil.isEmpty(dgArticleComment.getId()) ? "添加文章评论成功" : "更新文章评论成功";

        // Creator fields and createTime are set only when there is no id; on update this method
        // leaves whatever the client sent in them.
        if (StringUtil.isEmpty(dgArticleComment.getId())) {
            dgArticleComment.setCreateBy(AuthenticationUtil.getCurrentUserId());
            dgArticleComment.setCreateByName(AuthenticationUtil.getCurrentUserFullname());
            dgArticleComment.setCreateOrgId(AuthenticationUtil.getCurrentUserMainOrgId());

            // The org lookup is skipped when the user has no main org, and the org name stays
            // unset when the remote call returns an empty node.
            if (StringUtil.isNotEmpty(AuthenticationUtil.getCurrentUserMainOrgId())) {
                ObjectNode orgById = uCFeignService.getOrgById(AuthenticationUtil.getCurrentUserMainOrgId());
                if (BeanUtils.isNotEmpty(orgById)) {
                    dgArticleComment.setCreateOrgName(orgById.get("name").asText());
                }
            }
            dgArticleComment.setCreateTime(LocalDateTime.now());
        }
        // Whether this inserts or updates is decided inside the manager.
        baseService.createOrUpdate(dgArticleComment);
        return CommonResult.ok().message(msg);
    }


    /**
     * 审核文章评论数据
     *
     * @param id     资讯文章评论id
     * @param status 审核状态
     * @return 操作结果
     */
    @GetMapping("/approveComment")
    @ApiOperation(value = "审核文章", httpMethod = "GET", notes = "审核文章")
    public CommonResult<String> approveComment(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id,
                                               @ApiParam(name = "status", value = "状态", required = true) @RequestParam(required = true) String status) throws Exception {
        String msg = "审核成功";

        // Loading the stored row means only status and approver fields change; the status string
        // is stored exactly as passed, with no check against allowed values.
        DgArticleComment dgArticleComment = baseService.get(id);
        dgArticleComment.setStatus(status);
        // Approval time and approver come from the server clock and the current user, not from
        // request parameters.
        dgArticleComment.setApproveTime(LocalDateTime.now());
        dgArticleComment.setApproveId(AuthenticationUtil.getCurrentUserId());
        dgArticleComment.setApproveName(AuthenticationUtil.getCurrentUserFullname());

        baseService.update(dgArticleComment);
        return CommonResult.ok().message(msg);
    }

}
