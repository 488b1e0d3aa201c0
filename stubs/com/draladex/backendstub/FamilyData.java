/*
 * Stand-in for the app's backend server: what one family stores (lists, tasks, item categories, calendars, events,
 * timetables, recipes, dishes, meals, check-ins, settings) and the API calls that read and change it, in memory.
 * Objects are named by MetaIds "type:<family owner id>:<n>". Premium credits are none (unpaid).
 */
package com.draladex.backendstub;

import com.draladex.backend.cache.IMMessageBean;
import com.draladex.backend.cache.IMParticipantBean;
import com.draladex.backend.cache.IMThreadBean;
import com.draladex.backend.event.EventManager;
import com.draladex.backend.event.EventOccurrence;
import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.account.FamilyRoleTypeEnum;
import com.dranero.fiz.api.account.InvitationStatusEnum;
import com.dranero.fiz.api.addressbook.GenderEnum;
import com.dranero.fiz.api.addressbook.IAddress;
import com.dranero.fiz.api.addressbook.IContact;
import com.dranero.fiz.api.addressbook.IDevice;
import com.dranero.fiz.api.category.CategoryBean;
import com.dranero.fiz.api.server.AddressBean;
import com.dranero.fiz.api.server.ContactBean;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.PlaceTypeEnum;
import com.dranero.fiz.api.server.InvitationBean;
import com.dranero.fiz.api.server.TokenBean;
import com.dranero.fiz.api.server.PlaceBean;
import com.dranero.fiz.api.place.LocationSubscriptionStatusEnum;
import com.dranero.fiz.api.server.LocationBean;
import com.dranero.fiz.api.server.LocationPublicationBean;
import com.dranero.fiz.api.server.LocationSubscriptionBean;
import com.dranero.fiz.api.server.PlaceGeofencingBean;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.PaginatedCollection;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.media.IMediaContent;
import com.dranero.fiz.api.media.MediaFilterFrontImage;
import com.dranero.fiz.api.media.MediaListBean;
import com.dranero.fiz.api.media.MediaQuota;
import com.dranero.fiz.api.place.LocationDeviceFlags;
import com.dranero.fiz.api.place.LocationMoveTypeEnum;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.common.TokenUrlBean;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.event.CalendarGroupBean;
import com.dranero.fiz.api.event.CalendarTimetableBean;
import com.dranero.fiz.api.event.EventInputBean;
import com.dranero.fiz.api.event.IAttendee;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum;
import com.dranero.fiz.api.event.TimetableBean;
import com.dranero.fiz.api.event.TimetableInputBean;
import com.dranero.fiz.api.common.PaginationRequest;
import com.dranero.fiz.api.im.IIMMessage;
import com.dranero.fiz.api.im.IIMParticipant;
import com.dranero.fiz.api.im.IIMThread;
import com.dranero.fiz.api.im.IMMessageTypeEnum;
import com.dranero.fiz.api.im.MessageSyncBean;
import com.dranero.fiz.api.im.SyncRequest;
import com.dranero.fiz.api.launchpad.CallToActionTypeEnum;
import com.dranero.fiz.api.launchpad.LaunchpadActivityBean;
import com.dranero.fiz.api.launchpad.LaunchpadActivityItemBean;
import com.dranero.fiz.api.mealplanner.DishBean;
import com.dranero.fiz.api.mealplanner.MealBean;
import com.dranero.fiz.api.mealplanner.MealColumnSettingsBean;
import com.dranero.fiz.api.mealplanner.MealInputBean;
import com.dranero.fiz.api.mealplanner.MealSettingsBean;
import com.dranero.fiz.api.mealplanner.MealTypeEnum;
import com.dranero.fiz.api.mealplanner.RecipeBean;
import com.dranero.fiz.api.mealplanner.RecipeIngredientBean;
import com.dranero.fiz.api.mealplanner.RecipeInputBean;
import com.dranero.fiz.api.mealplanner.RecipePuByUrlResultBean;
import com.dranero.fiz.api.mealplanner.RecipeSystemCategoryEnum;
import com.dranero.fiz.api.mealplanner.ShoppingIngredientInputBean;
import com.dranero.fiz.api.server.CommentBean;
import com.dranero.fiz.api.event.EventBean;
import com.dranero.fiz.api.wall.MoodEnum;
import com.dranero.fiz.api.wall.RefObjectTypeEnum;
import com.dranero.fiz.api.server.SettingsPerFamilyBean;
import com.dranero.fiz.api.server.WallMessageBean;
import com.dranero.fiz.api.settings.GeolocSharingEnum;
import com.dranero.fiz.api.settings.SettingsKidsAtHome;
import com.dranero.fiz.api.sync.SyncBean;
import com.dranero.fiz.api.task.ITaskList;
import com.dranero.fiz.api.task.TaskBean;
import com.dranero.fiz.api.task.TaskCategoryBean;
import com.dranero.fiz.api.task.TaskCategoryInputBean;
import com.dranero.fiz.api.task.TaskListBean;
import com.dranero.fiz.api.task.TaskListSettingsBean;
import com.dranero.fiz.api.task.TaskListSortingEnum;
import com.dranero.fiz.api.task.TaskListTypeEnum;
import com.dranero.fiz.api.task.TaskSortingBean;
import com.dranero.fiz.api.task.TaskSortingEnum;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.Predicate;

class FamilyData {

	private static final long DAY = 24L * 3600 * 1000;

	final MetaId familyId;
	private final Map<MetaId, Object> objects = new LinkedHashMap<>();
	private final Map<MetaId, Date> changed = new HashMap<>();
	private final Map<MetaId, Date> deleted = new HashMap<>();
	private final List<CategoryBean> categories = new ArrayList<>();
	private final Map<String, MetaId> sharedRecipes = new HashMap<>();
	private final Map<MetaId, String> icalUrls = new HashMap<>();
	/** The timetable calendars hidden from the family's calendar (shown when absent). */
	private final Set<MetaId> hiddenTimetables = new HashSet<>();
	private final Map<Long, LocationDeviceFlags> deviceFlags = new HashMap<>();
	private final Map<String, PlaceGeofencingBean> geofencings = new LinkedHashMap<>();
	/** {follower, followed} to the status of the following. */
	private final Map<long[], LocationSubscriptionStatusEnum> subscriptions = new LinkedHashMap<>();
	private final Map<long[], Date> subscriptionDates = new HashMap<>();
	/** A following accepted for a while only: when it ends. */
	private final Map<long[], Date> subscriptionEnds = new HashMap<>();
	/** Each member's last published position. */
	private final Map<Long, LocationBean> positions = new HashMap<>();
	private final TaskListSettingsBean taskListSettings = new TaskListSettingsBean();
	private final MealSettingsBean mealSettings = new MealSettingsBean();
	private final SettingsKidsAtHome kidsAtHome = new SettingsKidsAtHome();
	private final Map<Long, SettingsPerFamilyBean> settingsPerMember = new HashMap<>();
	private long next = 1;

	/** A new family has its shopping and to-do lists, its calendar, the four usual meal columns and the built-in recipe categories. */
	FamilyData(MetaId familyId, long creatorId) {
		this.familyId = familyId;
		for (TaskListTypeEnum type : new TaskListTypeEnum[] { TaskListTypeEnum.SHOPPING_LIST, TaskListTypeEnum.TODOS }) {
			TaskListBean list = new TaskListBean();
			list.setName(type.name());
			list.setSystemId(type.name());
			list.setTaskListType(type);
			list.setAccountId(creatorId);
			list.setIsSharedToAll(true);
			list.setIsCompletedHidden(false);
			list.setIsTaskCategoriesHidden(false);
			list.setSortingIndex(next);
			put(newId(MetaIdTypeEnum.taskList), list, creatorId);
		}
		CalendarBean calendar = new CalendarBean();
		calendar.setFamilyId(familyId);
		calendar.setActivated(true);
		calendar.setSharedToAll(true);
		put(newId(MetaIdTypeEnum.calendar), calendar, creatorId);
		taskListSettings.setTaskListSorting(TaskListSortingEnum.custom);
		List<MealColumnSettingsBean> columns = new ArrayList<>();
		MealTypeEnum[] types = { MealTypeEnum.BREAKFAST, MealTypeEnum.LUNCH, MealTypeEnum.SNACK, MealTypeEnum.DINNER };
		for (int i = 0; i < types.length; i++) {
			MealColumnSettingsBean column = new MealColumnSettingsBean();
			column.setType(types[i]);
			column.setTimeSlot(i);
			columns.add(column);
		}
		mealSettings.setColumns(columns);
		mealSettings.setCanClear(true);
		// the recipe box's built-in categories, listed, favourites first
		RecipeSystemCategoryEnum[] systems = { RecipeSystemCategoryEnum.FAVORITE, RecipeSystemCategoryEnum.KIDS_LOVE, RecipeSystemCategoryEnum.REALLY_EASY,
				RecipeSystemCategoryEnum.DESSERT, RecipeSystemCategoryEnum.TASTES_AMAZING, RecipeSystemCategoryEnum.VEGGIE };
		for (int i = 0; i < systems.length; i++) {
			com.dranero.fiz.api.mealplanner.CategoryBean category = new com.dranero.fiz.api.mealplanner.CategoryBean();
			category.setName(systems[i].name());
			category.setCategorySystem(systems[i]);
			category.setIsListed(true);
			category.setSortingIndex((long) i);
			put(newId(MetaIdTypeEnum.recipeCategory), category, creatorId);
		}
	}

	private MetaId newId(MetaIdTypeEnum type) {
		return new MetaId(type, familyId.getOwnerId(), next++);
	}

	/**
	 * Not an API call of the app: a missed call or a voice message that the operator's Amy telephony service (an
	 * outside service) posts to a member's wall through the backend. The caller's number is in its extra references
	 * ("phone"); a voice message has its recording as its media. Kept with the family's other wall items.
	 */
	@SuppressWarnings("unchecked")
	WallMessageBean amyWallItem(long accountId, com.dranero.fiz.api.wall.RefObjectTypeEnum type, String phone, java.net.URI recording) {
		WallMessageBean message = new WallMessageBean();
		message.setRefObjectType(type);
		message.setPostAccountId(accountId);
		message.setSortingDate(new Date());
		org.json.simple.JSONObject references = new org.json.simple.JSONObject();
		references.put("phone", phone);
		message.setExtraReferences(new com.dranero.fiz.core.codec.impl.FizJSONObject(references));
		MetaId wallId = newId(MetaIdTypeEnum.wall);
		List<IMedia> medias = new ArrayList<>();
		if (recording != null) {
			medias.add(wallMedia(recording, wallId, accountId));
		}
		message.setMedias(medias);
		return put(wallId, message, accountId);
	}

	/** A task or event just made is told on the family's wall, by an item that refers to it. */
	private <T extends IHasMetaId> T onWall(T object, RefObjectTypeEnum type, String text, Long accountId) {
		WallMessageBean message = new WallMessageBean();
		message.setRefObjectType(type);
		message.setRefObjectId(object.getMetaId());
		message.setText(text);
		message.setPostAccountId(accountId);
		message.setSortingDate(new Date());
		message.setMedias(new ArrayList<>());
		put(newId(MetaIdTypeEnum.wall), message, accountId);
		return object;
	}

