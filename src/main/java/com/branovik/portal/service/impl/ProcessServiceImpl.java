/*
 * Starts and completes workflows through the BPM runtime Feign client, keyed by a business id.
 * startFlow sends the flow key with the id as businessKey. completeFlow looks up that id's tasks
 * and completes the first one with the given action and opinion. Both throw a BaseException
 * carrying the service's message when the result reports a false state.
 */
package com.branovik.portal.service.impl;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.exception.BaseException;
import com.branovik.base.feign.BpmRuntimeFeignService;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.portal.service.ProcessService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ProcessServiceImpl implements ProcessService {

    @Resource
    BpmRuntimeFeignService bpmRuntimeFeignService;

    @Override
    public void startFlow(String id,String flowKey) throws Exception {
        ObjectNode param = JsonUtil.createObjectNode();
        param.put("flowKey",flowKey);
        param.put("businessKey",id);
        ObjectNode result = bpmRuntimeFeignService.start(param);
        // path yields a missing node rather than null, so an absent state reads as false and
        // throws. A null result passes.
        if (BeanUtils.isNotEmpty(result) && !result.path("state").asBoolean()) {
            throw new BaseException(JsonUtil.getString(result, "message"));
        }
    }

    @Override
    public void completeFlow(String id, String actionName,String opinion) throws Exception {
        //获取任务id
        List<ObjectNode> tasks = bpmRuntimeFeignService.getTasksByBizKey(id);
        // With no tasks for the id the method returns without doing anything.
        if (BeanUtils.isNotEmpty(tasks)) {
            // Only the first task is completed, so with two open tasks the second stays untouched.
            String taskId = JsonUtil.getString(tasks.get(0), "id");
            ObjectNode param = JsonUtil.createObjectNode();
            param.put("taskId",taskId);
            param.put("actionName",actionName);
            param.put("opinion",opinion);
            ObjectNode result = bpmRuntimeFeignService.complete(param);
            if (BeanUtils.isNotEmpty(result) && !result.path("state").asBoolean()) {
                throw new BaseException(JsonUtil.getString(result, "message"));
            }
        }
    }
}
