/*
 * Starts a workflow through the BPM runtime Feign client. It sends flowKey, account, data and vars
 * as one JSON object and turns a reported failure into a BaseException.
 */
package com.branovik.portal.service.impl;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.exception.BaseException;
import com.branovik.base.feign.BpmRuntimeFeignService;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.portal.service.PortalTaskService;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class PortalTaskServiceImpl implements PortalTaskService {
	
	@Resource
	BpmRuntimeFeignService bpmRuntimeFeignService;

	@Override
	public void startFlow(String defKey, String starter, Map<String, String> vars, String busDataId) {
		ObjectNode startFlowParam = JsonUtil.getMapper().createObjectNode();
		// vars is attached as a POJO, so Jackson serializes the map when the request body is
		// written.
		startFlowParam.put("flowKey", defKey).put("account", starter).put("data", busDataId).putPOJO("vars", vars);
		try{
			ObjectNode result = bpmRuntimeFeignService.start(startFlowParam);
			// Failure is raised only for a non-empty result whose state is false, and a null
			// result passes silently.
			if(BeanUtils.isNotEmpty(result) && !result.get("state").asBoolean()){
				String msg = "流程启动失败";
				if(BeanUtils.isNotEmpty(result) && BeanUtils.isNotEmpty(result.get("message"))){
					msg = msg + ":"+result.get("message").asText();
				}
				throw new BaseException(msg);
			}
		}catch (Exception e) {
			// Every exception, including the BaseException thrown above, is rethrown as a new
			// BaseException built from its message.
			throw new BaseException(e.getMessage());
		}
	}

}
