/*
 * Loads the locations attached to one place, fixed at construction, and maps them into cache
 * entries for a list key. The cached value and the requested count are ignored, so each call
 * fetches the full set.
 */
package com.draladex.backend.cache.impl;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.place.ILocation;
import com.dranero.fiz.api.place.ILocationApiFutured;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;

import java.util.ArrayList;
import java.util.List;

class RetrieverLocationForPlaceList implements IRetrieverList<ILocation> {

   private final MetaId mPlaceId;


   RetrieverLocationForPlaceList(MetaId placeId) {
      super();
      this.mPlaceId = placeId;
   }

   @Override
   public FutureResult<?> registerRequestForList(IApiClientRequest fizRequest, KeyList keyList, EntryList<ILocation> intermediaryCacheValue, Long number) {
      // The key's family id is parsed with no null or "NO_FAMILY_SCOPE" check, so keys used here
      // must carry a family id.
      fizRequest.setScope(MetaId.parse(keyList.getFamilyId(), true));
      return fizRequest.getStub(ILocationApiFutured.class).getByPlace(mPlaceId);
   }

   @Override
   public EntryList<ILocation> parseList(FutureResult<?> result, KeyList keyList, EntryList<ILocation> intermediaryCacheValue, Long number) throws Exception {
      List<ILocation> resultList = (List<ILocation>) result.get();
      long fetchDate = System.currentTimeMillis();
      List<Entry<ILocation>> res = new ArrayList<Entry<ILocation>>(resultList.size());
      for (ILocation object : resultList) {
         // Entry ids join the list id and the wall message id, so list "L" and wall message 5 give
         // "L_5".
         KeyObject keyObject = new KeyObject(keyList.getFamilyId(), keyList.getObjectType(), keyList.getId() + "_" + object.getWallMessageId());
         Entry<ILocation> entry = new Entry<ILocation>(object, keyObject, fetchDate, keyList.getId());
         res.add(entry);
      }
      // No append flag is set, and one fetchDate stamps both the entries and the list.
      return new EntryList<ILocation>(keyList, res, fetchDate);
   }

}
