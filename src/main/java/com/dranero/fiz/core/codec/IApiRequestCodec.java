package com.dranero.fiz.core.codec;

import com.dranero.fiz.core.codec.IRequestParamCodecFormat.IRequestParamMap;

/**
 * Encodes calls into form parameters and answers into JSON, and decodes both back.
 */
public interface IApiRequestCodec {

	IApiClientRequest newRequest(IHttpClient httpClient);

	/**
	 * Decodes the call whose parameters start with callPrefix (e.g. a00call, a00text).
	 */
	Request decodeRequest(String callPrefix, IRequestParamMap paramMap) throws FizApiCodecException;

	/**
	 * The JSON answer: one object per call prefix, holding "r" (the result) or "e" (the exception).
	 */
	String encodeResponse(ResponseMap responseMap) throws FizApiCodecException;
}