	/** A picture or recording of a wall item (or a message), kept as the family's media. */
	private IMedia wallMedia(java.net.URI url, MetaId wallId, long accountId) {
		com.dranero.fiz.api.media.MediaBean media = new com.dranero.fiz.api.media.MediaBean();
		media.setPictureUrl(url);
		media.setPointedBy(wallId);
		media.setPointedByWhat(wallId.getType());
		MetaId mediaId = newId(MetaIdTypeEnum.media);
		media.setMediaId(mediaId);
		return put(mediaId, media, accountId);
	}

	/** Stores the object under id, sets its id, family, author and dates where it has them. */
	private <T> T put(MetaId id, T object, Long accountId) {
		Date now = new Date();
		set(object, "setMetaId", MetaId.class, id);
		set(object, "setFamilyId", MetaId.class, familyId);
		if (get(object, "getAccountId") == null) {
			set(object, "setAccountId", Long.class, accountId);
		}
		if (get(object, "getCreationDate") == null) {
			set(object, "setCreationDate", Date.class, now);
		}
		set(object, "setModifDate", Date.class, now);
		// its last action: made or changed, by whom and when
		set(object, "setLastAction", com.dranero.fiz.api.common.UserActionEnum.class,
				objects.containsKey(id) ? com.dranero.fiz.api.common.UserActionEnum.UPDATED : com.dranero.fiz.api.common.UserActionEnum.CREATED);
		set(object, "setLastActionAuthor", Long.class, accountId);
		set(object, "setLastActionDate", Date.class, now);
		// a commentable object without comments has an empty set of them
		if (get(object, "getComments") == null) {
			set(object, "setComments", TreeSet.class, new TreeSet<>());
		}
		// every member may change and delete the family's objects
		if (get(object, "getEditable") == null) {
			set(object, "setEditable", Boolean.class, true);
		}
		if (get(object, "getRights") == null) {
			FizRightBean rights = new FizRightBean();
			rights.setCanUpdate(true);
			rights.setCanDelete(true);
			set(object, "setRights", FizRightBean.class, rights);
		}
		objects.put(id, object);
		changed.put(id, now);
		deleted.remove(id);
		return object;
	}

	@SuppressWarnings("unchecked")
	private <T> T find(MetaId id, Class<T> type) throws FizApiModelDoesNotExistException {
		Object o = id == null ? null : objects.get(id);
		if (!type.isInstance(o)) {
			throw new FizApiModelDoesNotExistException(String.valueOf(id));
		}
		return (T) o;
	}

	private void remove(MetaId id) {
		if (objects.remove(id) != null) {
			changed.remove(id);
			deleted.put(id, new Date());
			// a repeating event goes with its occurrences changed alone
			if (id.getMetaContent() == null) {
				for (MetaId occurrence : changedAlone(id)) {
					remove(occurrence);
				}
			}
		}
	}

	/**
	 * Ends a repeating event before its occurrence at start (as the app reads the event's dates), with its occurrences
	 * changed alone from there on; gives the number of its occurrences before it.
	 */
	private int endBefore(EventBean series, long start, Long accountId) {
		int kept = EventManager.get().getEvents(Collections.<IEvent>singletonList(series), null, series.getStartDate(), new Date(start), false).size();
		series.getRecurrencyDescriptor().setEndDate(new Date(start - 1));
		for (MetaId occurrence : changedAlone(series.getMetaId())) {
			if (Long.parseLong(occurrence.getMetaContent()) >= start) {
				remove(occurrence);
			}
		}
		put(series.getMetaId(), series, accountId);
		return kept;
	}

	/** The ids of the event's occurrences changed alone (stored under the event's id with their start as content). */
	private List<MetaId> changedAlone(MetaId event) {
		List<MetaId> result = new ArrayList<>();
		for (MetaId id : objects.keySet()) {
			if (id.getMetaContent() != null && seriesOf(id).equals(event)) {
				result.add(id);
			}
		}
		return result;
	}

	/** The event that an occurrence's id names (the id itself for an event's own). */
	private static MetaId seriesOf(MetaId id) {
		return new MetaId(id.getType(), id.getOwnerId(), id.getObjectId());
	}

	/**
	 * The occurrence of a repeating event that starts at start (as the app reads the event's dates): the event moved
	 * there, under its occurrence's id (the event's, with that start as its content).
	 */
	private static EventBean occurrence(EventBean series, long start) {
		EventBean occurrence = new EventBean();
		copy(series, occurrence);
		long shift = start - series.getStartDate().getTime();
		occurrence.setStartDate(new Date(series.getOriginalStartDate().getTime() + shift));
		occurrence.setEndDate(series.getOriginalEndDate() == null ? null : new Date(series.getOriginalEndDate().getTime() + shift));
		MetaId id = new MetaId(MetaIdTypeEnum.event, series.getMetaId().getOwnerId(), series.getMetaId().getObjectId(), String.valueOf(start));
		occurrence.setMetaId(id);
		occurrence.setEventId(id);
		occurrence.setEventMasterId(series.getMetaId());
		return occurrence;
	}

	@SuppressWarnings("unchecked")
	/** The invitation whose link carries this token, or null. */
	InvitationBean invitationWithToken(String token) {
		for (InvitationBean invitation : list(MetaIdTypeEnum.invitation, InvitationBean.class)) {
			if (token.equals(((TokenBean) invitation.getToken()).getValue())) {
				return invitation;
			}
		}
		return null;
	}

	private <T> List<T> list(MetaIdTypeEnum type, Class<T> clazz) {
		List<T> result = new ArrayList<>();
		for (Map.Entry<MetaId, Object> e : objects.entrySet()) {
			if (e.getKey().getType() == type && clazz.isInstance(e.getValue())) {
				result.add((T) e.getValue());
			}
		}
		return result;
	}

	/**
	 * A page of the stored objects of a type that match: the newest first, from the one stored just before after (the
	 * newest without one), count of them at most (all without one).
	 */
	private <T extends IHasMetaId> List<T> newestFirst(MetaIdTypeEnum type, Class<T> clazz, Predicate<T> match, MetaId after, Integer count) {
		List<T> result = new ArrayList<>();
		for (T o : list(type, clazz)) {
			if (o.getMetaId().equals(after)) {
				break;
			}
			if (match.test(o)) {
				result.add(0, o);
			}
		}
		return count != null && result.size() > count ? new ArrayList<>(result.subList(0, count)) : result;
	}

