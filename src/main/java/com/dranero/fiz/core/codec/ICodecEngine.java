/*
 * Contract for a format-specific engine, such as the one CodecServiceFactory returns for
 * IRequestParamCodecFormat. It builds client requests, encodes and decodes values by their generic
 * type, parses incoming calls into a RequestMap and writes a ResponseMap.
 */
package com.dranero.fiz.core.codec;

import com.dranero.fiz.core.codec.impl.GenerifiedClass;

import java.io.IOException;

/**
 * A codec for one format F.
 */
public interface ICodecEngine<F> {

	String getName();

	IApiClientRequest newRequest(IHttpClient httpClient);

	<T> void encode(GenerifiedClass<? extends T> generifiedClazz, T paramValue, F format) throws IOException, FizApiCodecException;

	<T> T decode(GenerifiedClass<? extends T> generifiedClass, F format, boolean isOptional) throws IOException, FizApiCodecException;

	RequestMap parseRequest(F format, ResponseMap responseMap, String urlCallName) throws IOException, FizApiCodecException;

	void encodeResponse(ResponseMap aResponseMap, F format) throws IOException, FizApiCodecException;
}
