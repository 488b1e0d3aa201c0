/*
 * Declares the reads and writes the app makes on its cached server data, each tied to a
 * CacheRequest. A caller gets a request from DataAccessFactory and passes it to any number of
 * these methods, which only add tasks and hand back a CacheResult; the request is then run once,
 * and the results stay empty until it runs. During the run each cache task goes first, and the
 * network tasks of the whole batch follow in one server request, so a result can show the cached
 * value first and the network value later. Reads take a CacheControl choosing cache, network or
 * both; writes take none. Many reads come in pairs, one with a familyScope string and one without.
 */
package com.draladex.backend.cache;

import android.graphics.Bitmap;
import com.draladex.backend.cache.impl2.ICacheEntry;
import com.draladex.util.media.Media;
import com.draladex.util.media.MediaLocalOrServer;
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
import com.dranero.fiz.api.billing.ICredit;
import com.dranero.fiz.api.category.CategoryBean;
import com.dranero.fiz.api.category.ICategory;
import com.dranero.fiz.api.cloud.CloudSettings;
import com.dranero.fiz.api.cloud.ICloudAlbum;
import com.dranero.fiz.api.cloud.ICloudFile;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.CalendarGroupBean;
import com.dranero.fiz.api.im.IIMMessage;
import com.dranero.fiz.api.event.EventInputBean;
import com.dranero.fiz.api.event.IReminder;
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.event.TimetableBean;
import com.dranero.fiz.api.event.TimetableInputBean;
import com.dranero.fiz.api.launchpad.LaunchpadActivityBean;
import com.dranero.fiz.api.mealplanner.CategoryInputBean;
import com.dranero.fiz.api.mealplanner.DishBean;
import com.dranero.fiz.api.mealplanner.MealBean;
import com.dranero.fiz.api.mealplanner.MealInputBean;
import com.dranero.fiz.api.mealplanner.MealSettingsBean;
import com.dranero.fiz.api.mealplanner.MealTypeEnum;
import com.dranero.fiz.api.mealplanner.RecipeBean;
import com.dranero.fiz.api.mealplanner.RecipeExternalBean;
import com.dranero.fiz.api.mealplanner.RecipeInputBean;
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
import com.dranero.fiz.api.task.ITaskList;
import com.dranero.fiz.api.task.TaskBean;
import com.dranero.fiz.api.task.TaskCategoryBean;
import com.dranero.fiz.api.task.TaskCategoryInputBean;
import com.dranero.fiz.api.task.TaskListBean;
import com.dranero.fiz.api.task.TaskListSettingsBean;
import com.dranero.fiz.api.task.TaskListTypeEnum;
import com.dranero.fiz.api.task.TaskSortingEnum;
import com.dranero.fiz.api.wall.AccountActivityBean;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.orange.AmySubscriptionBean;
import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The data the screens read and write. Each method adds its tasks to the given {@link CacheRequest} and returns the
 * {@link CacheResult} they fill once the request is run (doIt, doItAndGet): reads follow the {@link CacheControl}, writes go
 * to the server and update the cache.
 */
public interface DataAccess {

	/**
	 * Unlike the data methods below, this key and getUniqueKey are returned at once, without a
	 * CacheRequest or CacheControl.
	 */
	String getTemporaryKey();

	String getUniqueKey();

	/**
	 * With CACHE, an account that was never cached leaves the result without a value. With
	 * CACHE_AND_NETWORK_FORCE, the cached account comes first and the network one follows in the
	 * same result. With NETWORK, the fetched value is also kept in the cache.
	 */
	CacheResult<IAccount> getLoggedAccount(CacheRequest cacheRequest, CacheControl requestControl);

	/**
	 * The familyScope overload takes a family as a String; the shorter one beside it, a pattern
	 * repeated below, takes no family argument.
	 */
	CacheResult<FamilyAdminRightEnum> getLoggedAdminRight(CacheRequest cacheRequest, CacheControl requestControl, String familyScope);

	CacheResult<FamilyAdminRightEnum> getLoggedAdminRight(CacheRequest cacheRequest, CacheControl requestControl);