	/** Runs one call of the family's objects; an unknown call name gives null in served[0] = false. */
	Object call(String callName, Object[] p, long accountId, boolean[] served, String baseUrl) throws Exception {
		served[0] = true;
		switch (callName) {
			// ---- objects of any type
			case "meta.list":
				return new ArrayList<>(list((MetaIdTypeEnum) p[0], IHasMetaId.class));
			case "meta.get":
				// an occurrence of a repeating event that was not changed alone is that event at the occurrence's start
				if (p[0] != null && ((MetaId) p[0]).getMetaContent() != null && !objects.containsKey(p[0])) {
					return occurrence(find(seriesOf((MetaId) p[0]), EventBean.class), Long.parseLong(((MetaId) p[0]).getMetaContent()));
				}
				return find((MetaId) p[0], Object.class);
			case "meta.delete":
				if (p[0] != null) {
					for (MetaId id : (MetaId[]) p[0]) {
						// a message gone changes its thread's message list (the app syncs the threads whose list changed)
						if (objects.get(id) instanceof IMMessageBean) {
							IMThreadBean thread = find(((IMMessageBean) objects.get(id)).getThreadId(), IMThreadBean.class);
							thread.setMessageListModifDate(new Date());
							put(thread.getMetaId(), thread, accountId);
						}
						remove(id);
					}
				}
				return true;
			case "meta.listforsync": {
				MetaIdTypeEnum type = (MetaIdTypeEnum) p[0];
				Date since = (Date) p[1];
				SyncBean sync = new SyncBean();
				List<IHasMetaId> updated = new ArrayList<>();
				for (IHasMetaId o : list(type, IHasMetaId.class)) {
					if (since == null || !changed.get(o.getMetaId()).before(since)) {
						updated.add(o);
					}
				}
				List<MetaId> gone = new ArrayList<>();
				for (Map.Entry<MetaId, Date> e : deleted.entrySet()) {
					if (e.getKey().getType() == type && (since == null || !e.getValue().before(since))) {
						gone.add(e.getKey());
					}
				}
				sync.setUpdatedCreated(updated);
				sync.setDeletedIds(gone);
				sync.setIsSync(since != null);
				sync.setDate(new Date());
				return sync;
			}
			case "meta.comment": {
				Object target = find((MetaId) p[0], Object.class);
				CommentBean comment = new CommentBean();
				comment.setCommentId(newId(MetaIdTypeEnum.SOMETHING_ELSE));
				comment.setAccountId(accountId);
				comment.setText((String) p[1]);
				comment.setCreationDate(new Date());
				@SuppressWarnings("unchecked")
				SortedSet<Object> comments = (SortedSet<Object>) get(target, "getComments");
				if (comments == null) {
					comments = new TreeSet<>();
					set(target, "setComments", TreeSet.class, comments);
				}
				comments.add(comment);
				put((MetaId) p[0], target, accountId);
				return comment;
			}
			case "meta.setMood": {
				Object target = find((MetaId) p[0], Object.class);
				@SuppressWarnings("unchecked")
				Set<MoodEnum> moods = p[1] == null ? new HashSet<>() : new HashSet<>((Set<MoodEnum>) p[1]);
				if (p[2] != null) {
					Object comments = get(target, "getComments");
					for (Object c : comments == null ? Collections.emptySet() : (Set<?>) comments) {
						if (c instanceof CommentBean && p[2].equals(((CommentBean) c).getCommentId())) {
							((CommentBean) c).setMood(moods.isEmpty() ? null : moods.iterator().next());
						}
					}
				} else {
					@SuppressWarnings("unchecked")
					Map<Long, Set<MoodEnum>> moodMap = (Map<Long, Set<MoodEnum>>) get(target, "getMoodMap");
					if (moodMap == null) {
						moodMap = new HashMap<>();
						set(target, "setMoodMap", HashMap.class, moodMap);
					}
					moodMap.put(accountId, moods);
				}
				put((MetaId) p[0], target, accountId);
				return true;
			}
			// ---- lists and their items
			case "task.createList":
			case "task.updateList": {
				TaskListBean in = (TaskListBean) p[0];
				TaskListBean list = in.getMetaId() == null ? new TaskListBean() : find(in.getMetaId(), TaskListBean.class);
				copy(in, list);
				if (list.getSortingIndex() == null) {
					list.setSortingIndex(next);
				}
				// a new list shows its categories until told otherwise
				if (list.getIsTaskCategoriesHidden() == null) {
					list.setIsTaskCategoriesHidden(false);
				}
				// and is not shared to all unless told so
				if (list.getIsSharedToAll() == null) {
					list.setIsSharedToAll(false);
				}
				return put(list.getMetaId() == null ? newId(MetaIdTypeEnum.taskList) : list.getMetaId(), list, accountId);
			}
			case "task.moveList": {
				TaskListBean list = find((MetaId) p[0], TaskListBean.class);
				List<TaskListBean> lists = list(MetaIdTypeEnum.taskList, TaskListBean.class);
				lists.remove(list);
				lists.sort((a, b) -> Long.compare(b.getSortingIndex(), a.getSortingIndex()));
				int at = p[1] == null || ((MetaId) p[1]).isEmpty() ? 0 : lists.indexOf(find((MetaId) p[1], TaskListBean.class)) + 1;
				lists.add(at, list);
				// Highest index first, as the app shows custom order.
				Map<MetaId, Long> indexes = new LinkedHashMap<>();
				for (int i = 0; i < lists.size(); i++) {
					lists.get(i).setSortingIndex((long) (lists.size() - i) * 1000);
					indexes.put(lists.get(i).getMetaId(), lists.get(i).getSortingIndex());
					changed.put(lists.get(i).getMetaId(), new Date());
				}
				return indexes;
			}
			case "task.getListSettings":
				return taskListSettings;
			case "task.updateListSorting": {
				TaskListBean list = find((MetaId) p[0], TaskListBean.class);
				TaskSortingBean sorting = new TaskSortingBean();
				sorting.setMainSorting((TaskSortingEnum) p[1]);
				sorting.setIsReverse(Boolean.TRUE.equals(p[2]));
				list.setTaskSorting(sorting);
				return put(list.getMetaId(), list, accountId);
			}
			case "task.getSuggestedList":
				// the stand-in suggests no list
				return null;
			case "task.suggestedListAnswer":
				throw new FizApiModelDoesNotExistException("no suggested list " + p[0]);
			case "task.suggestions": {
				// the texts of the family's items in lists of this type, most used first
				Map<String, Integer> counts = new HashMap<>();
				for (TaskBean t : list(MetaIdTypeEnum.task, TaskBean.class)) {
					Object l = t.getTaskListId() == null ? null : objects.get(t.getTaskListId());
					if (t.getText() != null && l instanceof TaskListBean && (p[0] == null || p[0] == ((TaskListBean) l).getTaskListType())) {
						counts.merge(t.getText(), 1, Integer::sum);
					}
				}
				List<String> texts = new ArrayList<>(counts.keySet());
				texts.sort((a, b) -> counts.get(b) - counts.get(a));
				return texts;
			}
			case "task.create":
			case "task.update": {
				boolean create = "task.create".equals(callName);
				int o = create ? 0 : 1;
				TaskBean task = create ? new TaskBean() : find((MetaId) p[0], TaskBean.class);
				task.setText((String) p[o]);
				task.setDueDate((Date) p[o + 1]);
				task.setDescription((String) p[o + 2]);
				setAssignees(task, (List<?>) p[o + 4]);
				task.setReminder((com.dranero.fiz.api.server.ReminderBean) p[o + 5]);
				if (create) {
					task.setComplete(false);
					task.setRecurrencyDescriptor(new com.dranero.fiz.api.event.RecurrencyDescriptor(com.dranero.fiz.api.task.RecurrencyEnum.NONE));
					return onWall(put(newId(MetaIdTypeEnum.task), task, accountId), RefObjectTypeEnum.TASK_CREATED, task.getText(), accountId);
				}
				return put(task.getMetaId(), task, accountId);
			}
			case "task.update2": {
				boolean create = p[0] == null;
				TaskBean task = create ? new TaskBean() : find((MetaId) p[0], TaskBean.class);
				if (p[1] != null) task.setText((String) p[1]);
				task.setDescription((String) p[2]);
				task.setDueDate((Date) p[3]);
				task.setStartDate((Date) p[4]);
				setAssignees(task, (List<?>) p[5]);
				task.setReminder((com.dranero.fiz.api.event.IReminder) p[6]);
				if (p[7] != null) task.setTaskListId((MetaId) p[7]);
				task.setTaskCategoryId((MetaId) p[8]);
				task.setClientOpId((String) p[10]);
				listCategory(task);
				// a task that does not repeat says so (NONE), as the app reads it
				task.setRecurrencyDescriptor(p[11] != null ? (com.dranero.fiz.api.event.RecurrencyDescriptor) p[11]
						: new com.dranero.fiz.api.event.RecurrencyDescriptor(com.dranero.fiz.api.task.RecurrencyEnum.NONE));
				if (create) {
					task.setComplete(false);
					task.setSortingIndex(next);
				}
				return put(create ? newId(MetaIdTypeEnum.task) : task.getMetaId(), task, accountId);
			}
			case "task.delete":
				find((MetaId) p[0], TaskBean.class);
				remove((MetaId) p[0]);
				return true;
			case "task.markCompleted": {
				TaskBean task = find((MetaId) p[0], TaskBean.class);
				boolean complete = Boolean.TRUE.equals(p[1]);
				task.setComplete(complete);
				task.setCompletedDate(complete ? new Date() : null);
				return put(task.getMetaId(), task, accountId);
			}
			case "task.move": {
				TaskBean task = find((MetaId) p[0], TaskBean.class);
				if (p[1] != null) task.setTaskListId((MetaId) p[1]);
				task.setTaskCategoryId((MetaId) p[3]);
				listCategory(task);
				List<TaskBean> tasks = new ArrayList<>();
				for (TaskBean t : list(MetaIdTypeEnum.task, TaskBean.class)) {
					if (t != task && t.getTaskListId() != null && t.getTaskListId().equals(task.getTaskListId())) {
						tasks.add(t);
					}
				}
				tasks.sort((a, b) -> Long.compare(idx(b.getSortingIndex()), idx(a.getSortingIndex())));
				int at = p[2] == null || ((MetaId) p[2]).isEmpty() ? 0 : tasks.indexOf(find((MetaId) p[2], TaskBean.class)) + 1;
				tasks.add(at, task);
				Map<MetaId, Long> indexes = new LinkedHashMap<>();
				for (int i = 0; i < tasks.size(); i++) {
					tasks.get(i).setSortingIndex((long) (tasks.size() - i) * 1000);
					indexes.put(tasks.get(i).getMetaId(), tasks.get(i).getSortingIndex());
					changed.put(tasks.get(i).getMetaId(), new Date());
				}
				return indexes;
			}
			case "task.getTaskCategory":
				return find((MetaId) p[0], TaskCategoryBean.class);
			case "task.categoryList": {
				List<TaskCategoryBean> result = new ArrayList<>();
				for (TaskCategoryBean c : list(MetaIdTypeEnum.taskCategory, TaskCategoryBean.class)) {
					if (p[0] == null || c.getTaskListType() == null || c.getTaskListType() == p[0]) {
						result.add(c);
					}
				}
				return result;
			}
			case "task.categoryPut": {
				TaskCategoryInputBean in = (TaskCategoryInputBean) p[0];
				boolean create = in.getMetaId() == null;
				TaskCategoryBean category = create ? new TaskCategoryBean() : find(in.getMetaId(), TaskCategoryBean.class);
				if (in.getName() != null) category.setName(in.getName());
				if (in.getEmoji() != null) category.setEmoji(in.getEmoji());
				if (in.getTaskListType() != null) category.setTaskListType(in.getTaskListType());
				if (category.getSortingIndexByTaskList() == null) {
					category.setSortingIndexByTaskList(new HashMap<>());
				}
				MetaId listId = (MetaId) p[2];
				if (listId != null) {
					// (hidden is kept nowhere: no screen reads it back)
					if (p[1] != null || !category.getSortingIndexByTaskList().containsKey(listId)) {
						placeCategory(category, (MetaId) p[1], listId);
					}
				}
				return put(create ? newId(MetaIdTypeEnum.taskCategory) : category.getMetaId(), category, accountId);
			}
			// ---- the old free categories
			case "category.list":
				return new ArrayList<>(categories);
			case "category.create": {
				CategoryBean category = new CategoryBean();
				category.setName((String) p[0]);
				category.setMetaId(newId(MetaIdTypeEnum.SOMETHING_ELSE));
				categories.add(category);
				return category;
			}
			case "category.update":
				for (CategoryBean c : categories) {
					if (c.getName() != null && c.getName().equals(p[0])) {
						c.setName((String) p[1]);
						return c;
					}
				}
				throw new FizApiModelDoesNotExistException("no category " + p[0]);
			// ---- calendars, events, timetables
			case "event.calList": {
				CalendarGroupBean group = new CalendarGroupBean();
				List<CalendarBean> mine = new ArrayList<>();
				List<CalendarBean> family = new ArrayList<>();
				for (CalendarBean c : list(MetaIdTypeEnum.calendar, CalendarBean.class)) {
					c.setMine(Long.valueOf(accountId).equals(c.getSharedByAccountId()));
					(c.isMine() ? mine : family).add(c);
				}
				List<CalendarTimetableBean> timetables = new ArrayList<>();
				for (TimetableBean t : list(MetaIdTypeEnum.calendarTimetable, TimetableBean.class)) {
					CalendarTimetableBean c = new CalendarTimetableBean();
					c.setMetaId(t.getMetaId());
					c.setFamilyId(familyId);
					c.setName(t.getName());
					c.setActivated(!hiddenTimetables.contains(t.getMetaId()));
					c.setTimetable(t);
					timetables.add(c);
				}
				group.setMine(mine);
				group.setFamilies(family);
				group.setTimetables(timetables);
				group.setSuggested(new ArrayList<>());
				group.setGoogles(new ArrayList<>());
				group.setOutlooks(new ArrayList<>());
				return group;
			}
			case "event.calupdate": {
				CalendarBean in = (CalendarBean) p[0];
				if (in.getMetaId() != null && in.getMetaId().getType() == MetaIdTypeEnum.calendarTimetable) {
					find(in.getMetaId(), TimetableBean.class);
					if (Boolean.FALSE.equals(in.isActivated())) {
						hiddenTimetables.add(in.getMetaId());
					} else {
						hiddenTimetables.remove(in.getMetaId());
					}
					return in;
				}
				CalendarBean calendar = in.getMetaId() == null ? new CalendarBean() : find(in.getMetaId(), CalendarBean.class);
				copy(in, calendar);
				if (calendar.getSharedByAccountId() == null) {
					calendar.setSharedByAccountId(accountId);
				}
				return put(calendar.getMetaId() == null ? newId(MetaIdTypeEnum.calendar) : calendar.getMetaId(), calendar, accountId);
			}
			case "event.calDelete":
				find((MetaId) p[0], CalendarBean.class);
				remove((MetaId) p[0]);
				return true;
			case "event.create":
			case "event.update": {
				EventInputBean in = (EventInputBean) p["event.create".equals(callName) ? 0 : 1];
				boolean create = "event.create".equals(callName) || in.getMetaId() == null;
				MetaId id = create ? newId(MetaIdTypeEnum.event) : in.getMetaId();
				EventBean event = create ? new EventBean() : null;
				int kept = 0;
				List<EventOccurrence> before = null;
				if (!create && p[0] != null && !(id.getMetaContent() != null && objects.containsKey(id))) {
					// an occurrence (its start in its id, the first one for the event's own id) of a repeating event: this
					// one alone becomes an event of its own under the occurrence's id; this and the following ones a new
					// repeating event from it on, the event ending before it (the event itself from its first one)
					EventBean series = find(seriesOf(id), EventBean.class);
					long start = id.getMetaContent() == null ? series.getStartDate().getTime() : Long.parseLong(id.getMetaContent());
					if (p[0] == RecurrencyActionOptionEnum.OnlyOne) {
						event = occurrence(series, start);
						id = event.getMetaId();
					} else if (start != series.getStartDate().getTime()) {
						// the occurrences before it stay the event's: a count goes on with those left
						kept = endBefore(series, start, accountId);
						event = new EventBean();
						event.setCalendarId(series.getCalendarId());
						id = newId(MetaIdTypeEnum.event);
					} else {
						id = series.getMetaId();
						before = EventManager.get().getEvents(Collections.<IEvent>singletonList(series), null, series.getStartDate(), new Date(Long.MAX_VALUE), true);
					}
				}
				event = event != null ? event : find(id, EventBean.class);
				copy(in, event);
				if (before != null) {
					// the whole event: its occurrences changed alone stay on theirs (by their place in it) as its dates move
					List<EventOccurrence> after = EventManager.get().getEvents(Collections.<IEvent>singletonList(event), null, event.getStartDate(), new Date(Long.MAX_VALUE), true);
					Map<MetaId, EventBean> moved = new HashMap<>();
					for (int i = 0; i < before.size(); i++) {
						if (objects.containsKey(before.get(i).getMetaId())) {
							if (i < after.size() && after.get(i).getMetaId().getMetaContent() != null) {
								moved.put(after.get(i).getMetaId(), find(before.get(i).getMetaId(), EventBean.class));
							}
							remove(before.get(i).getMetaId());
						}
					}
					for (Map.Entry<MetaId, EventBean> alone : moved.entrySet()) {
						alone.getValue().setEventId(alone.getKey());
						put(alone.getKey(), alone.getValue(), accountId);
					}
				}
				Integer count = event.getRecurrencyDescriptor() == null ? null : event.getRecurrencyDescriptor().getEndOccurence();
				if (kept > 0 && count != null && count > 0) {
					event.getRecurrencyDescriptor().setEndOccurence(Math.max(1, count - kept));
				}
				if (id.getMetaContent() != null) {
					event.setRecurrencyDescriptor(new com.dranero.fiz.api.event.RecurrencyDescriptor(com.dranero.fiz.api.task.RecurrencyEnum.NONE));
				}
				// an event without a reminder has an empty list of them
				if (event.getReminderList() == null) {
					event.setReminderList(new ArrayList<>());
				}
				// $empty is the app's "no place"
				if (MetaId.$EMPTY.equals(event.getPlaceId())) {
					event.setPlaceId(null);
				}
				// an event to all has no attendee of its own
				Set<Long> attendees = new HashSet<>();
				if (in.getAttendee() != null) {
					for (IAttendee attendee : in.getAttendee()) {
						attendees.add(attendee.getAccountId());
					}
				}
				event.setAttendeeIds(attendees);
				if (event.getCalendarId() == null) {
					event.setCalendarId(list(MetaIdTypeEnum.calendar, CalendarBean.class).get(0).getMetaId());
				}
				event.setEventId(id);
				return create ? onWall(put(id, event, accountId), RefObjectTypeEnum.EVENT_CREATED, event.getText(), accountId) : put(id, event, accountId);
			}
			case "event.updateOption": {
				EventInputBean in = (EventInputBean) p[0];
				List<RecurrencyActionOptionEnum> options = new ArrayList<>();
				if (in != null && in.getRecurrencyDescriptor() != null) {
					options.add(RecurrencyActionOptionEnum.OnlyOne);
					options.add(RecurrencyActionOptionEnum.OnlyAfter);
				}
				return options;
			}
			case "event.delete":
				for (MetaId id : p[1] == null ? new MetaId[0] : (MetaId[]) p[1]) {
					if (p[0] == null) {
						find(id, EventBean.class);
						remove(id);
						continue;
					}
					// an occurrence of a repeating event, named as for event.update: all go with the event; this one
					// alone, or with the following ones, ends the event before it; the ones after this one alone stay as
					// a new repeating event from the next one (with what is left of a count), with those changed alone
					EventBean series = find(seriesOf(id), EventBean.class);
					long start = id.getMetaContent() == null ? series.getStartDate().getTime() : Long.parseLong(id.getMetaContent());
					List<EventOccurrence> dates = EventManager.get().getEvents(Collections.<IEvent>singletonList(series), null,
							series.getStartDate(), new Date(Long.MAX_VALUE), true);
					int kept = 0;
					while (kept < dates.size() && dates.get(kept).getStartDate().getTime() < start) {
						kept++;
					}
					if (p[0] == RecurrencyActionOptionEnum.OnlyOne && kept + 1 < dates.size()) {
						EventBean rest = occurrence(series, dates.get(kept + 1).getStartDate().getTime());
						MetaId restId = newId(MetaIdTypeEnum.event);
						rest.setEventId(restId);
						rest.setEventMasterId(null);
						com.dranero.fiz.api.event.RecurrencyDescriptor rule = new com.dranero.fiz.api.event.RecurrencyDescriptor();
						copy(series.getRecurrencyDescriptor(), rule);
						if (rule.getEndOccurence() != null && rule.getEndOccurence() > 0) {
							rule.setEndOccurence(rule.getEndOccurence() - kept - 1);
						}
						rest.setRecurrencyDescriptor(rule);
						put(restId, rest, accountId);
						for (MetaId alone : changedAlone(series.getMetaId())) {
							if (Long.parseLong(alone.getMetaContent()) > start) {
								EventBean moved = find(alone, EventBean.class);
								MetaId movedId = new MetaId(MetaIdTypeEnum.event, restId.getOwnerId(), restId.getObjectId(), alone.getMetaContent());
								moved.setEventId(movedId);
								moved.setEventMasterId(restId);
								remove(alone);
								put(movedId, moved, accountId);
							}
						}
					}
					if (p[0] == RecurrencyActionOptionEnum.SOMETHING_ELSE || kept == 0) {
						remove(series.getMetaId());
					} else {
						endBefore(series, start, accountId);
					}
				}
				return true;
			case "event.getBirthDay":
				throw new FizApiModelDoesNotExistException("no birthday of " + p[0]);
			case "event.getByPlace": {
				List<IEvent> result = new ArrayList<>();
				for (EventBean e : list(MetaIdTypeEnum.event, EventBean.class)) {
					if (p[0] != null && p[0].equals(e.getPlaceId()) && (p[1] == null || e.getEndDate() == null || !e.getEndDate().before((Date) p[1]))
							&& (p[2] == null || e.getStartDate() == null || !e.getStartDate().after((Date) p[2]))) {
						result.add(e);
					}
				}
				return result;
			}
			case "event.timetableList":
				return list(MetaIdTypeEnum.calendarTimetable, TimetableBean.class);
			case "event.timetableEvents": {
				List<IEvent> result = new ArrayList<>();
				for (EventBean e : list(MetaIdTypeEnum.event, EventBean.class)) {
					if (p[0] != null && p[0].equals(e.getCalendarId())) {
						result.add(e);
					}
				}
				return result;
			}
			case "event.calIcalUrl": {
				find((MetaId) p[0], CalendarBean.class);
				String url = icalUrls.get(p[0]);
				if (url == null && Boolean.TRUE.equals(p[1])) {
					url = baseUrl + "ical/" + UUID.randomUUID() + ".ics";
					icalUrls.put((MetaId) p[0], url);
				}
				return url;
			}
			case "event.calIcalUrlRemove":
				return icalUrls.remove(p[0]) != null;
			case "event.timetablePut": {
				TimetableInputBean in = (TimetableInputBean) p[0];
				boolean create = in.getMetaId() == null;
				TimetableBean timetable = create ? new TimetableBean() : find(in.getMetaId(), TimetableBean.class);
				copy(in, timetable);
				if (timetable.getCalendarFirstDayOfWeek() == null) {
					// the week starts as the creator's calendar does; unset, on the timetable's own start day (0 = Sunday), where
					// the app's form starts it (1 = Monday without a start)
					Integer firstDay = settingsOf(accountId).getCalendarFirstDayOfWeek();
					timetable.setCalendarFirstDayOfWeek(firstDay != null ? firstDay
							: timetable.getStartDate() == null ? 1 : midnight(timetable.getStartDate()).get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY);
				}
				// its first week is week A (0) unless one was given
				if (timetable.getFirstOccurrenceOffset() == null) {
					timetable.setFirstOccurrenceOffset(0);
				}
				return put(create ? newId(MetaIdTypeEnum.calendarTimetable) : timetable.getMetaId(), timetable, accountId);
			}
			case "event.timetableResetSlice": {
				TimetableBean timetable = find((MetaId) p[0], TimetableBean.class);
				for (EventBean e : eventsOfWeek(timetable, (Integer) p[1])) {
					remove(e.getMetaId());
				}
				return true;
			}
			case "event.timetableCopySlice": {
				TimetableBean timetable = find((MetaId) p[0], TimetableBean.class);
				int from = (Integer) p[1];
				int to = (Integer) p[2];
				if (from == to) {
					return true;
				}
				for (EventBean e : eventsOfWeek(timetable, to)) {
					remove(e.getMetaId());
				}
				// the weeks apart of the two letters' first weeks
				int offset = timetable.getFirstOccurrenceOffset() == null ? 0 : timetable.getFirstOccurrenceOffset();
				int interval = timetable.getRecurrencyDescriptor() == null || timetable.getRecurrencyDescriptor().getInterval() == null ? 1
						: Math.max(1, timetable.getRecurrencyDescriptor().getInterval());
				int weeks = Math.floorMod(to - offset, interval) - Math.floorMod(from - offset, interval);
				for (EventBean e : eventsOfWeek(timetable, from)) {
					EventBean copy = new EventBean();
					copy(e, copy);
					copy.setMetaId(null);
					copy.setStartDate(shift(e.getStartDate(), weeks));
					copy.setEndDate(shift(e.getEndDate(), weeks));
					MetaId id = newId(MetaIdTypeEnum.event);
					copy.setEventId(id);
					put(id, copy, accountId);
				}
				return true;
			}
			// ---- meal planner
			case "mealplanner.getSettings":
				return mealSettings;
			case "mealplanner.recipeExternalList":
				return new ArrayList<>();
			case "mealplanner.recipePut": {
				RecipeInputBean in = (RecipeInputBean) p[0];
				boolean create = in.getMetaId() == null;
				RecipeBean recipe = create ? new RecipeBean() : find(in.getMetaId(), RecipeBean.class);
				copy(in, recipe);
				// each ingredient gets its own id: a shopping list export names them
				for (RecipeIngredientBean ingredient : recipe.getIngredientsList() == null ? Collections.<RecipeIngredientBean>emptyList() : recipe.getIngredientsList()) {
					if (ingredient.getMetaId() == null) {
						ingredient.setMetaId(newId(MetaIdTypeEnum.SOMETHING_ELSE));
					}
				}
				MetaId recipeId = create ? newId(MetaIdTypeEnum.recipe) : recipe.getMetaId();
				// the photos sent replace its medias: a file stored now is a new media, one it has keeps its media
				if (p[1] != null) {
					List<IMedia> medias = new ArrayList<>();
					for (Object photo : (Object[]) p[1]) {
						URI url = ((FizFile) photo).getUrl().toURI();
						IMedia kept = recipe.getMedias() == null ? null
								: recipe.getMedias().stream().filter(m -> url.equals(m.getPictureUrl())).findFirst().orElse(null);
						if (kept == null) {
							com.dranero.fiz.api.media.MediaBean media = new com.dranero.fiz.api.media.MediaBean();
							media.setPictureUrl(url);
							media.setPointedBy(recipeId);
							media.setPointedByWhat(MetaIdTypeEnum.recipe);
							MetaId mediaId = newId(MetaIdTypeEnum.media);
							media.setMediaId(mediaId);
							kept = put(mediaId, media, accountId);
						}
						medias.add(kept);
					}
					recipe.setMedias(medias);
				}
				return put(recipeId, recipe, accountId);
			}
			case "mealplanner.recipePutbyurl": {
				RecipeBean recipe = new RecipeBean();
				recipe.setUrl((String) p[0]);
				recipe.setName((String) p[0]);
				recipe.setIsRecipe(false);
				RecipePuByUrlResultBean result = new RecipePuByUrlResultBean();
				result.setRecipe(put(newId(MetaIdTypeEnum.recipe), recipe, accountId));
				return result;
			}
			case "mealplanner.recipePutbyid":
				throw new FizApiModelDoesNotExistException("no external recipe " + p[0]);
			case "mealplanner.getrecipelink": {
				find((MetaId) p[0], RecipeBean.class);
				String token = UUID.randomUUID().toString();
				sharedRecipes.put(token, (MetaId) p[0]);
				TokenUrlBean link = new TokenUrlBean();
				link.setLink(baseUrl + "recipe/" + token);
				return link;
			}
			case "mealplanner.getsharedlink": {
				TokenUrlBean link = new TokenUrlBean();
				link.setLink(baseUrl + "mealplanner/" + familyId.getOwnerId() + "/" + p[0] + "/" + p[1]);
				return link;
			}
			case "mealplanner.notConnectedRecipe": {
				MetaId id = sharedRecipes.get(p[0]);
				if (id == null) {
					throw new FizApiModelDoesNotExistException("no recipe shared as " + p[0]);
				}
				return find(id, RecipeBean.class);
			}
			case "mealplanner.createByRecipeId": {
				RecipeBean recipe = find((MetaId) p[0], RecipeBean.class);
				DishBean dish = new DishBean();
				dish.setRecipeId(recipe.getMetaId());
				dish.setName(recipe.getName());
				dish.setDate((String) p[1]);
				dish.setType((MealTypeEnum) p[2]);
				dish.setSortingIndex(next);
				return put(newId(MetaIdTypeEnum.dish), dish, accountId);
			}
			case "mealplanner.move": {
				List<DishBean> moved = new ArrayList<>();
				if (p[0] != null) {
					for (Object id : (List<?>) p[0]) {
						DishBean dish = find((MetaId) id, DishBean.class);
						dish.setDate((String) p[1]);
						dish.setType((MealTypeEnum) p[2]);
						moved.add(put(dish.getMetaId(), dish, accountId));
					}
				}
				return moved;
			}
			case "mealplanner.clear":
				for (DishBean dish : dishesBetween((String) p[0], (String) p[1])) {
					remove(dish.getMetaId());
				}
				return true;
			case "mealplanner.copy": {
				long offset = day((String) p[2]).getTime() - day((String) p[0]).getTime();
				List<DishBean> copies = new ArrayList<>();
				for (DishBean dish : dishesBetween((String) p[0], (String) p[1])) {
					DishBean copy = new DishBean();
					copy(dish, copy);
					copy.setMetaId(null);
					copy.setDate(dayString(new Date(day(dish.getDate()).getTime() + offset)));
					copies.add(put(newId(MetaIdTypeEnum.dish), copy, accountId));
				}
				return copies;
			}
			case "mealplanner.mealPut": {
				MealInputBean in = (MealInputBean) p[0];
				MealBean meal = null;
				for (MealBean m : list(MetaIdTypeEnum.meal, MealBean.class)) {
					if (m.getMetaId().equals(in.getMetaId()) || (in.getMetaId() == null && m.getType() == in.getType() && m.getDate() != null && m.getDate().equals(in.getDate()))) {
						meal = m;
					}
				}
				boolean create = meal == null;
				if (create) {
					meal = new MealBean();
				}
				copy(in, meal);
				return put(create ? newId(MetaIdTypeEnum.meal) : meal.getMetaId(), meal, accountId);
			}
			case "mealplanner.getCategory":
				return find((MetaId) p[0], com.dranero.fiz.api.mealplanner.CategoryBean.class);
			case "mealplanner.categoryList":
				return list(MetaIdTypeEnum.recipeCategory, com.dranero.fiz.api.mealplanner.CategoryBean.class);
			case "mealplanner.categoryPut": {
				com.dranero.fiz.api.mealplanner.CategoryInputBean in = (com.dranero.fiz.api.mealplanner.CategoryInputBean) p[0];
				boolean create = in.getMetaId() == null;
				com.dranero.fiz.api.mealplanner.CategoryBean category = create ? new com.dranero.fiz.api.mealplanner.CategoryBean()
						: find(in.getMetaId(), com.dranero.fiz.api.mealplanner.CategoryBean.class);
				copy(in, category);
				if (create) {
					category.setIsListed(true);
				}
				if (create || p[1] != null) {
					List<com.dranero.fiz.api.mealplanner.CategoryBean> ordered = list(MetaIdTypeEnum.recipeCategory, com.dranero.fiz.api.mealplanner.CategoryBean.class);
					ordered.remove(category);
					ordered.sort((a, b) -> Long.compare(idx(a.getSortingIndex()), idx(b.getSortingIndex())));
					MetaId previous = (MetaId) p[1];
					int at = previous == null ? ordered.size()
							: previous.isEmpty() ? 0 : ordered.indexOf(find(previous, com.dranero.fiz.api.mealplanner.CategoryBean.class)) + 1;
					ordered.add(at, category);
					for (int i = 0; i < ordered.size(); i++) {
						ordered.get(i).setSortingIndex((long) i);
						if (ordered.get(i).getMetaId() != null) {
							changed.put(ordered.get(i).getMetaId(), new Date());
						}
					}
				}
				return put(create ? newId(MetaIdTypeEnum.recipeCategory) : category.getMetaId(), category, accountId);
			}
			case "mealplanner.addtolist": {
				TaskListBean list = find((MetaId) p[1], TaskListBean.class);
				if (p[0] != null) {
					for (Object o : (List<?>) p[0]) {
						ShoppingIngredientInputBean in = (ShoppingIngredientInputBean) o;
						DishBean dish = in.getDishMetaId() == null ? null : find(in.getDishMetaId(), DishBean.class);
						RecipeBean recipe = dish == null ? null : find(dish.getRecipeId(), RecipeBean.class);
						// a whole dish (no ingredient list) goes on the list under its name
						for (MetaId ingredientId : in.getIngredientList() == null ? Collections.singletonList((MetaId) null) : in.getIngredientList()) {
							TaskBean task = new TaskBean();
							task.setText(ingredientId == null ? dish.getName() : ingredientName(recipe, ingredientId));
							task.setTaskListId(list.getMetaId());
							task.setRefId(dish != null ? dish.getMetaId() : null);
							task.setComplete(false);
							task.setSortingIndex(next);
							put(newId(MetaIdTypeEnum.task), task, accountId);
						}
					}
				}
				return true;
			}
			// ---- check-ins and the family's news
			case "location.publishAddressLocation":
			case "location.publishPlaceLocation":
			case "wall.publishTagLine": {
				WallMessageBean message = new WallMessageBean();
				message.setText((String) p[0]);
				if ("location.publishPlaceLocation".equals(callName) && p[1] != null) {
					message.setPlace(find((MetaId) p[1], PlaceBean.class));
				} else if ("location.publishAddressLocation".equals(callName)) {
					// a check-in at an address is at a temporary place of that address
					GeocodedAddress address = new GeocodedAddress();
					address.setFormattedAddress((String) p[1]);
					address.setLatitudeE6(p[2] == null ? 0 : (Integer) p[2]);
					address.setLongitudeE6(p[3] == null ? 0 : (Integer) p[3]);
					PlaceBean place = new PlaceBean();
					place.setName((String) p[1]);
					place.setGeocodedAddress(address);
					place.setIsTemporary(true);
					MetaId placeId = newId(MetaIdTypeEnum.place);
					place.setPlaceId(placeId);
					message.setPlace(put(placeId, place, accountId));
				}
				// a check-in refers to its place, a tag line is a status
				message.setRefObjectType("wall.publishTagLine".equals(callName) ? RefObjectTypeEnum.STATUS : RefObjectTypeEnum.PLACE_IN);
				message.setRefObjectId(message.getPlace() == null ? null : message.getPlace().getPlaceId());
				message.setPostAccountId(accountId);
				message.setSortingDate(new Date());
				MetaId wallId = newId(MetaIdTypeEnum.wall);
				// its pictures (files the stand-in stored) become the family's medias
				Object[] pictures = "location.publishPlaceLocation".equals(callName) ? (Object[]) p[3]
						: "location.publishAddressLocation".equals(callName) ? (Object[]) p[5] : null;
				List<IMedia> medias = new ArrayList<>();
				for (Object picture : pictures == null ? new Object[0] : pictures) {
					if (((FizFile) picture).getUrl() != null) {
						medias.add(wallMedia(((FizFile) picture).getUrl().toURI(), wallId, accountId));
					}
				}
				message.setMedias(medias);
				return put(wallId, message, accountId);
			}
			case "msg.sendfamily": {
				// a message to the whole family; its picture is kept as the family's media
				com.dranero.fiz.api.server.MessageBean message = new com.dranero.fiz.api.server.MessageBean();
				message.setThreadToken((MetaId) p[0]);
				message.setText((String) p[1]);
				message.setIsToAll(true);
				message.setFromId(accountId);
				message.setSent(true);
				MetaId messageId = newId(MetaIdTypeEnum.message);
				List<IMedia> medias = new ArrayList<>();
				if (p[2] != null && ((FizFile) p[2]).getUrl() != null) {
					medias.add(wallMedia(((FizFile) p[2]).getUrl().toURI(), messageId, accountId));
				}
				message.setMedias(medias);
				return put(messageId, message, accountId);
			}
			case "wall.list": {
				return newestFirst(MetaIdTypeEnum.wall, WallMessageBean.class, m -> (p[0] == null || p[0].equals(m.getAccountId()))
						&& (p[4] == null || !m.getCreationDate().before((Date) p[4])) && (p[5] == null || !m.getCreationDate().after((Date) p[5])),
						null, (Integer) p[7]);
			}
			// ---- instant messages: threads between members, their messages
			case "im.newThread":
				return thread(participantsOf((Long[]) p[0], accountId), (String) p[1], accountId);
			case "im.threadlist": {
				List<IIMThread> result = new ArrayList<>();
				for (IMThreadBean t : list(MetaIdTypeEnum.imThread, IMThreadBean.class)) {
					if (t.getParticipant(accountId) != null && (p[0] == null || !changed.get(t.getMetaId()).before((Date) p[0]))) {
						result.add(t);
					}
				}
				return result;
			}
			case "im.send": {
				IMThreadBean thread = p[0] != null ? find((MetaId) p[0], IMThreadBean.class) : thread(participantsOf((Long[]) p[1], accountId), null, accountId);
				if (thread.getParticipant(accountId) == null) {
					throw new FizApiModelDoesNotExistException(String.valueOf(p[0]));
				}
				IMMessageBean message = new IMMessageBean();
				message.setThreadId(thread.getMetaId());
				message.setFromId(accountId);
				message.setText((String) p[2]);
				message.setType(p[4] == null ? IMMessageTypeEnum.Text : (IMMessageTypeEnum) p[4]);
				message.setSortingDate(new Date());
				thread.setMessageListModifDate(new Date());
				put(thread.getMetaId(), thread, accountId);
				MetaId messageId = newId(MetaIdTypeEnum.message);
				// its picture or video is kept as the family's media
				if (p[3] != null && ((FizFile) p[3]).getUrl() != null) {
					IMedia media = wallMedia(((FizFile) p[3]).getUrl().toURI(), messageId, accountId);
					// the upload's part arrives as a stored file: its type from its name
					((IMediaContent) media).setMimeType(java.net.URLConnection.guessContentTypeFromName(((FizFile) p[3]).getUrl().getPath()));
					message.setMedias(Collections.singletonList(media));
				}
				return put(messageId, message, accountId);
			}
			case "im.messagelist": {
				PaginationRequest page = (PaginationRequest) p[1];
				return messages((MetaId) p[0], page == null ? null : page.getItemId(), page == null ? null : page.getCount(), accountId);
			}
			case "im.messagelistgroup": {
				List<PaginatedCollection<IIMMessage>> result = new ArrayList<>();
				for (MetaId id : p[0] == null ? new MetaId[0] : (MetaId[]) p[0]) {
					result.add(messages(id, null, (Integer) p[1], accountId));
				}
				return result;
			}
			case "im.messagesyncgroup": {
				List<MessageSyncBean> result = new ArrayList<>();
				for (SyncRequest r : p[0] == null ? new SyncRequest[0] : (SyncRequest[]) p[0]) {
					MessageSyncBean sync = new MessageSyncBean();
					List<IIMMessage> updated = new ArrayList<>();
					for (IIMMessage m : messages(r.getItemId(), null, null, accountId).getDatas()) {
						if (r.getLastModifDate() == null || !changed.get(m.getMetaId()).before(r.getLastModifDate())) {
							updated.add(m);
						}
					}
					// messages deleted since (message ids are unique: none of another thread is in this one)
					List<MetaId> gone = new ArrayList<>();
					for (Map.Entry<MetaId, Date> e : deleted.entrySet()) {
						if (e.getKey().getType() == MetaIdTypeEnum.message && (r.getLastModifDate() == null || !e.getValue().before(r.getLastModifDate()))) {
							gone.add(e.getKey());
						}
					}
					sync.setUpdatedCreated(updated);
					sync.setDeletedIds(gone);
					sync.setIsSync(r.getLastModifDate() != null);
					sync.setDate(new Date());
					result.add(sync);
				}
				return result;
			}
			case "mediaalbum.getFrontImageByCreator": {
				// one album a member who posted medias, its newest media in front (they are stored oldest first)
				Map<Long, MediaFilterFrontImage> albums = new LinkedHashMap<>();
				for (com.dranero.fiz.api.media.MediaBean media : list(MetaIdTypeEnum.media, com.dranero.fiz.api.media.MediaBean.class)) {
					MediaFilterFrontImage album = albums.computeIfAbsent(media.getAccountId(), k -> new MediaFilterFrontImage());
					album.setAccountId(media.getAccountId());
					album.setFrontImage(media);
				}
				return new ArrayList<>(albums.values());
			}
			case "device.checkPush":
				// the stand-in sends no pushes
				return new ArrayList<>();
			case "device.ackPush":
				return true;
			// ---- the family's address book
			case "contact.create2": {
				ContactBean contact = new ContactBean();
				contact.setFirstName((String) p[0]);
				contact.setLastName((String) p[1]);
				contact.setFunction((String) p[2]);
				contact.setGender((GenderEnum) p[3]);
				contact.setBirthDate((Date) p[4]);
				contact.setNote((String) p[5]);
				List<IDevice> devices = new ArrayList<>();
				for (IDevice d : p[7] == null ? new IDevice[0] : (IDevice[]) p[7]) {
					if (d != null) {
						devices.add(d);
					}
				}
				contact.setDevices(devices);
				List<IAddress> addresses = new ArrayList<>();
				List<?> texts = p[8] == null ? Collections.emptyList() : (List<?>) p[8];
				List<?> types = p[9] == null ? Collections.emptyList() : (List<?>) p[9];
				for (int i = 0; i < texts.size(); i++) {
					AddressBean address = new AddressBean();
					GeocodedAddress geocoded = new GeocodedAddress();
					geocoded.setFormattedAddress((String) texts.get(i));
					address.setGeocodedAddress(geocoded);
					address.setPlaceType(i < types.size() ? (PlaceTypeEnum) types.get(i) : null);
					address.setAddressId(newId(MetaIdTypeEnum.SOMETHING_ELSE));
					addresses.add(address);
				}
				contact.setAddresses(addresses);
				MetaId id = newId(MetaIdTypeEnum.contact);
				contact.setContactId(id);
				return put(id, contact, accountId);
			}
			case "contact.update": {
				IContact in = (IContact) p[0];
				ContactBean contact = find(in.getMetaId(), ContactBean.class);
				copy(in, contact);
				return put(contact.getMetaId(), contact, accountId);
			}
			// ---- who follows whose location: a member asks (register), the followed one accepts or rejects
			case "subloc.register": {
				long publisher = (Long) p[0];
				for (long[] sub : subscriptions.keySet()) {
					if (sub[0] == accountId && sub[1] == publisher) {
						return publisherView(sub);
					}
				}
				long[] sub = { accountId, publisher };
				subscriptions.put(sub, LocationSubscriptionStatusEnum.PENDING);
				subscriptionDates.put(sub, new Date());
				return publisherView(sub);
			}
			case "subloc.unregister":
			case "subloc.reject": {
				// unregister: the caller stops following p[0]; reject: the caller refuses p[0]'s following
				boolean follower = "subloc.unregister".equals(callName);
				long other = (Long) p[0];
				boolean removed = subscriptions.keySet().removeIf(sub -> follower ? sub[0] == accountId && sub[1] == other : sub[1] == accountId && sub[0] == other);
				subscriptionDates.keySet().retainAll(subscriptions.keySet());
				return removed;
			}
			case "subloc.accept":
				for (long[] sub : subscriptions.keySet()) {
					if (sub[1] == accountId && sub[0] == (Long) p[0]) {
						subscriptions.put(sub, LocationSubscriptionStatusEnum.SUBSCRIBED);
						return subscriberView(sub);
					}
				}
				throw new FizApiModelDoesNotExistException("no request of " + p[0]);
			case "location.respondToGeolocRequest": {
				// the caller answers the members who asked to follow it: accepted (for p[1]'s seconds, else for good) or refused
				Map<?, ?> answers = p[0] == null ? Collections.emptyMap() : (Map<?, ?>) p[0];
				Map<?, ?> limits = p[1] == null ? Collections.emptyMap() : (Map<?, ?>) p[1];
				for (Map.Entry<?, ?> answer : answers.entrySet()) {
					long follower = (Long) answer.getKey();
					subscriptions.keySet().removeIf(sub -> sub[0] == follower && sub[1] == accountId);
					if (Boolean.TRUE.equals(answer.getValue())) {
						long[] sub = follow(follower, accountId);
						Long seconds = (Long) limits.get(follower);
						if (seconds != null) {
							subscriptionEnds.put(sub, new Date(System.currentTimeMillis() + seconds * 1000));
						}
					}
				}
				subscriptionDates.keySet().retainAll(subscriptions.keySet());
				subscriptionEnds.keySet().retainAll(subscriptions.keySet());
				return true;
			}
			case "location.acceptPickMeUp":
				// who asked to be picked up follows the caller on the way
				follow((Long) p[0], accountId);
				return true;
			case "location.publishGeofencingAuto": {
				PlaceBean place = find((MetaId) p[1], PlaceBean.class);
				LocationBean position = new LocationBean();
				position.setAccountId(accountId);
				position.setFamilyId(familyId);
				position.setPlaceId(place.getMetaId());
				position.setGeocodedAddress(place.getGeocodedAddress());
				position.setMoveType((LocationMoveTypeEnum) p[0]);
				position.setLastLocationDeviceId((String) p[2]);
				position.setLastPositionUpdateDate(new Date());
				position.setModifDate(new Date());
				positions.put(accountId, position);
				return position;
			}
			case "location.getPositions2":
			case "location.getByPlace": {
				// the positions the caller may see: its own and those of the members it follows; each tells whether its
				// member may see the caller (until when) or asks to
				List<LocationBean> result = new ArrayList<>();
				for (LocationBean position : positions.values()) {
					long member = position.getAccountId();
					if ((member == accountId || sees(accountId, member))
							&& (p.length == 0 || position.getPlaceId() != null && position.getPlaceId().equals(p[0]))) {
						long[] asked = following(member, accountId);
						boolean pending = asked != null && subscriptions.get(asked) == LocationSubscriptionStatusEnum.PENDING;
						position.setAuthRequestPending(pending ? GeolocSharingEnum.ALWAYS : GeolocSharingEnum.NEVER);
						position.setAuthorized(sees(member, accountId) ? GeolocSharingEnum.ALWAYS : GeolocSharingEnum.NEVER);
						position.setAuthorizedEndDate(asked == null ? null : subscriptionEnds.get(asked));
						result.add(position);
					}
				}
				return result;
			}
			case "subloc.publishers": {
				List<LocationSubscriptionBean> result = new ArrayList<>();
				for (long[] sub : subscriptions.keySet()) {
					if (sub[0] == accountId) {
						result.add(publisherView(sub));
					}
				}
				return result;
			}
			case "subloc.subscribers": {
				List<LocationPublicationBean> result = new ArrayList<>();
				for (long[] sub : subscriptions.keySet()) {
					if (sub[1] == accountId) {
						result.add(subscriberView(sub));
					}
				}
				return result;
			}
			// ---- places and their geofences
			case "place.create":
			case "place.update": {
				int o = "place.create".equals(callName) ? 0 : 1;
				PlaceBean place = o == 0 ? new PlaceBean() : find((MetaId) p[0], PlaceBean.class);
				place.setName((String) p[o]);
				place.setGeocodedAddress((GeocodedAddress) p[o + 1]);
				place.setPlaceType((PlaceTypeEnum) p[o + 2]);
				place.setIsTemporary(Boolean.TRUE.equals(p[o + 3]));
				place.setGeofencingActive((Boolean) p[o + 4]);
				place.setContactId((MetaId) p[o + 5]);
				place.setText((String) p[o + 6]);
				place.setWifiSSID((String) p[o + 7]);
				place.setWifiMAC((String) p[o + 8]);
				place.setEditable(true);
				if (o == 0) {
					// nobody watches a new place's comings and goings yet
					place.setFWGeofencingIn(false);
					place.setFWGeofencingOut(false);
				}
				MetaId id = o == 0 ? newId(MetaIdTypeEnum.place) : place.getMetaId();
				place.setPlaceId(id);
				return put(id, place, accountId);
			}
			case "location.setGeofencingSetting": {
				PlaceBean place = find((MetaId) p[0], PlaceBean.class);
				Long publisher = (Long) p[1];
				PlaceGeofencingBean geofencing = geofencings.computeIfAbsent(place.getMetaId() + "/" + publisher, k -> new PlaceGeofencingBean());
				geofencing.setPlaceId(place.getMetaId());
				geofencing.setPublisherId(publisher);
				geofencing.setSubscriberId(accountId);
				geofencing.setFamilyId(familyId);
				geofencing.setIn(Boolean.TRUE.equals(p[2]));
				geofencing.setOut(Boolean.TRUE.equals(p[3]));
				geofencing.setPlace(place);
				// the place tells whether a member watches someone enter or leave it
				boolean in = false, out = false;
				for (PlaceGeofencingBean g : geofencings.values()) {
					in |= g.getPlaceId().equals(place.getMetaId()) && g.isIn();
					out |= g.getPlaceId().equals(place.getMetaId()) && g.isOut();
				}
				place.setFWGeofencingIn(in);
				place.setFWGeofencingOut(out);
				put(place.getMetaId(), place, accountId);
				return geofencing;
			}
			case "location.getGeofencingForSubscriber": {
				Map<Long, PlaceGeofencingBean> result = new HashMap<>();
				for (PlaceGeofencingBean g : geofencings.values()) {
					if (g.getPlaceId().equals(p[0]) && Long.valueOf(accountId).equals(g.getSubscriberId())) {
						result.put(g.getPublisherId(), g);
					}
				}
				return result;
			}
			case "location.getGeofencingsForPublisher": {
				List<PlaceGeofencingBean> result = new ArrayList<>();
				for (PlaceGeofencingBean g : geofencings.values()) {
					if (Boolean.TRUE.equals(p[0]) || Long.valueOf(accountId).equals(g.getPublisherId())) {
						result.add(g);
					}
				}
				return result;
			}
			// ---- invitations sent from the family
			case "family.sendNewInvitation": {
				InvitationBean invitation = new InvitationBean();
				invitation.setFirstname((String) p[3]);
				invitation.setFamilyRole((FamilyRoleTypeEnum) p[5]);
				invitation.setAdminRights(Boolean.TRUE.equals(p[8]) ? FamilyAdminRightEnum.Admin
						: Boolean.TRUE.equals(p[9]) ? FamilyAdminRightEnum.SubAccount : FamilyAdminRightEnum.None);
				invitation.setInvitationStatus(InvitationStatusEnum.PENDING);
				invitation.setCreationdate(new Date());
				invitation.setOwnerId(accountId);
				invitation.setEditable(true);
				// the token of the invitation's link: who it invites (an account, else an e-mail)
				TokenBean token = new TokenBean();
				token.setValue(UUID.randomUUID().toString());
				token.setAccountId((Long) p[2]);
				token.setEmail((String) p[0]);
				invitation.setToken(token);
				MetaId id = newId(MetaIdTypeEnum.invitation);
				invitation.setInvitationId(id.getObjectId());
				return put(id, invitation, accountId);
			}
			case "family.listInvite":
				return list(MetaIdTypeEnum.invitation, InvitationBean.class);
			case "family.cancelInvitation":
				find((MetaId) p[0], InvitationBean.class);
				remove((MetaId) p[0]);
				return true;
			case "mediaalbum.all": {
				MediaListBean medias = new MediaListBean();
				PaginatedCollection<IMedia> page = new PaginatedCollection<>();
				// the media of the account asked for (all the family's without one), the newest first, a page of them
				PaginationRequest pagination = (PaginationRequest) p[3];
				page.setDatas(new ArrayList<>(newestFirst(MetaIdTypeEnum.media, com.dranero.fiz.api.media.MediaBean.class,
						m -> p[0] == null || p[0].equals(m.getAccountId()), pagination == null ? null : pagination.getItemId(),
						pagination == null ? null : pagination.getCount())));
				medias.setMediaList(page);
				return medias;
			}
			case "mediaalbum.getQuota":
				return new MediaQuota();
			case "orange.amySubscribe":
				// unpaid: the operator's Amy option is not granted here
				throw new com.dranero.orange.FizOrangeAmyApiException("no Amy subscription is granted");
			case "orange.amyGetId":
				// the Amy subscription (no subscription is made here): one with no ndip, family nor account
				return new com.dranero.orange.AmySubscriptionBean();
			case "launchpad.clicksection":
				return true;
			case "location.getLocationDeviceFlag":
				return deviceFlags.computeIfAbsent(accountId, k -> new LocationDeviceFlags());
			case "location.setLocationDeviceFlag": {
				// an update without a device keeps the one the member's flags name
				LocationDeviceFlags flags = (LocationDeviceFlags) p[0];
				LocationDeviceFlags old = deviceFlags.get(accountId);
				if (flags.getLocationDeviceId() == null && old != null) {
					flags.setLocationDeviceId(old.getLocationDeviceId());
				}
				deviceFlags.put(accountId, flags);
				return flags;
			}
			// ---- settings of a member in this family
			case "settings.getPerFamily":
				return settingsOf(accountId);
			case "settings.setPerFamily": {
				SettingsPerFamilyBean s = settingsOf(accountId);
				copy(p[0], s);
				s.setAccountId(accountId);
				s.setFamilyId(familyId);
				return s;
			}
			case "settings.getSettingsKidsAtHome":
				return kidsAtHome;
			case "settings.setSettingsKidsAtHome":
				copy(p[0], kidsAtHome);
				return kidsAtHome;
			default:
				served[0] = false;
				return null;
		}
	}

