/*
 * API exception for an exceeded media quota, alongside the MediaQuota that getQuota returns; each
 * constructor passes its message and cause unchanged to AFizApiException.
 */
package com.dranero.fiz.api.media;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class FizMediaQuotaExceededException extends AFizApiException {

	private static final long serialVersionUID = 1L;

	public FizMediaQuotaExceededException() {
		super();
	}

	public FizMediaQuotaExceededException(String message) {
		super(message);
	}

	public FizMediaQuotaExceededException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizMediaQuotaExceededException(Throwable cause) {
		super(cause);
	}
}
