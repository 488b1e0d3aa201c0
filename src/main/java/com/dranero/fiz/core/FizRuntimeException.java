package com.dranero.fiz.core;

/**
 * Unchecked failure of the library or of a developer mistake.
 */
public class FizRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public FizRuntimeException() {
		super();
	}

	public FizRuntimeException(String message) {
		super(message);
	}

	public FizRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizRuntimeException(Throwable cause) {
		super(cause);
	}

	/**
	 * Returns a runtime exception as is and wraps any other throwable, for "throw propagate(e)".
	 */
	public static RuntimeException propagate(Throwable e) {
		if (e instanceof RuntimeException) {
			return (RuntimeException) e;
		}
		if (e instanceof Error) {
			throw (Error) e;
		}
		return new FizRuntimeException(e);
	}
}
