/*
 * Encodable API exception for an id that is already associated. Its four constructors forward to
 * the matching AFizApiException constructors and add no state.
 */
package com.dranero.orange;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class FizOrangeApiOrangeIdAlreadyAssociatedException extends AFizApiException {

	/**
	 * Fixed at 1; the class declares no serialized fields of its own.
	 */
	private static final long serialVersionUID = 1L;

	public FizOrangeApiOrangeIdAlreadyAssociatedException() {
		super();
	}

	public FizOrangeApiOrangeIdAlreadyAssociatedException(String message) {
		super(message);
	}

	public FizOrangeApiOrangeIdAlreadyAssociatedException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizOrangeApiOrangeIdAlreadyAssociatedException(Throwable cause) {
		super(cause);
	}
}
