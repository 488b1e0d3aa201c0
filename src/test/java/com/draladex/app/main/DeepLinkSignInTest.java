package com.draladex.app.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.draladex.app.dashboard.DashboardActivity;
import com.draladex.app.logout.LogoutHelper;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.testsupport.SignedIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An invitation's link opened after signing out: MainActivity signs the invited account in with its token and opens home. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkSignInTest {
    @Rule public SignedIn app = new SignedIn();

    @Test
    public void anInvitationLinkSignsInAndOpensHome() throws Exception {
        AppPrefsHelper prefs = AppPrefsHelper.get(RuntimeEnvironment.getApplication());
        Long ann = prefs.getLoggedAccountId();
        String link = SignedIn.invitationLinkFromBob();
        LogoutHelper.get().clearAllData();

        Intent home = SignedIn.openLink(link);
        assertEquals(DashboardActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(ann, prefs.getLoggedAccountId());
    }
}
