/*
 * Converts Short values to and from text with String.valueOf and Short.valueOf. A failure is
 * reported as a FizApiCodecException naming the text.
 */
package com.dranero.fiz.core.codec.impl.types;

import com.dranero.fiz.core.codec.CodecContext;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.impl.EncodablePropertyModel;
import com.dranero.fiz.core.codec.impl.IApiPrimitiveCodec;

/**
 * Short values as strings.
 */
public class ShortPrimitiveCodec implements IApiPrimitiveCodec<Short> {

	@Override
	public Class<Short> getPrimitiveClass() {
		return Short.class;
	}

	@Override
	public String encode(CodecContext<?> context, EncodablePropertyModel model, Short value) {
		return String.valueOf(value);
	}

	@Override
	public Short decode(CodecContext<?> context, EncodablePropertyModel model, String value) throws FizApiCodecException {
		try {
			// Short.valueOf accepts only -32768 to 32767, so "40000" throws NumberFormatException
			// here and is rethrown as a codec error.
			return Short.valueOf(value);
		} catch (RuntimeException e) {
			throw new FizApiCodecException(context, "cannot decode " + value + " as Short");
		}
	}
}
