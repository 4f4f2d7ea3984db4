package com.branovik.base.feign;

import com.branovik.base.entity.URIEntity;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;
import java.util.Set;

/**
 * 描述：流程运行服务接口
 */
public interface BpmRuntimeFeignService {

	/**
	 * 启动流程，参数含 flowKey、businessKey；返回 state、message
	 */
	ObjectNode start(ObjectNode startFlowParam);

	/**
	 * 业务主键对应流程的待办任务（id）
	 */
	List<ObjectNode> getTasksByBizKey(String businessKey);

	/**
	 * 完成任务，参数含 taskId、actionName、opinion；返回 state、message
	 */
	ObjectNode complete(ObjectNode completeParam);

	/**
	 * 流程运行服务对外开放的接口
	 */
	Set<URIEntity> getMicroURIEntity();
}
