package com.draladex.backend.event;

import com.draladex.DralaDexApplication;
import com.draladex.sync.SyncAdapter;

/**
 * Keeps the reminders of the device in step with the data: the events are copied with their reminders into the device
 * calendar (see {@link SyncAdapter}), which rings them; a change of reminders asks for that copy again.
 */
public class ReminderManager {

	private static final ReminderManager INSTANCE = new ReminderManager();

	public static ReminderManager get() {
		return INSTANCE;
	}

	private ReminderManager() {
	}

	/**
	 * @param now the copy runs at once (after sign-in or a change of account), else when the system sees fit
	 */
	public void fireReminderChanged(boolean now) {
		SyncAdapter.requestCalendarSync(DralaDexApplication.getApplication(), now);
	}
}
