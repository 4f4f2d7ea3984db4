/*
 * Maps an article row through annotated fields, with plain accessors and a pkVal that returns id.
 * No table name is declared, so MyBatis-Plus derives it from the class name. Receivers, comments,
 * read records and forward records are separate entities that hold an articleId field.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * 描述：文章
 */
@ApiModel(value = "DgArticle对象", description = "文章")
public class DgArticle extends AutoFillModel<DgArticle> {
	private static final long serialVersionUID = 1L;

	/**
	 * Values meant for status. setStatus accepts any string, so callers pass one of these; for
	 * example, DRAFT stores "draft".
	 */
	public static final class STATUS {
		public static final String DRAFT = "draft";
		public static final String DEPLOYING = "deploying";
		public static final String DEPLOYED = "deployed";
	}

	/**
	 * ASSIGN_ID makes MyBatis-Plus generate the id on insert when it is still null, so new
	 * articles need not set it.
	 */
	@ApiModelProperty("主键")
	@TableId(value = "ID_", type = IdType.ASSIGN_ID)
	private String id;

	@ApiModelProperty("标题")
	@TableField("TITLE_")
	private String title;

	@ApiModelProperty("内容")
	@TableField("CONTENT_")
	private String content;

	/**
	 * Attachments are kept as one raw string; this class neither parses nor checks its format.
	 */
	@ApiModelProperty("附件")
	@TableField("FILES_")
	private String files;

	/**
	 * Stored as plain text; any rule for who may see the article is applied outside this class.
	 */
	@ApiModelProperty("可见范围")
	@TableField("VISIBLE_RANGE_")
	private String visibleRange;

	@ApiModelProperty("状态：draft 草稿，deploying 发布中，deployed 已发布")
	@TableField("STATUS_")
	private String status;

	@ApiModelProperty("置顶时间")
	@TableField("TOP_TIME_")
	private LocalDateTime topTime;

	@ApiModelProperty("显示顺序")
	@TableField("SHOW_SN_")
	private Integer showSn;

	/**
	 * deployBy and deployTime are independent columns; nothing here sets them when status becomes
	 * deployed, so the publishing code fills both.
	 */
	@ApiModelProperty("发布人id")
	@TableField("DEPLOY_BY_")
	private String deployBy;

	@ApiModelProperty("发布时间")
	@TableField("DEPLOY_TIME_")
	private LocalDateTime deployTime;

	/**
	 * Names are stored as text in the row, and nothing here refreshes them if a user's name later
	 * changes.
	 */
	@ApiModelProperty("创建人名称")
	@TableField("CREATE_BY_NAME_")
	private String createByName;

	@ApiModelProperty("更新人名称")
	@TableField("UPDATE_BY_NAME_")
	private String updateByName;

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

	public String getFiles() {
		return files;
	}

	public void setFiles(String files) {
		this.files = files;
	}

	public String getVisibleRange() {
		return visibleRange;
	}

	public void setVisibleRange(String visibleRange) {
		this.visibleRange = visibleRange;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public LocalDateTime getTopTime() {
		return topTime;
	}

	public void setTopTime(LocalDateTime topTime) {
		this.topTime = topTime;
	}

	public Integer getShowSn() {
		return showSn;
	}

	public void setShowSn(Integer showSn) {
		this.showSn = showSn;
	}

	public String getDeployBy() {
		return deployBy;
	}

	public void setDeployBy(String deployBy) {
		this.deployBy = deployBy;
	}

	public LocalDateTime getDeployTime() {
		return deployTime;
	}

	public void setDeployTime(LocalDateTime deployTime) {
		this.deployTime = deployTime;
	}

	public String getCreateByName() {
		return createByName;
	}

	public void setCreateByName(String createByName) {
		this.createByName = createByName;
	}

	public String getUpdateByName() {
		return updateByName;
	}

	public void setUpdateByName(String updateByName) {
		this.updateByName = updateByName;
	}

	/**
	 * Supplies the primary key to MyBatis-Plus active-record calls; it returns null before the id
	 * is assigned.
	 */
	@Override
	protected Serializable pkVal() {
		return this.id;
	}
}
