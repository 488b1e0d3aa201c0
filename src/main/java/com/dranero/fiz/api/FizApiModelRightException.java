/*
 * Concrete AFizApiException without fields of its own; callers recognise it by type, and the base
 * holds its message.
 */
package com.dranero.fiz.api;

import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class FizApiModelRightException extends AFizApiException {

	private static final long serialVersionUID = 1L;

	public FizApiModelRightException() {
		super();
	}

	public FizApiModelRightException(String message) {
		super(message);
	}

	public FizApiModelRightException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizApiModelRightException(Throwable cause) {
		super(cause);
	}
}
