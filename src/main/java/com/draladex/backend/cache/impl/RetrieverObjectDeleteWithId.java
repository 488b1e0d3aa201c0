/*
 * Sends a delete request for one cached object, choosing the API call from the key's object type,
 * and returns an entry flagged as deleted. The request scope follows the key's family id, or is
 * cleared when the key has none.
 */
package com.draladex.backend.cache.impl;

import com.dranero.fiz.api.account.IFamilyApiFutured;
import com.dranero.fiz.api.common.IMetaApiFutured;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.IEventApiFutured;
import com.dranero.fiz.api.task.ITaskApiFutured;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;

class RetrieverObjectDeleteWithId<V> extends RetrieverObject<V> {

   @Override
   public FutureResult<?> registerRequestForObject(IApiClientRequest fizRequest, KeyObject key, Entry<V> intermediaryCacheValue) {
      FutureResult<Boolean> result;
      // A null family id and the "NO_FAMILY_SCOPE" marker both clear the scope explicitly instead
      // of leaving it unset.
      if (key.getFamilyId() != null && !key.getFamilyId().equals("NO_FAMILY_SCOPE")) {
         fizRequest.setScope(MetaId.parse(key.getFamilyId(), true));
      } else {
         fizRequest.setScope(null);
      }
      // TASK, EVENT and INVITATION have their own calls, and every other type falls to the generic
      // meta delete.
      switch (key.mObjectType) {
         case TASK:
            result = fizRequest.getStub(ITaskApiFutured.class).delete(
                  MetaId.parse(key.getId(), true));
            break;
         case EVENT:
            // The event delete takes an array of ids; a one-element array deletes just this event,
            // with the first argument null.
            result = fizRequest.getStub(IEventApiFutured.class).delete(null,
                  new MetaId[] { MetaId.parse(key.getId(), true) });
            break;
         case INVITATION:
            // Invitations are cancelled, not deleted, with the second argument null.
            result = fizRequest.getStub(IFamilyApiFutured.class).cancelInvitation(
                  MetaId.parse(key.getId(), true), null);
            break;
         default:
            result = fizRequest.getStub(IMetaApiFutured.class).delete(MetaId.parse(key.getId(), true));
      }
      return result;
   }

   @Override
   public Entry<V> parseObject(FutureResult<?> result, KeyObject key, Entry<V> intermediaryCacheValue) throws Exception {
      /* like super.parseObject but the entry is marked as deleted */
      Object value = result.get();
      // Keeps the original key, so there is no temporary-id re-keying, and stores whatever the
      // delete call returned as the value.
      Entry<V> entry = new Entry<V>((V) value, key, System.currentTimeMillis(), null);
      entry.setDeleted(true);
      return entry;
   }

}
