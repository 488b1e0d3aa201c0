/*
 * Invites one person from a first name and a single contact field. The field is read as an e-mail
 * address or a phone number, and the invitation is sent through the family API stub. A waiting
 * dialog stays up until the server answers, and then the screen closes with a count for the
 * caller.
 */
package com.draladex.app.invitation.wizard.phonebook;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.invitation.wizard.Invitation;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.util.RequestWithDialog;
import com.dranero.fiz.api.account.IFamilyApiFutured;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

/**
 * Invites someone new into the current family by e-mail or by SMS (a phone number). Ends with RESULT_OK and the number
 * of invitations sent ("NumberOfInvitation").
 */
public class PhonebookInviteActivity extends BaseActivity {

    private EditText mEdtFirstName;
    private EditText mEdtContact;

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        setContentView(R.layout.invitation_sms);
        mEdtFirstName = findViewById(R.id.edtFirstName);
        mEdtContact = findViewById(R.id.edtContact);
        findViewById(R.id.btnSend).setOnClickListener(v -> send());
    }

    private void send() {
        Invitation invitation = new Invitation();
        invitation.firstName = mEdtFirstName.getText().toString().trim();
        String contact = mEdtContact.getText().toString().trim();
        // Both values are trimmed first, so input made only of spaces counts as empty. Empty input
        // returns silently, with no message.
        if (TextUtils.isEmpty(invitation.firstName) || TextUtils.isEmpty(contact)) {
            return;
        }
        // Any "@" makes the contact an e-mail address; a string of digits goes to msisdn and is
        // sent by SMS. Exactly one of the two is set.
        if (contact.contains("@")) {
            invitation.email = contact;
        } else {
            invitation.msisdn = contact;
        }
        IApiClientRequest request = ApiClientRequestFactory.newRequest();
        // lastName is never filled on this screen, so it is sent as null.
        request.getStub(IFamilyApiFutured.class).sendNewInvitation(invitation.email, invitation.msisdn, null,
                invitation.firstName, invitation.lastName, null, null, null, false, false);
        RequestWithDialog.getBuilder().messageOngoing(R.string.invitation_wizard_sending).callback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean network) {
                shortToast(R.string.invitation_wizard_send_success);
                // Always 1, since each send carries exactly one invitation.
                setResult(RESULT_OK, new Intent().putExtra("NumberOfInvitation", 1));
                finish();
            }

            @Override
            public void onException(Exception exception) {
                // On failure the screen stays open with the typed values, so the user can correct
                // them and send again.
                errorMessage(exception);
            }
        }).build().doIt(this, request);
    }
}
