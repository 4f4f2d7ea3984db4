package com.aspose.cad.internal.Exceptions;

/**
 * Stand-in for Aspose.CAD's SystemException (Aspose is not on Maven Central): a runtime exception with a message.
 */
public class SystemException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public SystemException(String message) {
		super(message);
	}
}
