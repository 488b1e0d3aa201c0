/*
 * Stateless AFizApiException subclass; its constructors forward message and cause unchanged, so a
 * cause-only instance gets the cause's toString() as message.
 */
package com.dranero.fiz.api;

import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class FizApiModelDoesNotExistException extends AFizApiException {

	private static final long serialVersionUID = 1L;

	public FizApiModelDoesNotExistException() {
		super();
	}

	public FizApiModelDoesNotExistException(String message) {
		super(message);
	}

	public FizApiModelDoesNotExistException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizApiModelDoesNotExistException(Throwable cause) {
		super(cause);
	}
}