	private List<IIMParticipant> participantsOf(Long[] accountIds, long caller) {
		List<IIMParticipant> participants = new ArrayList<>();
		List<Long> ids = new ArrayList<>();
		ids.add(caller);
		for (Long id : accountIds == null ? new Long[0] : accountIds) {
			if (id != null && !ids.contains(id)) {
				ids.add(id);
			}
		}
		for (Long id : ids) {
			IMParticipantBean participant = new IMParticipantBean();
			participant.setAccountId(id);
			participants.add(participant);
		}
		return participants;
	}

	/** The thread between exactly these participants, made when there is none yet. */
	private IMThreadBean thread(List<IIMParticipant> participants, String name, long accountId) {
		for (IMThreadBean t : list(MetaIdTypeEnum.imThread, IMThreadBean.class)) {
			if (t.getParticipants().size() == participants.size() && t.getParticipants().containsAll(participants)) {
				return t;
			}
		}
		IMThreadBean thread = new IMThreadBean();
		thread.setParticipants(participants);
		thread.setMessageListModifDate(new Date());
		return put(newId(MetaIdTypeEnum.imThread), thread, accountId);
	}

	/** The thread's messages, newest first, those older than the message after (when given), at most count of them. */
	private PaginatedCollection<IIMMessage> messages(MetaId threadId, MetaId after, Integer count, long accountId) throws FizApiModelDoesNotExistException {
		IMThreadBean thread = find(threadId, IMThreadBean.class);
		if (thread.getParticipant(accountId) == null) {
			throw new FizApiModelDoesNotExistException(String.valueOf(threadId));
		}
		List<IIMMessage> result = new ArrayList<>();
		for (IMMessageBean m : list(MetaIdTypeEnum.message, IMMessageBean.class)) {
			if (m.getMetaId().equals(after)) {
				break;
			}
			if (threadId.equals(m.getThreadId())) {
				result.add(0, m);
			}
		}
		PaginatedCollection<IIMMessage> page = new PaginatedCollection<>();
		page.setDatas(count != null && result.size() > count ? new ArrayList<>(result.subList(0, count)) : result);
		// what a participant is given, it has read (the message's readBy, where the bean has one)
		for (IIMMessage m : page.getDatas()) {
			@SuppressWarnings("unchecked")
			Set<Long> readBy = (Set<Long>) get(m, "getReadBy");
			if (readBy == null) {
				readBy = new HashSet<>();
				set(m, "setReadBy", HashSet.class, readBy);
			}
			// a new reader changes the message and its thread's message list (the app syncs the threads whose list changed)
			if (readBy.add(accountId)) {
				changed.put(m.getMetaId(), new Date());
				thread.setMessageListModifDate(new Date());
				put(threadId, thread, accountId);
			}
		}
		return page;
	}

