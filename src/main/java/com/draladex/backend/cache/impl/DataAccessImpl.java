/*
 * Gives the rest of the app one object through which all server data is read and written, with
 * results served from a local cache as well as the server. Most reads build a key from a family
 * scope, an object type and an optional id, then register a cache task and a network task on the
 * caller's CacheRequest. The returned result is filled later by those tasks. Simple writes
 * register only a network task under a temporary or a real key. Writes that can be made offline,
 * and the task, event, meal-planner and family-list reads they affect, go through WriteBackTasks,
 * a second cache keyed by ICacheKey. The instance fields are shared by every call: the cache, the
 * retrievers and the task factory bound to that cache, together with the static counter behind
 * getUniqueKey.
 */
package com.draladex.backend.cache.impl;

import android.content.Context;
import android.graphics.Bitmap;

import com.draladex.DralaDexApplication;
import com.draladex.R;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.impl2.ICacheEntry;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.fwimpl.CacheKey;
import com.draladex.backend.cache.impl2.fwimpl.CacheKeyFactory;
import com.draladex.backend.cache.impl2.fwimpl.CacheObjectType;
import com.draladex.backend.cache.impl2.fwimpl.DeleteByMetaIdOperation;
import com.draladex.backend.cache.impl2.fwimpl.EventCreateOperation;
import com.draladex.backend.cache.impl2.fwimpl.EventDeleteOperation;
import com.draladex.backend.cache.impl2.fwimpl.EventUpdateOperation;
import com.draladex.backend.cache.impl2.fwimpl.MealPlannerDishCopyOrClearOperation;
import com.draladex.backend.cache.impl2.fwimpl.MealPlannerDishCreateOperation;
import com.draladex.backend.cache.impl2.fwimpl.MealPlannerDishMoveOperation;
import com.draladex.backend.cache.impl2.fwimpl.MealPlannerMealCreateOrUpdateOperation;
import com.draladex.backend.cache.impl2.fwimpl.MealPlannerRecipeCreateOrUpdateOperation;
import com.draladex.backend.cache.impl2.fwimpl.MealPlannerRecipeDeleteOperation;
import com.draladex.backend.cache.impl2.fwimpl.NetworkCacheRunnableImpl;
import com.draladex.backend.cache.impl2.fwimpl.SendIMMessageOperation;
import com.draladex.backend.cache.impl2.fwimpl.TaskChangeOrderOperation;
import com.draladex.backend.cache.impl2.fwimpl.TaskListChangeOrderOperation;
import com.draladex.backend.cache.impl2.fwimpl.TaskListCreateOrUpdateOperation;
import com.draladex.backend.cache.impl2.fwimpl.TaskMarkCompletedOperation;
import com.draladex.backend.cache.impl2.fwimpl.TaskUpdateOperation;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.util.media.Media;
import com.draladex.util.media.MediaLocalOrServer;
import com.dranero.fiz.api.account.IFamilyApiFutured;
import com.dranero.fiz.api.billing.ICredit;
import com.dranero.fiz.api.billing.ICreditApiFutured;
import com.dranero.fiz.api.common.IMetaApiFutured;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.event.CalendarGroupBean;
import com.dranero.fiz.api.event.IReminder;
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.event.TimetableBean;
import com.dranero.fiz.api.event.TimetableInputBean;
import com.dranero.fiz.api.im.IIMMessage;
import com.dranero.fiz.api.launchpad.ILaunchpadApiFutured;
import com.dranero.fiz.api.launchpad.LaunchpadActivityBean;
import com.dranero.fiz.api.mealplanner.CategoryInputBean;
import com.dranero.fiz.api.mealplanner.DishBean;
import com.dranero.fiz.api.mealplanner.IMealPlannerApiFutured;
import com.dranero.fiz.api.mealplanner.MealBean;
import com.dranero.fiz.api.mealplanner.MealInputBean;
import com.dranero.fiz.api.mealplanner.MealSettingsBean;
import com.dranero.fiz.api.mealplanner.MealTypeEnum;
import com.dranero.fiz.api.mealplanner.RecipeBean;
import com.dranero.fiz.api.mealplanner.RecipeExternalBean;
import com.dranero.fiz.api.mealplanner.RecipeInputBean;
import com.dranero.fiz.api.task.ITaskList;
import com.dranero.fiz.api.task.TaskCategoryBean;
import com.dranero.fiz.api.task.TaskCategoryInputBean;
import com.dranero.fiz.api.task.TaskListBean;
import com.dranero.fiz.api.task.TaskListSettingsBean;
import com.dranero.fiz.api.task.TaskListTypeEnum;
import com.dranero.fiz.api.task.TaskSortingEnum;
import com.dranero.fiz.core.future.IFutureCallback;
import java.util.Arrays;
import java.util.EnumMap;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.CacheResultList;
import com.draladex.backend.cache.CloudTypeEnum;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.IMMessageBean;
import com.draladex.backend.cache.IMThreadsAndMessages;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IAccountApiFutured;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IFamily;
import com.dranero.fiz.api.account.IInvitation;
import com.dranero.fiz.api.account.InvitationReceivedBean;
import com.dranero.fiz.api.addressbook.IAddress;
import com.dranero.fiz.api.addressbook.IContact;
import com.dranero.fiz.api.addressbook.IContactApiFutured;
import com.dranero.fiz.api.addressbook.IDevice;
import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.category.CategoryBean;
import com.dranero.fiz.api.category.CategoryTypeEnum;
import com.dranero.fiz.api.category.ICategory;
import com.dranero.fiz.api.category.ICategoryApiFutured;
import com.dranero.fiz.api.cloud.CloudSettings;
import com.dranero.fiz.api.cloud.ICloudAlbum;
import com.dranero.fiz.api.cloud.ICloudFile;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.device.DeviceModelTypeEnum;
import com.dranero.fiz.api.event.EventInputBean;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.event.IEventApiFutured;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.media.MediaFilterFrontImage;
import com.dranero.fiz.api.media.MediaQuota;
import com.dranero.fiz.api.message.IMessage;
import com.dranero.fiz.api.place.ILocation;
import com.dranero.fiz.api.place.ILocationApiFutured;
import com.dranero.fiz.api.place.ILocationPublisher;
import com.dranero.fiz.api.place.ILocationSubscriber;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.IPlaceApiFutured;
import com.dranero.fiz.api.place.IPlaceGeofencing;
import com.dranero.fiz.api.place.LocationDeviceFlags;
import com.dranero.fiz.api.place.LocationMoveTypeEnum;
import com.dranero.fiz.api.place.PlaceTypeEnum;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.server.ReminderBean;
import com.dranero.fiz.api.server.SettingsPerFamilyBean;
import com.dranero.fiz.api.settings.ISettingsApiFutured;
import com.dranero.fiz.api.settings.ISettingsPerFamily;
import com.dranero.fiz.api.settings.SettingsBean;
import com.dranero.fiz.api.settings.SettingsKidsAtHome;
import com.dranero.fiz.api.task.ITaskApiFutured;
import com.dranero.fiz.api.task.TaskBean;
import com.dranero.fiz.api.verizon.IVerizonMediaApiFutured;
import com.dranero.fiz.api.wall.AccountActivityBean;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.api.wall.IWallMessageApiFutured;
import com.dranero.fiz.api.wall.MoodEnum;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.orange.AmySubscriptionBean;
import com.dranero.orange.IOrangeCloudApiFutured;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Only the private constructor can build this class, and it runs once for INSTANCE. Every caller
 * therefore shares the same `cache`, the same retrievers and the same task factory. A value
 * written into `cache` by one call is visible to every later call, whichever family it came from,
 * because the family is part of each key and not of the cache.
 */
class DataAccessImpl implements DataAccess {

    /**
     * Singleton instance.
     */
    private static final DataAccess INSTANCE = new DataAccessImpl();

    ////////////////
    // Attributes //
    ////////////////

    private final Cache cache = new Cache();

    /**
     * One retriever serves every unitary read that needs no argument of its own. Examples are the
     * account, the admin right, the media quota and the settings. It is declared with a raw type
     * so the same instance can fill results of any value type; getProfileMap casts it explicitly
     * to the map type it needs.
     */
    private final RetrieverUnitaryObject mRetrieverForUnitaryObject = new RetrieverUnitaryObject<>();

    /**
     * Shared by the reads of one object identified by the key's id: contact, wall message, event,
     * place and message. No per-call state is captured, so one instance serves all of them, unlike
     * the anonymous retrievers built inside single methods.
     */
    private final RetrieverObjectWithId mRetrieverObjectWithId = new RetrieverObjectWithId<>();

    /**
     * Used only by the private delete(), which registers it as a network-only task. It produces a
     * Boolean result for the MetaId in the key's id.
     */
    private final RetrieverObjectDeleteWithId<Boolean> mRetrieverObjectDeleteWithId = new RetrieverObjectDeleteWithId<>();

    /**
     * Shared by the list reads that fetch a whole list in one unitary request, such as
     * invitations, location subscribers and publishers, categories and cloud albums. The private
     * list() helper builds its own subclass instead, because it has to make a call given by its
     * caller.
     */
    private final RetrieverUnitaryList mRetrieverForUnitaryList = new RetrieverUnitaryList<>();

    /**
     * Used by the place, contact and event list reads. Each of those callers first turns
     * CacheControl.NETWORK into CACHE_AND_NETWORK_FORCE before registering tasks with this
     * retriever.
     */
    private final RetrieverSyncList mRetrieverForSyncList = new RetrieverSyncList<>();

    /**
     * The factory is built on the same `cache` instance that removeIcalUrl,
     * tasklistSuggestedCreateOrRefuse, eventCreateOrUpdate and clearAll use directly. An entry
     * removed or cleared there is therefore the one its tasks would read.
     */
    private final BasicCacheTasksFactory basicCacheTasksFactory = new BasicCacheTasksFactory(cache);

    /**
     * Taken from the application when the singleton is built. It is used for the build timestamp
     * resource, the unique device id sent with getAccountState and the preferences that give the
     * logged account id to sendImMessage.
     */
    private final Context mContext = DralaDexApplication.getApplication();

    ///////////////////
    // Static fields //
    ///////////////////

    public static final String TEMPORARY_KEY_PREFIX = "temporary/";

    /** Sent as a picture to remove it: an empty file, which the HTTP client sends as "$empty". */
    private static final FizFile RESET_PICTURE_FIZFILE = new FizFile();

    /** Unique key counter. */
    private static int sUniqueKeyCounter = 0;

    //////////
    // Init //
    //////////

    private DataAccessImpl() {}

    /**
     * Return the singleton instance.
     */
    public static DataAccess get() {
        // Always returns the single instance created during class initialisation; no lazy creation
        // or locking is needed.
        return INSTANCE;
    }

    /**
     * Asked of MultiFamilyManager on every call and never stored. If the user switches family, the
     * next call keys its entries and requests by the new family. Overloads that take a familyScope
     * parameter bypass this.
     */
    private String getFamilyScope() {
        return MultiFamilyManager.get().getFamilyScope();
    }

    ///////////
    // Keys //
    ///////////

    @Override
    public String getTemporaryKey() {
        // Example: a counter value of 3 at some instant gives "temporary/<millis>_3". Create calls
        // use such keys because the object has no server id yet, and each call gets a key of its
        // own.
        return TEMPORARY_KEY_PREFIX + getUniqueKey();
    }

    @Override
    public String getUniqueKey() {
        // Keys are the current time in milliseconds, an underscore and a counter, e.g.
        // "<millis>_0", "<millis>_1". The counter keeps two keys made within the same millisecond
        // distinct. It is a plain static int, incremented under the class lock.
        synchronized (DataAccessImpl.class) {
            return System.currentTimeMillis() + "_" + sUniqueKeyCounter++;
        }
    }

    ////////////////
    // Unitaries //
    ///////////////

    @Override
    public CacheResult<IAccount> getLoggedAccount(CacheRequest cacheRequest, CacheControl requestControl) {
        //request
        KeyObject key = new KeyObject(getFamilyScope(), ObjectType.ACCOUNT, null);
        // A fresh, empty result per call. Both tasks below fill this same instance, so the caller
        // sees the cached value and the server value through one object.
        CacheResultImpl<IAccount> result = CacheResultImpl.newInstance();

        //cache part
        basicCacheTasksFactory.addCacheTaskForObject(cacheRequest, result, key, requestControl);

        //network part
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, requestControl,
                        mRetrieverForUnitaryObject, true);

