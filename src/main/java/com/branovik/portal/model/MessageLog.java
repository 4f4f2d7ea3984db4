/*
 * A MyBatis-Plus entity mapped to table portal_message_log that records one message send: subject,
 * type, sender, receivers, content, the message object as text, the outcome flag, the call result
 * and the retry count. Each column is a plain field with a getter and setter, and nothing here
 * validates or derives values. Callers fill the record and set isSuccess after the send. Swagger
 * annotations describe each field for API documentation, and toString renders every field through
 * commons-lang ToStringBuilder.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * <pre>
 * 描述：消息日志
 * </pre>
 */
@ApiModel(value = "MessageLog", description = "portal_message_log")
@TableName("portal_message_log")
public class MessageLog extends BaseModel<MessageLog> {
	private static final long serialVersionUID = 1L;
	/**
	 * 发送成功
	 */
	public static final Integer SUCCESS_YES = 1;
	/**
	 * 发送失败
	 */
	public static final Integer SUCCESS_NO = 0;

	@ApiModelProperty( value = "ID_")
	@TableId("ID_")
	protected String id;

	@ApiModelProperty( value = "标题")
	@TableField("SUBJECT_")
	protected String subject;

	@ApiModelProperty( value = "消息类型")
	@TableField("TYPE_")
	protected String type;
	@ApiModelProperty( value = "发送人ID")
	@TableField("SENDER_ID_")
	protected String senderId;
	@ApiModelProperty( value = "发送人姓名")
	@TableField("SENDER_NAME_")
	protected String senderName;
	/**
	 * All receivers share one string column, so a list of receivers must be encoded into a single
	 * value; the format is chosen by whoever sets it.
	 */
	@ApiModelProperty( value = "消息接收人")
	@TableField("RECEIVERS_")
	protected String receivers;

	/**
	 * Starts at SUCCESS_NO (0), so a new log counts as failed until setIsSuccess(SUCCESS_YES) is
	 * called. The flag and the constants are Integer objects, so compare them with equals.
	 */
	@ApiModelProperty( value = "是否发送成功")
	@TableField("IS_SUCCESS_")
	protected Integer isSuccess = SUCCESS_NO;

	/**
	 * Holds free text describing the call result, which is not always an exception despite the
	 * name.
	 */
	@ApiModelProperty( value = "调用结果")
	@TableField("EXCEPTION_")
	protected String exception;

	@ApiModelProperty( value = "创建时间")
	@TableField("CREATE_TIME_")
	protected LocalDateTime createTime;

	@ApiModelProperty( value = "消息内容")
	@TableField("CONTENT_")
	protected String content;
	/**
	 * The message object is kept here as a string, so it must be serialized by the caller before
	 * it is stored.
	 */
	@ApiModelProperty( value = "消息VO")
	@TableField("MSG_VO_")
	protected String msgVo;

	/**
	 * Has no default and stays null until set, so code that increments it must treat null as zero.
	 */
	@ApiModelProperty( value = "重试次数")
	@TableField("RETRY_COUNT_")
	protected Integer retryCount;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getSubject() {
		return subject;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setIsSuccess(Integer isSuccess) {
		this.isSuccess = isSuccess;
	}

	public Integer getIsSuccess() {
		return isSuccess;
	}

	public void setException(String exception) {
		this.exception = exception;
	}

	public String getException() {
		return exception;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setMsgVo(String msgVo) {
		this.msgVo = msgVo;
	}

	public String getMsgVo() {
		return msgVo;
	}

	public void setRetryCount(Integer retryCount) {
		this.retryCount = retryCount;
	}

	public Integer getRetryCount() {
		return retryCount;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getReceivers() {
		return receivers;
	}

	public void setReceivers(String receivers) {
		this.receivers = receivers;
	}

	public LocalDateTime getCreateTime() {
		return createTime;
	}

	public void setCreateTime(LocalDateTime createTime) {
		this.createTime = createTime;
	}

	@Override
	public String toString() {
		// Appends all twelve fields, including content and msgVo in full, so output can be long
		// for large messages.
		return new ToStringBuilder(this)
				.append("id", id)
				.append("subject", subject)
				.append("type", type)
				.append("senderId", senderId)
				.append("senderName", senderName)
				.append("receivers", receivers)
				.append("isSuccess", isSuccess)
				.append("exception", exception)
				.append("createTime", createTime)
				.append("content", content)
				.append("msgVo", msgVo)
				.append("retryCount", retryCount)
				.toString();
	}

}
