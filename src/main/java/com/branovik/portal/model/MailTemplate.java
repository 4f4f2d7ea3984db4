/*
 * Maps an email template to portal_mail_template. Receivers, copies, data sources, send timing and
 * attachments are held as JSON or script text in string fields. This class neither parses nor
 * validates them, and it only carries latestSendingTime. pkVal returns id.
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
import java.time.LocalDateTime;

/**
 * 描述：邮件模板
 */
@TableName("portal_mail_template")
@ApiModel(value = "MailTemplate对象", description = "邮件模板")
public class MailTemplate extends AutoFillModel<MailTemplate> {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId(value = "ID_", type = IdType.ASSIGN_ID)
	private String id;

	/**
	 * The text may contain {{name}}-style placeholders, stored unreplaced; for example, "Report
	 * for {{month}}" stays as written.
	 */
	@ApiModelProperty("邮件主题（可含 {{变量}}）")
	@TableField("TITLE_")
	private String title;

	@ApiModelProperty("模板名称")
	@TableField("SUBJECT_")
	private String subject;

	/**
	 * Plain string. Only private is described, meaning one message per receiver, and no value is
	 * checked here.
	 */
	@ApiModelProperty("发送方式：private 每个接收人一封")
	@TableField("TYPE_")
	private String type;

	/**
	 * JSON text such as {"type":"role","value":"..."}, where type (user, account or role) says how
	 * value is read. A malformed string shows up only when callers parse it.
	 */
	@ApiModelProperty("接收人 JSON {type:user|account|role, value}")
	@TableField("RECEIVER_")
	private String receiver;

	/**
	 * Same JSON shape as receiver, stored unparsed.
	 */
	@ApiModelProperty("抄送人 JSON {type, value}")
	@TableField("CC_")
	private String cc;

	/**
	 * JSON array text with one object per source, each holding an alias and a conditionfield list;
	 * stored as given.
	 */
	@ApiModelProperty("数据来源 JSON [{alias, conditionfield:[...]}]")
	@TableField("SOURCE_")
	private String source;

	/**
	 * HTML kept as text; placeholder filling happens outside this class.
	 */
	@ApiModelProperty("邮件内容模板（HTML）")
	@TableField("EMAIL_CONTENT_TEMPLATE_")
	private String emailContentTemplate;

	/**
	 * Comma-separated list held as a single string; for example, "a,b" for two notification types.
	 */
	@ApiModelProperty("消息通知类型，逗号分隔")
	@TableField("MESSAGE_TYPE_")
	private String messageType;

	@ApiModelProperty("消息通知内容")
	@TableField("MESSAGE_CONTENT_")
	private String messageContent;

	/**
	 * JSON text whose type is once, day, week or month, for example {"type":"week", ...} together
	 * with currentDate and date. Nothing here computes the next send time.
	 */
	@ApiModelProperty("发送时机 JSON {type:once|day|week|month, currentDate, date}")
	@TableField("SEND_TIMING_")
	private String sendTiming;

	/**
	 * JSON array of objects, each holding a fileId, stored unparsed.
	 */
	@ApiModelProperty("附件模板 JSON [{fileId}]")
	@TableField("ATTACHMENT_TEMPLATE_")
	private String attachmentTemplate;

	/**
	 * Groovy source held as text; this class never runs it.
	 */
	@ApiModelProperty("附件模板数据脚本（groovy）")
	@TableField("ATTACHMENT_TEMPLATE_SCRIPT_")
	private String attachmentTemplateScript;

	/**
	 * Nullable; it stays null until code sets it, so null means no send has been recorded in this
	 * field.
	 */
	@ApiModelProperty("最近一次发送时间")
	@TableField("LATEST_SENDING_TIME_")
	private LocalDateTime latestSendingTime;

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

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getCc() {
		return cc;
	}

	public void setCc(String cc) {
		this.cc = cc;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getEmailContentTemplate() {
		return emailContentTemplate;
	}

	public void setEmailContentTemplate(String emailContentTemplate) {
		this.emailContentTemplate = emailContentTemplate;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public String getSendTiming() {
		return sendTiming;
	}

	public void setSendTiming(String sendTiming) {
		this.sendTiming = sendTiming;
	}

	public String getAttachmentTemplate() {
		return attachmentTemplate;
	}

	public void setAttachmentTemplate(String attachmentTemplate) {
		this.attachmentTemplate = attachmentTemplate;
	}

	public String getAttachmentTemplateScript() {
		return attachmentTemplateScript;
	}

	public void setAttachmentTemplateScript(String attachmentTemplateScript) {
		this.attachmentTemplateScript = attachmentTemplateScript;
	}

	public LocalDateTime getLatestSendingTime() {
		return latestSendingTime;
	}

	public void setLatestSendingTime(LocalDateTime latestSendingTime) {
		this.latestSendingTime = latestSendingTime;
	}

	@Override
	protected Serializable pkVal() {
		return this.id;
	}
}
