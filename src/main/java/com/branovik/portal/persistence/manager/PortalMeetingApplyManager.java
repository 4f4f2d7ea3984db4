package com.branovik.portal.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.portal.model.PortalMeetingApply;

/**
 * 描述：会议室申请 管理接口
 */
public interface PortalMeetingApplyManager extends BaseManager<PortalMeetingApply> {

	/**
	 * 申请会议室：同一会议室时间有交集的申请（已驳回的除外）存在时拒绝
	 * @param apply 申请信息
	 * @return 申请结果
	 */
	CommonResult<String> apply(PortalMeetingApply apply);

	/**
	 * 按流程实例ID更新申请状态
	 * @param instId 流程实例ID
	 * @param status 状态
	 * @param busData 业务数据
	 * @return 更新结果
	 */
	CommonResult<String> updateByInstId(String instId, String status, String busData);
}
