/*
 * Fetches one object by its meta id through the generic meta API, scoped to the key's family
 * unless the family id is null or "NO_FAMILY_SCOPE". Parsing, including re-keying of temporary
 * ids, is inherited from RetrieverObject.
 */
package com.draladex.backend.cache.impl;

import com.dranero.fiz.api.common.IMetaApiFutured;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;

class RetrieverObjectWithId<V> extends RetrieverObject<V> {

   @Override
   public FutureResult<?> registerRequestForObject(IApiClientRequest fizRequest, KeyObject key, Entry<V> intermediaryCacheValue) {
      if(key.getFamilyId() != null && !key.getFamilyId().equals("NO_FAMILY_SCOPE")) {
         fizRequest.setScope(MetaId.parse(key.getFamilyId(), true));
      }else{
         fizRequest.setScope(null);
      }
      return fizRequest.getStub(IMetaApiFutured.class).get(MetaId.parse(key.getId(), true));
   }
}
