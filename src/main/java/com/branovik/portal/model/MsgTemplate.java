/*
 * Maps a message template to portal_msg_template: a business key, a message type with a default
 * flag, and the subject, plain-text and HTML bodies. pkVal returns id.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 描述：消息模板
 */
@TableName("portal_msg_template")
@ApiModel(value = "MsgTemplate对象", description = "消息模板")
public class MsgTemplate extends AutoFillModel<MsgTemplate> {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId(value = "ID_", type = IdType.ASSIGN_ID)
	private String id;

	@ApiModelProperty("模板名称")
	@TableField("NAME_")
	private String name;

	/**
	 * Plain string; nothing in this class makes it unique.
	 */
	@ApiModelProperty("模板业务键")
	@TableField("KEY_")
	private String key;

	/**
	 * This class does not enforce the one-default-per-type rule in the description. Keeping it
	 * means clearing isDefault on the type's other templates whenever one is set to 1.
	 */
	@ApiModelProperty("消息类型（同一类型只有一个默认模板）")
	@TableField("TYPE_KEY_")
	private String typeKey;

	/**
	 * Integer, so null is possible besides 1 and 0; this class gives null no meaning.
	 */
	@ApiModelProperty("是否默认模板：1 是 0 否")
	@TableField("IS_DEFAULT_")
	private Integer isDefault;

	@ApiModelProperty("消息标题")
	@TableField("SUBJECT_")
	private String subject;

	/**
	 * plain and html are independent columns, and nothing here derives one from the other.
	 */
	@ApiModelProperty("纯文本内容")
	@TableField("PLAIN_")
	private String plain;

	@ApiModelProperty("富文本内容")
	@TableField("HTML_")
	private String html;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getTypeKey() {
		return typeKey;
	}

	public void setTypeKey(String typeKey) {
		this.typeKey = typeKey;
	}

	public Integer getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(Integer isDefault) {
		this.isDefault = isDefault;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getPlain() {
		return plain;
	}

	public void setPlain(String plain) {
		this.plain = plain;
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	@Override
	protected Serializable pkVal() {
		return this.id;
	}
}
