/*
 * Checks how location requests from a family member are answered, using Robolectric with the
 * SignedIn rule in place. Before each test, location permissions are granted and the asking member
 * is loaded from the profile map. Each test opens a request screen with an intent that names the
 * member by profile and by account id, clicks a button, then checks the next started activity. It
 * also checks the follower list read back through the data layer with followers. One test opens
 * the sharing settings with nobody to share with, and the last one shows that an accept blocked by
 * missing permissions goes on after they are granted.
 */
package com.draladex.app.location.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.invitation.wizard.InvitationWizardActivity;
import com.draladex.app.location.LocationMapActivity;
import com.draladex.app.location.settings.sharing.LocationSharingSettingsFragment;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.testsupport.SignedIn;
import com.draladex.util.IntentUtil;
import com.dranero.fiz.api.place.ILocationSubscriber;
import com.dranero.fiz.api.place.LocationSubscriptionStatusEnum;
import com.dranero.fiz.api.profile.IProfile;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LocationRequestJobsTest {
    @Rule public SignedIn app = new SignedIn();

    private IProfile member;

    @Before
    public void asker() throws Exception {
        // All three location permissions are granted up front, so an accept can share at once; the
        // last test denies them again to take the other path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        CacheRequest cr = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        CacheResult<Map<com.dranero.fiz.api.common.MetaId, ? extends IProfile>> profiles = DataAccessFactory.getDataAccess().getProfileMap(cr, CacheControl.NETWORK);
        cr.doItAndGet();
        // The member is the first value the map yields when iterated, so with several profiles,
        // which one is chosen depends on the map's order.
        member = profiles.getCurrent().values().iterator().next();
    }

    /** The family's followings as the stand-in holds them, read through the data layer. */
    private static List<ILocationSubscriber> followers() {
        // Turns the checked exceptions of doItAndGet into AssertionError, so followers can be
        // called inside await's supplier.
        try {
            CacheRequest cr = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
            CacheResult<List<ILocationSubscriber>> result = DataAccessFactory.getDataAccess().getLocationSubscriberList(cr, CacheControl.NETWORK);
            cr.doItAndGet();
            return result.getCurrent();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void acceptingARequestForAnHourSharesTheLocationAndOpensTheMap() {
        // as MainActivityCompanion asks for a pending request
        Intent request = new Intent(RuntimeEnvironment.getApplication(), LocationRequestCallActivity.class)
                .setAction(LocationRequestCallActivity.ACTION_DIALOG).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The asker is put on the intent twice, once as a profile and once as an account id.
        IntentUtil.setProfile(request, member);
        IntentUtil.setId(request, member.getAccountId());
        LocationRequestCallActivity screen = SignedIn.open(LocationRequestCallActivity.class, request);
        // btnOneHour accepts the request for one hour of sharing.
        screen.findViewById(R.id.btnOneHour).performClick();

        Intent map = SignedIn.next(screen);
        assertEquals(LocationMapActivity.class.getName(), map.getComponent().getClassName());
        // The map is started with acceptedInvite set to true; the false default would fail this
        // check.
        assertTrue(map.getBooleanExtra("acceptedInvite", false));
        // The follower list is read once, without await, so the subscription must be stored by the
        // time the click has started the map.
        ILocationSubscriber follower = followers().get(0);
        assertEquals(member.getAccountId(), follower.getSubscriberId());
        assertEquals(LocationSubscriptionStatusEnum.SUBSCRIBED, follower.getStatus());
    }

    @Test
    public void acceptingAPickMeUpOpensTheMapOnTheAskerAndLetsThemFollow() {
        Intent request = new Intent(RuntimeEnvironment.getApplication(), PickMeUpRequestCallActivity.class)
                .setAction(PickMeUpRequestCallActivity.ACTION_DIALOG);
        IntentUtil.setProfile(request, member);
        IntentUtil.setId(request, member.getAccountId());
        PickMeUpRequestCallActivity screen = SignedIn.open(PickMeUpRequestCallActivity.class, request);
        screen.findViewById(R.id.btnAccept).performClick();

        Intent map = SignedIn.next(screen);
        // The map opens on the asker through EXTRA_ACCOUNT_ID; if the extra were missing, the
        // fallback 0 would fail the comparison.
        assertEquals(member.getAccountId(), (Long) map.getLongExtra(LocationMapActivity.EXTRA_ACCOUNT_ID, 0));
        assertTrue(screen.isFinishing());
        // Here the follower list is polled with await until it has an entry, and that entry must
        // be the asker.
        assertEquals(member.getAccountId(), SignedIn.await(() -> followers().isEmpty() ? null : followers().get(0)).getSubscriberId());
    }

    @Test
    public void sharingSettingsWithNobodyToShareWithOfferAnInvitation() {
        // as the home screen's location card opens the map
        LocationMapActivity map = SignedIn.open(LocationMapActivity.class, new Intent(RuntimeEnvironment.getApplication(), LocationMapActivity.class));
        // The sharing settings fragment is found in the map by its container id.
        LocationSharingSettingsFragment settings = (LocationSharingSettingsFragment) map.getSupportFragmentManager().findFragmentById(R.id.conSharingSettings);
        assertEquals(map.getString(R.string.location_map_sharingSettings_intro_empty),
                ((TextView) settings.getView().findViewById(R.id.txtIntro)).getText().toString());
        // Clicking the empty pane must start the invitation wizard.
        settings.getEmptyPane().performClick();
        assertEquals(InvitationWizardActivity.class.getName(), SignedIn.next(map).getComponent().getClassName());
    }

    @Test
    public void anAcceptWaitingForThePermissionsGoesOnOnceTheyAreGranted() {
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION};
        // Takes back the permissions granted in asker, so the accept has to ask for them first.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(location);
        Intent request = new Intent(RuntimeEnvironment.getApplication(), LocationRequestCallActivity.class)
                .setAction(LocationRequestCallActivity.ACTION_DIALOG);
        IntentUtil.setProfile(request, member);
        IntentUtil.setId(request, member.getAccountId());
        LocationRequestCallActivity screen = SignedIn.open(LocationRequestCallActivity.class, request);
        screen.findViewById(R.id.btnOneHour).performClick();
        assertTrue(followers().isEmpty()); // the permissions are asked first

        // Android's answer to the request for an hour's sharing (457)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        // The permission result is delivered by hand with all three granted; grantPermissions
        // above keeps later permission checks in line with it.
        screen.onRequestPermissionsResult(457, location, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(LocationMapActivity.class.getName(), SignedIn.next(screen).getComponent().getClassName());
        // Once the permissions are granted, the accept goes on: the map is started and the member
        // is stored as subscribed.
        assertEquals(LocationSubscriptionStatusEnum.SUBSCRIBED, followers().get(0).getStatus());
    }
}
