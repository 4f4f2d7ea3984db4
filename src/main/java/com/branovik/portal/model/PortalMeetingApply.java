/*
 * Holds one meeting room booking request, mapped to portal_meeting_apply. It records the room by
 * meetingId, the subject, the applicant, comma-separated participant ids, the booked time span, an
 * approval status and the id of the process instance that handles approval. The status takes the
 * text values pending, agree and rejected. This class only stores the request and does no check
 * for room conflicts or time order.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;

/**
 * 描述：会议室申请
 */
@TableName("portal_meeting_apply")
@ApiModel(value = "PortalMeetingApply", description = "会议室申请")
public class PortalMeetingApply extends AutoFillModel<PortalMeetingApply> {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId("ID_")
	private String id;

	/**
	 * Room id, matching PortalMeetingRoom.id.
	 */
	@ApiModelProperty("会议室ID")
	@TableField("MEETING_ID_")
	private String meetingId;

	@ApiModelProperty("会议主题")
	@TableField("SUBJECT_")
	private String subject;

	@ApiModelProperty("申请人ID")
	@TableField("OWNER_OWNER_ID_")
	private String ownerOwnerId;

	/**
	 * Comma-separated, e.g. "u1,u2,u3" for three attendees.
	 */
	@ApiModelProperty("参会人ID（逗号分隔）")
	@TableField("PARTICIPANTS_ID_")
	private String participantsId;

	@ApiModelProperty("开始时间")
	@TableField("START_TIME_")
	private LocalDateTime startTime;

	@ApiModelProperty("结束时间")
	@TableField("END_TIME_")
	private LocalDateTime endTime;

	/**
	 * Text states: pending while under approval, agree when approved and rejected when turned
	 * down.
	 */
	@ApiModelProperty("状态：pending 审批中，agree 通过，rejected 驳回")
	@TableField("STATUS_")
	private String status;

	/**
	 * Links the request to the process instance that handles its approval.
	 */
	@ApiModelProperty("流程实例ID")
	@TableField("INST_ID_")
	private String instId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMeetingId() {
		return meetingId;
	}

	public void setMeetingId(String meetingId) {
		this.meetingId = meetingId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getOwnerOwnerId() {
		return ownerOwnerId;
	}

	public void setOwnerOwnerId(String ownerOwnerId) {
		this.ownerOwnerId = ownerOwnerId;
	}

	public String getParticipantsId() {
		return participantsId;
	}

	public void setParticipantsId(String participantsId) {
		this.participantsId = participantsId;
	}

	public LocalDateTime getStartTime() {
		return startTime;
	}

	public void setStartTime(LocalDateTime startTime) {
		this.startTime = startTime;
	}

	public LocalDateTime getEndTime() {
		return endTime;
	}

	public void setEndTime(LocalDateTime endTime) {
		this.endTime = endTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getInstId() {
		return instId;
	}

	public void setInstId(String instId) {
		this.instId = instId;
	}
}