	/**
	 * The map's value type is a wildcard, so a caller can read profiles by MetaId but cannot put
	 * any non-null profile into the returned map.
	 */
	CacheResult<Map<MetaId, ? extends IProfile>> getProfileMap(CacheRequest cacheRequest, CacheControl requestControl, String familyScope);

	CacheResult<Map<MetaId, ? extends IProfile>> getProfileMap(CacheRequest cacheRequest, CacheControl requestControl);

	/**
	 * Keyed by Long for the one place named by placeId; setGeofencingSettings returns a single
	 * IPlaceGeofencing for such a place, with a publisherId and in and out flags.
	 */
	CacheResult<Map<Long, IPlaceGeofencing>> getPlaceGeofencingMap(CacheRequest cacheRequest, CacheControl requestControl, MetaId placeId, String familyScope);

	CacheResult<Map<Long, IPlaceGeofencing>> getPlaceGeofencingMap(CacheRequest cacheRequest, CacheControl requestControl, MetaId placeId);

	/**
	 * Its family argument is named familyId, not familyScope, and it has no overload without it,
	 * so every caller names the family.
	 */
	CacheResult<MediaQuota> getMediaQuota(CacheRequest cacheRequest, CacheControl requestControl, String familyId);

	CacheResult<AccountStateBean> getAccountState(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResult<AccountStateBean> getAccountState(CacheRequest cacheRequest, CacheControl requestControl, String familyScope);

	/**
	 * User settings have no familyScope form; settingsUserUpdate takes and returns the same
	 * SettingsBean type.
	 */
	CacheResult<SettingsBean> getSettingsUser(CacheRequest cacheRequest, CacheControl requestControl);

	/**
	 * The value shares the ISettingsPerFamily type with settingsPerFamilyUpdate, so a value read
	 * here can be changed and passed back to it.
	 */
	CacheResult<ISettingsPerFamily> getSettingsPerFamily(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResult<ISettingsPerFamily> getSettingsPerFamily(CacheRequest cacheRequest, CacheControl requestControl, String familyScope);

	/**
	 * Cloud settings are read per CloudTypeEnum; cloudSettingsUpdate, getCloudAlbumList and
	 * getCloudMediaList take the same cloudType.
	 */
	CacheResult<CloudSettings> getCloudSettings(CacheRequest cacheRequest, CacheControl requestControl, CloudTypeEnum cloudType);

	CacheResult<SettingsKidsAtHome> getSettingsKidsAtHome(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResult<PremiumRightBean> getPremiumRightForIm(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResult<Boolean> getTmoTrialPremiumTopApps(CacheRequest cacheRequest, CacheControl cacheControl);

	CacheResult<LocationDeviceFlags> getLocationDeviceFlag(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResult<String> getOrangeCloudId(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResult<AmySubscriptionBean> getOrangeAmyId(CacheRequest cacheRequest, CacheControl requestControl);

	/**
	 * Single-item reads take the item's MetaId; passing INVALIDATE drops that item's cached value
	 * without reading anything.
	 */
	CacheResult<IContact> getContact(CacheRequest cacheRequest, CacheControl requestControl, MetaId id);

	CacheResult<TaskBean> getTask(CacheRequest cacheRequest, CacheControl requestControl, MetaId id, String familyScope);

	CacheResult<TaskBean> getTask(CacheRequest cacheRequest, CacheControl requestControl, MetaId id);

	CacheResult<IWallMessage> getWallMessage(CacheRequest cacheRequest, CacheControl requestControl, MetaId id, String familyScope);

	CacheResult<IWallMessage> getWallMessage(CacheRequest cacheRequest, CacheControl requestControl, MetaId id);

	CacheResult<IEvent> getEvent(CacheRequest cacheRequest, CacheControl requestControl, MetaId id, String familyScope);

	CacheResult<IEvent> getEvent(CacheRequest cacheRequest, CacheControl requestControl, MetaId id);

	CacheResult<IPlace> getPlace(CacheRequest cacheRequest, CacheControl requestControl, MetaId id);

	CacheResult<IMessage> getMessage(CacheRequest cacheRequest, CacheControl requestControl, MetaId id);

	/**
	 * Birthday events come back as a plain IEvent, the type getEvent gives, so callers can handle
	 * both alike.
	 */
	CacheResult<IEvent> getBirthdayEvent(CacheRequest cacheRequest, CacheControl requestControl, MetaId id);

	/**
	 * Keyed by a Long account id rather than the MetaId that getTask, getEvent and the other
	 * single-item reads above take.
	 */
	CacheResult<AccountActivityBean> getAccountActivityBean(CacheRequest cacheRequest, CacheControl requestControl, Long accountId);

	/**
	 * List reads return CacheResultList<T, L>, where T is the element type and L the list type
	 * (here a plain List), so get gives the whole list at once.
	 */
	CacheResultList<IInvitation, List<IInvitation>> getInvitationList(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResultList<InvitationReceivedBean, List<InvitationReceivedBean>> getInvitationReceivedList(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResultList<ILocationSubscriber, List<ILocationSubscriber>> getLocationSubscriberList(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResultList<ILocationSubscriber, List<ILocationSubscriber>> getLocationSubscriberList(CacheRequest cacheRequest, CacheControl requestControl, String familyScope);

	CacheResultList<ILocationPublisher, List<ILocationPublisher>> getLocationPublisherList(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResultList<IPlace, List<IPlace>> getPlaceList(CacheRequest cacheRequest, CacheControl requestControl, String familyScope);

	CacheResultList<IPlace, List<IPlace>> getPlaceList(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResultList<CategoryBean, List<CategoryBean>> getCategoryList(CacheRequest cacheRequest, CacheControl requestControl);

	/**
	 * The overload taking a Boolean withCurrent sits among the family reads further down; this one
	 * takes neither that flag nor a family.
	 */
	CacheResultList<IExtendedFamily, List<IExtendedFamily>> getExtendedFamilyList(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResultList<ICloudAlbum, List<ICloudAlbum>> getCloudAlbumList(CacheRequest cacheRequest, CacheControl requestControl, CloudTypeEnum cloudType);

	CacheResultList<MediaFilterFrontImage, List<MediaFilterFrontImage>> getMediaFilterFrontImageList(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResultList<ILocation, List<ILocation>> getLocationList(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResultList<IContact, List<IContact>> getContactList(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResultList<TaskBean, List<TaskBean>> getTaskList(CacheRequest cacheRequest, CacheControl requestControl);

	CacheResultList<IEvent, List<IEvent>> getEventList(CacheRequest cacheRequest, CacheControl requestControl);

	/**
	 * The parameter is named abstractRequest but is the same CacheRequest; the wildcard result can
	 * only be read as IMThreadsAndMessages.
	 */
	CacheResult<? extends IMThreadsAndMessages> getIMThreadsAndMessages(CacheRequest abstractRequest, CacheControl requestControl);

	CacheResultList<IWallMessage, List<IWallMessage>> getWallMessageList(CacheRequest cacheRequest, CacheControl requestControl, String familyMetaId, Long number);

	/**
	 * Gives concrete IMMessageBean elements, not IIMMessage, so callers can reach isRead and
	 * getThread; pageSize is a primitive long and cannot be null.
	 */
	CacheResultList<IMMessageBean, List<IMMessageBean>> getIMMoreMessages(CacheRequest cacheRequest, CacheControl requestControl, MetaId threadMetaId, long pageSize);

	CacheResultList<IMedia, List<IMedia>> getMediaList(CacheRequest cacheRequest, CacheControl requestControl, Long accountId, boolean bestMoment, Long number);

	CacheResultList<ILocation, List<ILocation>> getLocationListForPlace(CacheRequest cacheRequest, CacheControl requestControl, MetaId placeId);

	CacheResultList<IEvent, List<IEvent>> getEventListForPlace(CacheRequest cacheRequest, CacheControl requestControl, MetaId placeId);

	CacheResultList<ICloudFile, List<ICloudFile>> getCloudMediaList(CacheRequest cacheRequest, CacheControl requestControl, String albumId, CloudTypeEnum cloudType, RetrieverCloudFileList retrieverCloudList);

	/**
	 * Writes take no CacheControl; like a read's, their result is filled only when the request
	 * runs.
	 */
	CacheResult<IContact> contactCreateOrUpdate(CacheRequest cacheRequest, IContact contact, boolean resetPicture, Bitmap picture);

	CacheResult<TaskBean> taskCreateOrUpdate(CacheRequest cacheRequest, MetaId id, String text, Date dueDate, List<String> category, List<Long> assigneeIds, ReminderBean reminder);

	CacheResult<ICategory> categoryCreateOrUpdate(CacheRequest cacheRequest, String oldName, String name);

	CacheResult<IWallMessage> shoutCreateOrUpdate(CacheRequest cacheRequest, MetaId id, String tagline);

	CacheResult<IFamily> familyUpdate(CacheRequest cacheRequest, MetaId id, String name, File icon, File cover);

	CacheResult<SettingsBean> settingsUserUpdate(CacheRequest cacheRequest, SettingsBean settingsBean);

	CacheResult<ISettingsPerFamily> settingsPerFamilyUpdate(CacheRequest cacheRequest, ISettingsPerFamily settingsPerFamilyBean);

	/**
	 * Returns one IPlaceGeofencing, the value type getPlaceGeofencingMap keys by Long; isIn and
	 * isOut are boxed, so either can be passed as null.
	 */
	CacheResult<IPlaceGeofencing> setGeofencingSettings(CacheRequest cacheRequest, MetaId placeId, Long publisherId, Boolean isIn, Boolean isOut);

	CacheResult<CloudSettings> cloudSettingsUpdate(CacheRequest cacheRequest, CloudSettings cloudSettings, CloudTypeEnum cloudType);

	CacheResult<LocationDeviceFlags> locationDeviceFlagUpdate(CacheRequest cacheRequest, LocationDeviceFlags locationDeviceFlags);

	/**
	 * These two overloads differ only in the image type: a java.io.File here and a FizFile in the
	 * next.
	 */
	CacheResult<IPlace> placeCreateOrUpdate(CacheRequest cacheRequest, IPlace place, File imageFile);

	CacheResult<IPlace> placeCreateOrUpdate(CacheRequest cacheRequest, IPlace place, com.dranero.fiz.api.media.FizFile image);

	/**
	 * This overload takes the event id apart from its input bean; a later overload takes the bean
	 * together with the account id, a picked Media and the current picture.
	 */
	CacheResult<IEvent> eventCreateOrUpdate(CacheRequest cacheRequest, MetaId eventId, EventInputBean eventToSend);

	CacheResult<IWallMessage> checkinCreate(CacheRequest cacheRequest, MetaId placeId, String address, String text, Integer latitudeE6, Integer longitueE6);

	/**
	 * Deletes give a Boolean result rather than the removed item.
	 */
	CacheResult<Boolean> contactDelete(CacheRequest cacheRequest, MetaId id);

	CacheResult<Boolean> taskDelete(CacheRequest cacheRequest, MetaId id);

	CacheResult<Boolean> wallMessageDelete(CacheRequest cacheRequest, MetaId id);

	CacheResult<Boolean> eventDelete(CacheRequest cacheRequest, MetaId id);

	CacheResult<Boolean> invitationDelete(CacheRequest cacheRequest, MetaId id);

	CacheResult<Boolean> placeDelete(CacheRequest cacheRequest, MetaId id);

	CacheResult<Boolean> mediaDelete(CacheRequest cacheRequest, MetaId id);

	// ------------------------------------------------------------------ reads of a given family (familyScope)

	CacheResultList<IContact, List<IContact>> getContactList(CacheRequest cacheRequest, CacheControl requestControl, String familyScope);

	/**
	 * Differs from the earlier getExtendedFamilyList only by the Boolean withCurrent flag, which
	 * is boxed and so can be null.
	 */
	CacheResultList<IExtendedFamily, List<IExtendedFamily>> getExtendedFamilyList(CacheRequest cacheRequest, CacheControl requestControl, Boolean withCurrent);

	/**
	 * Family-scoped counterpart of the getPlace above, which takes no familyScope.
	 */
	CacheResult<IPlace> getPlace(CacheRequest cacheRequest, CacheControl requestControl, MetaId id, String familyScope);

	/**
	 * The events of the family, or of one timetable when timetableId is given.
	 */
	CacheResultList<IEvent, List<IEvent>> getEventList(CacheRequest cacheRequest, CacheControl requestControl, String familyScope, MetaId timetableId);

	/**
	 * Returns one CalendarGroupBean, not a list, despite its name.
	 */
	CacheResult<CalendarGroupBean> getCalendarList(CacheRequest cacheRequest, CacheControl requestControl, String familyScope);

	/**
	 * The create flag and calendarId go with familyScope; removeIcalUrl takes the same family and
	 * calendar id.
	 */
	CacheResult<String> getIcalVisibleUrl(CacheRequest cacheRequest, CacheControl requestControl, String familyScope, boolean create, MetaId calendarId);

	/**
	 * Although it removes, it takes a CacheControl like a read and returns a Boolean like the
	 * deletes.
	 */
	CacheResult<Boolean> removeIcalUrl(CacheRequest cacheRequest, CacheControl requestControl, String familyScope, MetaId calendarId);

	CacheResultList<TimetableBean, List<TimetableBean>> getTimetableList(CacheRequest cacheRequest, CacheControl requestControl, String familyScope);

	/**
	 * Here familyScope comes before the CacheControl, the reverse of the other family reads;
	 * because the two types differ, a call written in the usual order does not compile.
	 */
	CacheResultList<LaunchpadActivityBean, List<LaunchpadActivityBean>> getLaunchpad(CacheRequest cacheRequest, String familyScope, CacheControl requestControl);

	CacheResultList<ICredit, List<ICredit>> getCreditList(CacheRequest cacheRequest, CacheControl requestControl, String familyScope);

	/**
	 * Adds familyScope to the task read above; the MetaId overload below returns one ITaskList
	 * instead of a list of TaskBean.
	 */
	CacheResultList<TaskBean, List<TaskBean>> getTaskList(CacheRequest cacheRequest, CacheControl requestControl, String familyScope);

	/**
	 * One list of tasks (a task list) of the family.
	 */
	CacheResult<ITaskList> getTaskList(CacheRequest cacheRequest, CacheControl requestControl, MetaId taskListId, String familyScope);

	/**
	 * Gives the family's task lists as ITaskList items, whereas getTaskList with a familyScope
	 * gives TaskBean items.
	 */
	CacheResultList<ITaskList, List<ITaskList>> getListOfTaskList(CacheRequest cacheRequest, CacheControl requestControl, String familyScope);

	CacheResult<TaskListSettingsBean> getTaskListSettings(CacheRequest cacheRequest, CacheControl requestControl, String familyScope);

	/**
	 * Returns a single ITaskList; tasklistSuggestedCreateOrRefuse takes a suggestion as a String
	 * suggestedId with an accept flag.
	 */
	CacheResult<ITaskList> getSuggestedTaskList(CacheRequest cacheRequest, CacheControl requestControl, String familyScope);

	/**
	 * Keyed only by TaskListTypeEnum, with no family, and the suggestions are plain Strings.
	 */
	CacheResultList<String, List<String>> getTaskSuggestions(CacheRequest cacheRequest, CacheControl requestControl, TaskListTypeEnum taskListType);

	/**
	 * The categories depend on the family, the list type and a language String together.
	 */
	CacheResultList<TaskCategoryBean, List<TaskCategoryBean>> getTaskCategoriesList(CacheRequest cacheRequest, CacheControl requestControl, String familyScope,
			TaskListTypeEnum taskListType, String language);

	CacheResultList<RecipeBean, List<RecipeBean>> getMealPlannerRecipeList(CacheRequest cacheRequest, CacheControl requestControl, String familyScope);

	CacheResultList<DishBean, List<DishBean>> getMealPlannerDishList(CacheRequest cacheRequest, CacheControl requestControl, String familyScope);

	CacheResultList<MealBean, List<MealBean>> getMealPlannerMealList(CacheRequest cacheRequest, CacheControl requestControl, String familyScope);

	CacheResult<MealSettingsBean> getMealPlannerSettings(CacheRequest cacheRequest, CacheControl requestControl, String familyScope);

	CacheResultList<RecipeExternalBean, List<RecipeExternalBean>> getMealPlannerRecipeExternalList(CacheRequest cacheRequest, CacheControl requestControl, String familyScope);

	/**
	 * The recipe categories of the meal planner.
	 */
	CacheResultList<com.dranero.fiz.api.mealplanner.CategoryBean, List<com.dranero.fiz.api.mealplanner.CategoryBean>> getCategoryList(CacheRequest cacheRequest,
			CacheControl requestControl, String familyScope);

	/**
	 * The value a write made offline (client id) stands for once the server took it, or null while it did not.
	 */
	<T> CacheResult<T> getServerKeyFromClientModifId(String clientModifId);

	// ------------------------------------------------------------------ writes through the write-back cache

	CacheResult<RecipeBean> mealPlannerRecipeCreateOrUpdate(CacheRequest cacheRequest, String familyScope, Long loggedAccountId, RecipeInputBean recipe,
			List<MediaLocalOrServer> medias);

	/**
	 * recipeDelete names the family, while dishDelete, categoryDelete and taskCategoryDelete below
	 * take ids alone.
	 */
	CacheResult<Boolean> recipeDelete(CacheRequest cacheRequest, String familyScope, MetaId recipeId);

	/**
	 * The date is a String here, as in the move, copy and clear dish methods below; no meal
	 * planner method takes a Date.
	 */
	CacheResult<DishBean> mealPlannerDishCreate(CacheRequest cacheRequest, String familyScope, Long loggedAccountId, MetaId recipeId, MealTypeEnum mealType, String date);

	/**
	 * Varargs, so a caller can pass one id, several ids or an array; tasksDelete below declares a
	 * MetaId[] parameter instead.
	 */
	CacheResult<Boolean> dishDelete(CacheRequest cacheRequest, MetaId... dishIds);

	/**
	 * Here and in the copy and clear methods below, the CacheRequest is not the first argument,
	 * unlike every other method; the result is a single DishBean even though a list of ids is
	 * moved.
	 */
	CacheResult<DishBean> mealPlannerMoveDishList(List<MetaId> dishIds, String date, MealTypeEnum mealType, CacheRequest cacheRequest, String familyScope);

	/**
	 * The source range runs from startDate to endDate, and targetStartDate says where the copy
	 * begins; all three are Strings.
	 */
	CacheResult<Boolean> mealPlannerCopyDishRange(String startDate, String endDate, String targetStartDate, String familyScope, CacheRequest cacheRequest);

	CacheResult<Boolean> mealPlannerClearDishRange(String startDate, String endDate, String familyScope, CacheRequest cacheRequest);

	CacheResult<MealBean> mealPlannerMealCreateOrUpdate(CacheRequest cacheRequest, String familyScope, Long loggedAccountId, MealInputBean meal);

	/**
	 * previousCategoryId sits next to the category input, as in taskCategoryPut, which also takes
	 * a taskListId, a language and a hidden flag.
	 */
	CacheResult<com.dranero.fiz.api.mealplanner.CategoryBean> categoryPut(CacheRequest cacheRequest, String familyScope, Long loggedAccountId,
			CategoryInputBean category, MetaId previousCategoryId);

	CacheResult<Boolean> categoryDelete(CacheRequest cacheRequest, MetaId categoryId);

	/**
	 * Takes only the text, the list and the category; the due date, assignees, reminder, picture
	 * and recurrency are parameters of taskUpdate.
	 */
	CacheResult<TaskBean> taskCreate(CacheRequest cacheRequest, String familyScope, Long loggedAccountId, String text, MetaId taskListId, MetaId taskCategoryId);

	/**
	 * resetImage is a primitive flag next to the Media picture, so it cannot be null while picture
	 * can.
	 */
	CacheResult<TaskBean> taskUpdate(CacheRequest cacheRequest, String familyScope, MetaId taskId, Long loggedAccountId, String text, String description,
			Date dueDate, String categoryName, MetaId taskCategoryId, List<Long> assigneeIds, IReminder reminder, MetaId taskListId, Media picture,
			boolean resetImage, RecurrencyDescriptor recurrency);

	CacheResult<TaskBean> taskMarkComplete(CacheRequest cacheRequest, MetaId taskId, boolean complete, String familyScope);

	/**
	 * Takes the ids as a MetaId[] array, not varargs, so callers must build the array themselves.
	 */
	CacheResult<Boolean> tasksDelete(CacheRequest cacheRequest, String familyScope, MetaId[] taskIds);

	/**
	 * The task comes with previousTask and nextTask beans and a taskCategoryId;
	 * tasklistChangeOrder has the same shape for task lists.
	 */
	CacheResult<TaskBean> taskChangeOrder(CacheRequest cacheRequest, TaskBean task, TaskBean previousTask, TaskBean nextTask, MetaId taskCategoryId,
			String familyScope);

	/**
	 * sharedMemberIds is a Set, so duplicate ids collapse before the call; isSharedToAll and
	 * isCompletedHidden are boxed Booleans.
	 */
	CacheResult<TaskListBean> taskListCreateOrUpdate(CacheRequest cacheRequest, String familyScope, Long loggedAccountId, MetaId taskListId, String name,
			String color, Boolean isSharedToAll, Set<Long> sharedMemberIds, String emoji, Boolean isCompletedHidden, List<MediaLocalOrServer> medias,
			TaskListTypeEnum taskListType);

	CacheResult<TaskListBean> tasklistChangeOrder(CacheRequest cacheRequest, MetaId taskListId, ITaskList previousTaskList, ITaskList nextTaskList,
			String familyScope);

	CacheResult<ITaskList> taskListSortingUpdate(CacheRequest cacheRequest, String familyScope, MetaId taskListId, TaskSortingEnum sorting, Boolean reverse);

	/**
	 * The suggestion is named by a String suggestedId, not a MetaId.
	 */
	CacheResult<ITaskList> tasklistSuggestedCreateOrRefuse(CacheRequest cacheRequest, String suggestedId, boolean accept, String familyScope);

	CacheResult<TaskCategoryBean> taskCategoryPut(CacheRequest cacheRequest, String familyScope, Long loggedAccountId, TaskCategoryInputBean category,
			MetaId previousCategoryId, MetaId taskListId, String language, Boolean hidden);

	CacheResult<Boolean> taskCategoryDelete(CacheRequest cacheRequest, MetaId categoryId);

	CacheResult<IIMMessage> sendImMessage(CacheRequest cacheRequest, MetaId threadId, String text, Media media);

	CacheResult<Boolean> messageDelete(CacheRequest cacheRequest, MetaId messageId);

	/**
	 * This overload takes the whole EventInputBean with the logged account id, a newly picked
	 * Media and the event's current IMedia.
	 */
	CacheResult<IEvent> eventCreateOrUpdate(CacheRequest cacheRequest, EventInputBean event, Long loggedAccountId, Media pickedMedia, IMedia currentPicture);

	/**
	 * This eventDelete overload adds a RecurrencyActionOptionEnum and a timetableId to the event
	 * id.
	 */
	CacheResult<Boolean> eventDelete(CacheRequest cacheRequest, MetaId eventId, RecurrencyActionOptionEnum option, MetaId timetableId);

	CacheResult<TimetableBean> timetableCreateOrUpdate(CacheRequest cacheRequest, TimetableInputBean timetable, Long loggedAccountId, String familyScope);

	/**
	 * Drops a write that could not reach the server (and undoes it locally).
	 */
	void cancelOfflineOperation(ICacheEntry<?> entry);

	/**
	 * Sends again a write that could not reach the server.
	 */
	void retryOfflineOperation(ICacheEntry<?> entry);

	/**
	 * Takes no CacheRequest and returns nothing, unlike the data methods.
	 */
	void clearAll();

	/**
	 * Staleness matters to CACHE_AND_NETWORK_IF_STALE reads, which go on to the network when the
	 * cached value is stale.
	 */
	void markEverythingAsStale();
}
