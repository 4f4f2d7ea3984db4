/*
 * Unchecked exception that carries only a message and has no cause constructor.
 */
package com.branovik.base.exception;

/**
 * 描述：把提示信息原样传给调用方的异常
 */
public class MessagePassingException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public MessagePassingException(String message) {
		super(message);
	}
}
