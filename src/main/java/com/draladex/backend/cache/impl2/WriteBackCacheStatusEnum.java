package com.draladex.backend.cache.impl2;

/**
 * Where the server write of a locally changed value (or list) stands.
 */
public enum WriteBackCacheStatusEnum {
	NO_OP(false),
	PENDING(false),
	ERROR_QUOTA(true),
	ERROR_TOO_MUCH_RETRY(true);

	private final boolean error;

	WriteBackCacheStatusEnum(boolean error) {
		this.error = error;
	}

	/** The write failed for good. */
	public boolean isError() {
		return error;
	}
}
