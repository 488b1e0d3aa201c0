package com.draladex.backend.cache;

import android.graphics.Bitmap;
import com.draladex.backend.cache.impl.RetrieverCloudFileList;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IFamily;
import com.dranero.fiz.api.account.IInvitation;
import com.dranero.fiz.api.account.InvitationReceivedBean;
import com.dranero.fiz.api.addressbook.IContact;
import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.category.CategoryBean;
import com.dranero.fiz.api.category.ICategory;
import com.dranero.fiz.api.cloud.CloudSettings;
import com.dranero.fiz.api.cloud.ICloudAlbum;
import com.dranero.fiz.api.cloud.ICloudFile;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.EventInputBean;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.media.MediaFilterFrontImage;
import com.dranero.fiz.api.media.MediaQuota;
import com.dranero.fiz.api.message.IMessage;
import com.dranero.fiz.api.place.ILocation;
import com.dranero.fiz.api.place.ILocationPublisher;
import com.dranero.fiz.api.place.ILocationSubscriber;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.IPlaceGeofencing;
import com.dranero.fiz.api.place.LocationDeviceFlags;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.server.ReminderBean;
import com.dranero.fiz.api.server.SettingsPerFamilyBean;
import com.dranero.fiz.api.settings.ISettingsPerFamily;
import com.dranero.fiz.api.settings.SettingsBean;
import com.dranero.fiz.api.settings.SettingsKidsAtHome;
import com.dranero.fiz.api.task.TaskBean;
import com.dranero.fiz.api.wall.AccountActivityBean;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.orange.AmySubscriptionBean;
import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The data the screens read and write. Each method adds its tasks to the given {@link CacheRequest} and returns the
 * {@link CacheResult} they fill once the request is run (doIt, doItAndGet): reads follow the {@link CacheControl}, writes go
 * to the server and update the cache.
 */
public interface DataAccess {

	String getTemporaryKey();

	String getUniqueKey();

