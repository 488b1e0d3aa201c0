/*
 * Encodable AFizApiException subclass with no fields of its own; each of its four constructors
 * passes its message and cause unchanged to the parent.
 */
package com.dranero.fiz.api.device;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class FizTokenNeededException extends AFizApiException {

	private static final long serialVersionUID = 1L;

	public FizTokenNeededException() {
		super();
	}

	public FizTokenNeededException(String message) {
		super(message);
	}

	public FizTokenNeededException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizTokenNeededException(Throwable cause) {
		super(cause);
	}
}
