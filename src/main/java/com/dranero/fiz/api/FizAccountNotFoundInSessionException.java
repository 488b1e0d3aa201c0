/*
 * Stateless AFizApiException subclass distinguished only by its type; message and cause go to the
 * base, which also serves getMessage and setMessage.
 */
package com.dranero.fiz.api;

import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class FizAccountNotFoundInSessionException extends AFizApiException {

	private static final long serialVersionUID = 1L;

	public FizAccountNotFoundInSessionException() {
		super();
	}

	public FizAccountNotFoundInSessionException(String message) {
		super(message);
	}

	public FizAccountNotFoundInSessionException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizAccountNotFoundInSessionException(Throwable cause) {
		super(cause);
	}
}
