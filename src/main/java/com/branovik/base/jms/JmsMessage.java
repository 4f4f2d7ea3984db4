/*
 * Mutable bean for one outgoing message, holding a subject, content, a type string, receiver and
 * copied-user lists of JmsActor, and JmsAtt attachment references. No list is initialized, so each
 * list getter returns null until it is set.
 */
package com.branovik.base.jms;

import java.util.List;

/**
 * 描述：发送到消息队列的邮件消息
 */
public class JmsMessage {
	private String subject;
	private String content;
	/**
	 * Free-form string whose values are not constrained here.
	 */
	private String type;
	private List<JmsActor> receivers;
	private List<JmsActor> ccUsers;
	private List<JmsAtt> attList;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<JmsActor> getReceivers() {
		return receivers;
	}

	public void setReceivers(List<JmsActor> receivers) {
		this.receivers = receivers;
	}

	public List<JmsActor> getCcUsers() {
		return ccUsers;
	}

	public void setCcUsers(List<JmsActor> ccUsers) {
		this.ccUsers = ccUsers;
	}

	public List<JmsAtt> getAttList() {
		return attList;
	}

	public void setAttList(List<JmsAtt> attList) {
		this.attList = attList;
	}
}
