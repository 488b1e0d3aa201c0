/*
 * Pages through an account's media for one mood and turns each page into cache entries for a media
 * list. registerRequestForList chooses between a fresh page of 80 items and a page anchored on the
 * last cached item, and records that choice in mAppendToCache. parseList later copies that field
 * onto the returned list, so both calls must run in that order on the same instance with no other
 * request in between. Entries are sorted with the media grid's comparator, so cached and fetched
 * items share one order.
 */
package com.draladex.backend.cache.impl;

import com.draladex.app.photo.album.contents.MediaGridFragment;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.PaginationRequest;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.media.IMediaAlbumAPiFutured;
import com.dranero.fiz.api.media.MediaListBean;
import com.dranero.fiz.api.wall.MoodEnum;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class RetrieverMediaList implements IRetrieverList<IMedia> {

   /**
    * Orders entries by their wrapped media, using MediaGridFragment.COMPARATOR.
    */
   public static final Comparator<Entry<IMedia>> COMPARATOR_ENTRY = new Comparator<Entry<IMedia>>() {

      @Override
      public int compare(Entry<IMedia> o1, Entry<IMedia> o2) {
         return MediaGridFragment.COMPARATOR.compare(o1.getValue(), o2.getValue());
      }
   };

   private final Long mAccountId;
   private final MoodEnum mMood;
   /**
    * Written by registerRequestForList and read by parseList; it is the only state carried from
    * one call to the next.
    */
   private boolean mAppendToCache;

   RetrieverMediaList(Long accountId, MoodEnum mood) {
      super();
      mAccountId = accountId;
      mMood = mood;
   }

   @Override
   public FutureResult<?> registerRequestForList(IApiClientRequest fizRequest, KeyList keyList, EntryList<IMedia> intermediaryCacheValue, Long number) {
      PaginationRequest paginationRequest = new PaginationRequest();
      // A null count means a full reload: 80 items, replacing the cache instead of appending to
      // it.
      if (number == null) {
         mAppendToCache = false;
         paginationRequest.setCount(80);
      }
      else if (intermediaryCacheValue != null && !intermediaryCacheValue.isEmpty()) {
         mAppendToCache = true;
         List<Entry<IMedia>> entryList = intermediaryCacheValue.getList();
         // Sorts the cached list in place; the last element under COMPARATOR_ENTRY supplies the
         // item id of the next page.
         Collections.sort(entryList, COMPARATOR_ENTRY);
         Entry<IMedia> lastEntry = entryList.get(entryList.size() - 1);
         MetaId afterId = lastEntry.getValue().getMetaId();
         paginationRequest.setCount(number.intValue());
         paginationRequest.setItemId(afterId);
      } else {
         /* no cached entries: fetch a full first page instead of appending */
         mAppendToCache = false;
         // Same as the null-count case, so a count given with an empty cache still fetches 80
         // items.
         paginationRequest.setCount(80);
      }
      // The family id is parsed with no "NO_FAMILY_SCOPE" check, unlike the single-object
      // retrievers.
      fizRequest.setScope(MetaId.parse(keyList.getFamilyId(), true));
      return fizRequest.getStub(IMediaAlbumAPiFutured.class).all(mAccountId, null, mMood, paginationRequest);
   }

   @Override
   public EntryList<IMedia> parseList(FutureResult<?> result, KeyList keyList, EntryList<IMedia> intermediaryCacheValue, Long number) throws Exception {
      MediaListBean listBean = (MediaListBean) result.get();
      long fetchDate = System.currentTimeMillis();
      List<Entry<IMedia>> res = new ArrayList<Entry<IMedia>>(listBean.getMediaList().getSize());
      for (IMedia object : listBean.getMediaList().getDatas()) {
         // Prefixing the list id gives the same media a distinct key in each list, for example
         // "L_" followed by the media id.
         KeyObject keyObject = new KeyObject(keyList.getFamilyId(), keyList.getObjectType(), keyList.getId() + "_" + object.getMediaId().toString());
         Entry<IMedia> entry = new Entry<IMedia>(object, keyObject, fetchDate, keyList.getId());
         res.add(entry);
      }
      Collections.sort(res, COMPARATOR_ENTRY);
      EntryList<IMedia> entrylist = new EntryList<IMedia>(keyList, res, fetchDate);
      entrylist.setAppendToCache(mAppendToCache);
      return entrylist;
   }
}
