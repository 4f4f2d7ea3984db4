/*
 * Maps one forwarding of an article: who forwarded it, stored by name, and to whom, with all
 * receivers packed into comma-separated id and name strings in a single row.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 描述：文章转发记录
 */
@ApiModel(value = "DgArticleTransRecords对象", description = "文章转发记录")
public class DgArticleTransRecords extends AutoFillModel<DgArticleTransRecords> {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId(value = "ID_", type = IdType.ASSIGN_ID)
	private String id;

	@ApiModelProperty("文章id")
	@TableField("ARTICLE_ID_")
	private String articleId;

	/**
	 * Stored as one string and never split here. Two receivers would read, for example, "u1,u2",
	 * with receiverNames holding their names the same way.
	 */
	@ApiModelProperty("接收人id，逗号分隔")
	@TableField("RECEIVER_IDS_")
	private String receiverIds;

	@ApiModelProperty("接收人名称，逗号分隔")
	@TableField("RECEIVER_NAMES_")
	private String receiverNames;

	/**
	 * The forwarder's name is kept as text in the row.
	 */
	@ApiModelProperty("转发人名称")
	@TableField("CREATE_BY_NAME_")
	private String createByName;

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

	public String getReceiverIds() {
		return receiverIds;
	}

	public void setReceiverIds(String receiverIds) {
		this.receiverIds = receiverIds;
	}

	public String getReceiverNames() {
		return receiverNames;
	}

	public void setReceiverNames(String receiverNames) {
		this.receiverNames = receiverNames;
	}

	public String getCreateByName() {
		return createByName;
	}

	public void setCreateByName(String createByName) {
		this.createByName = createByName;
	}

	/**
	 * Returns id for MyBatis-Plus; it is null until the ASSIGN_ID insert fills it.
	 */
	@Override
	protected Serializable pkVal() {
		return this.id;
	}
}
