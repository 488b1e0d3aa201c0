/*
 * Two-phase list retrieval. First register a request for a key, passing any cached list and its
 * last sync date. Then parse the returned future into an EntryList.
 */
package com.draladex.backend.cache.impl;

import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;

interface IRetrieverList<V> {

	EntryList<V> parseList(FutureResult<?> result, KeyList keyList, EntryList<V> resultFromCache, Long lastSyncResultFromCache) throws Exception;

	FutureResult<?> registerRequestForList(IApiClientRequest request, KeyList keyList, EntryList<V> resultFromCache, Long lastSyncResultFromCache);



}
