/*
 * Abstract layer under AFizApiException for unexpected failures; each constructor passes its
 * arguments straight to the base, so message rules are the base's.
 */
package com.dranero.fiz.api;

import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public abstract class AFizApiUnattendedException extends AFizApiException {

	private static final long serialVersionUID = 1L;

	public AFizApiUnattendedException() {
		super();
	}

	public AFizApiUnattendedException(String message) {
		super(message);
	}

	public AFizApiUnattendedException(String message, Throwable cause) {
		super(message, cause);
	}

	public AFizApiUnattendedException(Throwable cause) {
		super(cause);
	}
}
