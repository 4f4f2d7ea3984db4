/*
 * Maps one schedule entry to portal_my_schedule: the owning userId, a title, a place, and start
 * and end times. Unlike the other entities here, it declares no pkVal override.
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
 * 描述：行程
 */
@TableName("portal_my_schedule")
@ApiModel(value = "MySchedule", description = "行程")
public class MySchedule extends BaseModel<MySchedule> {
	private static final long serialVersionUID = 1L;

	/**
	 * No id type is given, so the MyBatis-Plus global id strategy applies.
	 */
	@ApiModelProperty("主键")
	@TableId("ID_")
	private String id;

	/**
	 * Plain string tying the entry to a user; no relation is mapped.
	 */
	@ApiModelProperty("用户ID")
	@TableField("USER_ID_")
	private String userId;

	@ApiModelProperty("标题")
	@TableField("TITLE_")
	private String title;

	@ApiModelProperty("地点")
	@TableField("ADDRESS_")
	private String address;

	/**
	 * Start and end have independent setters, and nothing here checks that endTime comes after
	 * startTime; for example, 10:00 to 09:00 is accepted.
	 */
	@ApiModelProperty("开始时间")
	@TableField("START_TIME_")
	private LocalDateTime startTime;

	@ApiModelProperty("结束时间")
	@TableField("END_TIME_")
	private LocalDateTime endTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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
}
