/*
 * Checks that the invitation wizard's state survives being written to a Parcel and read back
 * through its CREATOR, the way saved state comes back when an activity is recreated. One test
 * fills several fields plus an SMS invitation list and compares them after the round trip. The
 * other shows that a state with no list comes back still without one.
 */
package com.draladex.app.invitation.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InvitationWizardStateTest {

    /**
     * Writes into a new parcel and rewinds it to position 0 before reading; without the rewind,
     * createFromParcel would start reading after the written data.
     */
    private static InvitationWizardState roundTrip(InvitationWizardState state) {
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return InvitationWizardState.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void wizardStateSurvivesRecreation() {
        InvitationWizardState state = new InvitationWizardState();
        // Each field gets a definite value, so every assertion below shows whether the parcel
        // carried that field.
        state.mMode = InvitationWizardActivity.Mode.CREATE_ADDITIONAL_FAMILY;
        state.mDoneVisible = false;
        state.mIsGridMode = true;
        state.mGoToWallOnSuccess = true;
        Invitation invitation = new Invitation();
        invitation.msisdn = "+33600000000";
        state.mSmsInvitationListToSend = new ArrayList<>();
        state.mSmsInvitationListToSend.add(invitation);

        InvitationWizardState restored = roundTrip(state);

        assertEquals(InvitationWizardActivity.Mode.CREATE_ADDITIONAL_FAMILY, restored.mMode);
        assertFalse(restored.mDoneVisible);
        assertTrue(restored.mIsGridMode);
        assertFalse("not kept: onInit reads it from the intent again", restored.mGoToWallOnSuccess);
        // Checks that a list element comes through whole, down to its msisdn, and not only the
        // size of the list.
        assertEquals("+33600000000", restored.mSmsInvitationListToSend.get(0).msisdn);
    }

    @Test
    public void missingSmsListStaysMissing() {
        // A null list must come back as null, so the round trip has to tell a missing list apart
        // from an empty one.
        assertNull(roundTrip(new InvitationWizardState()).mSmsInvitationListToSend);
    }
}
