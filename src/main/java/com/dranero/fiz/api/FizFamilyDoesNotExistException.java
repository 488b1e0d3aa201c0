/*
 * Concrete AFizApiException that carries nothing beyond its base; its class is the only thing
 * setting it apart from its siblings.
 */
package com.dranero.fiz.api;

import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class FizFamilyDoesNotExistException extends AFizApiException {

	private static final long serialVersionUID = 1L;

	public FizFamilyDoesNotExistException() {
		super();
	}

	public FizFamilyDoesNotExistException(String message) {
		super(message);
	}

	public FizFamilyDoesNotExistException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizFamilyDoesNotExistException(Throwable cause) {
		super(cause);
	}
}
