/*
 * Mutable IUser implementation that keeps a user's identity, contact and client fields in plain
 * fields with accessors. It does no lookups of its own.
 */
package com.branovik.uc.api.impl.model;

import com.branovik.uc.api.model.IUser;

/**
 * 描述：用户中心返回的用户
 */
public class UserFacade implements IUser {
	private String userId;
	private String account;
	private String fullname;
	/**
	 * Primitive, so it is false until setAdmin(true) is called.
	 */
	private boolean admin;
	private String tenantId;

	@Override
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	@Override
	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	@Override
	public boolean isAdmin() {
		return admin;
	}

	public void setAdmin(boolean admin) {
		this.admin = admin;
	}

	@Override
	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	/**
	 * Not part of IUser, and this class has no setter for it, so code holding an IUser cannot read
	 * it without casting.
	 */
	private String password;

	public String getPassword() {
		return password;
	}

	private String email;
	private String mobile;
	private String weixin;
	private String clientId;
	private String clientToken;

	@Override
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Override
	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	@Override
	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	@Override
	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	@Override
	public String getClientToken() {
		return clientToken;
	}

	public void setClientToken(String clientToken) {
		this.clientToken = clientToken;
	}
}
