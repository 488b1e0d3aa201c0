/*
 * Encodable API exception for an unreachable hub SMS. Each constructor mirrors one
 * AFizApiException constructor and adds no state.
 */
package com.dranero.movistar;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class FizApiMovistarHubSmsUnreachableException extends AFizApiException {

	/**
	 * Fixed at 1; the class has no serialized fields of its own.
	 */
	private static final long serialVersionUID = 1L;

	public FizApiMovistarHubSmsUnreachableException() {
		super();
	}

	public FizApiMovistarHubSmsUnreachableException(String message) {
		super(message);
	}

	public FizApiMovistarHubSmsUnreachableException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizApiMovistarHubSmsUnreachableException(Throwable cause) {
		super(cause);
	}
}
