/*
 * Declares starting a business workflow from a definition key, a starter, variables and a business
 * data id.
 */
package com.branovik.portal.service;

import java.util.Map;

public interface PortalTaskService {

	/**
	 * 启动业务流程,参数业务流程定义Key,发起人,业务变量值,业务数据
	 */
	void startFlow(String defKey, String starter, Map<String, String> vars, String busDataId);
}
