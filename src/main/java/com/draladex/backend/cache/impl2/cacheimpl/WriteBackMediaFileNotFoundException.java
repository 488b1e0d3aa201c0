package com.draladex.backend.cache.impl2.cacheimpl;

import java.io.IOException;

/**
 * The file of a media waiting to be uploaded was deleted before its upload.
 */
public class WriteBackMediaFileNotFoundException extends IOException {

	public WriteBackMediaFileNotFoundException(String message) {
		super(message);
	}
}
