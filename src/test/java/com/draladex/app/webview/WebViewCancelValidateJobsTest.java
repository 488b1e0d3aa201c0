/*
 * Opens the terms page with its title and accept label in the intent. Accepting must return
 * RESULT_OK and keep the logged account. A second copy, paused without an answer, must clear the
 * logged account id.
 */
package com.draladex.app.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.dialog.DialogActivity;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.testsupport.SignedIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Nothing in the tree opens the accept/cancel web page: it is started with the extras of DialogActivity it reads. */
@RunWith(RobolectricTestRunner.class)
public class WebViewCancelValidateJobsTest {
    @Rule public SignedIn app = new SignedIn();

    /**
     * Each call builds a fresh intent: the data URI is the page to load, and the DialogActivity
     * extras give the title and the positive button's label.
     */
    private static Intent page() {
        return new Intent(RuntimeEnvironment.getApplication(), WebViewCancelValidateActivity.class).setData(Uri.parse("http://127.0.0.1/terms"))
                .putExtra(DialogActivity.EXTRA_TITLE, "New terms").putExtra(DialogActivity.EXTRA_BUTTON_POSITIVE, "Accept");
    }

    @Test
    public void acceptingKeepsTheUserAndLeavingOtherwiseLogsOut() {
        WebViewCancelValidateActivity screen = SignedIn.open(WebViewCancelValidateActivity.class, page());
        assertEquals("New terms", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        screen.findViewById(R.id.btnAccept).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertNotNull(AppPrefsHelper.get(screen).getLoggedAccountId());

        // setup() brings this second screen to resumed; pausing it without accepting is the
        // leaving case.
        ActivityController<WebViewCancelValidateActivity> left = Robolectric.buildActivity(WebViewCancelValidateActivity.class, page()).setup();
        left.pause();
        // Preferences are read through the first screen's context; a null account id shows that
        // leaving signed the user out.
        assertNull(AppPrefsHelper.get(screen).getLoggedAccountId());
    }
}
