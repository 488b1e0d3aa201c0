/*
 * Lists the family's positions and hosts the location sharing settings below them, building both
 * containers in code. onLoadData reads the locations and the extended families; onDataLoaded
 * rebuilds the rows from them, with the requested member first. A local broadcast receiver
 * replaces or appends one row whenever a position update arrives. mAccountIds must stay aligned
 * with the adapter's rows, because the receiver finds a row by its index there. Picking a choice
 * in the sharing dialog sends the answer to the server, reloads the location list from the network
 * and, on success, updates the fragment.
 */
package com.draladex.app.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.draladex.R;
import com.draladex.app.checkin.placepick.CheckinPlacePickActivity;
import com.draladex.app.common.data.SimpleDataActivity;
import com.draladex.app.dashboard.DralaDexSpecialActionLaunchHelper;
import com.draladex.app.family.profile.FamilyProfileActivity;
import com.draladex.app.location.settings.sharing.LocationSharingSettingsCallbacks;
import com.draladex.app.location.settings.sharing.LocationSharingSettingsFragment;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.util.FamilyUtil;
import com.draladex.util.LocationUtil;
import com.draladex.util.RequestWithDialog;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.place.ILocation;
import com.dranero.fiz.api.place.ILocationApiFutured;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.server.ExtendedFamilyBean;
import com.dranero.fiz.api.settings.GeolocSharingEnum;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The family's shared positions: one line per member whose location the server returns (those at one place when
 * EXTRA_PLACE_ID is given). A position refresh (ACTION_POSITION_UPDATE, broadcast by the push service) replaces
 * the member's line, or shows its error. Below them, the sharing settings (LocationSharingSettingsFragment): what
 * each member may see of the user's location, changed by answering as to a request (always, for an hour, no more).
 */
public class LocationMapActivity extends SimpleDataActivity implements LocationSharingSettingsCallbacks {

    /**
     * Qualifying the action and extra keys with the class name keeps them distinct from other
     * apps' and screens' keys.
     */
    private static final String PREFIX = LocationMapActivity.class.getName() + ".";
    public static final String ACTION_POSITION_UPDATE = PREFIX + "ACTION_POSITION_UPDATE";
    /** The member to show: a Long account id, or a MetaId from a push. */
    public static final String EXTRA_ACCOUNT_ID = PREFIX + "EXTRA_ACCOUNT_ID";
    public static final String EXTRA_PLACE_ID = PREFIX + "EXTRA_PLACE_ID";
    public static final String EXTRA_SPECIAL_TEMP_PLACE = PREFIX + "EXTRA_SPECIAL_TEMP_PLACE";
    public static final String EXTRA_LATITUDE_E6 = PREFIX + "EXTRA_LATITUDE_E6";
    public static final String EXTRA_LONGITUDE_E6 = PREFIX + "EXTRA_LONGITUDE_E6";
    public static final String EXTRA_ACCURACY_M = PREFIX + "EXTRA_ACCURACY_M";
    public static final String EXTRA_ERROR_MESSAGE = PREFIX + "EXTRA_ERROR_MESSAGE";
    /**
     * Request code passed to launchInvite.
     */
    private static final int REQUEST_INVITE = 1;
    /**
     * 3600 seconds, one hour: the duration sent for the dialog's middle choice.
     */
    private static final long SHARING_TEMPORARY_S = 3600;

    /**
     * Parallel to the adapter: position i in both lists is the same member. Both are cleared and
     * changed together.
     */
    private final List<String> mAccountIds = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    /**
     * Filled by the runnable returned from onLoadData. mFamily stays null until a load completes,
     * so readers fall back to the account id.
     */
    private List<ILocation> mLocations;
    private ExtendedFamilyBean mFamily;

