/*
 * Converts Integer values to and from text with String.valueOf and Integer.valueOf. A failure is
 * reported as a FizApiCodecException naming the text.
 */
package com.dranero.fiz.core.codec.impl.types;

import com.dranero.fiz.core.codec.CodecContext;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.impl.EncodablePropertyModel;
import com.dranero.fiz.core.codec.impl.IApiPrimitiveCodec;

/**
 * Integer values as strings.
 */
public class IntegerPrimitiveCodec implements IApiPrimitiveCodec<Integer> {

	@Override
	public Class<Integer> getPrimitiveClass() {
		return Integer.class;
	}

	@Override
	public String encode(CodecContext<?> context, EncodablePropertyModel model, Integer value) {
		return String.valueOf(value);
	}

	@Override
	public Integer decode(CodecContext<?> context, EncodablePropertyModel model, String value) throws FizApiCodecException {
		try {
			// Integer.valueOf throws NumberFormatException for null, empty or out-of-range text.
			// For example "2147483648" is one past the maximum and is rethrown as a codec error.
			return Integer.valueOf(value);
		} catch (RuntimeException e) {
			throw new FizApiCodecException(context, "cannot decode " + value + " as Integer");
		}
	}
}
