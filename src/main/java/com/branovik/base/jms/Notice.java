/*
 * Bundles one notice's text, channels, sender and receivers. The useTemplate flag together with
 * the vars map selects template-based text, while subject and content carry the literal text.
 */
package com.branovik.base.jms;

import java.util.List;
import java.util.Map;

/**
 * 描述：不使用模板时按内容直接发送的通知
 */
public class Notice {
	/**
	 * A primitive boolean, so it defaults to false.
	 */
	private boolean useTemplate;
	private Map<String, Object> vars;
	private String subject;
	private String content;
	/**
	 * Holds the channels as an array of NoticeMessageType, such as MAIL and SMS together; it stays
	 * null unless set, because no default is given.
	 */
	private NoticeMessageType[] messageTypes;
	private String sender;
	/**
	 * A list of JmsActor that stays null until set.
	 */
	private List<JmsActor> receiver;

	public boolean isUseTemplate() {
		return useTemplate;
	}

	public void setUseTemplate(boolean useTemplate) {
		this.useTemplate = useTemplate;
	}

	public Map<String, Object> getVars() {
		return vars;
	}

	public void setVars(Map<String, Object> vars) {
		this.vars = vars;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public NoticeMessageType[] getMessageTypes() {
		return messageTypes;
	}

	public void setMessageTypes(NoticeMessageType[] messageTypes) {
		this.messageTypes = messageTypes;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public List<JmsActor> getReceiver() {
		return receiver;
	}

	public void setReceiver(List<JmsActor> receiver) {
		this.receiver = receiver;
	}
}
