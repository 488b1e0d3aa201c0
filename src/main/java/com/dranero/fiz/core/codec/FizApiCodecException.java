package com.dranero.fiz.core.codec;

import com.dranero.fiz.core.codec.impl.EngineStackElement;

/**
 * A value could not be encoded or decoded. Built with a context, the message starts with the path
 * of properties being processed.
 */
public class FizApiCodecException extends Exception {

	private static final long serialVersionUID = 1L;

	public FizApiCodecException(String message) {
		super(message);
	}

	public FizApiCodecException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizApiCodecException(Throwable cause) {
		super(cause);
	}

	public FizApiCodecException(CodecContext<?> context, String message) {
		super(getCodecContextMessage(context) + message);
	}

	/**
	 * The keys of the context stack, e.g. "[a00ev.metaId] ".
	 */
	public static String getCodecContextMessage(CodecContext<?> context) {
		if (context == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder("[");
		for (EngineStackElement<?> element : context.getStack()) {
			if (sb.length() > 1) {
				sb.append('.');
			}
			sb.append(element.getKey());
		}
		return sb.append("] ").toString();
	}
}
