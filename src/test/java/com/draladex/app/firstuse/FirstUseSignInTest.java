/*
 * Robolectric checks that the first-use screen refuses a sign-in with bad input. The SignedIn rule
 * prepares the app before each test, and assertRefused runs one whole attempt per call. For each
 * attempt it builds a fresh activity, fills both fields, clicks the login button, then checks for
 * the error toast, that the screen is still open and that no activity was started.
 */
package com.draladex.app.firstuse;

import android.widget.EditText;

import com.draladex.R;
import com.draladex.testsupport.SignedIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Signing in on the first-use screen with a wrong password or no e-mail is refused: the screen stays and tells it. */
@RunWith(RobolectricTestRunner.class)
public class FirstUseSignInTest {

    @Rule
    public SignedIn app = new SignedIn();

    @Test
    public void wrongPasswordAndEmptyEmailAreRefused() {
        assertRefused("ann@example.org", "wrong");
        assertRefused("", "secret");
    }

    private static void assertRefused(String login, String password) {
        // Clears toasts left by the previous call, so the check below can only see this attempt's
        // toast.
        ShadowToast.reset();
        // A new activity for each attempt keeps text or state from the first refusal out of the
        // second.
        FirstUseActivity screen = Robolectric.buildActivity(FirstUseActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edtLogin)).setText(login);
        ((EditText) screen.findViewById(R.id.edtPassword)).setText(password);
        screen.findViewById(R.id.btnLogin).performClick();
        // The supplier stays null until a toast has been shown; the text await returns must equal
        // the generic error string.
        assertEquals(screen.getString(R.string.common_error), SignedIn.await(ShadowToast::getTextOfLatestToast));
        assertFalse(screen.isFinishing());
        // A null next started activity means the refused attempt did not move on to another
        // screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
