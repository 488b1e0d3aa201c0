/*
 * An @EncodableClass exception type that adds no state; its four constructors pass any message and
 * cause unchanged to AFizApiException.
 */
package com.dranero.fiz.api.place;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class FizGeolocDisabledException extends AFizApiException {

	private static final long serialVersionUID = 1L;

	public FizGeolocDisabledException() {
		super();
	}

	public FizGeolocDisabledException(String message) {
		super(message);
	}

	public FizGeolocDisabledException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizGeolocDisabledException(Throwable cause) {
		super(cause);
	}
}
