/*
 * Converts Boolean values to and from text. Encode uses String.valueOf and decode uses
 * Boolean.valueOf, and a failure is reported as a FizApiCodecException naming the text.
 */
package com.dranero.fiz.core.codec.impl.types;

import com.dranero.fiz.core.codec.CodecContext;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.impl.EncodablePropertyModel;
import com.dranero.fiz.core.codec.impl.IApiPrimitiveCodec;

/**
 * Boolean values as strings.
 */
public class BooleanPrimitiveCodec implements IApiPrimitiveCodec<Boolean> {

	@Override
	public Class<Boolean> getPrimitiveClass() {
		return Boolean.class;
	}

	@Override
	public String encode(CodecContext<?> context, EncodablePropertyModel model, Boolean value) {
		return String.valueOf(value);
	}

	@Override
	public Boolean decode(CodecContext<?> context, EncodablePropertyModel model, String value) throws FizApiCodecException {
		try {
			// Boolean.valueOf ignores case and gives false for any text other than "true". So
			// "TRUE" decodes to true, and "yes" decodes to false.
			return Boolean.valueOf(value);
		} catch (RuntimeException e) {
			throw new FizApiCodecException(context, "cannot decode " + value + " as Boolean");
		}
	}
}
