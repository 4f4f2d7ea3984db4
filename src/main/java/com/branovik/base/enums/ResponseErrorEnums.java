/*
 * Each constant pairs a success flag with a user-facing message; CommonResult and BaseException
 * read both through the getters.
 */
package com.branovik.base.enums;

/**
 * 描述：常用操作结果
 */
public enum ResponseErrorEnums {
	SUCCESS_OPTION(true, "操作成功"),
	FAIL_OPTION(false, "操作失败"),
	FAIL_DELETE(false, "删除失败");

	private final boolean state;
	private final String message;

	ResponseErrorEnums(boolean state, String message) {
		this.state = state;
		this.message = message;
	}

	public boolean getState() {
		return state;
	}

	public String getMessage() {
		return message;
	}
}
