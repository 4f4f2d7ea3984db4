package com.branovik.base.feign;

import com.branovik.base.entity.URIEntity;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Set;

/**
 * 描述：流程模型服务接口
 */
public interface BpmModelFeignService {

	/**
	 * 单位为指定业务设置的专用流程（defKey），没有设置时为 null
	 */
	ObjectNode getSpecialFlow(String type, String unitCode);

	/**
	 * 流程模型服务对外开放的接口
	 */
	Set<URIEntity> getMicroURIEntity();
}
