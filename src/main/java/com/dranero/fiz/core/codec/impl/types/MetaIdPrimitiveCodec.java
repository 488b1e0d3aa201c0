/*
 * Converts MetaId values to and from text. Encode uses the value's toString and decode uses
 * MetaId.parse, and a runtime failure is reported as a FizApiCodecException naming the text.
 */
package com.dranero.fiz.core.codec.impl.types;

import com.dranero.fiz.core.codec.CodecContext;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.impl.EncodablePropertyModel;
import com.dranero.fiz.core.codec.impl.IApiPrimitiveCodec;

/**
 * MetaId values as strings.
 */
public class MetaIdPrimitiveCodec implements IApiPrimitiveCodec<com.dranero.fiz.api.common.MetaId> {

	@Override
	public Class<com.dranero.fiz.api.common.MetaId> getPrimitiveClass() {
		return com.dranero.fiz.api.common.MetaId.class;
	}

	@Override
	public String encode(CodecContext<?> context, EncodablePropertyModel model, com.dranero.fiz.api.common.MetaId value) {
		return value.toString();
	}

	@Override
	public com.dranero.fiz.api.common.MetaId decode(CodecContext<?> context, EncodablePropertyModel model, String value) throws FizApiCodecException {
		try {
			// The second argument of parse is passed as false. Any RuntimeException from parse
			// becomes a codec error carrying the context and the rejected text.
			return com.dranero.fiz.api.common.MetaId.parse(value, false);
		} catch (RuntimeException e) {
			throw new FizApiCodecException(context, "cannot decode " + value + " as MetaId");
		}
	}
}
