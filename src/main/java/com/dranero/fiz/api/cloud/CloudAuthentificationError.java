/*
 * Encodable AFizApiException subclass declared by ICloudApi's login, list and listAlbum. Its four
 * constructors pass message and cause straight to the parent and add no state.
 */
package com.dranero.fiz.api.cloud;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class CloudAuthentificationError extends AFizApiException {

	private static final long serialVersionUID = 1L;

	public CloudAuthentificationError() {
		super();
	}

	public CloudAuthentificationError(String message) {
		super(message);
	}

	public CloudAuthentificationError(String message, Throwable cause) {
		super(message, cause);
	}

	public CloudAuthentificationError(Throwable cause) {
		super(cause);
	}
}
