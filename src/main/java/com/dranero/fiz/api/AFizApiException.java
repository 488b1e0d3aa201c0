/*
 * Keeps its own message field, so setMessage changes what getMessage returns without touching the
 * Throwable's detail message.
 */
package com.dranero.fiz.api;

import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * Base of the exceptions the API answers with. The message travels as the "message" property.
 */
@EncodableClass
public abstract class AFizApiException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private String message;

	public AFizApiException() {
		super();
	}

	public AFizApiException(String message) {
		super(message);
		this.message = message;
	}

	public AFizApiException(String message, Throwable cause) {
		super(message, cause);
		this.message = message;
	}

	public AFizApiException(Throwable cause) {
		super(cause);
		// From a cause alone the message is the cause's toString(), or null without a cause.
		this.message = cause == null ? null : cause.toString();
	}

	@Override
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
