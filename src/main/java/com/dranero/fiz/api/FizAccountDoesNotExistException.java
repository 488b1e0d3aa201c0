/*
 * Concrete AFizApiException that adds no state, so callers tell it apart only by its class; its
 * constructors forward message and cause unchanged.
 */
package com.dranero.fiz.api;

import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class FizAccountDoesNotExistException extends AFizApiException {

	private static final long serialVersionUID = 1L;

	public FizAccountDoesNotExistException() {
		super();
	}

	public FizAccountDoesNotExistException(String message) {
		super(message);
	}

	public FizAccountDoesNotExistException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizAccountDoesNotExistException(Throwable cause) {
		super(cause);
	}
}
