/*
 * Identity codec for strings: encode and decode both return the value unchanged, so null passes
 * through as null.
 */
package com.dranero.fiz.core.codec.impl.types;

import com.dranero.fiz.core.codec.CodecContext;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.impl.EncodablePropertyModel;
import com.dranero.fiz.core.codec.impl.IApiPrimitiveCodec;

/**
 * String values as strings.
 */
public class StringPrimitiveCodec implements IApiPrimitiveCodec<String> {

	@Override
	public Class<String> getPrimitiveClass() {
		return String.class;
	}

	@Override
	public String encode(CodecContext<?> context, EncodablePropertyModel model, String value) {
		// The text is returned as given, with no escaping or trimming.
		return value;
	}

	@Override
	public String decode(CodecContext<?> context, EncodablePropertyModel model, String value) throws FizApiCodecException {
		try {
			return value;
		} catch (RuntimeException e) {
			throw new FizApiCodecException(context, "cannot decode " + value + " as String");
		}
	}
}
