/*
 * Mutable bean describing one message recipient through every identifier a sender might use: user
 * id, account, display name, email, mobile, weixin, and a client id with its token. JmsMessage and
 * Notice hold lists of these for receivers and copied users. Nothing is validated, so any field
 * may be null.
 */
package com.branovik.base.jms;

/**
 * 描述：消息的发送对象（接收人、抄送人）
 */
public class JmsActor {
	private String id;
	private String account;
	private String name;
	private String email;
	private String mobile;
	private String weixin;
	private String clientId;
	private String clientToken;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getClientToken() {
		return clientToken;
	}

	public void setClientToken(String clientToken) {
		this.clientToken = clientToken;
	}
}
