/*
 * An IOException that also carries the numeric status, such as 404 or 500, for callers that catch
 * IOException but need the code.
 */
package com.dranero.fiz.core.codec;

import java.io.IOException;

/**
 * The server answered with an HTTP error status.
 */
public class HttpIOException extends IOException {

	private static final long serialVersionUID = 1L;

	private final int statusCode;

	public HttpIOException(int statusCode, String message, Throwable cause) {
		super(message, cause);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
