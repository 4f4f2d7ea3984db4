package com.branovik.portal.service;

/**
 * 启动、完成流程接口
 */
public interface ProcessService {

	/**
	 * 根据id启动流程
	 * @param id
	 * @throws Exception
	 */
	void startFlow(String id,String flowKey) throws Exception;

	/**
	 * 完成指定任务
	 * @param id
	 * @param actionName
	 * @param opinion
	 * @throws Exception
	 */
	void completeFlow(String id,String actionName,String opinion) throws Exception;
}
