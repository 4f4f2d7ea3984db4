/*
 * Maps a news or notice item to portal_message_news with F-prefixed title, content, status and
 * publish time, and fixes their JSON keys with @JsonProperty. pkVal returns id.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.AutoFillModel;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * 描述：新闻公告
 */
@TableName("portal_message_news")
@ApiModel(value = "MessageNews对象", description = "新闻公告")
public class MessageNews extends AutoFillModel<MessageNews> {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId(value = "ID_", type = IdType.ASSIGN_ID)
	private String id;

	@ApiModelProperty("标题")
	@TableField("F_TITLE_")
	private String FTitle;

	@ApiModelProperty("内容")
	@TableField("F_CONTENT_")
	private String FContent;

	/**
	 * A string, not a number. The description gives "1" for draft and "2" for published, and
	 * nothing here checks the value.
	 */
	@ApiModelProperty("状态：1 草稿 2 已发布")
	@TableField("F_STATUS_")
	private String FStatus;

	/**
	 * Nullable; nothing here sets it when FStatus changes to published.
	 */
	@ApiModelProperty("发布时间")
	@TableField("F_PUBLISH_TIME_")
	private LocalDateTime FPublishTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * By default Jackson names getFTitle as ftitle, lowercasing the leading capitals, so this
	 * annotation keeps the key FTitle. The same holds for the other F-prefixed getters.
	 */
	@JsonProperty("FTitle")
	public String getFTitle() {
		return FTitle;
	}

	public void setFTitle(String FTitle) {
		this.FTitle = FTitle;
	}

	@JsonProperty("FContent")
	public String getFContent() {
		return FContent;
	}

	public void setFContent(String FContent) {
		this.FContent = FContent;
	}

	@JsonProperty("FStatus")
	public String getFStatus() {
		return FStatus;
	}

	public void setFStatus(String FStatus) {
		this.FStatus = FStatus;
	}

	@JsonProperty("FPublishTime")
	public LocalDateTime getFPublishTime() {
		return FPublishTime;
	}

	public void setFPublishTime(LocalDateTime FPublishTime) {
		this.FPublishTime = FPublishTime;
	}

	@Override
	protected Serializable pkVal() {
		return this.id;
	}
}
