/*
 * Each channel carries a lowercase key, read through key() rather than name().
 */
package com.branovik.base.jms;

/**
 * 描述：通知的消息类型：站内消息、邮件、短信
 */
public enum NoticeMessageType {
	INNER("inner"),
	MAIL("mail"),
	SMS("sms");

	private final String key;

	NoticeMessageType(String key) {
		this.key = key;
	}

	public String key() {
		return key;
	}
}
