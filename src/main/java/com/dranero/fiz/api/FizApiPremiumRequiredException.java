/*
 * Stateless AFizApiException subclass whose four constructors mirror the base's, so message and
 * cause behave exactly as in AFizApiException.
 */
package com.dranero.fiz.api;

import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class FizApiPremiumRequiredException extends AFizApiException {

	private static final long serialVersionUID = 1L;

	public FizApiPremiumRequiredException() {
		super();
	}

	public FizApiPremiumRequiredException(String message) {
		super(message);
	}

	public FizApiPremiumRequiredException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizApiPremiumRequiredException(Throwable cause) {
		super(cause);
	}
}
