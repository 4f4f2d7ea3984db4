/*
 * Message recipient, identified only by user id.
 */
package com.branovik.sys.vo;

/**
 * 描述：消息接收人
 */
public class MsgUserInfo {
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
