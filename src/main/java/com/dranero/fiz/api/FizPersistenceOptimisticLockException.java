/*
 * Stateless AFizApiException subclass identified only by its type; each constructor hands message
 * and cause to the base, which stores the message.
 */
package com.dranero.fiz.api;

import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class FizPersistenceOptimisticLockException extends AFizApiException {

	private static final long serialVersionUID = 1L;

	public FizPersistenceOptimisticLockException() {
		super();
	}

	public FizPersistenceOptimisticLockException(String message) {
		super(message);
	}

	public FizPersistenceOptimisticLockException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizPersistenceOptimisticLockException(Throwable cause) {
		super(cause);
	}
}