	CacheResult<IAccount> getLoggedAccount(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResult<FamilyAdminRightEnum> getLoggedAdminRight(CacheRequest cacheRequest, CacheControl requestControl, String familyScope);

	CacheResult<FamilyAdminRightEnum> getLoggedAdminRight(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResult<Map<MetaId, ? extends IProfile>> getProfileMap(CacheRequest cacheRequest, CacheControl requestControl, String familyScope);

	CacheResult<Map<MetaId, ? extends IProfile>> getProfileMap(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResult<Map<Long, IPlaceGeofencing>> getPlaceGeofencingMap(CacheRequest cacheRequest, CacheControl requestControl, MetaId placeId, String familyScope);

	CacheResult<Map<Long, IPlaceGeofencing>> getPlaceGeofencingMap(CacheRequest cacheRequest, CacheControl requestControl, MetaId placeId);

	CacheResult<MediaQuota> getMediaQuota(CacheRequest cacheRequest, CacheControl requestControl, String familyId);

	CacheResult<AccountStateBean> getAccountState(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResult<AccountStateBean> getAccountState(CacheRequest cacheRequest, CacheControl requestControl, String familyScope);

	CacheResult<SettingsBean> getSettingsUser(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResult<SettingsPerFamilyBean> getSettingsPerFamily(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResult<SettingsPerFamilyBean> getSettingsPerFamily(CacheRequest cacheRequest, CacheControl requestControl, String familyScope);

	CacheResult<CloudSettings> getCloudSettings(CacheRequest cacheRequest, CacheControl requestControl, CloudTypeEnum cloudType);

	CacheResult<SettingsKidsAtHome> getSettingsKidsAtHome(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResult<PremiumRightBean> getPremiumRightForIm(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResult<Boolean> getTmoTrialPremiumTopApps(CacheRequest cacheRequest, CacheControl cacheControl);

	CacheResult<LocationDeviceFlags> getLocationDeviceFlag(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResult<String> getOrangeCloudId(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResult<AmySubscriptionBean> getOrangeAmyId(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResult<IContact> getContact(CacheRequest cacheRequest, CacheControl requestControl, MetaId id);

	CacheResult<TaskBean> getTask(CacheRequest cacheRequest, CacheControl requestControl, MetaId id, String familyScope);

	CacheResult<TaskBean> getTask(CacheRequest cacheRequest, CacheControl requestControl, MetaId id);

	CacheResult<IWallMessage> getWallMessage(CacheRequest cacheRequest, CacheControl requestControl, MetaId id, String familyScope);

	CacheResult<IWallMessage> getWallMessage(CacheRequest cacheRequest, CacheControl requestControl, MetaId id);

	CacheResult<IEvent> getEvent(CacheRequest cacheRequest, CacheControl requestControl, MetaId id, String familyScope);

	CacheResult<IEvent> getEvent(CacheRequest cacheRequest, CacheControl requestControl, MetaId id);

	CacheResult<IPlace> getPlace(CacheRequest cacheRequest, CacheControl requestControl, MetaId id);

	CacheResult<IMessage> getMessage(CacheRequest cacheRequest, CacheControl requestControl, MetaId id);

	CacheResult<IEvent> getBirthdayEvent(CacheRequest cacheRequest, CacheControl requestControl, MetaId id);

	CacheResult<AccountActivityBean> getActivity(CacheRequest cacheRequest, CacheControl requestControl, Long accountId);

	CacheResult<List<IInvitation>> getInvitationList(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResult<List<InvitationReceivedBean>> getInvitationReceivedList(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResult<List<ILocationSubscriber>> getLocationSubscriberList(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResult<List<ILocationSubscriber>> getLocationSubscriberList(CacheRequest cacheRequest, CacheControl requestControl, String familyScope);

	CacheResult<List<ILocationPublisher>> getLocationPublisherList(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResult<List<IPlace>> getPlaceList(CacheRequest cacheRequest, CacheControl requestControl, String familyScope);

	CacheResult<List<IPlace>> getPlaceList(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResult<List<CategoryBean>> getCategoryList(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResult<List<IExtendedFamily>> getExtendedFamilyList(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResult<List<ICloudAlbum>> getCloudAlbumList(CacheRequest cacheRequest, CacheControl requestControl, CloudTypeEnum cloudType);

	CacheResult<List<MediaFilterFrontImage>> getMediaFilterFrontImageList(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResult<List<ILocation>> getLocationList(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResult<List<IContact>> getContactList(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResult<List<TaskBean>> getTaskList(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResult<List<IEvent>> getEventList(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResult<? extends IMThreadsAndMessages> getIMThreadsAndMessages(CacheRequest abstractRequest, CacheControl requestControl);

	CacheResult<List<IWallMessage>> getWallMessageList(CacheRequest cacheRequest, CacheControl requestControl, String familyMetaId, Long number);

	CacheResult<List<IMMessageBean>> getIMMoreMessages(CacheRequest cacheRequest, CacheControl requestControl, MetaId threadMetaId, long pageSize);

	CacheResult<List<IMedia>> getMediaList(CacheRequest cacheRequest, CacheControl requestControl, Long accountId, boolean bestMoment, Long number);

	CacheResult<List<ILocation>> getLocationListForPlace(CacheRequest cacheRequest, CacheControl requestControl, MetaId placeId);

	CacheResult<List<IEvent>> getEventListForPlace(CacheRequest cacheRequest, CacheControl requestControl, MetaId placeId);

	CacheResult<List<ICloudFile>> getCloudMediaList(CacheRequest cacheRequest, CacheControl requestControl, String albumId, CloudTypeEnum cloudType, RetrieverCloudFileList retrieverCloudList);

	CacheResult<IContact> contactCreateOrUpdate(CacheRequest cacheRequest, IContact contact, boolean resetPicture, Bitmap picture);

	CacheResult<TaskBean> taskCreateOrUpdate(CacheRequest cacheRequest, MetaId id, String text, Date dueDate, List<String> category, List<Long> assigneeIds, ReminderBean reminder);

	CacheResult<ICategory> categoryCreateOrUpdate(CacheRequest cacheRequest, String oldName, String name);

	CacheResult<IWallMessage> shoutCreateOrUpdate(CacheRequest cacheRequest, MetaId id, String tagline);

	CacheResult<IFamily> familyUpdate(CacheRequest cacheRequest, MetaId id, String name, File icon, File cover);

	CacheResult<SettingsBean> settingsUserUpdate(CacheRequest cacheRequest, SettingsBean settingsBean);

	CacheResult<ISettingsPerFamily> settingsPerFamilyUpdate(CacheRequest cacheRequest, ISettingsPerFamily settingsPerFamilyBean);

	CacheResult<IPlaceGeofencing> setGeofencingSettings(CacheRequest cacheRequest, MetaId placeId, Long publisherId, Boolean isIn, Boolean isOut);

	CacheResult<CloudSettings> cloudSettingsUpdate(CacheRequest cacheRequest, CloudSettings cloudSettings, CloudTypeEnum cloudType);

	CacheResult<LocationDeviceFlags> locationDeviceFlagUpdate(CacheRequest cacheRequest, LocationDeviceFlags locationDeviceFlags);

	CacheResult<IPlace> placeCreateOrUpdate(CacheRequest cacheRequest, IPlace place, File imageFile);

	CacheResult<IEvent> eventCreateOrUpdate(CacheRequest cacheRequest, MetaId eventId, EventInputBean eventToSend);

	CacheResult<IWallMessage> checkinCreate(CacheRequest cacheRequest, MetaId placeId, String address, String text, Integer latitudeE6, Integer longitueE6);

	CacheResult<Boolean> contactDelete(CacheRequest cacheRequest, MetaId id);

	CacheResult<Boolean> taskDelete(CacheRequest cacheRequest, MetaId id);

	CacheResult<Boolean> wallMessageDelete(CacheRequest cacheRequest, MetaId id);

	CacheResult<Boolean> eventDelete(CacheRequest cacheRequest, MetaId id);

	CacheResult<Boolean> invitationDelete(CacheRequest cacheRequest, MetaId id);

	CacheResult<Boolean> placeDelete(CacheRequest cacheRequest, MetaId id);

	CacheResult<Boolean> mediaDelete(CacheRequest cacheRequest, MetaId id);

	void clearAll();

	void markEverythingAsStale();
}
