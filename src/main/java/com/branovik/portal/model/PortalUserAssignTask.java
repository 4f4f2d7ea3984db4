/*
 * Tracks one participant's progress on an assigned task in portal_user_assign_task, linked to the
 * task by assignTaskId and to the user by userId. The complete code records not received, received
 * and completed, with separate received and completed times, and content holds the participant's
 * report. PortalAssignTask.userAssignTasks carries these rows when a task is shown with
 * participant details.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;

/**
 * 描述：用户交办任务
 */
@TableName("portal_user_assign_task")
@ApiModel(value = "PortalUserAssignTask", description = "用户交办任务")
public class PortalUserAssignTask extends BaseModel<PortalUserAssignTask> {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId("ID_")
	private String id;

	@ApiModelProperty("交办任务ID")
	@TableField("ASSIGN_TASK_ID_")
	private String assignTaskId;

	@ApiModelProperty("用户ID")
	@TableField("USER_ID_")
	private String userId;

	/**
	 * Codes are not in lifecycle order: 0 is not received, 2 is received and 1 is completed. A
	 * test of complete > 0 therefore means received or completed, while sorting by value puts
	 * completed (1) before received (2).
	 */
	@ApiModelProperty("状态：0未接收，2已接收，1已完成")
	@TableField("COMPLETE_")
	private Integer complete;

	/**
	 * Holds the participant's written report of the work done.
	 */
	@ApiModelProperty("完成情况")
	@TableField("CONTENT_")
	private String content;

	/**
	 * completeTime is kept separate from receivedTime, so a completed row can still hold its
	 * earlier receivedTime.
	 */
	@ApiModelProperty("完成时间")
	@TableField("COMPLETE_TIME_")
	private LocalDateTime completeTime;

	@ApiModelProperty("接收时间")
	@TableField("RECEIVED_TIME_")
	private LocalDateTime receivedTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAssignTaskId() {
		return assignTaskId;
	}

	public void setAssignTaskId(String assignTaskId) {
		this.assignTaskId = assignTaskId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Integer getComplete() {
		return complete;
	}

	public void setComplete(Integer complete) {
		this.complete = complete;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public LocalDateTime getCompleteTime() {
		return completeTime;
	}

	public void setCompleteTime(LocalDateTime completeTime) {
		this.completeTime = completeTime;
	}

	public LocalDateTime getReceivedTime() {
		return receivedTime;
	}

	public void setReceivedTime(LocalDateTime receivedTime) {
		this.receivedTime = receivedTime;
	}
}
