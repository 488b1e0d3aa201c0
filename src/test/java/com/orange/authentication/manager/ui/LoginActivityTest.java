/*
 * Checks that pressing resume on LoginActivity with an empty login sets the error text on the
 * login TextInputLayout. No further activity is started.
 */
package com.orange.authentication.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.google.android.material.textfield.TextInputLayout;
import com.orange.authentication.manager.R;
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginActivityTest {

    @Test
    public void emptyLoginIsRefusedWithoutLeavingTheScreen() {
        // Only constructed, and not kept, before the activity is built.
        new ClientAuthenticationApiImplTwoScreen(RuntimeEnvironment.getApplication());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextInputLayout input = activity.findViewById(R.id.was_sdk_login_textinput);

        activity.findViewById(R.id.was_sdk_login_button_resume).performClick();

        // String.valueOf turns the error CharSequence into a String for comparison; a null error
        // would give "null".
        assertEquals("Please enter your Orange login.", String.valueOf(input.getError()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
