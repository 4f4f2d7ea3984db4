/*
 * Serves notice endpoints under /portal/notice/v1/: saving, two paged queries, publishing one or
 * many notices, and reordering. Every handler delegates to the inherited baseService, a
 * DgNoticeManager. Saving branches on the notice's status, and publishing has two separate entry
 * points that call different manager methods. Each of deploy, finishDeploy and updateShowSn runs
 * on a different call path.
 */
package com.branovik.portal.controller;

import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.StringUtil;
import com.branovik.portal.model.DgNotice;
import com.branovik.portal.model.dto.DgOrderDto;
import com.branovik.portal.persistence.manager.DgNoticeManager;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.validation.Valid;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 描述：公告 控制器
 */
@RestController
@RequestMapping("/portal/notice/v1/")
public class DgNoticeController extends BaseController<DgNoticeManager, DgNotice> {

    /**
     * 描述：新增或更新公告信息
     *
     * @param dgNotice DgNotice信息
     * @return
     */
    @PostMapping(value = "/save")
    @ApiOperation(value = "新增,更新公告数据", httpMethod = "POST", notes = "新增,更新公告数据")
    public CommonResult<String> save(@ApiParam(name = "DgNotice", value = "公告对象", required = true) @RequestBody DgNotice dgNotice) throws Exception {
        // The message is fixed from the incoming id before anything is saved, so a new notice
        // reports "added" even when the branch below publishes it.
        String msg = StringUtil.isEmpty(dgNotice.getId()) ? "添加公告成功" : "更新公告成功";
        // Writing the literal first makes the comparison safe for a null status. Status "2" sends
        // the notice through deploy; any other value, null included, takes the plain
        // createOrUpdate path.
        if ("2".equals(dgNotice.getStatus())) {
            baseService.deploy(dgNotice);
        } else {
            baseService.createOrUpdate(dgNotice);
        }

        return CommonResult.ok().message(msg);
    }

    /**
     * Overrides the inherited query endpoint so that the paged search goes through the manager's
     * own query method and not the base class's default.
     */
    @Override
    @PostMapping(value = "/query", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "分页查询结果")
    public PageList<DgNotice> query(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<DgNotice> queryFilter) {
        return baseService.query(queryFilter);
    }


    @PostMapping(value = "/queryCurUserNotices", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "分页查询结果")
    public PageList<DgNotice> getCurUserArticles(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<DgNotice> queryFilter) {
        // The controller adds no user condition itself; any narrowing to the current user happens
        // inside getCurUserNotices.
        return baseService.getCurUserNotices(queryFilter);
    }

    /***
     * 描述：公告发布
     * @param ids
     * @return
     */
    @PostMapping(value = "/batch/deploy", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "发布公告")
    public CommonResult<String> deploy(@ApiParam(name = "ids", value = "id列表") @RequestBody List<String> ids) {
        // The whole id list goes to the manager in one call. The success result is built directly
        // with the flag set to true, not through CommonResult.ok().
        baseService.deploy(ids);
        return new CommonResult<>(true, "发布成功");
    }


    /**
     * 描述：发布公告
     *
     * @param id 公告id
     * @return
     */
    @GetMapping(value = "/deploy")
    @ApiOperation(value = "发布公告", httpMethod = "GET", notes = "发布公告")
    public CommonResult<String> depoly(@ApiParam(name = "id", value = "公告id", required = true) @RequestParam String id) {
        // This single-id GET endpoint calls finishDeploy, not the deploy overload used by /save
        // and /batch/deploy.
        baseService.finishDeploy(id);
        return CommonResult.ok().message("操作成功");
    }


    /**
     * 描述:修改显示排序
     */
    @PostMapping(value = "/updateShowSn", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "修改显示顺序")
    public CommonResult<String> updateShowSn(@ApiParam(name = "dgOrderDto", value = "视图对象") @RequestBody @Valid DgOrderDto dgOrderDto) throws Exception {
        // @Valid makes Spring check the DgOrderDto constraints before this method runs. The
        // CommonResult built by the manager is returned unchanged, so its success flag and message
        // come from updateShowSn.
        return baseService.updateShowSn(dgOrderDto);
    }

}