        // Returned before anything is read. The tasks are only registered on cacheRequest, and
        // they fill the result when they run.
        return result;
    }

    @Override
    public CacheResult<FamilyAdminRightEnum> getLoggedAdminRight(CacheRequest cacheRequest, CacheControl requestControl, String familyScope) {
        //request
        KeyObject key = new KeyObject(familyScope, ObjectType.ADMIN_RIGHT, null);
        // The key uses the familyScope given by the caller, so admin rights of several families
        // can be cached side by side under distinct keys.
        CacheResultImpl<FamilyAdminRightEnum> result = CacheResultImpl.newInstance();

        //cache part
        basicCacheTasksFactory.addCacheTaskForObject(cacheRequest, result, key, requestControl);

        //network part
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, requestControl,
                mRetrieverForUnitaryObject, true);

        return result;
    }

    @Override
    public CacheResult<FamilyAdminRightEnum> getLoggedAdminRight(CacheRequest cacheRequest, CacheControl requestControl) {
        // Defaults to the family currently chosen in MultiFamilyManager.
        return getLoggedAdminRight(cacheRequest, requestControl, getFamilyScope());
    }

    @Override
    public CacheResult<Map<MetaId, ? extends IProfile>> getProfileMap(CacheRequest cacheRequest, CacheControl requestControl, String familyScope) {
        //request
        if (familyScope == null) {
            // A null scope falls back to the current family, so a caller can pass null instead of
            // looking the scope up itself.
            familyScope = getFamilyScope();
        }
        KeyObject key = new KeyObject(familyScope, ObjectType.PROFILE_MAP, null);
        CacheResultImpl<Map<MetaId, ? extends IProfile>> result = CacheResultImpl.newInstance();

        //cache part
        basicCacheTasksFactory.addCacheTaskForObject(cacheRequest, result, key, requestControl);

        //network part
        IRetrieverObject<Map<MetaId, ? extends IProfile>> retriever =
                (IRetrieverObject<Map<MetaId, ? extends IProfile>>) (IRetrieverObject) mRetrieverForUnitaryObject;
        // The double cast through the raw IRetrieverObject type lets the shared untyped retriever
        // serve a result typed as a map of profiles. No conversion happens at runtime.
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, requestControl,
                        retriever, true);
        return result;
    }

    @Override
    public CacheResult<Map<MetaId, ? extends IProfile>> getProfileMap(CacheRequest cacheRequest, CacheControl requestControl) {
        // Passes null, which the three-argument overload replaces with the current family.
        return getProfileMap(cacheRequest, requestControl, null);
    }

    @Override
    public CacheResult<Map<Long, IPlaceGeofencing>> getPlaceGeofencingMap(CacheRequest cacheRequest, CacheControl requestControl, final MetaId placeId,
            String familyScope) {
        //request
        if (familyScope == null) {
            familyScope = getFamilyScope();
        }
        // placeId must not be null, because its toString() becomes the key id. The map of one
        // place is thus cached separately from every other place's map.
        KeyObject key = new KeyObject(familyScope, ObjectType.PLACE_GEOFENCING_MAP, placeId.toString());
        CacheResultImpl<Map<Long, IPlaceGeofencing>> result = CacheResultImpl.newInstance();

        //cache part
        basicCacheTasksFactory.addCacheTaskForObject(cacheRequest, result, key, requestControl);

        //network part
        IRetrieverObject<Map<Long, IPlaceGeofencing>> retriever = new IRetrieverObject<Map<Long, IPlaceGeofencing>>() {

            @Override
            public FutureResult<?> registerRequestForObject(IApiClientRequest fizRequest, KeyObject key,
                    Entry<Map<Long, IPlaceGeofencing>> intermediaryCacheValue) {
                // The request is scoped to the family held in the key, not read again from
                // MultiFamilyManager. A read built for another family is therefore sent for that
                // family even if the user switched in between.
                fizRequest.setScope(MetaId.parse(key.getFamilyId(), true));
                return fizRequest.getStub(ILocationApiFutured.class).getGeofencingForSubscriber(placeId);
            }

            @Override
            public Entry<Map<Long, IPlaceGeofencing>> parseObject(FutureResult<?> futureResult, KeyObject key,
                    Entry<Map<Long, IPlaceGeofencing>> intermediaryCacheValue) throws Exception {

                // The future's value is cast unchecked to the expected map type. It is then
                // wrapped in an Entry stamped with the current time, in milliseconds, as the
                // moment it was fetched.
                Map<Long, IPlaceGeofencing> value =
                        (Map<Long, IPlaceGeofencing>) futureResult.get();
                return new Entry<Map<Long, IPlaceGeofencing>>(value,
                        key, System.currentTimeMillis(), null);
            }
        };
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, requestControl,
                        retriever, true);
        return result;
    }

    @Override
    public CacheResult<Map<Long, IPlaceGeofencing>> getPlaceGeofencingMap(CacheRequest cacheRequest, CacheControl requestControl, final MetaId placeId) {
        // Delegates with a null scope, which becomes the current family.
        return getPlaceGeofencingMap(cacheRequest, requestControl, placeId, null);
    }

    @Override
    public CacheResult<MediaQuota> getMediaQuota(CacheRequest cacheRequest,
            CacheControl requestControl, String familyId) {
        //request
        KeyObject key = new KeyObject(familyId, ObjectType.MEDIA_QUOTA, null);
        CacheResultImpl<MediaQuota> result = CacheResultImpl.newInstance();

        //cache part
        basicCacheTasksFactory.addCacheTaskForObject(cacheRequest, result, key, requestControl);

        //network part
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, requestControl,
                        mRetrieverForUnitaryObject, true);

        return result;
    }

    @Override
    public CacheResult<AccountStateBean> getAccountState(CacheRequest cacheRequest, CacheControl requestControl) {
        return getAccountState(cacheRequest, requestControl, getFamilyScope());
    }

    @Override
    public CacheResult<AccountStateBean> getAccountState(CacheRequest cacheRequest,
            CacheControl requestControl, final String familyScope) {
        //request
        KeyObject key = new KeyObject(familyScope, ObjectType.ACCOUNT_STATE, null);
        // The key keeps the scope as given, even the "NO_FAMILY_SCOPE" marker, so state asked
        // without a family is cached apart from any real family's state.
        CacheResultImpl<AccountStateBean> result = CacheResultImpl.newInstance();

        //cache part
        basicCacheTasksFactory.addCacheTaskForObject(cacheRequest, result, key, requestControl);

        //network part
        RetrieverObject<AccountStateBean> retriever = new RetrieverObject<AccountStateBean>() {

            @Override
            public FutureResult<AccountStateBean> registerRequestForObject(IApiClientRequest fizRequest, KeyObject key,
                    Entry<AccountStateBean> intermediaryCacheValue) {
                // With the "NO_FAMILY_SCOPE" marker no scope is set, because MetaId.parse would be
                // given a value that is not a family id.
                if (!"NO_FAMILY_SCOPE".equals(familyScope)) {
                    fizRequest.setScope(MetaId.parse(key.getFamilyId(), true));
                }
                // Build timestamp: from the resources for version code 1, otherwise parsed from the version code
                Date buildTimeStampDate;
                // With version code 1 the build time comes from a string resource in ISO form with
                // a literal Z. A value that does not parse stops the request with an
                // AssertionError rather than sending a wrong time.
                if (DralaDexApplication.sVersionCode == 1) {
                    final String BUILD_TIMESTAMP_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
                    String buildTimeStamp = mContext.getString(R.string.build_timestamp);
                    try {
                        SimpleDateFormat dateFormat = new SimpleDateFormat(BUILD_TIMESTAMP_FORMAT, Locale.US);
                        buildTimeStampDate = dateFormat.parse(buildTimeStamp);
                    }
                    catch (ParseException e) {
                        throw new AssertionError(e);
                    }
                }
                else {
                    try {
                        // Any other version code is read as ten digits, two each for year, month,
                        // day, hour and minute, in UTC. The version code itself thus encodes when
                        // the build was made. A code that does not fit this pattern ends in an
                        // AssertionError.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmm", Locale.US);
                        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        buildTimeStampDate = dateFormat.parse(String.valueOf(DralaDexApplication.sVersionCode));
                    }
                    catch (ParseException e) {
                        throw new AssertionError(e);
                    }
                }
                // getTime() gives milliseconds and the server gets seconds. For example,
                // 1,700,000,000,000 ms becomes 1,700,000,000 s, with the remainder dropped by
                // integer division.
                long buildTimeStampLong = buildTimeStampDate.getTime() / 1000;

                // The device id, device model type, version code as text, default time zone,
                // default locale and build time in seconds are all read when the request is
                // registered. Changing the locale between the call and the network run is
                // therefore reflected.
                return fizRequest.getStub(IAccountApiFutured.class).getAccountState(
                        EnvironmentUtil.getUniqueDeviceId(mContext), DeviceModelTypeEnum.Android_GCM,
                        String.valueOf(DralaDexApplication.sVersionCode),
                        TimeZone.getDefault(), Locale.getDefault().toString(), buildTimeStampLong);
            }
        };
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, requestControl,
                        retriever, true);
        return result;
    }

    @Override
    public CacheResult<SettingsBean> getSettingsUser(CacheRequest cacheRequest, CacheControl requestControl) {
        //request
        KeyObject key = new KeyObject(null, ObjectType.SETTINGS_USER, null);
        // A null family scope in the key marks user-level data, shared by all families of the
        // account and read without a family scope.
        CacheResultImpl<SettingsBean> result = CacheResultImpl.newInstance();

        //cache part
        basicCacheTasksFactory.addCacheTaskForObject(cacheRequest, result, key, requestControl);

        //network part
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, requestControl,
                        mRetrieverForUnitaryObject, true);
        return result;
    }

    @Override
    public CacheResult<ISettingsPerFamily> getSettingsPerFamily(CacheRequest cacheRequest,
            CacheControl requestControl) {
        return getSettingsPerFamily(cacheRequest, requestControl, getFamilyScope());
    }

    @Override
    public CacheResult<ISettingsPerFamily> getSettingsPerFamily(CacheRequest cacheRequest,
            CacheControl requestControl, String familyScope) {
        //request
        KeyObject key = new KeyObject(familyScope, ObjectType.SETTINGS, null);
        // Settings are per family, so each scope has its own entry.
        CacheResultImpl<ISettingsPerFamily> result = CacheResultImpl.newInstance();

        //cache part
        basicCacheTasksFactory.addCacheTaskForObject(cacheRequest, result, key, requestControl);

        //network part
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, requestControl,
                        mRetrieverForUnitaryObject, true);

        return result;
    }

    @Override
    public CacheResult<CloudSettings> getCloudSettings(CacheRequest cacheRequest,
            CacheControl requestControl, CloudTypeEnum cloudType) {
        //request
        RetrieverCloudFileList cloudRetriever = new RetrieverCloudFileList();
        // The retriever is created only to map the cloud type to its settings object type. Each
        // cloud type thus gets its own cache entry.
        KeyObject key = new KeyObject(null, cloudRetriever.getSettingsCloudObjectType(cloudType), null);
        CacheResultImpl<CloudSettings> result = CacheResultImpl.newInstance();

        //cache part
        basicCacheTasksFactory.addCacheTaskForObject(cacheRequest, result, key, requestControl);

        //network part
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, requestControl,
                mRetrieverForUnitaryObject, true);
        return result;
    }

    @Override
    public CacheResult<SettingsKidsAtHome> getSettingsKidsAtHome(CacheRequest cacheRequest, CacheControl requestControl) {
        //request
        KeyObject key = new KeyObject(null, ObjectType.SETTINGS_KIDS_AT_HOME, null);
        // User-level again: the key has no family scope.
        CacheResultImpl<SettingsKidsAtHome> result = CacheResultImpl.newInstance();

        //cache part
        basicCacheTasksFactory.addCacheTaskForObject(cacheRequest, result, key, requestControl);

        //network part
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, requestControl,
                        mRetrieverForUnitaryObject, true);
        return result;
    }

    @Override
    public CacheResult<PremiumRightBean> getPremiumRightForIm(CacheRequest cacheRequest, CacheControl requestControl) {
        //request
        KeyObject key = new KeyObject(null, ObjectType.PREMIUM_RIGHT_FOR_IM, null);
        // User-level key; the value is not tied to any family.
        CacheResultImpl<PremiumRightBean> result = CacheResultImpl.newInstance();

        //cache part
        basicCacheTasksFactory.addCacheTaskForObject(cacheRequest, result, key, requestControl);

        //network part
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, requestControl,
                mRetrieverForUnitaryObject, true);
        return result;
    }

    @Override
    public CacheResult<Boolean> getTmoTrialPremiumTopApps(CacheRequest cacheRequest,
            CacheControl cacheControl) {
        //request
        KeyObject key = new KeyObject(null, ObjectType.TMO_TRIAL_PREMIUM_TOP_APPS, null);
        // Boolean result cached under a user-level key.
        CacheResultImpl<Boolean> result = CacheResultImpl.newInstance();

        //cache part
        basicCacheTasksFactory.addCacheTaskForObject(cacheRequest, result, key, cacheControl);

        //network part
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, cacheControl,
                mRetrieverForUnitaryObject, true);
        return result;
    }

    @Override
    public CacheResult<LocationDeviceFlags> getLocationDeviceFlag(CacheRequest cacheRequest, CacheControl requestControl) {
        //request
        KeyObject key = new KeyObject(null, ObjectType.LOCATION_DEVICE_FLAGS, null);
        // User-level key; locationDeviceFlagUpdate writes to the same key, so a cached value can
        // be served after an update.
        CacheResultImpl<LocationDeviceFlags> result = CacheResultImpl.newInstance();

        //cache part
        basicCacheTasksFactory.addCacheTaskForObject(cacheRequest, result, key, requestControl);

        //network part
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, requestControl,
                        mRetrieverForUnitaryObject, true);
        return result;
    }

    @Override
    public CacheResult<String> getOrangeCloudId(CacheRequest cacheRequest, CacheControl requestControl) {
        //request
        KeyObject key = new KeyObject(getFamilyScope(), ObjectType.ORANGECLOUD_ID, null);
        // Keyed by the current family, so each family keeps its own cloud id.
        CacheResultImpl<String> result = CacheResultImpl.newInstance();

        //cache part
        basicCacheTasksFactory.addCacheTaskForObject(cacheRequest, result, key, requestControl);

        //network part
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, requestControl,
                mRetrieverForUnitaryObject, true);
        return result;
    }

    @Override
    public CacheResult<AmySubscriptionBean> getOrangeAmyId(CacheRequest cacheRequest, CacheControl requestControl) {
        KeyObject key = new KeyObject(getFamilyScope(), ObjectType.AMY_ID, null);
        // Keyed by the current family as well.
        CacheResultImpl<AmySubscriptionBean> result = CacheResultImpl.newInstance();

        //cache part
        basicCacheTasksFactory.addCacheTaskForObject(cacheRequest, result, key, requestControl);

        //network part
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, requestControl,
                mRetrieverForUnitaryObject, true);
        return result;
    }

    /////////////
    // Objects //
    /////////////

    @Override
    public CacheResult<IContact> getContact(CacheRequest cacheRequest, CacheControl requestControl, MetaId id) {
        //request
        KeyObject key = new KeyObject(getFamilyScope(), ObjectType.CONTACT, id.toString());
        // id must not be null, since its text is the key id. The shared id-based retriever uses
        // the key to know which contact to fetch.
        CacheResultImpl<IContact> result = CacheResultImpl.newInstance();

        //cache part
        basicCacheTasksFactory.addCacheTaskForObject(cacheRequest, result, key, requestControl);

        //network part
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, requestControl,
                mRetrieverObjectWithId, true);
        return result;
    }

    /**
     * Goes through WriteBackTasks instead of basicCacheTasksFactory. The key is the
     * client-modif-id key for the family, task type and id, and the server read is the generic
     * IMetaApiFutured.get(id). The task writes below use keys of the same kind.
     */
    @Override
    public CacheResult<TaskBean> getTask(CacheRequest cacheRequest, CacheControl requestControl,
            final MetaId id, String familyScope) {
        // In the write-back cache, where the task writes go.
        return WriteBackTasks.<TaskBean>addObjectTasks(cacheRequest, requestControl, CacheKey.newClientModifId(familyScope, CacheObjectType.TASK, id, null),
                fizRequest -> fizRequest.getStub(IMetaApiFutured.class).get(id));
    }
    @Override
    public CacheResult<TaskBean> getTask(CacheRequest cacheRequest, CacheControl requestControl, MetaId id) {
        // Uses the current family.
        return getTask(cacheRequest, requestControl, id, getFamilyScope());
    }

    @Override
    public CacheResult<IWallMessage> getWallMessage(CacheRequest cacheRequest, CacheControl requestControl,
            MetaId id, String familyScope) {
        //request
        KeyObject key = new KeyObject(familyScope, ObjectType.WALL_MESSAGE, id.toString());
        // Same pattern as getContact, but with the family given by the caller.
        CacheResultImpl<IWallMessage> result = CacheResultImpl.newInstance();

        //cache part
        basicCacheTasksFactory.addCacheTaskForObject(cacheRequest, result, key, requestControl);

        //network part
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, requestControl,
                mRetrieverObjectWithId, true);
        return result;
    }

    @Override
    public CacheResult<IWallMessage> getWallMessage(CacheRequest cacheRequest, CacheControl requestControl, MetaId id) {
        // Uses the current family.
        return getWallMessage(cacheRequest, requestControl, id, getFamilyScope());
    }

    @Override
    public CacheResult<IEvent> getEvent(CacheRequest cacheRequest, CacheControl requestControl,
            MetaId id, String familyScope) {
        //request
        KeyObject key = new KeyObject(familyScope, ObjectType.EVENT, id.toString());
        // The key type is EVENT; eventCreateOrUpdate removes exactly this key before an update so
        // the next read comes from the server.
        CacheResultImpl<IEvent> result = CacheResultImpl.newInstance();

        //cache part
        basicCacheTasksFactory.addCacheTaskForObject(cacheRequest, result, key, requestControl);

        //network part
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, requestControl,
                mRetrieverObjectWithId, true);
        return result;
    }

    @Override
    public CacheResult<IEvent> getEvent(CacheRequest cacheRequest, CacheControl requestControl, MetaId id) {
        // Uses the current family.
        return getEvent(cacheRequest, requestControl, id, getFamilyScope());
    }

    @Override
    public CacheResult<IPlace> getPlace(CacheRequest cacheRequest, CacheControl requestControl, MetaId id) {
        //request
        KeyObject key = new KeyObject(getFamilyScope(), ObjectType.PLACE, id.toString());
        // Always uses the current family; the overload further down takes the scope as an
        // argument.
        CacheResultImpl<IPlace> result = CacheResultImpl.newInstance();

        //cache part
        basicCacheTasksFactory.addCacheTaskForObject(cacheRequest, result, key, requestControl);

        //network part
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, requestControl,
                mRetrieverObjectWithId, true);
        return result;
    }

    @Override
    public CacheResult<IMessage> getMessage(CacheRequest cacheRequest, CacheControl requestControl, MetaId id) {
        //request
        KeyObject key = new KeyObject(getFamilyScope(), ObjectType.MESSAGE, id.toString());
        // Same id-keyed pattern for one message of the current family.
        CacheResultImpl<IMessage> result = CacheResultImpl.newInstance();

        //cache part
        basicCacheTasksFactory.addCacheTaskForObject(cacheRequest, result, key, requestControl);

        //network part
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, requestControl,
                mRetrieverObjectWithId, true);
        return result;
    }

    @Override
    public CacheResult<IEvent> getBirthdayEvent(CacheRequest cacheRequest,
            CacheControl requestControl, final MetaId id) {
        //request
        KeyObject key = new KeyObject(getFamilyScope(), ObjectType.EVENT_BIRTHDAY, id.toString());
        // EVENT_BIRTHDAY is a key type of its own. A birthday and a plain event with the same id
        // therefore never share a cache entry.
        CacheResultImpl<IEvent> result = CacheResultImpl.newInstance();

        //cache part
        basicCacheTasksFactory.addCacheTaskForObject(cacheRequest, result, key, requestControl);

        //network part
        RetrieverObject<IEvent> retriever = new RetrieverObject<IEvent>() {

            @Override
            public FutureResult<IEvent> registerRequestForObject(IApiClientRequest fizRequest, KeyObject key,
                    Entry<IEvent> intermediaryCacheValue) {
                // Scope from the key's family, then the birthday call with the id captured from
                // the method argument.
                fizRequest.setScope(MetaId.parse(key.getFamilyId(), true));
                return fizRequest.getStub(IEventApiFutured.class).getBirthDay(id);
            }
        };
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, requestControl,
                retriever, true);
        return result;
    }

    @Override
    public CacheResult<AccountActivityBean> getAccountActivityBean(CacheRequest cacheRequest,
            CacheControl requestControl, final Long accountId) {
        //request
        KeyObject key = new KeyObject(getFamilyScope(), ObjectType.ACTIVITY, accountId.toString());
        // accountId must not be null, since its text becomes the key id. Each account's activity
        // is cached separately within the family.
        CacheResultImpl<AccountActivityBean> result = CacheResultImpl.newInstance();

        //cache part
        basicCacheTasksFactory.addCacheTaskForObject(cacheRequest, result, key, requestControl);

        //network part
        RetrieverObject<AccountActivityBean> retriever = new RetrieverObject<AccountActivityBean>() {

            @Override
            public FutureResult<AccountActivityBean> registerRequestForObject(IApiClientRequest fizRequest,
                    KeyObject key, Entry<AccountActivityBean> intermediaryCacheValue) {
                fizRequest.setScope(MetaId.parse(key.getFamilyId(), true));
                // The account id comes from the enclosing call, not from the key.
                return fizRequest.getStub(IWallMessageApiFutured.class).activityGet(accountId);
            }
        };
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, requestControl,
                retriever, true);
        return result;
    }

    //////////
    // Lists //
    ///////////

    @Override
    public CacheResultList<IInvitation, List<IInvitation>> getInvitationList(CacheRequest cacheRequest,
            CacheControl requestControl) {
        //request
        KeyList key = new KeyList(getFamilyScope(), ObjectType.INVITATION, null);
        // Invitations of the current family, read in one request by the shared unitary list
        // retriever. No page size is passed.
        CacheResultListImpl<IInvitation> result = CacheResultListImpl.newListInstance();

        //cache part
        basicCacheTasksFactory.addCacheTaskForList(cacheRequest, result, key, requestControl);

        //network part
        basicCacheTasksFactory.addNetworkTaskForList(cacheRequest, result, key, null, requestControl,
                mRetrieverForUnitaryList, true);

        return result;
    }

    @Override
    public CacheResultList<InvitationReceivedBean, List<InvitationReceivedBean>> getInvitationReceivedList(
            CacheRequest cacheRequest, CacheControl requestControl) {
        //request
        KeyList key = new KeyList(null, ObjectType.INVITATION_RECEIVED, null);
        // Received invitations are user-level, so the key has no family.
        CacheResultListImpl<InvitationReceivedBean> result = CacheResultListImpl.newListInstance();

        //cache part
        basicCacheTasksFactory.addCacheTaskForList(cacheRequest, result, key, requestControl);

        //network part
        basicCacheTasksFactory.addNetworkTaskForList(cacheRequest, result, key, null, requestControl,
                mRetrieverForUnitaryList, true);
        return result;
    }

    @Override
    public CacheResultList<ILocationSubscriber, List<ILocationSubscriber>> getLocationSubscriberList(
            CacheRequest cacheRequest, CacheControl requestControl) {
        // Defaults to the current family.
        return getLocationSubscriberList(cacheRequest, requestControl, getFamilyScope());
    }

    @Override
    public CacheResultList<ILocationSubscriber, List<ILocationSubscriber>> getLocationSubscriberList(
            CacheRequest cacheRequest, CacheControl requestControl, String familyScope) {
        //request
        KeyList key = new KeyList(familyScope, ObjectType.LOCATION_SUBSCRIBER, null);
        // Subscribers are cached per given family.
        CacheResultListImpl<ILocationSubscriber> result = CacheResultListImpl.newListInstance();

        //cache part
        basicCacheTasksFactory.addCacheTaskForList(cacheRequest, result, key, requestControl);

        //network part
        basicCacheTasksFactory.addNetworkTaskForList(cacheRequest, result, key, null, requestControl,
                mRetrieverForUnitaryList, true);
        return result;
    }

    @Override
    public CacheResultList<ILocationPublisher, List<ILocationPublisher>> getLocationPublisherList(
            CacheRequest cacheRequest, CacheControl requestControl) {
        //request
        KeyList key = new KeyList(getFamilyScope(), ObjectType.LOCATION_PUBLISHER, null);
        // Publishers of the current family.
        CacheResultListImpl<ILocationPublisher> result = CacheResultListImpl.newListInstance();

        //cache part
        basicCacheTasksFactory.addCacheTaskForList(cacheRequest, result, key, requestControl);

        //network part
        basicCacheTasksFactory.addNetworkTaskForList(cacheRequest, result, key, null, requestControl,
                mRetrieverForUnitaryList, true);
        return result;
    }

    @Override
    public CacheResultList<IPlace, List<IPlace>> getPlaceList(CacheRequest cacheRequest,
            CacheControl requestControl, String familyScope) {
        // The conversion happens before either task is added, so the cache task and the network
        // task see the same control.
        if (requestControl == CacheControl.NETWORK) {
            // NETWORK is turned into CACHE_AND_NETWORK_FORCE.
            requestControl = CacheControl.CACHE_AND_NETWORK_FORCE;
        }

        //request
        KeyList key = new KeyList(familyScope, ObjectType.PLACE, null);
        // Lists of places are kept per family scope, given by the caller.
        CacheResultListImpl<IPlace> result = CacheResultListImpl.newListInstance();

        //cache part
        basicCacheTasksFactory.addCacheTaskForList(cacheRequest, result, key, requestControl);

        //network part
        basicCacheTasksFactory.addNetworkTaskForList(cacheRequest, result, key, null, requestControl,
                mRetrieverForSyncList, true);
        return result;
    }

    @Override
    public CacheResultList<IPlace, List<IPlace>> getPlaceList(CacheRequest cacheRequest,
            CacheControl requestControl) {
        // Uses the current family.
        return getPlaceList(cacheRequest, requestControl, getFamilyScope());
    }

    @Override
    public CacheResultList<CategoryBean, List<CategoryBean>> getCategoryList(CacheRequest cacheRequest,
            CacheControl requestControl) {
        //request
        KeyList key = new KeyList(getFamilyScope(), ObjectType.CATEGORY, null);
        // Categories of the current family, read whole.
        CacheResultListImpl<CategoryBean> result = CacheResultListImpl.newListInstance();

        //cache part
        basicCacheTasksFactory.addCacheTaskForList(cacheRequest, result, key, requestControl);

        //network part
        basicCacheTasksFactory.addNetworkTaskForList(cacheRequest, result, key, null, requestControl,
                mRetrieverForUnitaryList, true);
        return result;
    }

    @Override
    public CacheResultList<IExtendedFamily, List<IExtendedFamily>> getExtendedFamilyList(CacheRequest cacheRequest,
            CacheControl requestControl) {
        // Asks with the current circle included; the three-argument overload picks the key from
        // that flag.
        return getExtendedFamilyList(cacheRequest, requestControl, true);
    }

    @Override
    public CacheResultList<ICloudAlbum, List<ICloudAlbum>> getCloudAlbumList(CacheRequest cacheRequest,
            CacheControl requestControl, CloudTypeEnum cloudType) {
        //request
        RetrieverCloudFileList retrieverCloudFileList = new RetrieverCloudFileList();
        // The retriever here only supplies the album object type for the cloud type; each cloud's
        // albums are cached under their own type.
        ObjectType objectType = retrieverCloudFileList.getAlbumCloudObjectType(cloudType);
        KeyList key = new KeyList(null, objectType, null);
        CacheResultListImpl<ICloudAlbum> result = CacheResultListImpl.newListInstance();

        //cache part
        basicCacheTasksFactory.addCacheTaskForList(cacheRequest, result, key, requestControl);

        //network part
        basicCacheTasksFactory.addNetworkTaskForList(cacheRequest, result, key, null, requestControl,
                mRetrieverForUnitaryList, true);
        return result;
    }

    @Override
    public CacheResultList<MediaFilterFrontImage, List<MediaFilterFrontImage>> getMediaFilterFrontImageList(
            CacheRequest cacheRequest, CacheControl requestControl) {
        //request
        KeyList key = new KeyList(getFamilyScope(), ObjectType.MEDIA_FRONT_IMAGE, null);
        // Front images of the current family, fetched in one request.
        CacheResultListImpl<MediaFilterFrontImage> result = CacheResultListImpl.newListInstance();

        //cache part
        basicCacheTasksFactory.addCacheTaskForList(cacheRequest, result, key, requestControl);

        //network part
        basicCacheTasksFactory.addNetworkTaskForList(cacheRequest, result, key, null, requestControl,
                mRetrieverForUnitaryList, true);
        return result;
    }

    @Override
    public CacheResultList<ILocation, List<ILocation>> getLocationList(CacheRequest cacheRequest, CacheControl requestControl) {
        //request
        KeyList key = new KeyList(getFamilyScope(), ObjectType.LOCATION, null);
        // All locations of the current family. getLocationListForPlace uses the same type with a
        // place-specific id.
        CacheResultListImpl<ILocation> result = CacheResultListImpl.newListInstance();

        //cache part
        basicCacheTasksFactory.addCacheTaskForList(cacheRequest, result, key, requestControl);

        //network part
        basicCacheTasksFactory.addNetworkTaskForList(cacheRequest, result, key, null, requestControl,
                mRetrieverForUnitaryList, true);
        return result;
    }

    @Override
    public CacheResultList<IContact, List<IContact>> getContactList(CacheRequest cacheRequest, CacheControl requestControl) {

        //request
        KeyList key = new KeyList(getFamilyScope(), ObjectType.CONTACT, null);
        // The result is created before the control is converted; only the tasks depend on the
        // converted value.
        CacheResultListImpl<IContact> result = CacheResultListImpl.newListInstance();

        // Like getPlaceList, a forced cache-and-network control replaces plain NETWORK before the
        // sync-list retriever is registered.
        if (requestControl == CacheControl.NETWORK) {
            // NETWORK is turned into CACHE_AND_NETWORK_FORCE.
            requestControl = CacheControl.CACHE_AND_NETWORK_FORCE;
        }

        //cache part
        basicCacheTasksFactory.addCacheTaskForList(cacheRequest, result, key, requestControl);

        //network part
        basicCacheTasksFactory.addNetworkTaskForList(cacheRequest, result, key, null, requestControl,
                mRetrieverForSyncList, true);

        return result;
    }

    @Override
    public CacheResultList<TaskBean, List<TaskBean>> getTaskList(CacheRequest cacheRequest, CacheControl requestControl) {
        // Uses the current family and the write-back task list.
        return getTaskList(cacheRequest, requestControl, getFamilyScope());
    }

    @Override
    public CacheResultList<IEvent, List<IEvent>> getEventList(CacheRequest cacheRequest, CacheControl requestControl) {
        //request
        KeyList key = new KeyList(getFamilyScope(), ObjectType.EVENT, null);
        // Events of the current family, all calendars together, through the sync-list retriever.
        CacheResultListImpl<IEvent> result = CacheResultListImpl.newListInstance();

        if (requestControl == CacheControl.NETWORK) {
            // NETWORK is turned into CACHE_AND_NETWORK_FORCE.
            requestControl = CacheControl.CACHE_AND_NETWORK_FORCE;
        }

        //cache part
        basicCacheTasksFactory.addCacheTaskForList(cacheRequest, result, key, requestControl);

        //network part
        basicCacheTasksFactory.addNetworkTaskForList(cacheRequest, result, key, null, requestControl,
                mRetrieverForSyncList, true);

        return result;
    }

    @Override
    public CacheResult<? extends IMThreadsAndMessages> getIMThreadsAndMessages(CacheRequest abstractRequest, CacheControl requestControl) {
        // The request must be a CacheRequestImpl, because addCacheTask and addNetworkTask are used
        // on it directly. Another CacheRequest implementation would fail this cast with
        // ClassCastException.
        CacheRequestImpl cacheRequest = (CacheRequestImpl) abstractRequest;
        // Typed to the implementation class so both IM tasks can fill it; callers see it only as
        // the interface type.
        CacheResultImpl<IMThreadsAndMessagesImpl> result = CacheResultImpl.newInstance();

        // Same NETWORK to CACHE_AND_NETWORK_FORCE rule as the other synced lists, applied before
        // both tasks are built.
        if (requestControl == CacheControl.NETWORK) {
            // NETWORK is turned into CACHE_AND_NETWORK_FORCE.
            requestControl = CacheControl.CACHE_AND_NETWORK_FORCE;
        }

        //cache part
        CacheTaskForIM cacheTaskForIm = new CacheTaskForIM(cache, requestControl, result);
        // IM threads have their own cache task instead of a factory-made one. It shares the same
        // cache and result as the network task registered after it.
        cacheRequest.addCacheTask(cacheTaskForIm);

        //network part
        NetworkTaskForIMThreads threadsTasks = new NetworkTaskForIMThreads(cache, requestControl, result);
        // The network task for threads is given the same control, cache and result, so it can
        // update what the cache task already delivered.
        cacheRequest.addNetworkTask(threadsTasks);
        return result;
    }

    @Override
    public CacheResultList<IWallMessage, List<IWallMessage>> getWallMessageList(CacheRequest cacheRequest,
            CacheControl requestControl, String familyMetaId, Long number) {
        //request
        KeyList key = new KeyList(familyMetaId, ObjectType.WALL_MESSAGE, null);
        // The key is scoped to the family id passed in; number is the requested count and is
        // handed to the network task only.
        CacheResultListImpl<IWallMessage> result = CacheResultListImpl.newListInstance();
        //cache part
        basicCacheTasksFactory.addCacheTaskForList(cacheRequest, result, key, requestControl);
        //network part
        basicCacheTasksFactory.addNetworkTaskForList(cacheRequest, result, key, number, requestControl,
                new RetrieverWallMessageList(), true);
        return result;
    }

    @Override
    public CacheResultList<IMMessageBean, List<IMMessageBean>> getIMMoreMessages(CacheRequest cacheRequest,
            CacheControl requestControl, MetaId threadMetaId, long pageSize) {
        //request
        CacheResultListImpl<IMMessageBean> result = CacheResultListImpl.newListInstance();
        // Messages of a thread are keyed by the thread's id with no family, the same way for every
        // family.
        KeyList key = new KeyList(null, ObjectType.IM_MESSAGE, threadMetaId.toString());

        //cache part
        basicCacheTasksFactory.addCacheTaskForList(cacheRequest, result, key, requestControl);
        //network part
        basicCacheTasksFactory.addNetworkTaskForList(cacheRequest, result, key, pageSize, requestControl,
                new RetrieverImMessageForMore(), false);

        // The page size travels as the list number. The last flag is false here, unlike most list
        // reads.
        return result;
    }

    @Override
    public CacheResultList<IMedia, List<IMedia>> getMediaList(CacheRequest cacheRequest, CacheControl requestControl,
            Long accountId, boolean bestMoment, Long number) {
        // The key id depends on the control. With INVALIDATE it is null. Otherwise it combines the
        // best-moment flag and the account id, for example bestMoment true and account 42 give
        // "true_42" and false with a null account gives "false_null".
        String keyId;
        if (requestControl == CacheControl.INVALIDATE) {
            keyId = null;
        } else {
            keyId = bestMoment + "_" + accountId;
        }

        //request
        KeyList key = new KeyList(getFamilyScope(), ObjectType.MEDIA, keyId);
        CacheResultListImpl<IMedia> result = CacheResultListImpl.newListInstance();
        //cache part
        basicCacheTasksFactory.addCacheTaskForList(cacheRequest, result, key, requestControl);
        //network part
        basicCacheTasksFactory.addNetworkTaskForList(cacheRequest, result, key, number,
                requestControl, new RetrieverMediaList(accountId, bestMoment ? MoodEnum.STAR : null), false);
        return result;
    }

    @Override
    public CacheResultList<ILocation, List<ILocation>> getLocationListForPlace(CacheRequest cacheRequest, CacheControl requestControl,
            MetaId placeId) {
        //request
        KeyList key = new KeyList(getFamilyScope(), ObjectType.LOCATION,
                (placeId == null ? null : "locationForPlace_" + placeId));
        // The key id prefixes the place id, for example "locationForPlace_" followed by the id. It
        // is null when no place is given, so place-specific lists stay apart from the whole
        // location list of the same type.
        CacheResultListImpl<ILocation> result = CacheResultListImpl.newListInstance();

        //cache part
        basicCacheTasksFactory.addCacheTaskForList(cacheRequest, result, key, requestControl);

        //network part
        basicCacheTasksFactory.addNetworkTaskForList(cacheRequest, result, key, null, requestControl,
                new RetrieverLocationForPlaceList(placeId), true);
        return result;
    }

    @Override
    public CacheResultList<IEvent, List<IEvent>> getEventListForPlace(CacheRequest cacheRequest, CacheControl requestControl, MetaId placeId) {
        //request
        KeyList key = new KeyList(getFamilyScope(), ObjectType.EVENT_FOR_PLACE,
                (placeId == null ? null : "eventForPlace_" + placeId));
        // EVENT_FOR_PLACE keys are distinct from EVENT keys. The id carries the place, or is null
        // without one.
        CacheResultListImpl<IEvent> result = CacheResultListImpl.newListInstance();

        //cache part
        basicCacheTasksFactory.addCacheTaskForList(cacheRequest, result, key, requestControl);

        //network part
        basicCacheTasksFactory.addNetworkTaskForList(cacheRequest, result, key, null, requestControl,
                new RetrieverEventForPlaceList(placeId), true);
        return result;
    }

    @Override
    public CacheResultList<ICloudFile, List<ICloudFile>> getCloudMediaList(CacheRequest cacheRequest, CacheControl requestControl,
            String albumId, CloudTypeEnum cloudType, RetrieverCloudFileList retrieverCloudList) {
        //request
        KeyList key = new KeyList(null, retrieverCloudList.getMediaCloudObjectType(cloudType), albumId);
        // The caller supplies the retriever, which also decides the object type for the cloud
        // type. The album id is the key id, so each album's media are cached separately.
        CacheResultListImpl<ICloudFile> result = CacheResultListImpl.newListInstance();
        //cache part
        basicCacheTasksFactory.addCacheTaskForList(cacheRequest, result, key, requestControl);
        //network part
        basicCacheTasksFactory.addNetworkTaskForList(cacheRequest, result, key, null,
                requestControl, retrieverCloudList, false);
        return result;
    }

    @Override
    public CacheResult<IContact> contactCreateOrUpdate(CacheRequest cacheRequest,
            final IContact contact, boolean resetPicture, Bitmap picture) {
        // A contact with no MetaId has not reached the server yet, and is created rather than
        // updated.
        boolean create = contact.getMetaId() == null;
        final KeyObject key;
        if (create) {
            // A new contact gets a temporary key because there is no server id to key it by.
            key = new KeyObject(getFamilyScope(), ObjectType.CONTACT, getTemporaryKey());
        } else {
            key = new KeyObject(getFamilyScope(), ObjectType.CONTACT, contact.getMetaId().toString());
        }
        CacheResultImpl<IContact> result = CacheResultImpl.newInstance();
        FizFile fizFile = null;
        // resetPicture takes precedence. When it is set, a given bitmap is ignored and the reset
        // marker is sent instead.
        if (resetPicture) {
            fizFile = RESET_PICTURE_FIZFILE;
        } else if (picture != null) {
            try {
                final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // add bitmap to output stream
                picture.compress(Bitmap.CompressFormat.JPEG, 85, byteArrayOutputStream);
                // The bitmap is compressed to JPEG at quality 85 once, and the bytes are kept. The
                // supplier builds a new stream over the same array on each call, so the file can
                // be read more than once without compressing again.
                final byte[] compressedbyte = byteArrayOutputStream.toByteArray();
                fizFile = new FizFile("avatar.jpg",
                        "image/jpeg",
                        new FizFile.FizFileInputSupplier() {

                            @Override
                            public InputStream newInputStream() throws IOException {
                                return new ByteArrayInputStream(compressedbyte);
                            }
                        }, Long.valueOf(compressedbyte.length));
            } catch (Throwable t) {
                // Any failure while compressing is only logged. fizFile stays null and the contact
                // is still sent, without a picture.
                Log.w(t, "contactCreateOrUpdate");
            }
        }
        // Final copies so the anonymous retriever can capture them; fizFile itself is reassigned
        // above.
        final FizFile finalFizFile = fizFile;
        // Copied because create is not final; the branch inside the retriever uses this captured
        // value.
        final boolean isCreation = create;
        RetrieverObject<IContact> retriever = new RetrieverObject<IContact>() {

            @Override
            public FutureResult<IContact> registerRequestForObject(IApiClientRequest fizRequest, KeyObject key,
                    Entry<IContact> intermediaryCacheValue) {
                FutureResult<IContact> futureResult;
                // The contact's getters are read when the request is registered, not when this
                // method is called. Changes made to the contact object in between are therefore
                // sent.
                if (isCreation) {
                    Collection<? extends IAddress> addressList = contact.getAddresses();

                    // Two parallel lists, matched by index: each address's formatted geocoded
                    // text, and PlaceTypeEnum.UNKNOWN at the same position for every address.
                    final List<String> addresses = new ArrayList<>(addressList.size());
                    final List<PlaceTypeEnum> addressTypes = new ArrayList<>(addressList.size());
                    for (IAddress address : addressList) {
                        addresses.add(address.getGeocodedAddress().getFormattedAddress());
                        addressTypes.add(PlaceTypeEnum.UNKNOWN);
                    }

                    Collection<? extends IDevice> deviceList = contact.getDevices();
                    // Devices are passed as an array sized exactly to the collection.
                    IDevice[] devices = deviceList.toArray(new IDevice[deviceList.size()]);

                    // The one-element picture array holds the compressed file, the reset marker,
                    // or null when neither applies.
                    futureResult = fizRequest.getStub(IContactApiFutured.class).create2(
                            contact.getFirstName(), contact.getLastName(), contact.getFunction(), contact.getGender(),
                            contact.getBirthDate(), contact.getNote(), new FizFile[] { finalFizFile }, devices,
                            addresses, addressTypes);
                } else {
                    // An update sends the whole contact object with the same one-element picture
                    // array.
                    futureResult = fizRequest.getStub(IContactApiFutured.class).update(contact,
                            new FizFile[] { finalFizFile });
                }
                return futureResult;
            }
        };
        // Writes register no cache task and always use NETWORK, so nothing is served from the
        // cache before the server answers. The final flag is false.
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, CacheControl.NETWORK, retriever, false);
        return result;
    }

    @Override
    public CacheResult<TaskBean> taskCreateOrUpdate(CacheRequest cacheRequest, final MetaId id,
            final String text, final Date dueDate, final List<String> category,
            final List<Long> assigneeIds, final ReminderBean reminder) {
        final KeyObject key;
        // No id means a new task, keyed by a temporary key; otherwise the key is the task's id.
        if (id == null) {
            key = new KeyObject(getFamilyScope(), ObjectType.TASK, getTemporaryKey());
        } else {
            key = new KeyObject(getFamilyScope(), ObjectType.TASK, id.toString());
        }
        CacheResultImpl<TaskBean> result = CacheResultImpl.newInstance();
        RetrieverObject<TaskBean> retriever = new RetrieverObject<TaskBean>() {

            @Override
            public FutureResult<TaskBean> registerRequestForObject(IApiClientRequest fizRequest, KeyObject key,
                    Entry<TaskBean> intermediaryCacheValue) {
                // The same null test picks the server call: create without an id, update with it.
                // The fourth argument is null in both.
                return id == null
                        ? fizRequest.getStub(ITaskApiFutured.class).create(text, dueDate, null, category, assigneeIds, reminder)
                        : fizRequest.getStub(ITaskApiFutured.class).update(id, text, dueDate, null, category, assigneeIds, reminder);
            }
        };
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, CacheControl.NETWORK, retriever, false);
        return result;
    }

    @Override
    public CacheResult<ICategory> categoryCreateOrUpdate(CacheRequest cacheRequest, final String oldName,
            final String name) {
        final KeyObject key;
        // Always a temporary key, even for a rename, since a category here has no id to key by.
        key = new KeyObject(getFamilyScope(), ObjectType.CATEGORY, getTemporaryKey());
        CacheResultImpl<ICategory> result = CacheResultImpl.newInstance();
        RetrieverObject<ICategory> retriever = new RetrieverObject<ICategory>() {

            @Override
            public FutureResult<ICategory> registerRequestForObject(IApiClientRequest fizRequest,
                    KeyObject key, Entry<ICategory> intermediaryCacheValue) {
                // A null oldName creates a task category named name; otherwise the category called
                // oldName is renamed to name.
                return oldName == null
                        ? fizRequest.getStub(ICategoryApiFutured.class).create(name, CategoryTypeEnum.TASK)
                        : fizRequest.getStub(ICategoryApiFutured.class).update(oldName, name);
            }
        };
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, CacheControl.NETWORK,
                retriever, false);
        return result;
    }

    @Override
    public CacheResult<IWallMessage> shoutCreateOrUpdate(CacheRequest cacheRequest, final MetaId id,
            final String tagline) {
        final KeyObject key;
        // A new shout gets a temporary key; an existing one is keyed by its id.
        if (id == null) {
            key = new KeyObject(getFamilyScope(), ObjectType.WALL_MESSAGE, getTemporaryKey());
        } else {
            key = new KeyObject(getFamilyScope(), ObjectType.WALL_MESSAGE, id.toString());
        }
        CacheResultImpl<IWallMessage> result = CacheResultImpl.newInstance();
        RetrieverObject<IWallMessage> retriever = new RetrieverObject<IWallMessage>() {

            @Override
            public FutureResult<IWallMessage> registerRequestForObject(IApiClientRequest fizRequest, KeyObject key,
                    Entry<IWallMessage> intermediaryCacheValue) {
                return (id == null)
                        ? fizRequest.getStub(IWallMessageApiFutured.class).publishTagLine(tagline)
                        : null;
            }
        };
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, CacheControl.NETWORK,
                retriever, false);
        return result;
    }

    @Override
    public CacheResult<IFamily> familyUpdate(CacheRequest cacheRequest,
            final MetaId id, final String name, final File icon, final File cover) {
        // The family id doubles as the key's family scope, with no object id. Each family's entry
        // is therefore its own.
        final KeyObject key = new KeyObject(id.toString(), ObjectType.FAMILY, null);
        CacheResultImpl<IFamily> result = CacheResultImpl.newInstance();
        RetrieverObject<IFamily> retriever = new RetrieverObject<IFamily>() {

            @Override
            public FutureResult<IFamily> registerRequestForObject(IApiClientRequest fizRequest, KeyObject key, Entry<IFamily> intermediaryCacheValue) {
                // The icon and cover files are wrapped when the request is registered. An
                // IOException then surfaces as a RuntimeException from the network task, not from
                // this method.
                FizFile iconFizFile = null;
                if (icon != null) {
                    try {
                        iconFizFile = new FizFile(icon, "image/jpeg");
                    }
                    catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
                FizFile coverFizFile = null;
                if (cover != null) {
                    try {
                        coverFizFile = new FizFile(cover, "image/jpeg");
                    }
                    catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
                // Scoped to the family being updated, which need not be the current one.
                fizRequest.setScope(id);
                return fizRequest.getStub(IAccountApiFutured.class).updateFamily(name, iconFizFile, coverFizFile);
            }
        };
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, CacheControl.NETWORK, retriever, false);
        return result;
    }

    @Override
    public CacheResult<SettingsBean> settingsUserUpdate(CacheRequest cacheRequest,
            final SettingsBean settingsBean) {
        final KeyObject key = new KeyObject(null, ObjectType.SETTINGS_USER, null);
        CacheResultImpl<SettingsBean> result = CacheResultImpl.newInstance();
        RetrieverObject<SettingsBean> retriever = new RetrieverObject<SettingsBean>() {

            @Override
            public FutureResult<SettingsBean> registerRequestForObject(IApiClientRequest fizRequest, KeyObject key, Entry<SettingsBean> intermediaryCacheValue) {
                // Each setting is sent as a separate argument in this fixed order. A field added
                // to SettingsBean is not sent unless it is added here too.
                return fizRequest.getStub(ISettingsApiFutured.class).set(
                        settingsBean.getPushGlobal(),
                        settingsBean.getPushForEvent(),
                        settingsBean.getPushForMessage(),
                        settingsBean.getPushForCheckin(),
                        settingsBean.getPushForPicture(),
                        settingsBean.getGeoTrackingHistory(),
                        settingsBean.getDefaultReminderType(),
                        settingsBean.getDefaultReminderUnit(),
                        settingsBean.getDefaultReminderValue(),
                        settingsBean.getReminderNotificationEnabled(),
                        settingsBean.getPushForTask(),
                        settingsBean.getPushForStatus(),
                        settingsBean.getPushForComment(),
                        settingsBean.getPushForBestMoment());
            }
        };
        // Unlike the other writes here, the final flag is true for the user settings update.
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, CacheControl.NETWORK, retriever, true);
        return result;
    }

    @Override
    public CacheResult<ISettingsPerFamily> settingsPerFamilyUpdate(CacheRequest cacheRequest,
            final ISettingsPerFamily settingsPerFamilyBean) {
        // Per-family settings of the current family; getSettingsPerFamily reads the same key.
        final KeyObject key = new KeyObject(getFamilyScope(), ObjectType.SETTINGS, null);
        CacheResultImpl<ISettingsPerFamily> result = CacheResultImpl.newInstance();
        RetrieverObject<ISettingsPerFamily> retriever = new RetrieverObject<ISettingsPerFamily>() {

            @Override
            public FutureResult<ISettingsPerFamily> registerRequestForObject(IApiClientRequest fizRequest, KeyObject key, Entry<ISettingsPerFamily> intermediaryCacheValue) {
                return fizRequest.getStub(ISettingsApiFutured.class).setPerFamily(settingsPerFamilyBean);
            }
        };
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, CacheControl.NETWORK, retriever, false);
        return result;
    }

    @Override
    public CacheResult<IPlaceGeofencing> setGeofencingSettings(CacheRequest cacheRequest, final MetaId placeId, final Long publisherId
            , final Boolean isIn, final Boolean isOut) {
        // The key id joins place and publisher, for example "<placeId>_42", so each publisher's
        // setting for a place has its own entry. placeId must not be null.
        final KeyObject key = new KeyObject(getFamilyScope(), ObjectType.PLACE_GEOFENCING, placeId.toString() + "_" + publisherId);
        CacheResultImpl<IPlaceGeofencing> result = CacheResultImpl.newInstance();
        RetrieverObject<IPlaceGeofencing> retriever =
                new RetrieverObject<IPlaceGeofencing>() {

                    @Override
                    public FutureResult<IPlaceGeofencing> registerRequestForObject(
                            IApiClientRequest fizRequest,
                            KeyObject key, Entry<IPlaceGeofencing> intermediaryCacheValue) {
                        return fizRequest.getStub(ILocationApiFutured.class).setGeofencingSetting(placeId, publisherId, isIn, isOut);
                    }
                };
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key,
                CacheControl.NETWORK, retriever, false);
        return result;
    }

    @Override
    public CacheResult<CloudSettings> cloudSettingsUpdate(CacheRequest cacheRequest,
            final CloudSettings cloudSettings, CloudTypeEnum cloudType) {
        //request
        RetrieverCloudFileList retrieverCloudFileList = new RetrieverCloudFileList();
        // The settings object type picks both the cache key and the API the switch below calls.
        final ObjectType objectType = retrieverCloudFileList.getSettingsCloudObjectType(cloudType);
        final KeyObject key = new KeyObject(null, objectType, null);
        CacheResultImpl<CloudSettings> result = CacheResultImpl.newInstance();
        RetrieverObject<CloudSettings> retriever = new RetrieverObject<CloudSettings>() {

            @Override
            public FutureResult<CloudSettings> registerRequestForObject(IApiClientRequest fizRequest, KeyObject key, Entry<CloudSettings> intermediaryCacheValue) {
                FutureResult<CloudSettings> futureResult;
                // Each of the two settings object types handled here has its own cloud API stub
                // with a setSettings call of the same shape.
                switch (objectType) {
                case CLOUD_SETTINGS_VERIZON:
                    IVerizonMediaApiFutured verizonMediaAPI = fizRequest.getStub(IVerizonMediaApiFutured.class);
                    futureResult = verizonMediaAPI.setSettings(cloudSettings);
                    break;
                case CLOUD_SETTINGS_ORANGE:
                    IOrangeCloudApiFutured orangeCloudAPI = fizRequest.getStub(IOrangeCloudApiFutured.class);
                    futureResult = orangeCloudAPI.setSettings(cloudSettings);
                    break;
                default:
                    futureResult = null;
                }
                return futureResult;
            }
        };
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, CacheControl.NETWORK, retriever, false);
        return result;
    }

    @Override
    public CacheResult<LocationDeviceFlags> locationDeviceFlagUpdate(CacheRequest cacheRequest, final LocationDeviceFlags locationDeviceFlags) {
        // Same user-level key as getLocationDeviceFlag.
        final KeyObject key = new KeyObject(null, ObjectType.LOCATION_DEVICE_FLAGS, null);
        CacheResultImpl<LocationDeviceFlags> result = CacheResultImpl.newInstance();
        RetrieverObject<LocationDeviceFlags> retriever = new RetrieverObject<LocationDeviceFlags>() {

            @Override
            public FutureResult<LocationDeviceFlags> registerRequestForObject(IApiClientRequest fizRequest, KeyObject key, Entry<LocationDeviceFlags> intermediaryCacheValue) {
                return fizRequest.getStub(ILocationApiFutured.class).setLocationDeviceFlag(locationDeviceFlags);
            }
        };
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, CacheControl.NETWORK, retriever, false);
        return result;
    }

    @Override
    public CacheResult<IPlace> placeCreateOrUpdate(CacheRequest cacheRequest, final IPlace place, final File imageFile) {
        try {
            // A null file passes a null FizFile on. A file that cannot be read fails at once here
            // with a RuntimeException, before anything is registered.
            return placeCreateOrUpdate(cacheRequest, place, imageFile == null ? null : new FizFile(imageFile, "image/jpeg"));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public CacheResult<IPlace> placeCreateOrUpdate(CacheRequest cacheRequest, final IPlace place, final FizFile image) {
        final KeyObject key;
        // No MetaId means a new place, under a temporary key; otherwise the key is the place's id.
        if (place.getMetaId() == null) {
            key = new KeyObject(getFamilyScope(), ObjectType.PLACE, getTemporaryKey());
        } else {
            key = new KeyObject(getFamilyScope(), ObjectType.PLACE, place.getMetaId().toString());
        }
        // The array is built once and captured. It is passed only when an image was given, and
        // null is passed otherwise.
        final FizFile[] imageFiles = {image};
        CacheResultImpl<IPlace> result = CacheResultImpl.newInstance();
        RetrieverObject<IPlace> retriever = new RetrieverObject<IPlace>() {

            @Override
            public FutureResult<IPlace> registerRequestForObject(IApiClientRequest fizRequest, KeyObject key,
                    Entry<IPlace> intermediaryCacheValue) {
                // Create and update take the same fields in the same order; update adds the MetaId
                // first.
                return place.getMetaId() == null
                        ? fizRequest.getStub(IPlaceApiFutured.class).create(
                                place.getName(), place.getGeocodedAddress(), place.getPlaceType(),
                                place.getIsTemporary(), place.getGeofencingActive(), place.getContactId(), place.getText(),
                                place.getWifiSSID(), place.getWifiMAC(),
                                (image == null ? null : imageFiles))
                        : fizRequest.getStub(IPlaceApiFutured.class).update(
                                place.getMetaId(), place.getName(), place.getGeocodedAddress(), place.getPlaceType(),
                                place.getIsTemporary(), place.getGeofencingActive(), place.getContactId(), place.getText(),
                                place.getWifiSSID(), place.getWifiMAC(),
                                (image == null ? null : imageFiles));
            }
        };
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, CacheControl.NETWORK, retriever, false);
        return result;
    }

    @Override
    public CacheResult<IEvent> eventCreateOrUpdate(CacheRequest cacheRequest, final MetaId eventId, final EventInputBean eventToSend) {
        final KeyObject key;
        if (eventId == null) {
            key = new KeyObject(getFamilyScope(), ObjectType.EVENT, getTemporaryKey());
        } else {
            key = new KeyObject(getFamilyScope(), ObjectType.EVENT, eventId.toString());
        }
        // Keyed like the other object writes: a temporary key for a new event, its id otherwise.
        CacheResultImpl<IEvent> result = CacheResultImpl.newInstance();
        RetrieverObject<IEvent> retriever = new RetrieverObject<IEvent>() {

            @Override
            public FutureResult<IEvent> registerRequestForObject(IApiClientRequest fizRequest, KeyObject key, Entry<IEvent> intermediaryCacheValue) {
                if (eventId == null) {
                    return fizRequest.getStub(IEventApiFutured.class).create(eventToSend);
                } else {
                    // The id is written into the caller's input bean before sending, so the same
                    // bean carries its id afterwards.
                    eventToSend.setMetaId(eventId);
                    return fizRequest.getStub(IEventApiFutured.class).update(null, eventToSend);
                }
            }
        };
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, CacheControl.NETWORK, retriever, false);
        return result;
    }

    @Override
    public CacheResult<IWallMessage> checkinCreate(CacheRequest cacheRequest,
            final MetaId placeId, final String address, final String text, final Integer latitudeE6,
            final Integer longitueE6) {
        // A check-in is always new, so it always gets a temporary wall-message key.
        final KeyObject key = new KeyObject(getFamilyScope(), ObjectType.WALL_MESSAGE, getTemporaryKey());
        CacheResultImpl<IWallMessage> result = CacheResultImpl.newInstance();
        RetrieverObject<IWallMessage> retriever = new RetrieverObject<IWallMessage>() {

            @Override
            public FutureResult<IWallMessage> registerRequestForObject(IApiClientRequest fizRequest, KeyObject key, Entry<IWallMessage> intermediaryCacheValue) {
                // Without a place, the check-in publishes an address with E6 coordinates, that is
                // degrees times one million. With a place it publishes entering that place,
                // LocationMoveTypeEnum.IN.
                return placeId == null
                        ? fizRequest.getStub(ILocationApiFutured.class).publishAddressLocation(text, address, latitudeE6, longitueE6, true, null)
                        : fizRequest.getStub(ILocationApiFutured.class).publishPlaceLocation(text, placeId, LocationMoveTypeEnum.IN, null);
            }
        };
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, CacheControl.NETWORK, retriever, false);
        return result;
    }

    //////////////////
    // Deletes //
    //////////////////

    @Override
    public CacheResult<Boolean> contactDelete(CacheRequest cacheRequest, MetaId id) {
        // Plain network delete under the contact type.
        return delete(cacheRequest, id, ObjectType.CONTACT);
    }

    @Override
    public CacheResult<Boolean> taskDelete(CacheRequest cacheRequest, MetaId id) {
        // Before the task delete, a second network task is registered under a wall-message key
        // with the same id, using the local-delete retriever. Its result is not returned; the
        // caller gets the result of delete().
        KeyObject key = new KeyObject(getFamilyScope(), ObjectType.WALL_MESSAGE, id.toString());
        CacheResultImpl<Boolean> result = CacheResultImpl.newInstance();
        //network part
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, CacheControl.NETWORK,
                new RetrieverObjectLocalDeleteWithId(), false);
        // The result the caller waits on is this task delete's, registered after the wall-message
        // task.
        return delete(cacheRequest, id, ObjectType.TASK);
    }

    @Override
    public CacheResult<Boolean> wallMessageDelete(CacheRequest cacheRequest, MetaId id) {
        // Plain network delete of a wall message.
        return delete(cacheRequest, id, ObjectType.WALL_MESSAGE);
    }

    @Override
    public CacheResult<Boolean> eventDelete(CacheRequest cacheRequest, MetaId id) {
        // Same pairing as taskDelete: a wall-message key with the event's id, handled by the
        // local-delete retriever, and then the event delete itself.
        KeyObject key = new KeyObject(getFamilyScope(), ObjectType.WALL_MESSAGE, id.toString());
        CacheResultImpl<Boolean> result = CacheResultImpl.newInstance();
        //network part
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, CacheControl.NETWORK,
                new RetrieverObjectLocalDeleteWithId(), false);
        return delete(cacheRequest, id, ObjectType.EVENT);
    }

    @Override
    public CacheResult<Boolean> invitationDelete(CacheRequest cacheRequest, MetaId id) {
        // Plain network delete of an invitation.
        return delete(cacheRequest, id, ObjectType.INVITATION);
    }

    @Override
    public CacheResult<Boolean> placeDelete(CacheRequest cacheRequest, MetaId id) {
        // Plain network delete of a place.
        return delete(cacheRequest, id, ObjectType.PLACE);
    }

    @Override
    public CacheResult<Boolean> mediaDelete(CacheRequest cacheRequest, MetaId id) {
        // Plain network delete of a media.
        return delete(cacheRequest, id, ObjectType.MEDIA);
    }

    private CacheResult<Boolean> delete(CacheRequest cacheRequest, MetaId id, ObjectType objectType) {
        // id must not be null. The key is in the current family, so an object of another family is
        // not addressed by this path.
        KeyObject key = new KeyObject(getFamilyScope(), objectType, id.toString());
        CacheResultImpl<Boolean> result = CacheResultImpl.newInstance();
        // Network task only: the deletion is sent to the server
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, CacheControl.NETWORK, mRetrieverObjectDeleteWithId, false);

        return result;
    }

    ///////////////////////////////
    // Reads of a given family  //
    ///////////////////////////////

    /**
     * The server call of a read or of a direct write below.
     */
    private interface ApiCall {
        /**
         * Registers one server call on the request and returns its future. Used as a lambda by
         * object(), list() and the methods that rely on them.
         */
        FutureResult<?> register(IApiClientRequest fizRequest);
    }

    /**
     * Scope of the request: the family of the key, none for the user-level keys.
     */
    private static void setScope(IApiClientRequest fizRequest, String familyScope) {
        // A null scope or the "NO_FAMILY_SCOPE" marker both mean user-level data.
        if (familyScope != null && !"NO_FAMILY_SCOPE".equals(familyScope)) {
            fizRequest.setScope(MetaId.parse(familyScope, true));
        } else {
            // Set to null explicitly, so a request for user-level data carries no family scope.
            fizRequest.setScope(null);
        }
    }

    /**
     * A read of one object (requestControl given) or a write sent at once (requestControl null), as the methods above.
     */
    private <T> CacheResult<T> object(CacheRequest cacheRequest, CacheControl requestControl, KeyObject key, final ApiCall call) {
        CacheResultImpl<T> result = CacheResultImpl.newInstance();
        // A null control is how callers ask for a write. No cache task is added then, and the
        // network task runs with NETWORK.
        boolean write = requestControl == null;
        //cache part
        if (!write) {
            // Only reads can be answered from the cache first.
            basicCacheTasksFactory.addCacheTaskForObject(cacheRequest, result, key, requestControl);
        }
        //network part
        RetrieverObject<T> retriever = new RetrieverObject<T>() {

            @Override
            @SuppressWarnings("unchecked")
            public FutureResult<T> registerRequestForObject(IApiClientRequest fizRequest, KeyObject key, Entry<T> intermediaryCacheValue) {
                // The scope comes from the key, so reads of another family are sent for that
                // family.
                setScope(fizRequest, key.getFamilyId());
                return (FutureResult<T>) call.register(fizRequest);
            }
        };
        // The final flag is the opposite of write: true for reads, as in the methods above, and
        // false for writes.
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, write ? CacheControl.NETWORK : requestControl, retriever, !write);
        return result;
    }

    /**
     * A read of a whole list in one call, kept in the cache as the lists above.
     */
    private <T extends Serializable> CacheResultList<T, List<T>> list(CacheRequest cacheRequest, CacheControl requestControl, KeyList key,
            final ApiCall call) {
        // The list helper has no write mode; it always adds a cache task and a network task.
        CacheResultListImpl<T> result = CacheResultListImpl.newListInstance();
        //cache part
        basicCacheTasksFactory.addCacheTaskForList(cacheRequest, result, key, requestControl);
        //network part
        IRetrieverList<T> retriever = new RetrieverUnitaryList<T>() {

            @Override
            public FutureResult<?> registerRequestForList(IApiClientRequest fizRequest, KeyList keyList, EntryList<T> intermediaryCacheValue, Long number) {
                // The list number is ignored because null is always registered below; the whole
                // list comes from one call.
                setScope(fizRequest, keyList.getFamilyId());
                return call.register(fizRequest);
            }
        };
        // Passes a null number and true, the same as the list reads that use the shared unitary
        // retriever.
        basicCacheTasksFactory.addNetworkTaskForList(cacheRequest, result, key, null, requestControl, retriever, true);
        return result;
    }

    @Override
    public CacheResultList<IContact, List<IContact>> getContactList(CacheRequest cacheRequest, CacheControl requestControl, String familyScope) {
        //request
        KeyList key = new KeyList(familyScope, ObjectType.CONTACT, null);
        CacheResultListImpl<IContact> result = CacheResultListImpl.newListInstance();
        // Contacts of any family follow the same conversion as the current family's, before the
        // sync-list retriever is registered.
        if (requestControl == CacheControl.NETWORK) {
            // NETWORK is turned into CACHE_AND_NETWORK_FORCE, as for the current family.
            requestControl = CacheControl.CACHE_AND_NETWORK_FORCE;
        }
        //cache part
        basicCacheTasksFactory.addCacheTaskForList(cacheRequest, result, key, requestControl);
        //network part
        basicCacheTasksFactory.addNetworkTaskForList(cacheRequest, result, key, null, requestControl, mRetrieverForSyncList, true);
        return result;
    }

    @Override
    public CacheResultList<IExtendedFamily, List<IExtendedFamily>> getExtendedFamilyList(CacheRequest cacheRequest, CacheControl requestControl,
            final Boolean withCurrent) {
        // Kept in the write-back cache: a task list written offline takes its family from there. The circles come with
        // their members; a caller that asks without the current one leaves it out itself.
        ICacheKey listKey = Boolean.FALSE.equals(withCurrent)
                ? CacheKey.newList(null, CacheObjectType.EXTENDED_FAMILY, "withoutCurrent")
                : CacheKey.newSingletonListAnyFamilies(CacheObjectType.EXTENDED_FAMILY);
        // Both keys lead to the same server call, listFamily(true). Each element's MetaId is what
        // WriteBackTasks is given to tell them apart, and the list id is null.
        return WriteBackTasks.<IExtendedFamily>addListTasks(cacheRequest, requestControl, listKey, CacheObjectType.EXTENDED_FAMILY, null,
                IExtendedFamily::getMetaId, fizRequest -> fizRequest.getStub(IFamilyApiFutured.class).listFamily(true));
    }

    @Override
    public CacheResult<IPlace> getPlace(CacheRequest cacheRequest, CacheControl requestControl, MetaId id, String familyScope) {
        //request
        KeyObject key = new KeyObject(familyScope, ObjectType.PLACE, id.toString());
        // Same as the one-argument getPlace, but keyed and scoped by the given family.
        CacheResultImpl<IPlace> result = CacheResultImpl.newInstance();
        //cache part
        basicCacheTasksFactory.addCacheTaskForObject(cacheRequest, result, key, requestControl);
        //network part
        basicCacheTasksFactory.addNetworkTaskForObject(cacheRequest, result, key, requestControl, mRetrieverObjectWithId, true);
        return result;
    }

    @Override
    public CacheResultList<IEvent, List<IEvent>> getEventList(CacheRequest cacheRequest, CacheControl requestControl, String familyScope,
            final MetaId timetableId) {
        // The events of a calendar (the family's one without timetable), in the write-back cache where the event
        // writes go.
        ICacheKey listKey = EventCreateOperation.Companion.getEventListKey(familyScope, timetableId);
        // The calendar id is the timetable's id, or the family calendar key when no timetable is
        // given. For example, a null timetable in a family uses that family's calendar key.
        String calendarId = timetableId != null ? timetableId.toString() : EventCreateOperation.Companion.getFamilyCalendarKey(familyScope).toString();
        // Without a timetable the family's events come from the generic meta list of events. With
        // one they come from that timetable's events call.
        return WriteBackTasks.<IEvent>addListTasks(cacheRequest, requestControl, listKey, CacheObjectType.EVENT, calendarId, IEvent::getMetaId,
                fizRequest -> timetableId == null
                        ? fizRequest.getStub(IMetaApiFutured.class).list(MetaIdTypeEnum.event)
                        : fizRequest.getStub(IEventApiFutured.class).timetableEvents(timetableId));
    }

    @Override
    public CacheResult<CalendarGroupBean> getCalendarList(CacheRequest cacheRequest, CacheControl requestControl, String familyScope) {
        // The calendar group is one object per family, with a null id.
        return object(cacheRequest, requestControl, new KeyObject(familyScope, ObjectType.CALENDAR_GROUP, null),
                fizRequest -> fizRequest.getStub(IEventApiFutured.class).calList());
    }

    @Override
    public CacheResult<String> getIcalVisibleUrl(CacheRequest cacheRequest, CacheControl requestControl, String familyScope, final boolean create,
            final MetaId calendarId) {
        // calendarId must not be null, since it becomes the key id. The create flag is forwarded
        // to the server.
        return object(cacheRequest, requestControl, new KeyObject(familyScope, ObjectType.ICAL_URL, calendarId.toString()),
                fizRequest -> fizRequest.getStub(IEventApiFutured.class).calIcalUrl(calendarId, create));
    }

    @Override
    public CacheResult<Boolean> removeIcalUrl(CacheRequest cacheRequest, CacheControl requestControl, String familyScope, final MetaId calendarId) {
        // The url of the calendar is read again from the server afterwards.
        cache.remove(new KeyObject(familyScope, ObjectType.ICAL_URL, calendarId.toString()));
        // The removal is a write, keyed by a temporary key rather than the calendar's url key that
        // was just removed.
        return object(cacheRequest, null, new KeyObject(familyScope, ObjectType.ICAL_URL, getTemporaryKey()),
                fizRequest -> fizRequest.getStub(IEventApiFutured.class).calIcalUrlRemove(calendarId));
    }

    @Override
    public CacheResultList<TimetableBean, List<TimetableBean>> getTimetableList(CacheRequest cacheRequest, CacheControl requestControl, String familyScope) {
        // Timetables are read whole through list(), scoped to the given family.
        return list(cacheRequest, requestControl, new KeyList(familyScope, ObjectType.TIMETABLE, null),
                fizRequest -> fizRequest.getStub(IEventApiFutured.class).timetableList());
    }

    @Override
    public CacheResultList<LaunchpadActivityBean, List<LaunchpadActivityBean>> getLaunchpad(CacheRequest cacheRequest, String familyScope,
            CacheControl requestControl) {
        if (familyScope == null) {
            // A null scope becomes the current family before the key is built.
            familyScope = getFamilyScope();
        }
        return list(cacheRequest, requestControl, new KeyList(familyScope, ObjectType.LAUNCHPAD, null),
                fizRequest -> fizRequest.getStub(ILaunchpadApiFutured.class).list());
    }

    @Override
    public CacheResultList<ICredit, List<ICredit>> getCreditList(CacheRequest cacheRequest, CacheControl requestControl, String familyScope) {
        // Credits are read whole, scoped to the family given.
        return list(cacheRequest, requestControl, new KeyList(familyScope, ObjectType.CREDIT, null),
                fizRequest -> fizRequest.getStub(ICreditApiFutured.class).list());
    }

    @Override
    public CacheResultList<TaskBean, List<TaskBean>> getTaskList(CacheRequest cacheRequest, CacheControl requestControl, String familyScope) {
        // In the write-back cache, where the task writes go.
        ICacheKey listKey = TaskMarkCompletedOperation.getTaskListKey(WriteBackTasks.cache().getKeyFactory(), familyScope);
        // The key comes from the operation class used for marking tasks complete, so the list read
        // and that write share one key.
        return WriteBackTasks.<TaskBean>addListTasks(cacheRequest, requestControl, listKey, CacheObjectType.TASK, null, TaskBean::getMetaId,
                fizRequest -> fizRequest.getStub(IMetaApiFutured.class).list(MetaIdTypeEnum.task));
    }

    @Override
    public CacheResult<ITaskList> getTaskList(CacheRequest cacheRequest, CacheControl requestControl, final MetaId taskListId, String familyScope) {
        // Reads all task lists of the family with the same request and control. This result is
        // then filled from them by the callback below.
        final CacheResultList<ITaskList, List<ITaskList>> lists = getListOfTaskList(cacheRequest, requestControl, familyScope);
        final CacheResultImpl<ITaskList> result = CacheResultImpl.newInstance();
        // the list is taken from the lists of the family once they are read
        cacheRequest.addCallback(new IFutureCallback<Boolean>() {

            @Override
            public void onResult(Boolean network) {
                // For both a cache answer (false) and a network answer (true), the current lists
                // are scanned as long as the result is not done. A null answer does neither.
                if (network != null && !result.isDone() && lists.getCurrent() != null) {
                    // Every match calls setNetworkResult. With two lists carrying the same id, the
                    // last one in the list order is the one left.
                    for (ITaskList taskList : lists.getCurrent()) {
                        if (taskListId.equals(taskList.getMetaId())) {
                            result.setNetworkResult(taskList);
                        }
                    }
                }
                // Only a network answer completes the result. If no list matched, it is completed
                // without a value.
                if (Boolean.TRUE.equals(network) && !result.isDone()) {
                    result.setComplete();
                }
            }

            @Override
            public void onException(Exception exception) {
                // The exception is forwarded only while the result is still open, so an answer
                // already set is not overwritten.
                if (!result.isDone()) {
                    result.onException(exception);
                }
            }
        });
        return result;
    }

    @Override
    public CacheResultList<ITaskList, List<ITaskList>> getListOfTaskList(CacheRequest cacheRequest, CacheControl requestControl, String familyScope) {
        // The key comes from the task-list write operation, so task lists written through it and
        // this list read share one key.
        return WriteBackTasks.<ITaskList>addListTasks(cacheRequest, requestControl, TaskListCreateOrUpdateOperation.getListOfTaskListKey(familyScope),
                CacheObjectType.TASKLIST, null, ITaskList::getMetaId,
                fizRequest -> fizRequest.getStub(IMetaApiFutured.class).list(MetaIdTypeEnum.taskList));
    }

    @Override
    public CacheResult<TaskListSettingsBean> getTaskListSettings(CacheRequest cacheRequest, CacheControl requestControl, String familyScope) {
        // One settings object per family, read or refreshed through object().
        return object(cacheRequest, requestControl, new KeyObject(familyScope, ObjectType.TASKLIST_SETTINGS, null),
                fizRequest -> fizRequest.getStub(ITaskApiFutured.class).getListSettings());
    }

    @Override
    public CacheResult<ITaskList> getSuggestedTaskList(CacheRequest cacheRequest, CacheControl requestControl, String familyScope) {
        // tasklistSuggestedCreateOrRefuse removes this exact key, so the next read asks the server
        // for the next suggestion.
        return object(cacheRequest, requestControl, new KeyObject(familyScope, ObjectType.TASKLIST_SUGGESTED, null),
                fizRequest -> fizRequest.getStub(ITaskApiFutured.class).getSuggestedList());
    }

    @Override
    public CacheResultList<String, List<String>> getTaskSuggestions(CacheRequest cacheRequest, CacheControl requestControl,
            final TaskListTypeEnum taskListType) {
        // Suggestions are user-level, and the key id is the list type as text, "null" when no type
        // is given.
        return list(cacheRequest, requestControl, new KeyList(null, ObjectType.TASK_SUGGESTION, String.valueOf(taskListType)),
                fizRequest -> fizRequest.getStub(ITaskApiFutured.class).suggestions(taskListType));
    }

    @Override
    public CacheResultList<TaskCategoryBean, List<TaskCategoryBean>> getTaskCategoriesList(CacheRequest cacheRequest, CacheControl requestControl,
            String familyScope, final TaskListTypeEnum taskListType, final String language) {
        // The key id joins type and language, for example "<type>_en". Categories are then cached
        // per list type and language within the family.
        return list(cacheRequest, requestControl, new KeyList(familyScope, ObjectType.TASK_CATEGORY, taskListType + "_" + language),
                fizRequest -> fizRequest.getStub(ITaskApiFutured.class).categoryList(taskListType, language));
    }

    @Override
    public CacheResultList<RecipeBean, List<RecipeBean>> getMealPlannerRecipeList(CacheRequest cacheRequest, CacheControl requestControl, String familyScope) {
        // Recipes of a family are one singleton list in the write-back cache, listed by the
        // generic meta list.
        return WriteBackTasks.<RecipeBean>addListTasks(cacheRequest, requestControl, CacheKey.newSingletonList(familyScope, CacheObjectType.MEALPLANNER_RECIPE),
                CacheObjectType.MEALPLANNER_RECIPE, null, RecipeBean::getMetaId,
                fizRequest -> fizRequest.getStub(IMetaApiFutured.class).list(MetaIdTypeEnum.recipe));
    }

    @Override
    public CacheResultList<DishBean, List<DishBean>> getMealPlannerDishList(CacheRequest cacheRequest, CacheControl requestControl, String familyScope) {
        // The dish list key comes from the dish-create operation, so dishes it creates land in the
        // same list as this read.
        return WriteBackTasks.<DishBean>addListTasks(cacheRequest, requestControl, MealPlannerDishCreateOperation.getDishListKey(
                WriteBackTasks.cache().getKeyFactory(), familyScope), CacheObjectType.MEALPLANNER_DISH, null, DishBean::getMetaId,
                fizRequest -> fizRequest.getStub(IMetaApiFutured.class).list(MetaIdTypeEnum.dish));
    }

    @Override
    public CacheResultList<MealBean, List<MealBean>> getMealPlannerMealList(CacheRequest cacheRequest, CacheControl requestControl, String familyScope) {
        // Meals are a singleton list per family in the write-back cache.
        return WriteBackTasks.<MealBean>addListTasks(cacheRequest, requestControl, CacheKey.newSingletonList(familyScope, CacheObjectType.MEALPLANNER_MEAL),
                CacheObjectType.MEALPLANNER_MEAL, null, MealBean::getMetaId,
                fizRequest -> fizRequest.getStub(IMetaApiFutured.class).list(MetaIdTypeEnum.meal));
    }

    @Override
    public CacheResult<MealSettingsBean> getMealPlannerSettings(CacheRequest cacheRequest, CacheControl requestControl, String familyScope) {
        // Meal planner settings are one object per family.
        return object(cacheRequest, requestControl, new KeyObject(familyScope, ObjectType.MEALPLANNER_SETTINGS, null),
                fizRequest -> fizRequest.getStub(IMealPlannerApiFutured.class).getSettings());
    }

    @Override
    public CacheResultList<RecipeExternalBean, List<RecipeExternalBean>> getMealPlannerRecipeExternalList(CacheRequest cacheRequest,
            CacheControl requestControl, String familyScope) {
        // External recipes are read whole per family.
        return list(cacheRequest, requestControl, new KeyList(familyScope, ObjectType.RECIPE_EXTERNAL, null),
                fizRequest -> fizRequest.getStub(IMealPlannerApiFutured.class).recipeExternalList());
    }

    @Override
    public CacheResultList<com.dranero.fiz.api.mealplanner.CategoryBean, List<com.dranero.fiz.api.mealplanner.CategoryBean>> getCategoryList(
            CacheRequest cacheRequest, CacheControl requestControl, String familyScope) {
        // Meal planner categories use their own type, RECIPE_CATEGORY, apart from the task
        // CATEGORY lists.
        return list(cacheRequest, requestControl, new KeyList(familyScope, ObjectType.RECIPE_CATEGORY, null),
                fizRequest -> fizRequest.getStub(IMealPlannerApiFutured.class).categoryList());
    }

    @Override
    public <T> CacheResult<T> getServerKeyFromClientModifId(String clientModifId) {
        // Parsed with false, where the scope parameters above parse with true.
        MetaId metaId = MetaId.parse(clientModifId, false);
        CacheObjectType type = CLIENT_MODIF_ID_TYPES.get(metaId.getType());
        // Types absent from CLIENT_MODIF_ID_TYPES return null at once, without a cache lookup.
        if (type == null) {
            return null;
        }
        // the family's objects, or the ones of no family (conversations)
        CacheResult<T> result = WriteBackTasks.getServerValue(CacheKey.newClientModifId(getFamilyScope(), type, metaId, null));
        // Looks in the current family first, then under no family. For example, an IM thread id
        // not found in the family is looked up again with a null scope.
        return result != null ? result : WriteBackTasks.<T>getServerValue(CacheKey.newClientModifId(null, type, metaId, null));
    }

    /**
     * The write-back cache unit of the objects that may be made offline.
     */
    private static final Map<MetaIdTypeEnum, CacheObjectType> CLIENT_MODIF_ID_TYPES = new EnumMap<>(MetaIdTypeEnum.class);

    static {
        // Each entry maps a meta id type to the write-back unit its objects live in. There are 8
        // here; an id of any other type makes getServerKeyFromClientModifId return null.
        CLIENT_MODIF_ID_TYPES.put(MetaIdTypeEnum.task, CacheObjectType.TASK);
        CLIENT_MODIF_ID_TYPES.put(MetaIdTypeEnum.taskList, CacheObjectType.TASKLIST);
        CLIENT_MODIF_ID_TYPES.put(MetaIdTypeEnum.imThread, CacheObjectType.IM_THREAD);
        CLIENT_MODIF_ID_TYPES.put(MetaIdTypeEnum.event, CacheObjectType.EVENT);
        CLIENT_MODIF_ID_TYPES.put(MetaIdTypeEnum.dish, CacheObjectType.MEALPLANNER_DISH);
        CLIENT_MODIF_ID_TYPES.put(MetaIdTypeEnum.meal, CacheObjectType.MEALPLANNER_MEAL);
        CLIENT_MODIF_ID_TYPES.put(MetaIdTypeEnum.recipe, CacheObjectType.MEALPLANNER_RECIPE);
        CLIENT_MODIF_ID_TYPES.put(MetaIdTypeEnum.media, CacheObjectType.MEDIA);
    }

    //////////////////////////////////////
    // Writes through the write-back cache //
    //////////////////////////////////////

    private static CacheKeyFactory keyFactory() {
        // Cast to the concrete factory type, because the operations below take a CacheKeyFactory.
        return (CacheKeyFactory) WriteBackTasks.cache().getCacheKeyFactory();
    }

    @Override
    public CacheResult<RecipeBean> mealPlannerRecipeCreateOrUpdate(CacheRequest cacheRequest, String familyScope, Long loggedAccountId,
            RecipeInputBean recipe, List<MediaLocalOrServer> medias) {
        // The recipe, its media, the family and the logged account go into one operation. The
        // write-back cache runs it and returns its result.
        return WriteBackTasks.addWriteTask(cacheRequest,
                new MealPlannerRecipeCreateOrUpdateOperation(keyFactory(), recipe, medias, familyScope, loggedAccountId));
    }

    @Override
    public CacheResult<Boolean> recipeDelete(CacheRequest cacheRequest, String familyScope, MetaId recipeId) {
        // The recipe delete is an operation of its own, not the generic deleteOperation.
        return WriteBackTasks.addWriteTask(cacheRequest, new MealPlannerRecipeDeleteOperation(keyFactory(), recipeId, familyScope));
    }

    @Override
    public CacheResult<DishBean> mealPlannerDishCreate(CacheRequest cacheRequest, String familyScope, Long loggedAccountId, MetaId recipeId,
            MealTypeEnum mealType, String date) {
        // The date is passed as a string, together with the meal type.
        return WriteBackTasks.addWriteTask(cacheRequest,
                new MealPlannerDishCreateOperation(keyFactory(), recipeId, mealType, date, familyScope, loggedAccountId));
    }

    @Override
    public CacheResult<Boolean> dishDelete(CacheRequest cacheRequest, MetaId... dishIds) {
        // Always the current family. The varargs ids become one delete of all dishes, for example
        // three ids giving one operation for three dishes.
        return WriteBackTasks.addWriteTask(cacheRequest, deleteOperation(Arrays.asList(dishIds), getFamilyScope(), CacheObjectType.MEALPLANNER_DISH,
                MetaIdTypeEnum.dish));
    }

    @Override
    public CacheResult<DishBean> mealPlannerMoveDishList(List<MetaId> dishIds, String date, MealTypeEnum mealType, CacheRequest cacheRequest,
            String familyScope) {
        // Moves the listed dishes to one date and meal type in the given family.
        return WriteBackTasks.addWriteTask(cacheRequest, new MealPlannerDishMoveOperation(keyFactory(), dishIds, mealType, date, familyScope));
    }

    @Override
    public CacheResult<Boolean> mealPlannerCopyDishRange(String startDate, String endDate, String targetStartDate, String familyScope,
            CacheRequest cacheRequest) {
        // The copy form: a target start date and true.
        return WriteBackTasks.addWriteTask(cacheRequest,
                new MealPlannerDishCopyOrClearOperation(keyFactory(), startDate, endDate, targetStartDate, true, familyScope));
    }

    @Override
    public CacheResult<Boolean> mealPlannerClearDishRange(String startDate, String endDate, String familyScope, CacheRequest cacheRequest) {
        // The clear form of the same operation: no target date and false.
        return WriteBackTasks.addWriteTask(cacheRequest,
                new MealPlannerDishCopyOrClearOperation(keyFactory(), startDate, endDate, null, false, familyScope));
    }

    @Override
    public CacheResult<MealBean> mealPlannerMealCreateOrUpdate(CacheRequest cacheRequest, String familyScope, Long loggedAccountId, MealInputBean meal) {
        // A meal create or update goes through the write-back cache.
        return WriteBackTasks.addWriteTask(cacheRequest, new MealPlannerMealCreateOrUpdateOperation(keyFactory(), meal, familyScope, loggedAccountId));
    }

    @Override
    public CacheResult<com.dranero.fiz.api.mealplanner.CategoryBean> categoryPut(CacheRequest cacheRequest, String familyScope, Long loggedAccountId,
            final CategoryInputBean category, final MetaId previousCategoryId) {
        // Sent at once through object(), not through the write-back cache. A new category gets a
        // temporary key and an existing one its id.
        return object(cacheRequest, null, new KeyObject(familyScope, ObjectType.RECIPE_CATEGORY,
                        category.getMetaId() == null ? getTemporaryKey() : category.getMetaId().toString()),
                fizRequest -> fizRequest.getStub(IMealPlannerApiFutured.class).categoryPut(category, previousCategoryId));
    }

    @Override
    public CacheResult<Boolean> categoryDelete(CacheRequest cacheRequest, MetaId categoryId) {
        // Deleted at once with the generic meta delete, in the current family.
        return deleteWithMeta(cacheRequest, categoryId, ObjectType.RECIPE_CATEGORY);
    }

    @Override
    public CacheResult<TaskBean> taskCreate(CacheRequest cacheRequest, String familyScope, Long loggedAccountId, final String text,
            final MetaId taskListId, final MetaId taskCategoryId) {
        // A task made in a list: the server makes it (update2 without a task id), then the lists are read again.
        return object(cacheRequest, null, new KeyObject(familyScope, ObjectType.TASK, getTemporaryKey()),
                fizRequest -> fizRequest.getStub(ITaskApiFutured.class).update2(null, text, null, null, null, null, null, taskListId, taskCategoryId,
                        null, getUniqueKey(), null));
    }

    @Override
    public CacheResult<TaskBean> taskUpdate(CacheRequest cacheRequest, String familyScope, MetaId taskId, Long loggedAccountId, String text,
            String description, Date dueDate, String categoryName, MetaId taskCategoryId, List<Long> assigneeIds, IReminder reminder,
            MetaId taskListId, Media picture, boolean resetImage, RecurrencyDescriptor recurrency) {
        // All fields, including the picture and the reset flag, are handed to the operation.
        return WriteBackTasks.addWriteTask(cacheRequest, new TaskUpdateOperation(keyFactory(), familyScope, taskId, loggedAccountId, text, description,
                dueDate, categoryName, taskCategoryId, assigneeIds, reminder, taskListId, picture, resetImage, recurrency));
    }

    @Override
    public CacheResult<TaskBean> taskMarkComplete(CacheRequest cacheRequest, MetaId taskId, boolean complete, String familyScope) {
        // The task is addressed by the client-modif-id key, the same kind of key getTask reads.
        return WriteBackTasks.addWriteTask(cacheRequest,
                new TaskMarkCompletedOperation(keyFactory(), CacheKey.newClientModifId(familyScope, CacheObjectType.TASK, taskId, null), complete));
    }

    @Override
    public CacheResult<Boolean> tasksDelete(CacheRequest cacheRequest, String familyScope, MetaId[] taskIds) {
        // Several tasks of the given family in one write-back delete.
        return WriteBackTasks.addWriteTask(cacheRequest, deleteOperation(Arrays.asList(taskIds), familyScope, CacheObjectType.TASK, MetaIdTypeEnum.task));
    }

    @Override
    public CacheResult<TaskBean> taskChangeOrder(CacheRequest cacheRequest, TaskBean task, TaskBean previousTask, TaskBean nextTask,
            MetaId taskCategoryId, String familyScope) {
        // The task to move is addressed by its client-modif-id key; its neighbours are passed as
        // beans.
        return WriteBackTasks.addWriteTask(cacheRequest, new TaskChangeOrderOperation(keyFactory(),
                CacheKey.newClientModifId(familyScope, CacheObjectType.TASK, task.getMetaId(), null), previousTask, nextTask, taskCategoryId));
    }

    @Override
    public CacheResult<TaskListBean> taskListCreateOrUpdate(CacheRequest cacheRequest, String familyScope, Long loggedAccountId, MetaId taskListId,
            String name, String color, Boolean isSharedToAll, Set<Long> sharedMemberIds, String emoji, Boolean isCompletedHidden,
            List<MediaLocalOrServer> medias, TaskListTypeEnum taskListType) {
        // The arguments are packed into a new bean, with the id set even when it is null.
        TaskListBean taskList = new TaskListBean();
        taskList.setMetaId(taskListId);
        taskList.setName(name);
        taskList.setColor(color);
        taskList.setIsSharedToAll(isSharedToAll);
        taskList.setSharedMemberIds(sharedMemberIds);
        taskList.setEmoji(emoji);
        taskList.setIsCompletedHidden(isCompletedHidden);
        taskList.setTaskListType(taskListType);
        // The bean, the media and the logged account go to the write-back operation.
        return WriteBackTasks.addWriteTask(cacheRequest, new TaskListCreateOrUpdateOperation(keyFactory(), taskList, medias, familyScope, loggedAccountId));
    }

    @Override
    public CacheResult<TaskListBean> tasklistChangeOrder(CacheRequest cacheRequest, MetaId taskListId, ITaskList previousTaskList,
            ITaskList nextTaskList, String familyScope) {
        // A task list order change names its new neighbours, previous and next.
        return WriteBackTasks.addWriteTask(cacheRequest, new TaskListChangeOrderOperation(keyFactory(), taskListId, previousTaskList, nextTaskList,
                familyScope));
    }

    @Override
    public CacheResult<ITaskList> taskListSortingUpdate(CacheRequest cacheRequest, String familyScope, final MetaId taskListId,
            final TaskSortingEnum sorting, final Boolean reverse) {
        // Sorting is sent at once, keyed by the list's id, so taskListId must not be null.
        return object(cacheRequest, null, new KeyObject(familyScope, ObjectType.TASKLIST, taskListId.toString()),
                fizRequest -> fizRequest.getStub(ITaskApiFutured.class).updateListSorting(taskListId, sorting, reverse));
    }

    @Override
    public CacheResult<ITaskList> tasklistSuggestedCreateOrRefuse(CacheRequest cacheRequest, final String suggestedId, final boolean accept,
            String familyScope) {
        // The suggestion is answered once: the next one is read from the server.
        cache.remove(new KeyObject(familyScope, ObjectType.TASKLIST_SUGGESTED, null));
        // The answer is a direct write under a temporary task-list key.
        return object(cacheRequest, null, new KeyObject(familyScope, ObjectType.TASKLIST, getTemporaryKey()),
                fizRequest -> fizRequest.getStub(ITaskApiFutured.class).suggestedListAnswer(suggestedId, accept));
    }

    @Override
    public CacheResult<TaskCategoryBean> taskCategoryPut(CacheRequest cacheRequest, String familyScope, Long loggedAccountId,
            final TaskCategoryInputBean category, final MetaId previousCategoryId, final MetaId taskListId, final String language, final Boolean hidden) {
        // Same key choice as categoryPut: a temporary key for a new category, its id otherwise.
        return object(cacheRequest, null, new KeyObject(familyScope, ObjectType.TASK_CATEGORY,
                        category.getMetaId() == null ? getTemporaryKey() : category.getMetaId().toString()),
                fizRequest -> fizRequest.getStub(ITaskApiFutured.class).categoryPut(category, previousCategoryId, taskListId, language, hidden));
    }

    @Override
    public CacheResult<Boolean> taskCategoryDelete(CacheRequest cacheRequest, MetaId categoryId) {
        // Generic meta delete at once, in the current family.
        return deleteWithMeta(cacheRequest, categoryId, ObjectType.TASK_CATEGORY);
    }

    @Override
    public CacheResult<IIMMessage> sendImMessage(CacheRequest cacheRequest, MetaId threadId, String text, Media media) {
        // The logged account id is read from preferences when this is called. The thread's family
        // is the current one.
        return WriteBackTasks.addWriteTask(cacheRequest, new SendIMMessageOperation(keyFactory(), threadId, text,
                AppPrefsHelper.get(mContext).getLoggedAccountId(), media, getFamilyScope()));
    }

    @Override
    public CacheResult<Boolean> messageDelete(CacheRequest cacheRequest, MetaId messageId) {
        // An IM message is deleted at once through the generic meta delete.
        return deleteWithMeta(cacheRequest, messageId, ObjectType.IM_MESSAGE);
    }

    @Override
    public CacheResult<IEvent> eventCreateOrUpdate(CacheRequest cacheRequest, EventInputBean event, Long loggedAccountId, Media pickedMedia,
            IMedia currentPicture) {
        String familyScope = getFamilyScope();
        // A new event goes only through the create operation, and no entry of `cache` is removed.
        if (event.getMetaId() == null) {
            return WriteBackTasks.addWriteTask(cacheRequest,
                    new EventCreateOperation(keyFactory(), event, pickedMedia, currentPicture, familyScope, loggedAccountId));
        }
        // the event's screens read it from this cache (getEvent), not the write-back one: their next read takes the edited
        // event from the server, which the write reaches first
        cache.remove(new KeyObject(familyScope, ObjectType.EVENT, event.getMetaId().toString()));
        return WriteBackTasks.addWriteTask(cacheRequest,
                new EventUpdateOperation(keyFactory(), event, pickedMedia, currentPicture, familyScope, loggedAccountId));
    }

    @Override
    public CacheResult<Boolean> eventDelete(CacheRequest cacheRequest, final MetaId eventId, final RecurrencyActionOptionEnum option, MetaId timetableId) {
        if (option != null) {
            // occurrences of a recurring event: the server works out which ones go
            return object(cacheRequest, null, new KeyObject(getFamilyScope(), ObjectType.EVENT, eventId.toString()),
                    fizRequest -> fizRequest.getStub(IEventApiFutured.class).delete(option, new MetaId[] { eventId }));
        }
        String familyScope = getFamilyScope();
        // The same calendar choice as getEventList: the timetable, or the family calendar key when
        // no timetable is given.
        MetaId calendarId = timetableId != null ? timetableId : EventCreateOperation.Companion.getFamilyCalendarKey(familyScope);
        // One event id in a one-element array, deleted through the write-back cache.
        return WriteBackTasks.addWriteTask(cacheRequest, new EventDeleteOperation(keyFactory(), familyScope, new MetaId[] { eventId }, calendarId));
    }

    @Override
    public CacheResult<TimetableBean> timetableCreateOrUpdate(CacheRequest cacheRequest, final TimetableInputBean timetable, Long loggedAccountId,
            String familyScope) {
        // Timetables are written at once under a temporary or real key, as in categoryPut.
        return object(cacheRequest, null, new KeyObject(familyScope, ObjectType.TIMETABLE,
                        timetable.getMetaId() == null ? getTemporaryKey() : timetable.getMetaId().toString()),
                fizRequest -> fizRequest.getStub(IEventApiFutured.class).timetablePut(timetable));
    }

    @Override
    public void cancelOfflineOperation(ICacheEntry<?> entry) {
        // Cancels the write-back operation found by the entry's key.
        WriteBackTasks.cache().cancel(entry.getKey());
    }

    @Override
    public void retryOfflineOperation(final ICacheEntry<?> entry) {
        // The retry runs on a new thread named "write-back retry", so this method returns at once.
        // Each family scope the retry needs gets a fresh network runnable built from a request for
        // that scope.
        new Thread(() -> WriteBackTasks.cache().retry(entry.getKey(),
                familyScope -> new NetworkCacheRunnableImpl(ApiClientRequestFactory.newRequest(familyScope))), "write-back retry").start();
    }

    /**
     * A write-back delete of objects of one type (through the server's generic delete).
     */
    private static DeleteByMetaIdOperation deleteOperation(List<MetaId> ids, String familyScope, final CacheObjectType type, final MetaIdTypeEnum metaIdType) {
        // Each anonymous subclass captures one type pair and overrides how its keys are made.
        // tasksDelete and dishDelete therefore share one delete mechanism.
        return new DeleteByMetaIdOperation(keyFactory(), ids, familyScope) {

            @Override
            public List<ICacheKey> generateObjectListKeys(String familyScope) {
                // the keys of the objects to delete, as their list holds them
                List<ICacheKey> keys = new ArrayList<>();
                // One client-modif-id key per id, in the same order as the ids.
                for (MetaId id : ids) {
                    keys.add(CacheKey.newClientModifId(familyScope, type, id, null));
                }
                return keys;
            }

            @Override
            public ICacheKey generateClientModifIdKey(String familyScope) {
                // The client-modif-id key is made from the type and its meta id type, with no
                // object id.
                return keyFactory().newClientModifIdKey(familyScope, type, metaIdType, null);
            }

            @Override
            public ICacheKey generateKeyForListOfObjectToDelete(String familyScope) {
                // The list the deleted objects are taken from is the family's singleton list of
                // that type.
                return CacheKey.newSingletonList(familyScope, type);
            }
        };
    }

    /**
     * A delete sent at once through the server's generic delete.
     */
    private CacheResult<Boolean> deleteWithMeta(CacheRequest cacheRequest, final MetaId id, ObjectType objectType) {
        // Always in the current family, sent at once, and keyed by the id, which must not be null.
        return object(cacheRequest, null, new KeyObject(getFamilyScope(), objectType, id.toString()),
                fizRequest -> fizRequest.getStub(IMetaApiFutured.class).delete(id));
    }

    @Override
    public void clearAll() {
        // Drops every cached entry in all families, the write-back cache's too.
        cache.clear();
        WriteBackTasks.cache().getMemoryStorage().deleteAll();
    }

    @Override
    public void markEverythingAsStale() {
        // Keeps the entries but marks them stale, which differs from clearAll; the write-back cache's too.
        cache.markEverythingAsStale();
        // The write-back cache keeps only a time stamp, the current time in milliseconds. Entries
        // older than it count as stale, while `cache` marks each of its entries.
        WriteBackTasks.sStaleBefore = System.currentTimeMillis();
    }
}
