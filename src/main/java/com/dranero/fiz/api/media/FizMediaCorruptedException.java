/*
 * API exception for corrupt media; its four constructors match AFizApiException's message and
 * cause forms and pass their arguments straight to super.
 */
package com.dranero.fiz.api.media;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class FizMediaCorruptedException extends AFizApiException {

	private static final long serialVersionUID = 1L;

	public FizMediaCorruptedException() {
		super();
	}

	public FizMediaCorruptedException(String message) {
		super(message);
	}

	public FizMediaCorruptedException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizMediaCorruptedException(Throwable cause) {
		super(cause);
	}
}
