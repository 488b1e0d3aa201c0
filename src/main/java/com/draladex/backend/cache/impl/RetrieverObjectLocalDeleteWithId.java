/*
 * Marks an object deleted in the cache without any server call: no request is built, and parsing
 * always yields a deleted entry whose value is true.
 */
package com.draladex.backend.cache.impl;

import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;

class RetrieverObjectLocalDeleteWithId extends RetrieverObject<Boolean> {

   @Override
   public FutureResult<?> registerRequestForObject(IApiClientRequest fizRequest, KeyObject key, Entry<Boolean> intermediaryCacheValue) {
      // Returns no future, and parseObject ignores its result argument.
      return null;
   }

   @Override
   public Entry<Boolean> parseObject(FutureResult<?> result, KeyObject key, Entry<Boolean> intermediaryCacheValue) throws Exception {
      Entry<Boolean> entry = new Entry<Boolean>(true, key, System.currentTimeMillis(), null);
      entry.setDeleted(true);
      return entry;
   }

}
