/*
 * Stores assigned tasks and keeps one PortalUserAssignTask row per participant in step with the
 * task's comma-separated participant list. saveTaskAndRelation saves the task, deletes rows for
 * users no longer listed and adds rows for newly listed ones. getTask and queryPage2 attach those
 * rows to the returned tasks through fillUserAssignTasks. The other queries return tasks without
 * them or delegate to the mapper.
 */
package com.branovik.portal.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.StringUtil;
import com.branovik.portal.model.PortalAssignTask;
import com.branovik.portal.model.PortalUserAssignTask;
import com.branovik.portal.persistence.dao.PortalAssignTaskDao;
import com.branovik.portal.persistence.manager.PortalAssignTaskManager;
import com.branovik.portal.persistence.manager.PortalUserAssignTaskManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 描述：交办任务 管理实现；每个参与人对应一条用户任务（portal_user_assign_task），记录其接收与完成情况
 */
@Service
public class PortalAssignTaskManagerImpl extends BaseManagerImpl<PortalAssignTaskDao, PortalAssignTask> implements PortalAssignTaskManager {
	@Resource
	PortalUserAssignTaskManager portalUserAssignTaskManager;

	@Override
	public PortalAssignTask getTask(String id) {
		PortalAssignTask task = get(id);
		if (task != null) {
			fillUserAssignTasks(task);
		}
		return task;
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveTaskAndRelation(PortalAssignTask assignTask) {
		// The task is saved before its user tasks so they can be keyed by its ID.
		saveOrUpdate(assignTask);
		// Participant IDs are split on commas without trimming, so a,b and a, b yield different
		// IDs; with no participants the notIn condition below is dropped and every user task of
		// this task is removed.
		List<String> userIds = StringUtil.isEmpty(assignTask.getParticipantId()) ? Collections.emptyList()
				: Arrays.asList(assignTask.getParticipantId().split(","));
		// 不再是参与人的用户任务删除，已有的保留其接收与完成情况
		portalUserAssignTaskManager.remove(Wrappers.<PortalUserAssignTask>lambdaQuery().eq(PortalUserAssignTask::getAssignTaskId, assignTask.getId())
				.notIn(!userIds.isEmpty(), PortalUserAssignTask::getUserId, userIds));
		// Read after the delete, so only kept participants count as existing; for example, old
		// participants a,b and new b,c delete a, keep b with its progress and create c.
		List<String> existing = portalUserAssignTaskManager.list(Wrappers.<PortalUserAssignTask>lambdaQuery()
				.eq(PortalUserAssignTask::getAssignTaskId, assignTask.getId())).stream().map(PortalUserAssignTask::getUserId).collect(Collectors.toList());
		for (String userId : userIds) {
			if (!existing.contains(userId)) {
				PortalUserAssignTask userAssignTask = new PortalUserAssignTask();
				userAssignTask.setAssignTaskId(assignTask.getId());
				userAssignTask.setUserId(userId);
				// New user tasks start as not complete, 0.
				userAssignTask.setComplete(0);
				portalUserAssignTaskManager.create(userAssignTask);
			}
		}
	}

	@Override
	public List<PortalAssignTask> getAssignTasks(QueryWrapper<PortalAssignTask> wrapper) {
		// The mapper's own SQL applies the wrapper, so joins and selected columns are decided
		// there.
		return baseMapper.getAssignTasks(wrapper);
	}

	@Override
	public List<PortalAssignTask> getAssignTaskByUserId(String userId, String startTime, String endTime) {
		// Start and end times are passed to the mapper as strings, exactly as received.
		return baseMapper.getAssignTaskByUserId(userId, startTime, endTime);
	}

	@Override
	public List<PortalAssignTask> getMyAssignTasks(QueryWrapper<PortalAssignTask> wrapper) {
		// A plain list from the task table, with no user tasks attached.
		return list(wrapper);
	}

	@Override
	public PageList<PortalAssignTask> queryPage(QueryFilter<PortalAssignTask> filter) {
		return query(filter);
	}

	@Override
	public PageList<PortalAssignTask> queryPage2(QueryFilter<PortalAssignTask> filter) {
		// Attaches user tasks to each row of the page, issuing one query per task.
		PageList<PortalAssignTask> page = query(filter);
		page.getRows().forEach(this::fillUserAssignTasks);
		return page;
	}

	@Override
	public PageList<PortalAssignTask> queryWithRel(QueryFilter<PortalAssignTask> filter) {
		// The page bean and filter are converted to a MyBatis-Plus page and wrapper for the
		// mapper's custom query, and the result is wrapped as a PageList.
		return new PageList<>(baseMapper.queryWithRel(convert2IPage(filter.getPageBean()), convert2Wrapper(filter, PortalAssignTask.class)));
	}

	private void fillUserAssignTasks(PortalAssignTask task) {
		// Replaces the task's user task list with every row referencing its ID, in no set order.
		task.setUserAssignTasks(portalUserAssignTaskManager.list(Wrappers.<PortalUserAssignTask>lambdaQuery().eq(PortalUserAssignTask::getAssignTaskId, task.getId())));
	}
}
