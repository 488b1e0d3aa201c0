/*
 * An @EncodableClass exception type that adds no state; its four constructors pass any message and
 * cause unchanged to AFizApiException.
 */
package com.dranero.fiz.api.message;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class FizMessageInvalidRecipient extends AFizApiException {

	private static final long serialVersionUID = 1L;

	public FizMessageInvalidRecipient() {
		super();
	}

	public FizMessageInvalidRecipient(String message) {
		super(message);
	}

	public FizMessageInvalidRecipient(String message, Throwable cause) {
		super(message, cause);
	}

	public FizMessageInvalidRecipient(Throwable cause) {
		super(cause);
	}
}
