/*
 * Holds the meeting room booking notice text and a published flag, mapped to
 * portal_meeting_config.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 描述：会议室基本信息设置
 */
@TableName("portal_meeting_config")
@ApiModel(value = "PortalMeetingConfig", description = "会议室基本信息设置")
public class PortalMeetingConfig extends BaseModel<PortalMeetingConfig> {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId("ID_")
	private String id;

	@ApiModelProperty("预约须知")
	@TableField("NOTICE_")
	private String notice;

	/**
	 * 1 means published and 0 means not; a null value is neither, so a check should compare with
	 * 1.
	 */
	@ApiModelProperty("是否已发布：1是，0否")
	@TableField("ISSUED_")
	private Integer issued;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public Integer getIssued() {
		return issued;
	}

	public void setIssued(Integer issued) {
		this.issued = issued;
	}
}