	/** A following as its follower sees it: whom it follows, and whether that one accepted (SUBSCRIBED; null: not yet). */
	private LocationSubscriptionBean publisherView(long[] sub) {
		LocationSubscriptionBean bean = new LocationSubscriptionBean();
		bean.setPublisherId(sub[1]);
		bean.setFamilyId(familyId);
		bean.setStatus(subscriptions.get(sub));
		bean.setCreationDate(subscriptionDates.get(sub));
		bean.setModifDate(new Date());
		return bean;
	}

	/** The accepted following of {follower, followed}, made if there is none. */
	private long[] follow(long follower, long followed) {
		long[] sub = following(follower, followed);
		if (sub == null) {
			sub = new long[] { follower, followed };
			subscriptionDates.put(sub, new Date());
		}
		subscriptions.put(sub, LocationSubscriptionStatusEnum.SUBSCRIBED);
		return sub;
	}

	/** Whether the follower's following of the followed was accepted and has not ended. */
	private boolean sees(long follower, long followed) {
		long[] sub = following(follower, followed);
		Date end = sub == null ? null : subscriptionEnds.get(sub);
		return sub != null && subscriptions.get(sub) == LocationSubscriptionStatusEnum.SUBSCRIBED && (end == null || end.after(new Date()));
	}

