/*
 * Fetches a whole list in one request for a fixed set of object types, each mapped by the switch
 * to its own API call, and converts the response into cache entries. A response may be a paginated
 * collection or a plain list, and both are reduced to one list. Objects with a meta id are keyed
 * by it; the rest get a fresh unique key from DataAccessImpl, so their keys change on every fetch.
 * The cached value and the count are ignored, and any type not in the switch raises a
 * RuntimeException.
 */
package com.draladex.backend.cache.impl;

import com.dranero.fiz.api.account.IFamilyApiFutured;
import com.dranero.fiz.api.category.CategoryTypeEnum;
import com.dranero.fiz.api.category.ICategoryApiFutured;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.IMetaApiFutured;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.PaginatedCollection;
import com.dranero.fiz.api.media.IMediaAlbumAPiFutured;
import com.dranero.fiz.api.place.ILocationApiFutured;
import com.dranero.fiz.api.place.ILocationSubscriptionApiFutured;
import com.dranero.fiz.api.verizon.IVerizonMediaApiFutured;
import com.dranero.fiz.api.wall.IWallMessageApiFutured;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.orange.IOrangeCloudApiFutured;

import java.util.ArrayList;
import java.util.List;

class RetrieverUnitaryList<V> implements IRetrieverList<V> {

   @Override
   public FutureResult<?> registerRequestForList(IApiClientRequest fizRequest, KeyList keyList, EntryList<V> intermediaryCacheValue, Long number) {
      ObjectType objectType = keyList.getObjectType();
      MetaId familyMetaId = null;
      // familyMetaId stays null when there is no family id or it equals "NO_FAMILY_SCOPE", and the
      // scope is then cleared.
      if (keyList.getFamilyId() != null && !keyList.getFamilyId().equals("NO_FAMILY_SCOPE")) {
         familyMetaId = MetaId.parse(keyList.getFamilyId(), true);
         fizRequest.setScope(familyMetaId);
      } else {
         fizRequest.setScope(null);
      }
      FutureResult<?> result;
      switch (objectType) {
         case INVITATION:
            result = fizRequest.getStub(IFamilyApiFutured.class).listInvite(null);
            break;
         case INVITATION_RECEIVED:
            result = fizRequest.getStub(IFamilyApiFutured.class).showIncomingInvite(null);
            break;
         case EXTENDED_FAMILY:
            result = fizRequest.getStub(IFamilyApiFutured.class).listFamily(true);
            break;
         case CATEGORY:
            result = fizRequest.getStub(ICategoryApiFutured.class).list(true, new CategoryTypeEnum[] { CategoryTypeEnum.TASK });
            break;
         case WALL_MESSAGE:
            // Wall messages are limited to 10 items, with every filter argument left null.
            result = fizRequest.getStub(IWallMessageApiFutured.class).list(null, null, null, null, null, null, null, 10, true);
            break;
         case LOCATION_SUBSCRIBER:
            // The location subscription cases need a family scope: with a null familyMetaId,
            // getOwnerId throws a NullPointerException.
            Long familyId = familyMetaId.getOwnerId();
            result = fizRequest.getStub(ILocationSubscriptionApiFutured.class).getSubscribers(familyId);
            break;
         case LOCATION_PUBLISHER:
            // familyId is the variable declared in the case above, because every case of a switch
            // shares one block scope.
            familyId = familyMetaId.getOwnerId();
            result = fizRequest.getStub(ILocationSubscriptionApiFutured.class).getPublishers(familyId);
            break;
         case LOCATION:
            result = fizRequest.getStub(ILocationApiFutured.class).getPositions2();
            break;
         case CLOUD_ALBUM_VERIZON:
            result = fizRequest.getStub(IVerizonMediaApiFutured.class).listAlbum(null);
            break;
         case CLOUD_ALBUM_ORANGE:
            result = fizRequest.getStub(IOrangeCloudApiFutured.class).listAlbum(null);
            break;
         case MEDIA_FRONT_IMAGE:
            result = fizRequest.getStub(IMediaAlbumAPiFutured.class).getFrontImageByCreator();
            break;
         case PLACE_GEOFENCING:
            result = fizRequest.getStub(ILocationApiFutured.class).getGeofencingsForPublisher(false);
            break;
         case CONTACT:
         case PLACE:
         case TASK:
            // Contacts, places and tasks use the generic meta listing, keyed by the type's media
            // id type.
            result = fizRequest.getStub(IMetaApiFutured.class).list(
                  objectType.getMediaIdType());
            break;
         default:
            throw new RuntimeException("unknown type for RetrieverUnitaryList");
      }
      return result;
   }

   @Override
   public EntryList<V> parseList(FutureResult<?> result, KeyList keyList, EntryList<V> intermediaryCacheValue, Long number) throws Exception {
      List<Object> list;
      if (result.get() instanceof PaginatedCollection) {
         list = (List<Object>) ((PaginatedCollection<?>) result.get()).getDatas();
      }
      else {
         // Any result that is not a paginated collection is cast to a List, so other shapes fail
         // with a ClassCastException.
         list = (List<Object>) result.get();
      }
      List<Entry<V>> res = new ArrayList<Entry<V>>(list.size());
      long fetchDate = System.currentTimeMillis();
      for (Object object : list) {
         String id;
         if (object instanceof IHasMetaId) {
            id = ((IHasMetaId) object).getMetaId().toString();
         }
         else {
            // A new key is generated for each object without a meta id, so refetching the same
            // object creates another cache key.
            id = DataAccessImpl.get().getUniqueKey();
         }
         KeyObject keyObject = new KeyObject(keyList.getFamilyId(), keyList.getObjectType(), id);
         Entry entry = new Entry<Object>(object, keyObject, fetchDate, keyList.getId());
         res.add(entry);
      }
      // The append flag is not set, and the local fetch time stamps both the entries and the list.
      return new EntryList<V>(keyList, res, fetchDate);
   }
}
