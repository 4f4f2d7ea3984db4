package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.branovik.portal.model.PortalAssignTask;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 描述：交办任务 DAO；关联查询中任务表别名 st，用户任务表别名 ust1
 */
public interface PortalAssignTaskDao extends BaseMapper<PortalAssignTask> {

	/**
	 * 按条件查询任务（可用用户任务的列作条件），去重
	 */
	List<PortalAssignTask> getAssignTasks(@Param(Constants.WRAPPER) Wrapper<PortalAssignTask> wrapper);

	/**
	 * 分页查询任务（可用用户任务的列作条件），去重
	 */
	IPage<PortalAssignTask> queryWithRel(IPage<PortalAssignTask> page, @Param(Constants.WRAPPER) Wrapper<PortalAssignTask> wrapper);

	/**
	 * 用户参与的、与时间段有交集的任务
	 */
	List<PortalAssignTask> getAssignTaskByUserId(@Param("userId") String userId, @Param("startTime") String startTime, @Param("endTime") String endTime);
}
