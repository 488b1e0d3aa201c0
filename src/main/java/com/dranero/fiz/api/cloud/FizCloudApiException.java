/*
 * Encodable AFizApiException subclass declared by ICloudApi.list and listAlbum. Its constructors
 * pass message and cause unchanged to the parent and add no fields.
 */
package com.dranero.fiz.api.cloud;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class FizCloudApiException extends AFizApiException {

	private static final long serialVersionUID = 1L;

	public FizCloudApiException() {
		super();
	}

	public FizCloudApiException(String message) {
		super(message);
	}

	public FizCloudApiException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizCloudApiException(Throwable cause) {
		super(cause);
	}
}
