/*
 * Stateless subclass of AFizApiUnattendedException, so it counts as an unexpected failure; its
 * constructors forward message and cause to the base unchanged.
 */
package com.dranero.fiz.api;

import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class FizApiInvalidParameterException extends AFizApiUnattendedException {

	private static final long serialVersionUID = 1L;

	public FizApiInvalidParameterException() {
		super();
	}

	public FizApiInvalidParameterException(String message) {
		super(message);
	}

	public FizApiInvalidParameterException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizApiInvalidParameterException(Throwable cause) {
		super(cause);
	}
}