	private long[] following(long follower, long followed) {
		for (long[] sub : subscriptions.keySet()) {
			if (sub[0] == follower && sub[1] == followed) {
				return sub;
			}
		}
		return null;
	}

	/** A following as the followed one sees it: who follows, and whether it was accepted. */
	private LocationPublicationBean subscriberView(long[] sub) {
		LocationPublicationBean bean = new LocationPublicationBean();
		bean.setSubscriberId(sub[0]);
		bean.setFamilyId(familyId);
		bean.setStatus(subscriptions.get(sub));
		bean.setCreationDate(subscriptionDates.get(sub));
		bean.setModifDate(new Date());
		return bean;
	}

	private SettingsPerFamilyBean settingsOf(long accountId) {
		SettingsPerFamilyBean s = settingsPerMember.get(accountId);
		if (s == null) {
			s = new SettingsPerFamilyBean();
			s.setAccountId(accountId);
			s.setFamilyId(familyId);
			s.setEditable(true);
			settingsPerMember.put(accountId, s);
		}
		return s;
	}

	private static long idx(Long index) {
		return index == null ? 0 : index;
	}

	private void setAssignees(TaskBean task, List<?> assigneeIds) {
		// no list: for everyone; the family's id (as the assignee selector sends it): for everyone; an empty list: nobody
		task.setToAll(assigneeIds == null || assigneeIds.stream().anyMatch(id -> ((Number) id).longValue() == familyId.getOwnerId()));
		Set<com.dranero.fiz.api.task.AssigneeBean> assignees = new HashSet<>();
		if (assigneeIds != null && !task.getToAll()) {
			for (Object id : assigneeIds) {
				com.dranero.fiz.api.task.AssigneeBean assignee = new com.dranero.fiz.api.task.AssigneeBean();
				assignee.setAccountId(((Number) id).longValue());
				assignees.add(assignee);
			}
		}
		task.setAssignee(assignees);
	}

