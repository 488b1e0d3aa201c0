/*
 * Concrete AFizApiException recognised only by its class; it holds no extra state, and message
 * handling, including setMessage, comes from the base.
 */
package com.dranero.fiz.api;

import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class FizApiKeyInsufficientRightsException extends AFizApiException {

	private static final long serialVersionUID = 1L;

	public FizApiKeyInsufficientRightsException() {
		super();
	}

	public FizApiKeyInsufficientRightsException(String message) {
		super(message);
	}

	public FizApiKeyInsufficientRightsException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizApiKeyInsufficientRightsException(Throwable cause) {
		super(cause);
	}
}
