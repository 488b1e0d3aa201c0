/*
 * Passes free JSON through the codec as text. Encode uses the object's toString, and decode wraps
 * the text in a new FizJSONObject.
 */
package com.dranero.fiz.core.codec.impl.types;

import com.dranero.fiz.core.codec.CodecContext;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.impl.EncodablePropertyModel;
import com.dranero.fiz.core.codec.impl.FizJSONObject;
import com.dranero.fiz.core.codec.impl.IApiPrimitiveCodec;

/**
 * Free JSON as its text.
 */
public class JSONObjectPrimitiveCodec implements IApiPrimitiveCodec<FizJSONObject> {

	@Override
	public Class<FizJSONObject> getPrimitiveClass() {
		return FizJSONObject.class;
	}

	@Override
	public String encode(CodecContext<?> context, EncodablePropertyModel model, FizJSONObject value) {
		return value.toString();
	}

	@Override
	public FizJSONObject decode(CodecContext<?> context, EncodablePropertyModel model, String value) throws FizApiCodecException {
		// There is no try/catch here, unlike the number codecs, so whatever the FizJSONObject
		// constructor throws reaches the caller unchanged.
		return new FizJSONObject(value);
	}
}