	/**
	 * The family's activity cards, from what it holds: its next event, the invitation of a family of one (alone), and
	 * the create card of each part that holds nothing yet.
	 */
	List<LaunchpadActivityBean> cards(boolean alone) {
		List<LaunchpadActivityBean> cards = new ArrayList<>();
		EventBean next = null;
		boolean noEvent = true;
		for (EventBean e : list(MetaIdTypeEnum.event, EventBean.class)) {
			// a timetable's lessons are not the calendar's events
			if (e.getCalendarId().getType() == MetaIdTypeEnum.calendar) {
				noEvent = false;
				if (e.getStartDate() != null && e.getStartDate().after(new Date()) && (next == null || e.getStartDate().before(next.getStartDate()))) {
					next = e;
				}
			}
		}
		if (next != null) {
			// its item: the event's colour ("#..."; else its calendar's, else the card's own)
			LaunchpadActivityBean card = card(CallToActionTypeEnum.EVENT_VIEW, next.getMetaId());
			Object calendar = objects.get(next.getCalendarId());
			String calendarColor = calendar instanceof CalendarBean ? String.valueOf(((CalendarBean) calendar).getColor()) : "";
			LaunchpadActivityItemBean item = new LaunchpadActivityItemBean();
			item.setColor(String.valueOf(next.getColor()).startsWith("#") ? next.getColor()
					: calendarColor.startsWith("#") ? calendarColor : String.format("#%06X", colour(card.getAction())));
			card.getItems().add(item);
			cards.add(card);
		}
		if (alone) {
			cards.add(card(CallToActionTypeEnum.INVITE, null));
		}
		if (noEvent) {
			cards.add(card(CallToActionTypeEnum.EVENT_CREATE, null));
		}
		Object[][] parts = { { MetaIdTypeEnum.task, CallToActionTypeEnum.LIST_CREATE }, { MetaIdTypeEnum.imThread, CallToActionTypeEnum.MESSAGE_CREATE },
				{ MetaIdTypeEnum.recipe, CallToActionTypeEnum.RECIPE_CREATE }, { MetaIdTypeEnum.calendarTimetable, CallToActionTypeEnum.TIMETABLE_CREATE },
				{ MetaIdTypeEnum.place, CallToActionTypeEnum.PLACE_CREATE }, { MetaIdTypeEnum.media, CallToActionTypeEnum.PHOTO_CREATE },
				{ MetaIdTypeEnum.contact, CallToActionTypeEnum.CONTACT_CREATE } };
		for (Object[] part : parts) {
			if (list((MetaIdTypeEnum) part[0], Object.class).isEmpty()) {
				cards.add(card((CallToActionTypeEnum) part[1], null));
			}
		}
		return cards;
	}

