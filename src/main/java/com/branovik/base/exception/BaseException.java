/*
 * Unchecked business exception; the enum constructor keeps only the enum's message and drops its
 * state flag, and the cause constructors chain the original error.
 */
package com.branovik.base.exception;

import com.branovik.base.enums.ResponseErrorEnums;

/**
 * 描述：业务异常
 */
public class BaseException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public BaseException(String message) {
		super(message);
	}

	public BaseException(String message, Throwable cause) {
		super(message, cause);
	}

	public BaseException(Throwable cause) {
		super(cause);
	}

	public BaseException(ResponseErrorEnums result) {
		super(result.getMessage());
	}
}
