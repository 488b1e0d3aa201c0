package com.dranero.fiz.core.codec.impl;

import com.dranero.fiz.core.codec.CodecContext;
import com.dranero.fiz.core.codec.FizApiCodecException;

/**
 * Writes values of one class as strings and reads them back.
 */
public interface IApiPrimitiveCodec<T> {

	Class<T> getPrimitiveClass();

	String encode(CodecContext<?> context, EncodablePropertyModel model, T value) throws FizApiCodecException;

	T decode(CodecContext<?> context, EncodablePropertyModel model, String value) throws FizApiCodecException;
}
