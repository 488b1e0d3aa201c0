/*
 * Shared parse step for single-object retrievers: it waits for the request's result and wraps it
 * in an Entry stamped with the current time. Subclasses supply the request step.
 */
package com.draladex.backend.cache.impl;

import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.core.codec.FutureResult;

abstract class RetrieverObject<V> implements IRetrieverObject<V> {

   @Override
   public Entry<V> parseObject(FutureResult<?> result, KeyObject key, Entry<V> intermediaryCacheValue) throws Exception {
      Object value = result.get();
      Entry<V> entry;

      // Only ids that start with "temporary/" and results that carry a meta id get a new key; a
      // null id skips this check and keeps the given key.
      if (key.getId() != null && key.getId().startsWith("temporary/") && value instanceof IHasMetaId) {
         /* temporary id replaced by correct id after creation */
         KeyObject newkey = new KeyObject(key.getFamilyId(), key.getObjectType(), ((IHasMetaId) value).getMetaId().toString());
         // The new key uses the server's meta id string in place of the temporary one, keeping
         // family and type.
         entry = new Entry<V>((V) value, newkey, System.currentTimeMillis(), null);
      }
      else {
         entry = new Entry<V>((V) value, key, System.currentTimeMillis(), null);
      }

      return entry;
   }
}
