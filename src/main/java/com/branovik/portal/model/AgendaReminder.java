/*
 * Maps the portal_agenda_reminder table, one row per reminder already sent. Each row records which
 * agenda it belongs to, which user was reminded, when the reminder was due and when it was sent.
 * Fields map to columns through MyBatis-Plus annotations, and Swagger annotations describe them
 * for API docs.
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
 * 描述：日程提醒记录（已发送的提醒）
 */
@TableName("portal_agenda_reminder")
@ApiModel(value = "AgendaReminder", description = "日程提醒记录（已发送的提醒）")
public class AgendaReminder extends BaseModel<AgendaReminder> {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId("ID_")
	private String id;

	@ApiModelProperty("日程ID")
	@TableField("AGENDA_ID_")
	private String agendaId;

	@ApiModelProperty("提醒用户ID")
	@TableField("USER_ID_")
	private String userId;

	/**
	 * Kept separate from the send time below, so a row records both the moment the reminder was
	 * due and the moment it went out.
	 */
	@ApiModelProperty("提醒时间")
	@TableField("REMIND_TIME_")
	private LocalDateTime remindTime;

	@ApiModelProperty("发送时间")
	@TableField("SEND_TIME_")
	private LocalDateTime sendTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAgendaId() {
		return agendaId;
	}

	public void setAgendaId(String agendaId) {
		this.agendaId = agendaId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public LocalDateTime getRemindTime() {
		return remindTime;
	}

	public void setRemindTime(LocalDateTime remindTime) {
		this.remindTime = remindTime;
	}

	public LocalDateTime getSendTime() {
		return sendTime;
	}

	public void setSendTime(LocalDateTime sendTime) {
		this.sendTime = sendTime;
	}
}