    private final BroadcastReceiver mPositionUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // a push names the member by its account's MetaId
            Serializable id = intent.getSerializableExtra(EXTRA_ACCOUNT_ID);
            // Takes a push's MetaId or a plain Long and reduces both to the owner's account id.
            // With no extra, account is null and the row key becomes "null".
            Long account = id instanceof MetaId ? ((MetaId) id).getOwnerId() : (Long) id;
            String accountId = String.valueOf(account);
            String error = intent.getStringExtra(EXTRA_ERROR_MESSAGE);
            // An error only shows a toast and returns before any row is touched.
            if (error != null) {
                Toast.makeText(context, error, Toast.LENGTH_LONG).show();
                return;
            }
            IProfile profile = mFamily != null ? mFamily.getProfile(account) : null;
            // Locale.US keeps the decimal point a "." in every device locale. Coordinates arrive
            // as millionths of a degree: 48856613 / 1e6 gives 48.856613. Missing extras default to
            // 0.
            String line = String.format(Locale.US, "%s: %.6f, %.6f (±%d m)", profile != null ? profile.getFirstName() : accountId,
                    intent.getIntExtra(EXTRA_LATITUDE_E6, 0) / 1e6, intent.getIntExtra(EXTRA_LONGITUDE_E6, 0) / 1e6,
                    intent.getIntExtra(EXTRA_ACCURACY_M, 0));
            // A member not yet listed is appended to both lists. An existing row is removed and
            // reinserted at the same index, because ArrayAdapter has no replace, and mAccountIds
            // is left as it is.
            int index = mAccountIds.indexOf(accountId);
            if (index < 0) {
                mAccountIds.add(accountId);
                mAdapter.add(line);
            } else {
                mAdapter.remove(mAdapter.getItem(index));
                mAdapter.insert(line, index);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Both children have height 0 and weight 1, so the list and the settings share the height
        // equally.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        FrameLayout conSharingSettings = new FrameLayout(this);
        // The container needs this id so the fragment transaction and the later findFragmentById
        // calls can find it.
        conSharingSettings.setId(R.id.conSharingSettings);
        root.addView(conSharingSettings, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Only on first creation: after a re-creation the fragment manager restores the fragment
        // itself, and adding it again would make a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.conSharingSettings, LocationSharingSettingsFragment.newInstance()).commit();
        }
        // Registered here and unregistered in onDestroy, so updates arrive for the activity's
        // whole life, including while it is in the background.
        LocalBroadcastManager.getInstance(this).registerReceiver(mPositionUpdateReceiver,
                new IntentFilter(ACTION_POSITION_UPDATE));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mPositionUpdateReceiver);
        super.onDestroy();
    }

    @Override
    protected Runnable onLoadData(DataAccess dataAccess, CacheRequest cacheRequest, CacheControl cacheControl) {
        Serializable placeId = getIntent().getSerializableExtra(EXTRA_PLACE_ID);
        // Only a MetaId place id filters the list by place; a missing extra or any other type
        // loads every location.
        final CacheResult<List<ILocation>> result = placeId instanceof MetaId
                ? dataAccess.getLocationListForPlace(cacheRequest, cacheControl, (MetaId) placeId)
                : dataAccess.getLocationList(cacheRequest, cacheControl);
        // Both lookups share cacheRequest. The returned runnable copies their current values into
        // the fields that onDataLoaded reads.
        final CacheResult<List<IExtendedFamily>> families = dataAccess.getExtendedFamilyList(cacheRequest, cacheControl);
        return () -> {
            mLocations = result.getCurrent();
            mFamily = FamilyUtil.getCurrentExtendedFamily(families.getCurrent());
        };
    }

    @Override
    public void onDataLoaded() {
        Serializable selectedId = getIntent().getSerializableExtra(EXTRA_ACCOUNT_ID);
        // Normalised the same way as in the receiver, so a Long id and a pushed MetaId select the
        // same member.
        String selected = String.valueOf(selectedId instanceof MetaId ? ((MetaId) selectedId).getOwnerId() : selectedId);
        // Both lists are cleared before the rebuild. If no locations were loaded, the list stays
        // empty.
        mAccountIds.clear();
        mAdapter.clear();
        if (mLocations == null) {
            return;
        }
        for (ILocation location : mLocations) {
            String accountId = String.valueOf(location.getAccountId());
            // the member asked for comes first
            int index = accountId.equals(selected) ? 0 : mAccountIds.size();
            mAccountIds.add(index, accountId);
            // the member's first name (the account id of one the family does not list)
            IProfile profile = mFamily != null ? mFamily.getProfile(location.getAccountId()) : null;
            mAdapter.insert((profile != null ? profile.getFirstName() : accountId) + ": " + LocationUtil.getFormattedAddress(location.getGeocodedAddress()), index);
        }
    }

    @Override
    public void onAddAtActivityLaunch() {
        // the dashboard's check-in action goes on to the place pick
        if (getIntent().getBooleanExtra(DralaDexSpecialActionLaunchHelper.Companion.getEXTRA_CHECKIN(), false)) {
            // On the check-in action, the activity goes on to the place picker.
            startActivity(new Intent(this, CheckinPlacePickActivity.class));
        }
    }

    @Override
    public void onLocationSharingSettingsHeaderClick() {
        ((LocationSharingSettingsFragment) getSupportFragmentManager().findFragmentById(R.id.conSharingSettings)).resetScroll();
    }

    @Override
    public void onInviteClick() {
        FamilyProfileActivity.launchInvite(this, REQUEST_INVITE, false);
    }

    @Override
    public void onLocationSharingSettingsClick(final IExtendedFamilyMember member, final ILocation location) {
        new AlertDialog.Builder(this)
                .setTitle(member.getFirstName())
                .setItems(new CharSequence[]{getString(R.string.location_sharing_requests_positive),
                        getString(R.string.location_sharing_requests_oneHour), getString(R.string.location_sharing_requests_negative)},
                        (dialog, which) -> changeSharing(member, location, which != 2, which == 1 ? SHARING_TEMPORARY_S : -1))
                .show();
    }

    /** Answers the member as a location request is answered: shared (for good, or for a while) or not. */
    private void changeSharing(IExtendedFamilyMember member, final ILocation location, final boolean share, long durationSeconds) {
        IApiClientRequest request = ApiClientRequestFactory.newRequest();
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(request);
        // Both maps are keyed by the member's account id. The duration map is sent only for a
        // positive duration; otherwise null goes in its place.
        request.getStub(ILocationApiFutured.class).respondToGeolocRequest(Collections.singletonMap(member.getAccountId(), share),
                durationSeconds > 0 ? Collections.singletonMap(member.getAccountId(), durationSeconds) : null, null, null);
        // The list is queued on the same cacheRequest and read from the network, so the cached
        // locations match the answer once the request completes.
        DataAccessFactory.getDataAccess().getLocationList(cacheRequest, CacheControl.NETWORK);
        // The end date changes on the local object right away: now + 3600 × 1000 ms for the
        // one-hour choice, and null for the other two.
        location.setAuthorizedEndDate(durationSeconds > 0 ? new Date(System.currentTimeMillis() + durationSeconds * 1000) : null);
        RequestWithDialog.getBuilder().messageOngoing().messageFail().callback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                // Both sharing choices report ALWAYS to the fragment; for the one-hour choice the
                // time limit lives only in the end date set above. The update is posted to the UI
                // thread.
                runOnUiThread(() -> ((LocationSharingSettingsFragment) getSupportFragmentManager().findFragmentById(R.id.conSharingSettings))
                        .updateSharingAuthorization(location, share ? GeolocSharingEnum.ALWAYS : GeolocSharingEnum.NEVER));
            }

            @Override
            public void onException(Exception exception) {
            }
        }).build().doIt(this, cacheRequest);
    }
}
