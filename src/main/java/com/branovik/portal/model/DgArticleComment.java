/*
 * Maps one comment on an article, linked by articleId, together with its approval outcome and the
 * commenter's stored name and organization. All fields are plain columns with accessors, and pkVal
 * returns id for MyBatis-Plus.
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
 * 描述：文章评论
 */
@ApiModel(value = "DgArticleComment对象", description = "文章评论")
public class DgArticleComment extends AutoFillModel<DgArticleComment> {
	private static final long serialVersionUID = 1L;

	/**
	 * MyBatis-Plus generates this on insert when it is left null.
	 */
	@ApiModelProperty("主键")
	@TableId(value = "ID_", type = IdType.ASSIGN_ID)
	private String id;

	/**
	 * Holds an article id as a plain string; this class declares no relation or cascade.
	 */
	@ApiModelProperty("文章id")
	@TableField("ARTICLE_ID_")
	private String articleId;

	@ApiModelProperty("评论内容")
	@TableField("CONTENT_")
	private String content;

	/**
	 * Free-form string. This class defines no status constants, so the code that approves comments
	 * decides the accepted values.
	 */
	@ApiModelProperty("审核状态")
	@TableField("STATUS_")
	private String status;

	/**
	 * The three approval fields have separate setters and nothing here fills them together, so a
	 * row can hold a status with no approver until code sets all three.
	 */
	@ApiModelProperty("审核时间")
	@TableField("APPROVE_TIME_")
	private LocalDateTime approveTime;

	@ApiModelProperty("审核人id")
	@TableField("APPROVE_ID_")
	private String approveId;

	@ApiModelProperty("审核人名称")
	@TableField("APPROVE_NAME_")
	private String approveName;

	/**
	 * Commenter and organization names are stored as text in the row, so they read back as written
	 * even if the user's name or organization later changes.
	 */
	@ApiModelProperty("评论人名称")
	@TableField("CREATE_BY_NAME_")
	private String createByName;

	@ApiModelProperty("评论人组织名称")
	@TableField("CREATE_ORG_NAME_")
	private String createOrgName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getArticleId() {
		return articleId;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public LocalDateTime getApproveTime() {
		return approveTime;
	}

	public void setApproveTime(LocalDateTime approveTime) {
		this.approveTime = approveTime;
	}

	public String getApproveId() {
		return approveId;
	}

	public void setApproveId(String approveId) {
		this.approveId = approveId;
	}

	public String getApproveName() {
		return approveName;
	}

	public void setApproveName(String approveName) {
		this.approveName = approveName;
	}

	public String getCreateByName() {
		return createByName;
	}

	public void setCreateByName(String createByName) {
		this.createByName = createByName;
	}

	public String getCreateOrgName() {
		return createOrgName;
	}

	public void setCreateOrgName(String createOrgName) {
		this.createOrgName = createOrgName;
	}

	@Override
	protected Serializable pkVal() {
		return this.id;
	}
}
