/*
 * Turns a cache key for a single backend object into one asynchronous API call, then wraps that
 * call's result as a timestamped cache entry. registerRequestForObject sets the request scope from
 * the key's family id and picks the stub method from the key's object type. It returns the future
 * without waiting for it. parseObject later reads that same future. The only state is the static
 * list of accepted types, filled once when the class loads, so the retriever itself holds nothing
 * between the two calls.
 */
package com.draladex.backend.cache.impl;

import com.dranero.fiz.api.account.IAccountApiFutured;
import com.dranero.fiz.api.admin.IAdminApiFutured;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.im.IIMApiFutured;
import com.dranero.fiz.api.media.IMediaAlbumAPiFutured;
import com.dranero.fiz.api.place.ILocationApiFutured;
import com.dranero.fiz.api.profile.IProfileApiFutured;
import com.dranero.fiz.api.settings.ISettingsApiFutured;
import com.dranero.fiz.api.tmo.ITmoApiFutured;
import com.dranero.fiz.api.verizon.IVerizonMediaApiFutured;
import com.dranero.fiz.api.wall.IWallMessageApiFutured;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.orange.IOrangeApiFutured;
import com.dranero.orange.IOrangeCloudApiFutured;

import java.util.ArrayList;
import java.util.List;

/**
 * Retriever for single object.
 */
class RetrieverUnitaryObject<V> implements IRetrieverObject<V> {

	/**
	 * Types this retriever accepts, read only by isObjectTypeManaged. Membership is tested with
	 * List.contains, so the order and any repeated entry do not change the answer.
	 */
	private static List<ObjectType> objectTypeSingleObjects = new ArrayList<ObjectType>();
	
	static {
		objectTypeSingleObjects.add(ObjectType.FAMILY);
		objectTypeSingleObjects.add(ObjectType.ACCOUNT);
		objectTypeSingleObjects.add(ObjectType.ADMIN_RIGHT);
		objectTypeSingleObjects.add(ObjectType.PROFILE_MAP);
		objectTypeSingleObjects.add(ObjectType.PROFILE_MAP);
		objectTypeSingleObjects.add(ObjectType.ACTIVITY_MAP);
		objectTypeSingleObjects.add(ObjectType.MEDIA_QUOTA);
		objectTypeSingleObjects.add(ObjectType.PREMIUM_RIGHT_FOR_IM);
		objectTypeSingleObjects.add(ObjectType.SETTINGS);
		objectTypeSingleObjects.add(ObjectType.SETTINGS_USER);
		objectTypeSingleObjects.add(ObjectType.CLOUD_SETTINGS_VERIZON);
		objectTypeSingleObjects.add(ObjectType.CLOUD_SETTINGS_ORANGE);
		objectTypeSingleObjects.add(ObjectType.SETTINGS_KIDS_AT_HOME);
		objectTypeSingleObjects.add(ObjectType.TMO_TRIAL_PREMIUM_TOP_APPS);
		objectTypeSingleObjects.add(ObjectType.LOCATION_DEVICE_FLAGS);
		objectTypeSingleObjects.add(ObjectType.ORANGECLOUD_ID);
		objectTypeSingleObjects.add(ObjectType.AMY_ID);
	}
	
	/**
	 * Each type added in the static block has a matching case in registerRequestForObject's
	 * switch, so callers can check here first; any other type reaches the switch default and
	 * throws.
	 */
	public static boolean isObjectTypeManaged(ObjectType objectType) {
		return objectTypeSingleObjects.contains(objectType);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public FutureResult<?> registerRequestForObject(IApiClientRequest fizRequest, KeyObject key, Entry<V> intermediaryCacheValue) {
		FutureResult<?> futureResult;
		// A non-null family id other than the sentinel "NO_FAMILY_SCOPE" becomes the scope. With a
		// null id or the sentinel, the scope is set to null explicitly, replacing any scope set
		// earlier on this request object.
		if (key.getFamilyId() != null && ! key.getFamilyId().equals("NO_FAMILY_SCOPE")) {
			fizRequest.setScope(MetaId.parse(key.getFamilyId(), true));
		} else {
			fizRequest.setScope(null);
		}
		// Each case only registers a call on a typed stub and keeps its future; nothing is awaited
		// here.
		switch (key.getObjectType()) {
		case FAMILY:
			futureResult = fizRequest.getStub(IAccountApiFutured.class).getLoggedFamily();
			break;
		case ACCOUNT:
			futureResult = fizRequest.getStub(IAccountApiFutured.class).getLoggedAccount();
			break;
		case ADMIN_RIGHT:
			futureResult = fizRequest.getStub(IAdminApiFutured.class).getRight(null);
			break;
		case PROFILE_MAP:
			futureResult = fizRequest.getStub(IProfileApiFutured.class).getProfileMap();
			break;
		case ACTIVITY_MAP:
			futureResult = fizRequest.getStub(IWallMessageApiFutured.class).activityById();
			break;
		case MEDIA_QUOTA:
			futureResult = fizRequest.getStub(IMediaAlbumAPiFutured.class).getQuota();
			break;
		case PREMIUM_RIGHT_FOR_IM:
			futureResult = fizRequest.getStub(IIMApiFutured.class).getIMPremiumBean();
			break;
		case SETTINGS:
			// SETTINGS parses the key's family id a second time and passes it as the method
			// argument, in addition to using it as the request scope.
			futureResult = fizRequest.getStub(ISettingsApiFutured.class).getPerFamily(MetaId.parse(key.getFamilyId(), true));
			break;
		case SETTINGS_USER:
			futureResult = fizRequest.getStub(ISettingsApiFutured.class).get();
			break;
		case CLOUD_SETTINGS_VERIZON:
			futureResult = fizRequest.getStub(IVerizonMediaApiFutured.class).getSettings();
			break;
		case CLOUD_SETTINGS_ORANGE:
			futureResult = fizRequest.getStub(IOrangeCloudApiFutured.class).getSettings();
			break;
		case SETTINGS_KIDS_AT_HOME:
			futureResult = fizRequest.getStub(ISettingsApiFutured.class).getSettingsKidsAtHome();
			break;
		case TMO_TRIAL_PREMIUM_TOP_APPS:
			futureResult = fizRequest.getStub(ITmoApiFutured.class).trialPremiumTopApps();
			break;
		case LOCATION_DEVICE_FLAGS:
			futureResult = fizRequest.getStub(ILocationApiFutured.class).getLocationDeviceFlag();
			break;
		case ORANGECLOUD_ID:
			futureResult = fizRequest.getStub(IOrangeCloudApiFutured.class).getId();
			break;
		case AMY_ID:
			futureResult = fizRequest.getStub(IOrangeApiFutured.class).amyGetId();
			break;
		default:
			// Reached for any type without a case; the message names this class and the offending
			// type.
			throw new RuntimeException("unknown type for " + RetrieverUnitaryObject.class.getSimpleName() + ":" + key.getObjectType());
		}
		return futureResult;
	}

	@Override
	public Entry<V> parseObject(FutureResult<?> result, KeyObject key, Entry<V> intermediaryCacheValue) throws Exception {
		@SuppressWarnings("unchecked")
		V value = (V) result.get();
		return new Entry<V>(value, key, System.currentTimeMillis(), null);
	}

}
