/*
 * Keeps a cached list of contacts, tasks, places or events in step with the server through a sync
 * call. When the cached list has a last sync date, only the changes since that date are asked for;
 * otherwise a null date requests a full listing. parseList turns updated and created objects into
 * entries. For an incremental result it also flags cached entries whose ids the server reports as
 * deleted and adds them to the result. The server's date becomes the entries' fetch date and the
 * list's sync date, which feeds the next call.
 */
package com.draladex.backend.cache.impl;

import com.draladex.util.log.Log;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.IMetaApiFutured;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.sync.ISyncBean;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class RetrieverSyncList<V extends IHasMetaId> implements IRetrieverList<V> {

   /**
    * Filled once by the static block below with the four synced types; getObjectTypeManagedList
    * exposes it only as an unmodifiable view.
    */
   private static List<ObjectType> objectTypeSync = new ArrayList<ObjectType>();

   static {
      objectTypeSync.add(ObjectType.CONTACT);
      objectTypeSync.add(ObjectType.TASK);
      objectTypeSync.add(ObjectType.PLACE);
      objectTypeSync.add(ObjectType.EVENT);
   }

   public static boolean isObjectTypeManaged(ObjectType objectType) {
      return objectTypeSync.contains(objectType);
   }

   public static Collection<ObjectType> getObjectTypeManagedList() {
      return Collections.unmodifiableList(objectTypeSync);
   }

   @Override
   public FutureResult<?> registerRequestForList(IApiClientRequest fizRequest, KeyList key, EntryList<V> intermediaryCacheValue, Long number) {
      ObjectType objectType = key.getObjectType();
      if (key.getFamilyId() != null && !key.getFamilyId().equals("NO_FAMILY_SCOPE")) {
         fizRequest.setScope(MetaId.parse(key.getFamilyId(), true));
      } else {
         fizRequest.setScope(null);
      }

      // The type check runs after the scope is set, but the exception is thrown before any request
      // is created.
      if (!isObjectTypeManaged(key.getObjectType())) {
         throw new RuntimeException("unknown type for RetrieverSyncList");
      }
      Date syncdate = null;
      // "Fast" means an incremental sync from the cached date; "slow" means a full sync, used when
      // nothing is cached or no date was recorded.
      if (intermediaryCacheValue != null && intermediaryCacheValue.getLastSyncDate() != null) {
         syncdate = new Date(intermediaryCacheValue.getLastSyncDate());
         Log.d("fast syncing " + objectType + " with date=" + syncdate);
      }
      else {
         Log.d("slow syncing " + objectType + " with date=" + syncdate);
      }
      // Casting through the raw FutureResult type lets the generic future be retyped to the sync
      // bean of V.
      FutureResult<ISyncBean<V>> result = (FutureResult<ISyncBean<V>>) (FutureResult) fizRequest.getStub(IMetaApiFutured.class).listforsync(objectType.getMediaIdType(), syncdate);
      return result;
   }

   @SuppressWarnings("unchecked")
   @Override
   public EntryList<V> parseList(FutureResult<?> result, KeyList keyList, EntryList<V> intermediaryCacheValue, Long number) throws Exception {
      ISyncBean<V> apiresult = (ISyncBean<V>) result.get();
      List<V> list = apiresult.getUpdatedCreated();
      // The server's date is used rather than the local clock, so the next incremental sync asks
      // from the server's own point in time.
      long fetchDate = apiresult.getDate().getTime();
      // True marks a delta to merge into the cache; false marks a full list that is not appended.
      boolean appendToCache = apiresult.getIsSync();

      /* cached entries deleted on the server are marked as deleted */
      List<Entry<V>> toDeleteFromCache = new ArrayList<Entry<V>>();
      if (appendToCache) {
         Set<MetaId> deletedIds = new HashSet<MetaId>(apiresult.getDeletedIds());
         // When the result is incremental, intermediaryCacheValue must not be null, or this loop
         // throws a NullPointerException.
         for (Entry<V> existingInCache : intermediaryCacheValue.getList()) {
            if (deletedIds.contains(existingInCache.getValue().getMetaId())) {
               // Flags the cached entry objects themselves, so the caller's cached list sees the
               // change even before the result is applied.
               existingInCache.setDeleted(true);
               toDeleteFromCache.add(existingInCache);
            }
         }
      }

      List<Entry<V>> res = new ArrayList<Entry<V>>(list.size());
      for (V object : list) {
         String id = object.getMetaId().toString();
         KeyObject keyObject = new KeyObject(keyList.getFamilyId(), keyList.getObjectType(), id);
         Entry<V> entry = new Entry<V>(object, keyObject, fetchDate, keyList.getId());
         res.add(entry);
      }
      if (appendToCache) {
         // Deleted entries go after the updated and created ones; they are only added for
         // incremental results, because a full list carries no deletions.
         res.addAll(toDeleteFromCache);
      }
      EntryList<V> resultlist = new EntryList<V>(keyList, res, fetchDate);
      resultlist.setAppendToCache(appendToCache);
      return resultlist;
   }


}
