/*
 * Converts URI values to and from text. Encode uses the URI's toString, and decode uses
 * URI.create, whose failure is reported as a FizApiCodecException.
 */
package com.dranero.fiz.core.codec.impl.types;

import com.dranero.fiz.core.codec.CodecContext;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.impl.EncodablePropertyModel;
import com.dranero.fiz.core.codec.impl.IApiPrimitiveCodec;

/**
 * URI values as strings.
 */
public class URIPrimitiveCodec implements IApiPrimitiveCodec<java.net.URI> {

	@Override
	public Class<java.net.URI> getPrimitiveClass() {
		return java.net.URI.class;
	}

	@Override
	public String encode(CodecContext<?> context, EncodablePropertyModel model, java.net.URI value) {
		return value.toString();
	}

	@Override
	public java.net.URI decode(CodecContext<?> context, EncodablePropertyModel model, String value) throws FizApiCodecException {
		try {
			// URI.create throws IllegalArgumentException for invalid syntax, such as an unescaped
			// space. That exception is rethrown here as a codec error.
			return java.net.URI.create(value);
		} catch (RuntimeException e) {
			throw new FizApiCodecException(context, "cannot decode " + value + " as URI");
		}
	}
}
