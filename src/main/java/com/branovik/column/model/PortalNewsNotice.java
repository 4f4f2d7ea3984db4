/*
 * Maps one news notice row of portal_news_notice, extending AutoFillModel, whose create and update
 * fields import clears before saving. Several text columns hold JSON: contentFile lists
 * attachments and visibleRange lists who may see the notice. createByName and isRead are marked
 * exist = false, so they are never read from or written to the table; the manager sets isRead for
 * the current user.
 */
package com.branovik.column.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;

/**
 * 描述：新闻公告
 */
@TableName("portal_news_notice")
@ApiModel(value = "PortalNewsNotice", description = "新闻公告")
public class PortalNewsNotice extends AutoFillModel<PortalNewsNotice> {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId("ID_")
	private String id;

	/**
	 * Holds a PortalNewsTree ID_; category listing and import filter on this column, and import
	 * overwrites it with the target category.
	 */
	@ApiModelProperty("所属分类ID")
	@TableField("CLASSIFY_ID_")
	private String classifyId;

	@ApiModelProperty("标题")
	@TableField("TITLE_")
	private String title;

	@ApiModelProperty("编号")
	@TableField("CODE_")
	private String code;

	@ApiModelProperty("正文形式（text：文本，file：附件）")
	@TableField("CONTENT_FORM_")
	private String contentForm;

	@ApiModelProperty("正文")
	@TableField("CONTENT_")
	private String content;

	@ApiModelProperty("正文附件，JSON 数组 [{type,fileId,response:{fileId}}]")
	@TableField("CONTENT_FILE_")
	private String contentFile;

	/**
	 * listNewsCurrentUserAuth shows a notice only once this time is at or before now and orders by
	 * it newest first when no sort is given; a null publish time fails that SQL comparison, so
	 * such a notice never shows in that list.
	 */
	@ApiModelProperty("发布时间")
	@TableField("PUBLISH_TIME_")
	private LocalDateTime publishTime;

	/**
	 * listNewsCurrentUserAuth keeps a notice while this is null or not earlier than now.
	 */
	@ApiModelProperty("截止时间，为空时一直有效")
	@TableField("END_TIME_")
	private LocalDateTime endTime;

	@ApiModelProperty("拟稿人")
	@TableField("DRAFTER_")
	private String drafter;

	@ApiModelProperty("拟稿部门")
	@TableField("DEPARTMENT_")
	private String department;

	/**
	 * isVisible splits id on commas and compares it with the current user ID for user entries and
	 * the main org ID for org entries; {type:user, id:"u1,u2"} admits u1 and u2.
	 */
	@ApiModelProperty("可见范围，JSON 数组 [{type:everyone|user|org, id:\"a,b\", name}]，为空时所有人可见")
	@TableField("VISIBLE_RANGE_")
	private String visibleRange;

	@ApiModelProperty("创建人姓名")
	@TableField(exist = false)
	private String createByName;

	/**
	 * Not stored; getNewsById and listNewsCurrentUserAuth set it from the current user's read
	 * records.
	 */
	@ApiModelProperty("当前用户是否已读")
	@TableField(exist = false)
	private Boolean isRead;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClassifyId() {
		return classifyId;
	}

	public void setClassifyId(String classifyId) {
		this.classifyId = classifyId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getContentForm() {
		return contentForm;
	}

	public void setContentForm(String contentForm) {
		this.contentForm = contentForm;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContentFile() {
		return contentFile;
	}

	public void setContentFile(String contentFile) {
		this.contentFile = contentFile;
	}

	public LocalDateTime getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(LocalDateTime publishTime) {
		this.publishTime = publishTime;
	}

	public LocalDateTime getEndTime() {
		return endTime;
	}

	public void setEndTime(LocalDateTime endTime) {
		this.endTime = endTime;
	}

	public String getDrafter() {
		return drafter;
	}

	public void setDrafter(String drafter) {
		this.drafter = drafter;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getVisibleRange() {
		return visibleRange;
	}

	public void setVisibleRange(String visibleRange) {
		this.visibleRange = visibleRange;
	}

	public String getCreateByName() {
		return createByName;
	}

	public void setCreateByName(String createByName) {
		this.createByName = createByName;
	}

	public Boolean getIsRead() {
		return isRead;
	}

	public void setIsRead(Boolean isRead) {
		this.isRead = isRead;
	}
}
