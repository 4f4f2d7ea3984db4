/*
 * Maps one receiver of an article: a type naming the kind of target, plus a receiverId with its
 * display name. An article's audience is held as a set of these rows.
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
 * 描述：文章接收人
 */
@ApiModel(value = "DgArticleReceiver对象", description = "文章接收人")
public class DgArticleReceiver extends AutoFillModel<DgArticleReceiver> {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId(value = "ID_", type = IdType.ASSIGN_ID)
	private String id;

	@ApiModelProperty("文章id")
	@TableField("ARTICLE_ID_")
	private String articleId;

	/**
	 * Plain string that nothing here checks against the listed kinds; receiverId and receiverName
	 * are only meaningful together with it.
	 */
	@ApiModelProperty("类型：everyone、user、org、role、pos")
	@TableField("TYPE_")
	private String type;

	@ApiModelProperty("接收者id")
	@TableField("RECEIVER_ID_")
	private String receiverId;

	@ApiModelProperty("接收者名称")
	@TableField("RECEIVER_NAME_")
	private String receiverName;

	/**
	 * Declaring the four-argument constructor removes Java's implicit no-argument one, so this
	 * explicit one is needed by frameworks that build rows by reflection.
	 */
	public DgArticleReceiver() {
	}

	/**
	 * Leaves id null so MyBatis-Plus assigns it on insert. No argument is checked, so nulls are
	 * stored as given.
	 */
	public DgArticleReceiver(String articleId, String type, String receiverId, String receiverName) {
		this.articleId = articleId;
		this.type = type;
		this.receiverId = receiverId;
		this.receiverName = receiverName;
	}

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	@Override
	protected Serializable pkVal() {
		return this.id;
	}
}
