package com.dranero.fiz.core.codec;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.future.IListenableFuture;

import java.io.IOException;
import java.io.Reader;

/**
 * One batch of API calls. Calls made on the stubs are queued; doRequest or doRequestAsync sends
 * them together and completes the FutureResult each stub call returned.
 */
public interface IApiClientRequest {

	/**
	 * futuredInterface is an IXxxApiFutured; its calls are those of the IXxxApi beside it.
	 */
	<T> T getStub(Class<T> futuredInterface);

	/**
	 * The family the calls act in; null for none.
	 */
	void setScope(MetaId scope);

	MetaId getScope();

	/**
	 * True while no call is queued.
	 */
	boolean isEmpty();

	/**
	 * Sends the queued calls and waits for the answer. Server errors go to the FutureResults.
	 */
	void doRequest() throws IOException, FizApiCodecException;

	/**
	 * Sends the queued calls on another thread. The future gets the raw answer once the
	 * FutureResults are completed.
	 */
	IListenableFuture<Reader> doRequestAsync() throws FizApiCodecException;
}
