package com.branovik.uc.api.impl.model;

import com.branovik.uc.api.model.IUser;

/**
 * 描述：用户中心返回的用户
 */
public class UserFacade implements IUser {
	private String userId;
	private String account;
	private String fullname;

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
}