	/** A card that takes its action on the object it names (or none), with its kind's cover; it has no URL nor item of its own. */
	private static LaunchpadActivityBean card(CallToActionTypeEnum action, MetaId about) {
		LaunchpadActivityBean card = new LaunchpadActivityBean();
		card.setAction(action);
		card.setActionMetaId(about);
		card.setTaggingKey(action.name());
		card.setCover(COVERS.computeIfAbsent(action, FamilyData::cover));
		card.setItems(new ArrayList<>());
		return card;
	}

	/** The cards' covers by kind, written once each and served as the stored media are (a file's URL). */
	private static final Map<CallToActionTypeEnum, URI> COVERS = new java.util.concurrent.ConcurrentHashMap<>();

	/** A card kind's cover: a plain placeholder, a PNG of the kind's one solid colour. */
	private static URI cover(CallToActionTypeEnum kind) {
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(1, 1, java.awt.image.BufferedImage.TYPE_INT_RGB);
		image.setRGB(0, 0, colour(kind));
		try {
			java.io.File file = java.io.File.createTempFile("cover", ".png");
			file.deleteOnExit();
			javax.imageio.ImageIO.write(image, "png", file);
			return file.toURI();
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}

	/** A card kind's colour (RGB): one hue a kind, mid-toned. */
	private static int colour(CallToActionTypeEnum kind) {
		return java.awt.Color.HSBtoRGB(kind.ordinal() / (float) CallToActionTypeEnum.values().length, 0.5f, 0.7f) & 0xFFFFFF;
	}

	/** Puts the category right after previous in the list's order ($EMPTY or null: first), renumbering the others. */
	private void placeCategory(TaskCategoryBean category, MetaId previous, MetaId listId) throws FizApiModelDoesNotExistException {
		List<TaskCategoryBean> ordered = new ArrayList<>();
		for (TaskCategoryBean c : list(MetaIdTypeEnum.taskCategory, TaskCategoryBean.class)) {
			if (c != category && c.getSortingIndexByTaskList() != null && c.getSortingIndexByTaskList().containsKey(listId)) {
				ordered.add(c);
			}
		}
		ordered.sort((a, b) -> Long.compare(a.getSortingIndexByTaskList().get(listId), b.getSortingIndexByTaskList().get(listId)));
		int at = previous == null || previous.isEmpty() ? 0 : ordered.indexOf(find(previous, TaskCategoryBean.class)) + 1;
		ordered.add(at, category);
		for (int i = 0; i < ordered.size(); i++) {
			ordered.get(i).getSortingIndexByTaskList().put(listId, (long) i);
			if (ordered.get(i).getMetaId() != null) {
				changed.put(ordered.get(i).getMetaId(), new Date());
			}
		}
	}

	private static String ingredientName(RecipeBean recipe, MetaId ingredientId) {
		if (recipe != null && recipe.getIngredientsList() != null) {
			for (RecipeIngredientBean ingredient : recipe.getIngredientsList()) {
				if (ingredientId.equals(ingredient.getMetaId())) {
					return ingredient.getUnit() == null ? ingredient.getName() : ingredient.getName() + " (" + ingredient.getUnit() + ")";
				}
			}
		}
		return String.valueOf(ingredientId);
	}

	/**
	 * The events of the timetable's calendar in week weekIndex of its cycle, numbered as the app numbers them (the weeks its
	 * screens name A, B...): whole weeks from its first day of week (1 = Monday .. 7 or 0 = Sunday) on or before its start,
	 * plus its first occurrence offset.
	 */
	private List<EventBean> eventsOfWeek(TimetableBean timetable, int weekIndex) {
		int interval = timetable.getRecurrencyDescriptor() == null || timetable.getRecurrencyDescriptor().getInterval() == null ? 1
				: Math.max(1, timetable.getRecurrencyDescriptor().getInterval());
		Calendar start = midnight(timetable.getStartDate() == null ? new Date(0) : timetable.getStartDate());
		int firstDay = timetable.getCalendarFirstDayOfWeek() >= 7 ? Calendar.SUNDAY : timetable.getCalendarFirstDayOfWeek() + 1;
		start.add(Calendar.DAY_OF_MONTH, -Math.floorMod(start.get(Calendar.DAY_OF_WEEK) - firstDay, 7));
		int offset = timetable.getFirstOccurrenceOffset() == null ? 0 : timetable.getFirstOccurrenceOffset();
		List<EventBean> result = new ArrayList<>();
		for (EventBean e : list(MetaIdTypeEnum.event, EventBean.class)) {
			if (timetable.getMetaId().equals(e.getCalendarId()) && e.getStartDate() != null) {
				// whole days between the two midnights (a day of 23 or 25 hours rounds to one)
				long days = Math.round((midnight(e.getStartDate()).getTimeInMillis() - start.getTimeInMillis()) / (double) DAY);
				if (Math.floorMod(Math.floorDiv(days, 7) + offset, interval) == weekIndex) {
					result.add(e);
				}
			}
		}
		return result;
	}

	/** A task on a list carries that list as its one category, as the app sends it (TaskUpdateOperation). */
	private void listCategory(TaskBean task) {
		Object list = task.getTaskListId() == null ? null : objects.get(task.getTaskListId());
		if (list instanceof TaskListBean) {
			com.dranero.fiz.api.category.CategoryDescriptor category = new com.dranero.fiz.api.category.CategoryDescriptor();
			category.setName(((TaskListBean) list).getName());
			task.setCategories(new ArrayList<>(Collections.singletonList(category)));
		}
	}

	private static Date shift(Date date, int weeks) {
		if (date == null) {
			return null;
		}
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.WEEK_OF_YEAR, weeks);
		return c.getTime();
	}

	private static Calendar midnight(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	private List<DishBean> dishesBetween(String start, String end) {
		List<DishBean> result = new ArrayList<>();
		for (DishBean dish : list(MetaIdTypeEnum.dish, DishBean.class)) {
			if (dish.getDate() != null && (start == null || dish.getDate().compareTo(start) >= 0) && (end == null || dish.getDate().compareTo(end) <= 0)) {
				result.add(dish);
			}
		}
		return result;
	}

	private static Date day(String yyyyMMdd) throws ParseException {
		return format().parse(yyyyMMdd);
	}

	private static String dayString(Date date) {
		return format().format(date);
	}

	private static SimpleDateFormat format() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f;
	}

	/** Copies every property from has a getter for and to a setter of the same type for, but the null ones. */
	static void copy(Object from, Object to) {
		for (Method getter : from.getClass().getMethods()) {
			String name = getter.getName();
			int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : -1;
			if (prefix < 0 || getter.getParameterCount() != 0 || getter.getDeclaringClass() == Object.class) {
				continue;
			}
			try {
				Object value = getter.invoke(from);
				if (value == null) {
					continue;
				}
				for (Method setter : to.getClass().getMethods()) {
					if (setter.getName().equals("set" + name.substring(prefix)) && setter.getParameterCount() == 1
							&& box(setter.getParameterTypes()[0]).isInstance(value)) {
						setter.invoke(to, value);
						break;
					}
				}
			} catch (ReflectiveOperationException e) {
				// a property that can't be read or written stays as it is
			}
		}
	}

	private static Class<?> box(Class<?> c) {
		if (!c.isPrimitive()) {
			return c;
		}
		return c == boolean.class ? Boolean.class : c == int.class ? Integer.class : c == long.class ? Long.class : c == double.class ? Double.class
				: c == float.class ? Float.class : c == short.class ? Short.class : c == byte.class ? Byte.class : Character.class;
	}

	private static Object get(Object o, String getter) {
		try {
			return o.getClass().getMethod(getter).invoke(o);
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	private static void set(Object o, String setter, Class<?> type, Object value) {
		for (Method m : o.getClass().getMethods()) {
			if (m.getName().equals(setter) && m.getParameterCount() == 1 && m.getParameterTypes()[0].isAssignableFrom(type)) {
				try {
					m.invoke(o, value);
				} catch (ReflectiveOperationException e) {
					// no such property
				}
				return;
			}
		}
	}
}
