/*
 * Opens the greeting card screen with the SignedIn rule in place and grants storage permissions.
 * It types a message, clicks share and lets the main looper run. It then unwraps the started
 * intent to reach the send intent and checks that the picture it points to exists as a non-empty
 * file in the app's pictures folder.
 */
package com.draladex.app.greetingcard;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import com.draladex.R;
import com.draladex.testsupport.SignedIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GreetingCardJobsTest {
    @Rule public SignedIn app = new SignedIn();

    @Test
    public void aCardIsSharedAsAPicture() {
        // as the dashboard's card tile opens it
        GreetingCardActivity card = SignedIn.open(GreetingCardActivity.class, new Intent(RuntimeEnvironment.getApplication(), GreetingCardActivity.class));
        // The storage permissions are granted before the click, so the share runs with them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((EditText) card.findViewById(R.id.editText)).setText("Happy birthday");
        card.findViewById(R.id.btnShare).performClick();
        // Runs work posted by the click for 100 ms of main-looper time, before the started
        // activity is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        // The started intent carries the real send intent under EXTRA_INTENT, so the test unwraps
        // it before checking the action.
        Intent share = SignedIn.next(card).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // the provider's "pictures" path is the app's pictures folder
        File jpeg = new File(card.getExternalFilesDir(Environment.DIRECTORY_PICTURES), picture.getPath().replaceFirst("/pictures", ""));
        // A length above zero shows that picture data was written to the file, not just named in
        // the URI.
        assertTrue(jpeg.length() > 0);
    }
}
