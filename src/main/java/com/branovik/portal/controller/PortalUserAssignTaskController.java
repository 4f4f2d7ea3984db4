/*
 * Lets the logged-in user act on their own assigned-task rows. receive and complete each build an
 * update keyed on the current user id plus the body's assignTaskId, then write a status value and
 * a timestamp. count returns how many rows belong to that user. The user id always comes from
 * ContextUtil, not the request body, so a caller can only change rows assigned to themselves.
 */
package com.branovik.portal.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.portal.model.PortalUserAssignTask;
import com.branovik.portal.persistence.manager.PortalUserAssignTaskManager;
import com.branovik.uc.api.impl.util.ContextUtil;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.time.LocalDateTime;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 用户代办任务信息表 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/portalUserAssignTask/v1/")
public class PortalUserAssignTaskController extends BaseController<PortalUserAssignTaskManager, PortalUserAssignTask> {


    @PostMapping(value = "complete",produces = "application/json; charset=utf-8")
    @ApiOperation(value = "完成任务")
    public CommonResult<String> complete(@ApiParam(name="assignTask",value="交办任务")@RequestBody PortalUserAssignTask userAssignTask) {
        // Both conditions must match, so an assignTaskId belonging to another user updates
        // nothing. set() writes the body's content even when it is null, which clears the stored
        // text.
        LambdaUpdateWrapper<PortalUserAssignTask> wrapper = Wrappers.<PortalUserAssignTask>lambdaUpdate()
                .eq(PortalUserAssignTask::getUserId,ContextUtil.getCurrentUserId())
                .eq(PortalUserAssignTask::getAssignTaskId,userAssignTask.getAssignTaskId())
                .set(PortalUserAssignTask::getComplete,1)
                .set(PortalUserAssignTask::getContent,userAssignTask.getContent())
                .set(PortalUserAssignTask::getCompleteTime, LocalDateTime.now());
        baseService.update(wrapper);
        return new CommonResult<String>(true, "完成任务");
    }

    @PostMapping(value = "count")
    @ApiOperation(value = "交办数量")
    public Integer count() {
        // Counts every row for the current user whatever its complete value, so received and
        // finished tasks are both included.
        LambdaQueryWrapper<PortalUserAssignTask> wrapper = Wrappers.<PortalUserAssignTask>lambdaQuery()
                .eq(PortalUserAssignTask::getUserId,ContextUtil.getCurrentUserId());
        return baseService.count(wrapper);
    }

    @PostMapping(value = "receive")
    @ApiOperation(value = "接收任务")
    public CommonResult<String> receive(@ApiParam(name="task",value="任务")@RequestBody PortalUserAssignTask task) {
        // Matches rows the same way as complete, but writes 2 and the received time. content and
        // completeTime are left as they are, so calling receive after complete changes the status
        // back from 1 to 2.
        LambdaUpdateWrapper<PortalUserAssignTask> wrapper = Wrappers.<PortalUserAssignTask>lambdaUpdate()
                .eq(PortalUserAssignTask::getUserId,ContextUtil.getCurrentUserId())
                .eq(PortalUserAssignTask::getAssignTaskId,task.getAssignTaskId())
                .set(PortalUserAssignTask::getComplete,2)
                .set(PortalUserAssignTask::getReceivedTime, LocalDateTime.now());
        baseService.update(wrapper);
        return new CommonResult<String>(true, "接收成功");
    }


}
