/*
 * Generic response envelope holding a state flag, a message and a payload. The constructors chain
 * toward the two-argument form, and the fluent message and value methods return this so a result
 * can be built in one expression.
 */
package com.branovik.base.model;

import com.branovik.base.enums.ResponseErrorEnums;

/**
 * 描述：接口统一返回结果，JSON 为 state、message、value
 */
public class CommonResult<E> {
	private Boolean state;
	private String message;
	private E value;

	/**
	 * 操作成功的结果
	 */
	public CommonResult() {
		// Only state is set here; message and value stay null.
		this.state = true;
	}

	public CommonResult(String message) {
		this(true, message);
	}

	public CommonResult(boolean state, String message) {
		this.state = state;
		this.message = message;
	}

	public CommonResult(boolean state, String message, E value) {
		this(state, message);
		this.value = value;
	}

	/**
	 * Copies both the state and the message from the enum; for example, FAIL_DELETE gives state
	 * false with its delete-failure message.
	 */
	public CommonResult(ResponseErrorEnums result, E value) {
		this(result.getState(), result.getMessage(), value);
	}

	/**
	 * These raw-typed factories build results with no payload, and assigning one to a
	 * parameterized type needs an unchecked conversion.
	 */
	@SuppressWarnings("rawtypes")
	public static CommonResult ok() {
		return new CommonResult<>(true, null);
	}

	@SuppressWarnings("rawtypes")
	public static CommonResult error() {
		return new CommonResult<>(false, null);
	}

	@SuppressWarnings("rawtypes")
	public static CommonResult result(ResponseErrorEnums result) {
		return new CommonResult<>(result, null);
	}

	public static <E> CommonResult<E> success(E value) {
		return new CommonResult<>(true, null, value);
	}

	public CommonResult<E> message(String message) {
		this.message = message;
		return this;
	}

	public CommonResult<E> value(E value) {
		this.value = value;
		return this;
	}

	public Boolean getState() {
		return state;
	}

	public void setState(Boolean state) {
		this.state = state;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public E getValue() {
		return value;
	}

	public void setValue(E value) {
		this.value = value;
	}
}
