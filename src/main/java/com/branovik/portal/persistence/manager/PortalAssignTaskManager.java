package com.branovik.portal.persistence.manager;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.manager.BaseManager;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.portal.model.PortalAssignTask;

import java.util.List;

/**
 * 描述：交办任务 管理接口
 */
public interface PortalAssignTaskManager extends BaseManager<PortalAssignTask> {

	/**
	 * 任务及各参与人的任务情况
	 */
	PortalAssignTask getTask(String id);

	/**
	 * 保存任务，并为每个参与人保持一条用户任务
	 */
	void saveTaskAndRelation(PortalAssignTask assignTask);

	/**
	 * 按条件查询任务（任务表别名 st，用户任务表别名 ust1）
	 */
	List<PortalAssignTask> getAssignTasks(QueryWrapper<PortalAssignTask> wrapper);

	/**
	 * 用户参与的、与时间段有交集的任务
	 */
	List<PortalAssignTask> getAssignTaskByUserId(String userId, String startTime, String endTime);

	/**
	 * 按条件查询任务（单表）
	 */
	List<PortalAssignTask> getMyAssignTasks(QueryWrapper<PortalAssignTask> wrapper);

	/**
	 * 分页查询任务
	 */
	PageList<PortalAssignTask> queryPage(QueryFilter<PortalAssignTask> filter);

	/**
	 * 分页查询任务，带各参与人的任务情况
	 */
	PageList<PortalAssignTask> queryPage2(QueryFilter<PortalAssignTask> filter);

	/**
	 * 分页查询任务，可用用户任务的列作条件
	 */
	PageList<PortalAssignTask> queryWithRel(QueryFilter<PortalAssignTask> filter);
}
