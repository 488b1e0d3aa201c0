/*
 * Concrete AFizApiException with no added state; its constructors forward directly to the base's
 * matching ones.
 */
package com.dranero.fiz.api;

import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class FizSecurityException extends AFizApiException {

	private static final long serialVersionUID = 1L;

	public FizSecurityException() {
		super();
	}

	public FizSecurityException(String message) {
		super(message);
	}

	public FizSecurityException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizSecurityException(Throwable cause) {
		super(cause);
	}
}
