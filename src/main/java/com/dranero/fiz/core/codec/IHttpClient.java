package com.dranero.fiz.core.codec;

import com.dranero.fiz.core.future.IListenableFuture;

import java.io.IOException;
import java.util.Map;

/**
 * Sends the form parameters of a request to the server and returns the body of its answer.
 */
public interface IHttpClient {

	String doHttpCall(Map<String, String> parameters, boolean https) throws IOException;

	IListenableFuture<String> doHttpCallAsync(Map<String, String> parameters, boolean https);

	String getSessionId();

	void resetSession();

	void setCodecConfiguration(ICodecConfiguration codecConfiguration);
}
