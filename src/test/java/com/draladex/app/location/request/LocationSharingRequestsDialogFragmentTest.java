/*
 * Robolectric tests for LocationSharingRequestsDialogFragment, which asks about each pending
 * location-sharing request one at a time and holds the answers until the last one is given. It
 * then hands every answer at once to the hosting activity as a map from account id to accept
 * (true) or reject (false). HostActivity implements the callback and records the map it receives,
 * and member builds minimal family members. The second test recreates the activity between two
 * answers, so the dialog must carry its position and its earlier answers across a configuration
 * change.
 */
package com.draladex.app.location.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.draladex.R;
import com.dranero.fiz.api.account.IExtendedFamilyMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The plain platform Application replaces the manifest's application class, so no app-level
 * start-up runs before the fragment under test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationSharingRequestsDialogFragmentTest {

    /**
     * Minimal host whose one job is to implement the callback the dialog reports to; tests read
     * decisions afterwards.
     */
    public static class HostActivity extends AppCompatActivity implements LocationSharingRequestsCallbacks {
        /**
         * Stays null until the callback fires, which is how the first test shows that nothing was
         * reported after only one answer.
         */
        Map<Long, Boolean> decisions;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Set before super.onCreate so the activity and the androidx AlertDialog it hosts
            // inflate with an AppCompat theme, which AppCompat components require.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onAcceptRejectRequests(Map<Long, Boolean> acceptedRejectedRequests) {
            // Keeps the map as given; the tests compare it with equals, so its key order does not
            // matter.
            decisions = acceptedRejectedRequests;
        }
    }

    /**
     * Dynamic proxy that answers only getAccountId and getFirstName; every other interface method
     * returns null, and for a primitive return type that null makes the proxy throw
     * NullPointerException.
     */
    private static IExtendedFamilyMember member(long accountId, String firstName) {
        return (IExtendedFamilyMember) Proxy.newProxyInstance(IExtendedFamilyMember.class.getClassLoader(),
                new Class<?>[]{IExtendedFamilyMember.class}, (proxy, method, args) ->
                        method.getName().equals("getAccountId") ? (Object) accountId
                                : method.getName().equals("getFirstName") ? firstName : null);
    }

    @Test
    public void eachRequestIsAnsweredInTurnThenAllGoToTheHostAtOnce() {
        // setup() runs create, start and resume, so the activity can commit the fragment
        // transaction that show() issues.
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        LocationSharingRequestsDialogFragment.newInstance(new ArrayList<>(Arrays.asList(member(1L, "Ann"), member(2L, "Bob"))))
                .show(activity.getSupportFragmentManager(), "requests");
        // show() commits asynchronously; idling the main looper runs that transaction, so the
        // fragment and its dialog exist before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ((androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("requests")).getDialog();
        // The first request in list order (account 1) is the one asked first.
        assertEquals(activity.getString(R.string.location_sharing_requests_message, "Ann"),
                ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString());

        // Positive is accept: account 1 is recorded as true and the dialog moves on to account 2
        // instead of closing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNull("decisions wait for the last request", activity.decisions);
        // Negative on the last request records false for account 2 and completes the set, so the
        // map is delivered now.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Expected result for the two answers, keyed by account id: {1=true, 2=false}.
        Map<Long, Boolean> expected = new HashMap<>();
        expected.put(1L, true);
        expected.put(2L, false);
        assertEquals(expected, activity.decisions);
    }

    @Test
    public void anAnswerGivenBeforeARotationIsKept() {
        // The controller is kept, rather than only the activity, so the host can be recreated
        // later.
        ActivityController<HostActivity> host = Robolectric.buildActivity(HostActivity.class).setup();
        LocationSharingRequestsDialogFragment.newInstance(new ArrayList<>(Arrays.asList(member(1L, "Ann"), member(2L, "Bob"))))
                .show(host.get().getSupportFragmentManager(), "requests");
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ((androidx.fragment.app.DialogFragment) host.get().getSupportFragmentManager().findFragmentByTag("requests")).getDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // recreate() destroys the activity and rebuilds it with its fragments from saved state, as
        // a rotation does; the dialog fragment comes back under the same tag.
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ((androidx.fragment.app.DialogFragment)
                host.get().getSupportFragmentManager().findFragmentByTag("requests")).getDialog();
        // The rebuilt dialog asks about account 2, so the answer given before recreation moved the
        // position on and was not lost.
        assertEquals(host.get().getString(R.string.location_sharing_requests_message, "Bob"),
                ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Map<Long, Boolean> expected = new HashMap<>();
        expected.put(1L, true);
        expected.put(2L, false);
        // Read from host.get(), the rebuilt activity; the map still holds account 1's accept from
        // before recreation.
        assertEquals(expected, host.get().decisions);
    }
}
