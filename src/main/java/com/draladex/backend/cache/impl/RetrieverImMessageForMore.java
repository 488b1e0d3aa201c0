/*
 * Fetches the next page of instant messages for one conversation and turns it into cache entries
 * to be appended to the cached list. registerRequestForList picks the page anchor from the cached
 * entries. parseList wraps each returned message in an Entry keyed by its meta id and sorts the
 * entries with the same comparator. The two methods share no fields and agree only through the
 * cached value passed to both.
 */
package com.draladex.backend.cache.impl;

import com.draladex.backend.cache.IMMessageBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.PaginatedCollection;
import com.dranero.fiz.api.common.PaginationRequest;
import com.dranero.fiz.api.im.IIMApiFutured;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

class RetrieverImMessageForMore implements IRetrieverList<IMMessageBean> {

   @Override
   public FutureResult<?> registerRequestForList(IApiClientRequest fizRequest, KeyList key, EntryList<IMMessageBean> intermediaryCacheValue,
         Long number) {
      // number must not be null, since unboxing it with intValue throws a NullPointerException.
      Integer nb = number.intValue();
      MetaId afterId;
      if (intermediaryCacheValue != null && !intermediaryCacheValue.isEmpty()) {
         List<Entry<IMMessageBean>> entryList = intermediaryCacheValue.getList();
         // Sorts the cached list in place, so the caller's list changes order; the first element
         // under IIMMessageEntryComparator's order becomes the anchor.
         Collections.sort(entryList, new IIMMessageEntryComparator());
         Entry<IMMessageBean> lastEntry = entryList.get(0);
         afterId = lastEntry.getValue().getMetaId();
      } else {
         // With nothing cached the page request gets no anchor id, only the count.
         afterId = null;
      }
      return fizRequest.getStub(IIMApiFutured.class).messagelist(MetaId.parse(key.getId(), true), new PaginationRequest(afterId, nb));
   }

   @Override
   public EntryList<IMMessageBean> parseList(FutureResult<?> result, KeyList key, EntryList<IMMessageBean> intermediaryCacheValue, Long number) throws Exception {
      PaginatedCollection<IMMessageBean> plist = (PaginatedCollection<IMMessageBean>) result.get();
      Collection<IMMessageBean> list = plist.getDatas();
      long fetchDate = System.currentTimeMillis();
      List<Entry<IMMessageBean>> res = new ArrayList<Entry<IMMessageBean>>(list.size());
      for (IMMessageBean object : list) {
         KeyObject keyObject = new KeyObject(key.getFamilyId(), key.getObjectType(), object.getMetaId().toString());
         Entry<IMMessageBean> entry = new Entry<IMMessageBean>(object, keyObject, fetchDate, key.getId());
         res.add(entry);
      }
      Collections.sort(res, new IIMMessageEntryComparator());

      long retrieveTime = System.currentTimeMillis();
      if (intermediaryCacheValue != null && !intermediaryCacheValue.isEmpty()) {
         // An appended page keeps the cached list's last sync date instead of the current time, so
         // fetching older messages does not move the list's sync date.
         retrieveTime = intermediaryCacheValue.getLastSyncDate();
      }

      EntryList<IMMessageBean> entrylist = new EntryList<IMMessageBean>(key, res, retrieveTime);
      entrylist.setAppendToCache(true);
      return entrylist;
   }


}
