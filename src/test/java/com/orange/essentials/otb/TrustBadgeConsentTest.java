/*
 * Checks that consent choices made through the Didomi SDK reach TrustBadgeManager's listeners and
 * are stored by the manager. The manager is a shared singleton, initialized here with empty
 * element lists. A listener records each purpose change as a "TYPE=value" string, and the
 * assertions search those strings.
 */
package com.orange.essentials.otb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;
import org.robolectric.RuntimeEnvironment;

import com.orange.essentials.otb.manager.BadgeListener;
import com.orange.essentials.otb.manager.TrustBadgeManager;
import com.orange.essentials.otb.model.TrustBadgeElement;
import com.orange.essentials.otb.model.type.DidomiType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.didomi.sdk.Didomi;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrustBadgeConsentTest {

    @Test
    public void consentChoicesReachTheBadgeListenersAndAreKept() {
        List<String> changes = new ArrayList<>();
        TrustBadgeManager manager = TrustBadgeManager.INSTANCE;
        manager.initialize(RuntimeEnvironment.getApplication(),
                Collections.<TrustBadgeElement>emptyList(), Collections.emptyList());
        manager.addBadgeListener(new BadgeListener() {
            @Override
            public void onDidomiPreferenceChange(DidomiType type, boolean value, AppCompatActivity activity) {
                changes.add(type + "=" + value);
            }

            @Override
            public void onBadgeChange(TrustBadgeElement element, boolean value, AppCompatActivity activity) {
            }
        });
        // Before any choice is made, the manager reports that consent still has to be collected.
        assertTrue(manager.isDidomiHasToCollectConsent());

        // Refusing everything must produce a STATISTICS=false change and end the need to collect
        // consent.
        Didomi.getInstance().setUserDisagreeToAll();
        assertTrue(changes.contains("STATISTICS=false"));
        assertFalse(manager.isDidomiHasToCollectConsent());

        // The list is cleared so the next check sees only changes caused by the single-purpose
        // call below.
        changes.clear();
        Didomi.getInstance().setUserStatus(DidomiType.STATISTICS.getDidomiId(), true);
        assertTrue(changes.contains("STATISTICS=true"));
        assertTrue(manager.getPurposeStatus(DidomiType.STATISTICS));
        // SOCIAL_NETWORK keeps the refusal from setUserDisagreeToAll, because only STATISTICS was
        // changed afterwards.
        assertFalse(manager.getPurposeStatus(DidomiType.SOCIAL_NETWORK));
        // The proxy data's consent map, keyed by Didomi id, must hold Boolean.TRUE; a missing
        // entry would come back null and fail this check.
        assertEquals(Boolean.TRUE, manager.getProxyData().getConsents().get(DidomiType.STATISTICS.getDidomiId()));
    }
}
