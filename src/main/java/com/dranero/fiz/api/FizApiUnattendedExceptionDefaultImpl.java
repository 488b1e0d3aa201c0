package com.dranero.fiz.api;

import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * An unexpected failure with only a message, e.g. a server error that is no API exception.
 */
@EncodableClass
public class FizApiUnattendedExceptionDefaultImpl extends AFizApiUnattendedException {

	private static final long serialVersionUID = 1L;

	public FizApiUnattendedExceptionDefaultImpl() {
		super();
	}

	public FizApiUnattendedExceptionDefaultImpl(String message) {
		super(message);
	}

	public FizApiUnattendedExceptionDefaultImpl(String message, Throwable cause) {
		super(message, cause);
	}

	public FizApiUnattendedExceptionDefaultImpl(Throwable cause) {
		super(cause);
	}
}
