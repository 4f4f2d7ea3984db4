/*
 * Exposes article operations over REST, with each handler delegating to the DgArticleManager that
 * BaseController holds as baseService. The two listing handlers add a "defaultSort" parameter when
 * the caller sends no sorter and leave the ordering to the manager. Saving branches on the status
 * string: "deploying" goes through the manager's deploy, and any other value goes through
 * createOrUpdate. Pinning is built here as a MyBatis-Plus UpdateWrapper on the TOP_TIME_ column.
 * Batch publishing, finishing a publish, revoking and reordering are passed straight to the
 * manager.
 */
package com.branovik.portal.controller;

import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.portal.manager.DgArticleManager;
import com.branovik.portal.model.DgArticle;
import com.branovik.portal.model.dto.DgOrderDto;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.time.LocalDateTime;
import java.util.Arrays;

import javax.validation.Valid;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 文章管理 处理器
 */
@RestController
@RequestMapping("/dgArticle/v1/")
@Api(tags = "文章管理")
@ApiGroup(group = "group_portal")
public class DgArticleController extends BaseController<DgArticleManager, DgArticle> {

    @PostMapping(value = "/list", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "查询所有的文章，默认按照置顶时间和更新时间倒序")
    public PageList<DgArticle> list(@ApiParam(name = "queryFilter", value = "查询所有的文章，默认按照置顶时间和更新时间倒序") @RequestBody QueryFilter<DgArticle> queryFilter) {
        // The filter's params get "defaultSort"="true" only when the request carries no sorter, so
        // a sorter sent by the client leaves the params untouched.
        if (BeanUtils.isEmpty(queryFilter.getSorter())) {
            queryFilter.addParams("defaultSort", "true");
        }
        return baseService.query(queryFilter);
    }

    /**
     * getDetail(根据id获取文章数据详情)
     *
     * @param id 业务对象主键
     * @return 文章对象
     */
    @GetMapping("/getDetail")
    @ApiOperation(value = "根据id获取文章数据详情", httpMethod = "GET", notes = "根据id获取文章数据详情")
    public CommonResult<DgArticle> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam String id) throws Exception {
        // Whatever baseService.get returns for the id becomes the result value, and this handler
        // does not check for an unknown id.
        return CommonResult.ok().value(baseService.get(id));
    }

    /**
     * save(新增,更新文章数据)
     *
     * @param dgArticle 文章对象
     * @return 操作结果
     */
    @PostMapping("/save")
    @ApiOperation(value = "新增,更新文章数据", httpMethod = "POST", notes = "新增,更新文章数据")
    public CommonResult<String> save(
            @ApiParam(name = "DgArticle", value = "文章对象", required = true) @RequestBody DgArticle dgArticle)
            throws Exception {
        // The message is decided from the id as received, before the manager runs. An id that
        // StringUtil treats as empty yields the add message, and any other id yields the update
        // message.
        String msg = StringUtil.isEmpty(dgArticle.getId()) ? "添加文章成功" : "更新文章成功";
        // Only the exact string "deploying" routes to deploy. Because equals is called on the
        // literal, a null status falls through to createOrUpdate instead of throwing.
        if ("deploying".equals(dgArticle.getStatus())) {//发布
            baseService.deploy(dgArticle);
        } else {
            baseService.createOrUpdate(dgArticle);
        }
        return CommonResult.ok().message(msg);
    }

    @PostMapping("/setOrCancelTop")
    @ApiOperation(value = "设置/取消置顶", httpMethod = "POST", notes = "置/取消置顶")
    public CommonResult<String> setOrCancelTop(
            @ApiParam(name = "ids", value = "文章id串", required = true) @RequestBody String ids,
            @ApiParam(name = "isCancel", value = "是否取消置顶", required = true) @RequestParam Boolean isCancel) {
        UpdateWrapper<DgArticle> updateWrapper = new UpdateWrapper<>();
        // Cancelling writes null into TOP_TIME_, which clears the pin. Otherwise the current
        // server time is stamped into that column.
        if (isCancel) {
            updateWrapper.set("TOP_TIME_", null);
        } else {
            updateWrapper.set("TOP_TIME_", LocalDateTime.now());
        }
        // The raw body is split on commas into the IN list, so "a1,b2" gives IN ('a1','b2').
        // String.split keeps inner empty pieces, so "a1,,b2" also puts "" in the list.
        updateWrapper.in("ID_", Arrays.asList(ids.split(",")));
        // The update is called with a wrapper and no entity, so the one SET applies to every row
        // the IN clause matches, in a single call.
        baseService.update(updateWrapper);
        return CommonResult.ok().message("操作成功");
    }

    @PostMapping("/batchDeploy")
    @ApiOperation(value = "批量发布文章", httpMethod = "POST", notes = "批量发布文章")
    public CommonResult<String> batchDeploy(
            @ApiParam(name = "ids", value = "文章id串", required = true) @RequestBody String ids) {
        // The comma-separated id string is handed over unsplit, and the manager does the
        // splitting.
        baseService.batchDeploy(ids);
        return CommonResult.ok().message("操作成功");
    }

    @GetMapping("/deploy")
    @ApiOperation(value = "发布文章", httpMethod = "POST", notes = "发布文章")
    public CommonResult<String> depoly(
            @ApiParam(name = "id", value = "文章id", required = true) @RequestParam String id,
            @ApiParam(name = "userId", value = "发布人id") @RequestParam(required = false) String userId) {
        // userId is optional and arrives as null when the parameter is absent.
        baseService.finishDeploy(id, userId);
        return CommonResult.ok().message("操作成功");
    }

    @PostMapping(value = "/queryCurUserArticles", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "分页查询结果")
    public PageList<DgArticle> getCurUserArticles(
            @ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<DgArticle> queryFilter) {
        // This follows the same default-sort rule as list, but the query goes through the
        // manager's current-user query instead of the generic one.
        if (BeanUtils.isEmpty(queryFilter.getSorter())) {
            queryFilter.addParams("defaultSort", "true");
        }
        return baseService.getCurUserArticles(queryFilter);
    }

    @GetMapping("/revoke")
    @ApiOperation(value = "根据文章id撤回文章", httpMethod = "GET", notes = "根据文章id撤回文章")
    public CommonResult<String> revokeArticle(
            @ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam String id) throws Exception {
        baseService.revokeArticle(id);
        return CommonResult.ok();
    }

    /**
     * 修改显示顺序
     *
     * @param dgOrderDto 传入对象
     * @return 操作结果
     */
    @PostMapping(value = "/updateShowSn", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "修改显示顺序")
    public CommonResult<String> updateShowSn(
            @ApiParam(name = "dgOrderDto", value = "视图对象") @RequestBody @Valid DgOrderDto dgOrderDto)
            throws Exception {
        // The manager builds the CommonResult itself, so it is returned unchanged. @Valid makes
        // Spring check the DTO's constraints before this call.
        return baseService.updateShowSn(dgOrderDto);
    }

}
