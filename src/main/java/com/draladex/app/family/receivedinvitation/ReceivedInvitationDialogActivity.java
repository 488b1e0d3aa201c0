/*
 * Shows one received invitation as an AlertDialog over this activity, which closes when the dialog
 * goes away.
 */
package com.draladex.app.family.receivedinvitation;

import android.os.Bundle;
import android.text.Html;

import androidx.appcompat.app.AlertDialog;

import com.draladex.Config;
import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.dranero.fiz.api.account.InvitationReceivedBean;

/**
 * The invitation to join a family that a notification announced (EXTRA_RECEIVED_INVITATION): who invites to which
 * family; OK opens the app's home, where the family's invitations are handled.
 */
public class ReceivedInvitationDialogActivity extends BaseActivity {

    public static final String EXTRA_RECEIVED_INVITATION = ReceivedInvitationDialogActivity.class.getName() + ".EXTRA_RECEIVED_INVITATION";

    @Override
    protected void onPostInitViews(Bundle savedInstanceState) {
        InvitationReceivedBean invitation = (InvitationReceivedBean) getIntent().getSerializableExtra(EXTRA_RECEIVED_INVITATION);
        // Without the extra nothing is shown, and the activity closes at once.
        if (invitation == null) {
            finish();
            return;
        }
        // The message goes through Html.fromHtml so that markup in the string resource is
        // rendered; the inviter's name is both the title and the first format argument. Any
        // dismissal, including the one after OK, finishes the activity.
        new AlertDialog.Builder(this)
                .setTitle(invitation.getInviterName())
                .setMessage(Html.fromHtml(getString(R.string.family_receivedInvitationDialog_txtMessage1,
                        invitation.getInviterName(), invitation.getFamilyName())))
                .setPositiveButton(R.string.common_ok, (dialog, which) -> startActivity(Config.getHomeActivityIntent(this)))
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
