/*
 * Maps one calendar agenda entry to portal_agenda_day: a title and content, a start and end time,
 * an optional reminder time, the creator's display name and a tenant id. Fields are read and
 * written through plain accessors. The id has no IdType, so the global MyBatis-Plus id strategy
 * decides how it is filled on insert.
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
 * 描述：日程
 */
@TableName("portal_agenda_day")
@ApiModel(value = "PortalAgendaDay", description = "日程")
public class PortalAgendaDay extends AutoFillModel<PortalAgendaDay> {
	private static final long serialVersionUID = 1L;

	/**
	 * No IdType is given, so whether the id is generated or must be set before insert depends on
	 * the global configuration.
	 */
	@ApiModelProperty("主键")
	@TableId("ID_")
	private String id;

	@ApiModelProperty("标题")
	@TableField("TITLE_")
	private String title;

	@ApiModelProperty("内容")
	@TableField("CONTENT_")
	private String content;

	/**
	 * startTime and endTime are stored as given; nothing in this class checks that the end comes
	 * after the start.
	 */
	@ApiModelProperty("开始时间")
	@TableField("START_TIME_")
	private LocalDateTime startTime;

	@ApiModelProperty("结束时间")
	@TableField("END_TIME_")
	private LocalDateTime endTime;

	/**
	 * Null means no reminder, so code that schedules reminders has to null-check it before
	 * comparing it with startTime.
	 */
	@ApiModelProperty("提醒时间（为空不提醒）")
	@TableField("REMIND_TIME_")
	private LocalDateTime remindTime;

	/**
	 * Holds the creator's name as text, not an id, so a later rename of that user does not change
	 * this value.
	 */
	@ApiModelProperty("创建人姓名")
	@TableField("CREATOR_")
	private String creator;

	/**
	 * Only stored here; this class does no filtering by tenant.
	 */
	@ApiModelProperty("租户ID")
	@TableField("TENANT_ID_")
	private String tenantId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public LocalDateTime getRemindTime() {
		return remindTime;
	}

	public void setRemindTime(LocalDateTime remindTime) {
		this.remindTime = remindTime;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}
}
