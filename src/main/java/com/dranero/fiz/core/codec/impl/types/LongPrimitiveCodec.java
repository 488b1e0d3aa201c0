/*
 * Converts Long values to and from text with String.valueOf and Long.valueOf. A failure is
 * reported as a FizApiCodecException naming the text.
 */
package com.dranero.fiz.core.codec.impl.types;

import com.dranero.fiz.core.codec.CodecContext;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.impl.EncodablePropertyModel;
import com.dranero.fiz.core.codec.impl.IApiPrimitiveCodec;

/**
 * Long values as strings.
 */
public class LongPrimitiveCodec implements IApiPrimitiveCodec<Long> {

	@Override
	public Class<Long> getPrimitiveClass() {
		return Long.class;
	}

	@Override
	public String encode(CodecContext<?> context, EncodablePropertyModel model, Long value) {
		return String.valueOf(value);
	}

	@Override
	public Long decode(CodecContext<?> context, EncodablePropertyModel model, String value) throws FizApiCodecException {
		try {
			// Long.valueOf throws for null, empty or out-of-range text, such as
			// "9223372036854775808", one past the maximum. That exception is rethrown as a codec
			// error.
			return Long.valueOf(value);
		} catch (RuntimeException e) {
			throw new FizApiCodecException(context, "cannot decode " + value + " as Long");
		}
	}
}
