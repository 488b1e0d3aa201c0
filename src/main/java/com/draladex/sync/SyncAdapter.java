/*
 * Mirrors each family's events from the backend into the device calendar provider. onPerformSync
 * reads the family list, which may come from the cache, and keeps only the family named in the
 * extras when one is given. For each family it fetches the events and hands them to syncFamily.
 * syncFamily finds or creates the family's calendar by its sync id and matches events to existing
 * rows by server id. It then inserts or updates each event with its reminder and deletes the rows
 * left unmatched. The static requestCalendarSync methods queue a run for the app's device account.
 */
package com.draladex.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.event.IReminder;
import com.dranero.fiz.api.event.ReminderUnitEnum;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Copies the events of the families into the device calendar, one calendar per family under the app's device account
 * (see {@link AccountHelper}), with their reminders: the device shows them and rings the reminders. Events gone from
 * a family leave its calendar.
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {

	/**
	 * The family to sync (all when absent).
	 */
	static final String EXTRA_FAMILY_SCOPE = "com.draladex.sync.familyScope";

	public SyncAdapter(Context context, boolean autoInitialize) {
		super(context, autoInitialize);
	}

	/**
	 * The app's device account, null when the user has none on this device.
	 */
	public static Account getFWAccount(Context context) {
		Account[] accounts = AccountManager.get(context).getAccountsByType(AccountHelper.get().getAccountType());
		// When several accounts of this type exist, only the first is returned.
		return accounts.length == 0 ? null : accounts[0];
	}

	public static void requestCalendarSync(Context context) {
		requestCalendarSync(context, null, false);
	}

	public static void requestCalendarSync(Context context, boolean expedited) {
		requestCalendarSync(context, null, expedited);
	}

	/**
	 * Asks the system for a sync of the calendar of one family (all when familyScope is null); expedited runs it at
	 * once.
	 */
	public static void requestCalendarSync(Context context, String familyScope, boolean expedited) {
		Account account = getFWAccount(context);
		// Without the device account there is nothing to sync for, so no request is made.
		if (account == null) {
			return;
		}
		Bundle extras = new Bundle();
		if (familyScope != null) {
			extras.putString(EXTRA_FAMILY_SCOPE, familyScope);
		}
		if (expedited) {
			// A manual sync ignores backoff and the user's auto-sync setting, and expedited puts
			// it ahead of queued syncs.
			extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
			extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
		}
		ContentResolver.requestSync(account, CalendarContract.AUTHORITY, extras);
	}

	@Override
	public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		try {
			// family scope -> name of its calendar
			Map<String, String> families = new LinkedHashMap<>();
			CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
			// getCurrent is read only after doItAndGet below has run the request.
			CacheResult<List<IExtendedFamily>> familyList = dataAccess.getExtendedFamilyList(request, CacheControl.CACHE_AND_NETWORK_IF_STALE);
			request.doItAndGet();
			String onlyFamily = extras.getString(EXTRA_FAMILY_SCOPE);
			for (IExtendedFamily family : familyList.getCurrent()) {
				String familyScope = family.getMetaId().toString();
				// A null scope keeps every family; otherwise only the family whose meta id string
				// matches is kept.
				if (onlyFamily == null || onlyFamily.equals(familyScope)) {
					families.put(familyScope, family.getName());
				}
			}
			for (Map.Entry<String, String> family : families.entrySet()) {
				CacheRequest eventRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(family.getKey()));
				// Events are requested with CacheControl.NETWORK, while the family list above
				// accepts cached data when it is not stale.
				CacheResult<List<IEvent>> events = dataAccess.getEventList(eventRequest, CacheControl.NETWORK, family.getKey(), null);
				eventRequest.doItAndGet();
				syncFamily(account, provider, family.getKey(), family.getValue(), events.getCurrent(), syncResult);
			}
		} catch (RemoteException e) {
			Log.w(e, "calendar sync: calendar provider");
			// A calendar provider failure counts as a database error and any other failure as an
			// I/O error. In both cases the families after the failing one are not synced in this
			// run.
			syncResult.databaseError = true;
		} catch (Exception e) {
			Log.w(e, "calendar sync: events not read");
			syncResult.stats.numIoExceptions++;
		}
	}

	private static Uri asSyncAdapter(Uri uri, Account account) {
		// Marks the call as coming from this account's sync adapter. The calendar provider needs
		// this to create calendars and write _SYNC_ID, and deletes made this way remove rows at
		// once instead of only marking them deleted.
		return uri.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
				.appendQueryParameter(Calendars.ACCOUNT_NAME, account.name).appendQueryParameter(Calendars.ACCOUNT_TYPE, account.type).build();
	}

	/**
	 * The calendar of the family in the device, made on its first sync.
	 */
	private long calendarId(Account account, ContentProviderClient provider, String familyScope, String name) throws RemoteException {
		Uri calendars = asSyncAdapter(Calendars.CONTENT_URI, account);
		// The calendar is found by the family scope stored as its _SYNC_ID under this account, so
		// a renamed family keeps the same calendar.
		try (Cursor cursor = provider.query(calendars, new String[] { Calendars._ID },
				Calendars.ACCOUNT_NAME + "=? AND " + Calendars.ACCOUNT_TYPE + "=? AND " + Calendars._SYNC_ID + "=?",
				new String[] { account.name, account.type, familyScope }, null)) {
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getLong(0);
			}
		}
		ContentValues values = new ContentValues();
		values.put(Calendars.ACCOUNT_NAME, account.name);
		values.put(Calendars.ACCOUNT_TYPE, account.type);
		values.put(Calendars._SYNC_ID, familyScope);
		values.put(Calendars.NAME, familyScope);
		values.put(Calendars.CALENDAR_DISPLAY_NAME, name);
		// Read access only: the user sees the events in the device calendar but cannot edit them
		// there.
		values.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_READ);
		values.put(Calendars.OWNER_ACCOUNT, account.name);
		values.put(Calendars.VISIBLE, 1);
		values.put(Calendars.SYNC_EVENTS, 1);
		values.put(Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
		// parseId reads the new calendar's id from the last segment of the returned uri.
		return ContentUris.parseId(provider.insert(calendars, values));
	}

	private void syncFamily(Account account, ContentProviderClient provider, String familyScope, String name, List<IEvent> events,
			SyncResult syncResult) throws RemoteException {
		long calendarId = calendarId(account, provider, familyScope, name);
		Uri eventsUri = asSyncAdapter(Events.CONTENT_URI, account);
		// events already in the calendar, by server id
		Map<String, Long> existing = new HashMap<>();
		try (Cursor cursor = provider.query(eventsUri, new String[] { Events._ID, Events._SYNC_ID }, Events.CALENDAR_ID + "=?",
				new String[] { String.valueOf(calendarId) }, null)) {
			while (cursor != null && cursor.moveToNext()) {
				// Maps each row's _SYNC_ID, which is the server id, to its local row id. Matched
				// rows are removed below, so whatever remains at the end was missing from the
				// server list.
				existing.put(cursor.getString(1), cursor.getLong(0));
			}
		}
		if (events != null) {
			for (IEvent event : events) {
				// An event without an id cannot be matched and one without a start cannot be
				// placed, so both are skipped. A row holding the id of an event skipped for
				// lacking a start stays in the map and is deleted.
				if (event.getMetaId() == null || event.getStartDate() == null) {
					continue;
				}
				ContentValues values = eventValues(calendarId, event);
				// remove both finds the row and marks it as kept. With rows A and B in the
				// calendar and events B and C from the server, B is updated, C is inserted and A
				// is deleted.
				Long id = existing.remove(event.getMetaId().toString());
				if (id == null) {
					id = ContentUris.parseId(provider.insert(eventsUri, values));
					syncResult.stats.numInserts++;
				} else {
					provider.update(ContentUris.withAppendedId(eventsUri, id), values, null, null);
					// The event's old reminders are deleted, so the one added below replaces them
					// instead of piling up.
					provider.delete(asSyncAdapter(Reminders.CONTENT_URI, account), Reminders.EVENT_ID + "=?", new String[] { String.valueOf(id) });
					syncResult.stats.numUpdates++;
				}
				Integer minutes = reminderMinutes(event.getReminder());
				// At most one reminder, an alert, is written per event.
				if (minutes != null) {
					ContentValues reminder = new ContentValues();
					reminder.put(Reminders.EVENT_ID, id);
					reminder.put(Reminders.MINUTES, minutes);
					reminder.put(Reminders.METHOD, Reminders.METHOD_ALERT);
					provider.insert(asSyncAdapter(Reminders.CONTENT_URI, account), reminder);
				}
			}
		}
		// With a null event list nothing is matched, so every event in the family's calendar is
		// deleted.
		for (Long id : existing.values()) {
			provider.delete(ContentUris.withAppendedId(eventsUri, id), null, null);
			syncResult.stats.numDeletes++;
		}
	}

	private static ContentValues eventValues(long calendarId, IEvent event) {
		ContentValues values = new ContentValues();
		values.put(Events.CALENDAR_ID, calendarId);
		values.put(Events._SYNC_ID, event.getMetaId().toString());
		values.put(Events.TITLE, event.getText());
		values.put(Events.DESCRIPTION, event.getDescription());
		values.put(Events.EVENT_LOCATION, event.getWhere());
		boolean allDay = Boolean.TRUE.equals(event.getAllDay());
		values.put(Events.ALL_DAY, allDay ? 1 : 0);
		// the calendar provider keeps all-day events in UTC
		values.put(Events.EVENT_TIMEZONE, allDay ? "UTC" : TimeZone.getDefault().getID());
		long start = event.getStartDate().getTime();
		// An event without an end gets a zero-length span.
		long end = event.getEndDate() != null ? event.getEndDate().getTime() : start;
		values.put(Events.DTSTART, start);
		String rrule = event.getRecurrencyDescriptor() != null ? event.getRecurrencyDescriptor().getRrule() : null;
		if (rrule != null) {
			// a recurring event has a rule and a duration instead of an end
			values.put(Events.RRULE, rrule.startsWith("RRULE:") ? rrule.substring("RRULE:".length()) : rrule);
			// The duration is a period in whole seconds: a 10:00 to 11:30 event spans 5,400,000
			// ms, giving P5400S. A negative span becomes P0S.
			values.put(Events.DURATION, "P" + Math.max(0, (end - start) / 1000) + "S");
			// Recurring events carry DURATION and no DTEND, and the other branch clears RRULE and
			// DURATION. Each update therefore leaves no stale value from the other form.
			values.putNull(Events.DTEND);
		} else {
			values.put(Events.DTEND, end);
			values.putNull(Events.RRULE);
			values.putNull(Events.DURATION);
		}
		MetaId id = event.getMetaId();
		if (id.getMetaContent() != null) {
			// a repeat changed alone (its series' id with its start as content) stands in the series' place on its day
			values.put(Events.ORIGINAL_SYNC_ID, new MetaId(id.getType(), id.getOwnerId(), id.getObjectId()).toString());
			// The content must be a decimal number of milliseconds. Anything else throws
			// NumberFormatException, which onPerformSync counts as an I/O failure.
			values.put(Events.ORIGINAL_INSTANCE_TIME, Long.parseLong(id.getMetaContent()));
		}
		return values;
	}

	/**
	 * How long before the event the reminder rings, null for none.
	 */
	private static Integer reminderMinutes(IReminder reminder) {
		// A missing reminder, value or unit means no reminder.
		if (reminder == null || reminder.getReminderValue() == null || reminder.getReminderUnit() == null) {
			return null;
		}
		int value = reminder.getReminderValue();
		if (reminder.getReminderUnit() == ReminderUnitEnum.HOUR) {
			// Hours and days are turned into minutes: 2 hours gives 120, and 2 days gives 2 * 24 *
			// 60 = 2880.
			return value * 60;
		} else if (reminder.getReminderUnit() == ReminderUnitEnum.DAY) {
			return value * 24 * 60;
		} else if (reminder.getReminderUnit() == ReminderUnitEnum.MINUTE) {
			return value;
		}
		// Any other unit gives no reminder.
		return null;
	}
}
