/*
 * Encodable API exception for a hub object that was not found. It holds only the message and cause
 * its constructors pass to AFizApiException.
 */
package com.dranero.movistar;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class FizApiMovistarHubObjectNotFoundException extends AFizApiException {

	/**
	 * Fixed at 1; the class adds no serialized fields of its own.
	 */
	private static final long serialVersionUID = 1L;

	public FizApiMovistarHubObjectNotFoundException() {
		super();
	}

	public FizApiMovistarHubObjectNotFoundException(String message) {
		super(message);
	}

	public FizApiMovistarHubObjectNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizApiMovistarHubObjectNotFoundException(Throwable cause) {
		super(cause);
	}
}
