package com.branovik.base.feign;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * 描述：流程模型服务接口
 */
public interface BpmModelFeignService {

	/**
	 * 单位为指定业务设置的专用流程（defKey），没有设置时为 null
	 */
	ObjectNode getSpecialFlow(String type, String unitCode);
}
