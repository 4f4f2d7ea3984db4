/*
 * Books meeting rooms and tracks each booking's status. apply validates the time range, refuses
 * overlaps with other non-rejected bookings of the same room and saves with defaults.
 * updateByInstId lets a workflow callback set the status of the booking tied to an instance ID.
 */
package com.branovik.portal.persistence.manager.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.StringUtil;
import com.branovik.portal.model.PortalMeetingApply;
import com.branovik.portal.persistence.dao.PortalMeetingApplyDao;
import com.branovik.portal.persistence.manager.PortalMeetingApplyManager;
import com.branovik.uc.api.impl.util.ContextUtil;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 描述：会议室申请 管理实现；新申请的状态为 pending，由流程回调按实例ID更新
 */
@Service
public class PortalMeetingApplyManagerImpl extends BaseManagerImpl<PortalMeetingApplyDao, PortalMeetingApply> implements PortalMeetingApplyManager {

	@Override
	@Transactional(rollbackFor = Exception.class)
	public CommonResult<String> apply(PortalMeetingApply apply) {
		// Start must be strictly before end, so a zero-length booking is refused.
		if (StringUtil.isEmpty(apply.getMeetingId()) || apply.getStartTime() == null || apply.getEndTime() == null
				|| !apply.getStartTime().isBefore(apply.getEndTime())) {
			return new CommonResult<>(false, "申请失败：会议室、开始时间、结束时间必填，且开始时间须早于结束时间");
		}
		// Ranges overlap when existing start is before the new end and existing end is after the
		// new start, so 9:00-10:00 and 10:00-11:00 do not conflict; every non-rejected status
		// blocks, and an update excludes its own row.
		int conflicts = count(Wrappers.<PortalMeetingApply>lambdaQuery().eq(PortalMeetingApply::getMeetingId, apply.getMeetingId())
				.ne(PortalMeetingApply::getStatus, "rejected").lt(PortalMeetingApply::getStartTime, apply.getEndTime())
				.gt(PortalMeetingApply::getEndTime, apply.getStartTime()).ne(StringUtil.isNotEmpty(apply.getId()), PortalMeetingApply::getId, apply.getId()));
		if (conflicts > 0) {
			return new CommonResult<>(false, "申请失败：该会议室在此时间段已被预约");
		}
		// Owner and status are only defaulted, so values supplied by the caller are kept.
		if (StringUtil.isEmpty(apply.getOwnerOwnerId())) {
			apply.setOwnerOwnerId(ContextUtil.getCurrentUserId());
		}
		if (StringUtil.isEmpty(apply.getStatus())) {
			apply.setStatus("pending");
		}
		saveOrUpdate(apply);
		return new CommonResult<>(true, "申请成功", apply.getId());
	}

	@Override
	public CommonResult<String> updateByInstId(String instId, String status, String busData) {
		// Every booking with this instance ID gets the status; the call fails only when no row
		// matched.
		boolean updated = update(Wrappers.<PortalMeetingApply>lambdaUpdate().eq(PortalMeetingApply::getInstId, instId).set(PortalMeetingApply::getStatus, status));
		if (!updated) {
			return new CommonResult<>(false, "更新失败：流程实例【" + instId + "】没有会议室申请");
		}
		return new CommonResult<>(true, "更新成功");
	}
}
