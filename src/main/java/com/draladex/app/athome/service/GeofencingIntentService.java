package com.draladex.app.athome.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.format.DateUtils;

import com.draladex.app.athome.AtHomeManager;
import com.draladex.app.common.data.DataActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.util.log.Log;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.place.ILocationApiFutured;
import com.dranero.fiz.api.place.LocationMoveTypeEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;
import com.dranero.fiz.core.future.IListenableFuture;

import java.io.Reader;
import java.util.List;

/**
 * Receives geofencing events and checks in to the at home location.
 */
public class GeofencingIntentService extends IntentService {

	/** How long to wait before checking in to an at home location, after the geofence registration. */
	private static final long MIN_REGISTER_DELAY_MS = DateUtils.MINUTE_IN_MILLIS;

	/**
	 * IntentService uses this name for its worker thread, so the class name identifies it.
	 */
	public GeofencingIntentService() {
		super(GeofencingIntentService.class.getName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		GeofencingEvent event = GeofencingEvent.fromIntent(intent);
		// Test for error
		if (event.hasError()) {
			// Get the error code
			int errorCode = event.getErrorCode();
			Log.e("Location Services error: " + errorCode);
		} else {
			// Get the type of transition (entry or exit)
			int transition = event.getGeofenceTransition();
			// Test that a valid transition was reported
			switch (transition) {
			// Only enter transitions lead to a check-in; exit and dwell events fall through and
			// are ignored.
			case Geofence.GEOFENCE_TRANSITION_ENTER:

				// get the geofence that was triggered
				List<Geofence> geofences = event.getTriggeringGeofences();
				// A null or empty list is skipped; every geofence in the list gets its own
				// check-in.
				if (geofences != null && !geofences.isEmpty()) {
					for (Geofence geofence : geofences) {
						checkin(geofence);
					}
				}
				break;
			}
		}
	}

	/**
	 * Checkin to the at home location.
	 * 
	 * @param geofence
	 *            The geofence that is reached.
	 */
	private void checkin(Geofence geofence) {
		String geofencingId = geofence.getRequestId();
		// The geofence request id is the key that AtHomeManager.PlaceHolder uses to look up the
		// place, the family and the registration time.
		MetaId placeMetaId = MetaId.parse(AtHomeManager.PlaceHolder.getPlaceMetaId(geofencingId), true);
		String familyMetaId = AtHomeManager.PlaceHolder.getFamilyMetaId(geofencingId);
		long geofenceRegisteredDate = AtHomeManager.PlaceHolder.getGeofenceRegisteredDate(geofencingId);
		// Early quitter: if we just registered this geofence, we must wait a little before
		// issue our checkin.
		if ((System.currentTimeMillis() - geofenceRegisteredDate) < MIN_REGISTER_DELAY_MS) {
			// Events less than MIN_REGISTER_DELAY_MS (one minute) after registration are dropped.
			// For example, an event 40 s after registration is skipped, and one 70 s after is
			// checked in.
			return;
		}
		// --------
		// Checkin
		// --------
		IApiClientRequest apiClientRequest = ApiClientRequestFactory.newRequest(familyMetaId);
		ILocationApiFutured apiLocation = apiClientRequest.getStub(ILocationApiFutured.class);
		// This only queues the publish call on the request; nothing is sent until doRequestAsync.
		apiLocation.publishPlaceLocation(null, placeMetaId, LocationMoveTypeEnum.AUTO, null);
		try {
			// Does not block, so onHandleIntent may return before the result or error callback
			// runs.
			IListenableFuture<Reader> apiFuture = apiClientRequest.doRequestAsync();
			apiFuture.addCallback(new IFutureCallback<Reader>() {
				@Override
				public void onResult(Reader result) {
					// Warn activities to reload themselves
					DataActivity.sendReloadBroadcast(GeofencingIntentService.this);
				}

				@Override
				public void onException(Exception exception) {
					Log.w(exception, "onException");
				}
			});
		} catch (FizApiCodecException e) {
			// An encoding failure is only logged; the check-in is not retried.
			Log.w(e, "Could not checkin");
		}
	}

}
