/*
 * Concrete AFizApiException with no fields of its own; each of its four constructors forwards to
 * the matching base constructor.
 */
package com.dranero.fiz.api;

import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class FizApiDeprecatedException extends AFizApiException {

	private static final long serialVersionUID = 1L;

	public FizApiDeprecatedException() {
		super();
	}

	public FizApiDeprecatedException(String message) {
		super(message);
	}

	public FizApiDeprecatedException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizApiDeprecatedException(Throwable cause) {
		super(cause);
	}
}
