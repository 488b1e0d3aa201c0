/*
 * Single-object counterpart of IRetrieverList. First register a request for one key, passing any
 * cached entry. Then parse the response into an Entry.
 */
package com.draladex.backend.cache.impl;

import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;

interface IRetrieverObject<V> {

	Entry<V> parseObject(FutureResult<?> response, KeyObject keyObject, Entry<V> resultFromCache) throws Exception;

	FutureResult<?> registerRequestForObject(IApiClientRequest request, KeyObject keyObject, Entry<V> resultFromCache);

}
