/*
 * Encodable API exception named for a Draladex id that is already associated. It carries nothing
 * beyond the message and cause handed to AFizApiException.
 */
package com.dranero.orange;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class FizOrangeApiDraladexIdAlreadyAssociatedException extends AFizApiException {

	/**
	 * Fixed at 1; the class declares no other fields.
	 */
	private static final long serialVersionUID = 1L;

	public FizOrangeApiDraladexIdAlreadyAssociatedException() {
		super();
	}

	public FizOrangeApiDraladexIdAlreadyAssociatedException(String message) {
		super(message);
	}

	public FizOrangeApiDraladexIdAlreadyAssociatedException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizOrangeApiDraladexIdAlreadyAssociatedException(Throwable cause) {
		super(cause);
	}
}
