/*
 * Keeps one SyncAdapter per process, built the first time the service is created, and hands its
 * binder to the system on each bind.
 */
package com.draladex.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Gives the system the {@link SyncAdapter} of the device calendar.
 */
public class SyncService extends Service {

	private static SyncAdapter sSyncAdapter;

	@Override
	public void onCreate() {
		// Locks on the class so the static adapter is built once, even when several service
		// instances are created.
		synchronized (SyncService.class) {
			if (sSyncAdapter == null) {
				sSyncAdapter = new SyncAdapter(getApplicationContext(), true);
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Android calls onCreate before onBind, so the adapter is set by now.
		return sSyncAdapter.getSyncAdapterBinder();
	}
}
