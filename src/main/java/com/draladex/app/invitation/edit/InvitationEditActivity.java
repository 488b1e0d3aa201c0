/*
 * Shows one invitation, found by its MetaId in the cached invitation list, and lets the user
 * cancel it. onInit reads the id from the intent, and onInitViews binds the name and status views
 * and the cancel button. onLoadData asks the data layer for the list and reports success through
 * notifyDataLoaded; onDataLoaded then picks the matching entry and fills the views. mInvitation
 * links loading to cancelling: cancelInvitation does nothing until a load has found the
 * invitation.
 */
package com.draladex.app.invitation.edit;

import android.os.Bundle;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.common.data.DataActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.util.IntentUtil;
import com.draladex.util.RequestWithDialog;
import com.dranero.fiz.api.account.IInvitation;
import com.dranero.fiz.api.account.InvitationStatusEnum;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.List;

/**
 * A pending invitation (MetaId in the intent's id): whom it invites and where it stands; it can be cancelled. Ends with
 * RESULT_OK once cancelled, so the lists reload.
 */
public class InvitationEditActivity extends DataActivity {

    private MetaId mInvitationId;
    /**
     * Filled by the data layer; getCurrent may be null, and onDataLoaded checks for that before
     * searching.
     */
    private CacheResult<List<IInvitation>> mInvitations;
    private IInvitation mInvitation;
    private TextView mTxtFirstName;
    private TextView mTxtStatus;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mInvitationId = IntentUtil.getMetaId(getIntent());
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        setContentView(R.layout.invitation_edit_screen);
        mTxtFirstName = findViewById(R.id.txtFirstName);
        mTxtStatus = findViewById(R.id.txtStatus);
        findViewById(R.id.btnCancelInvitation).setOnClickListener(v -> cancelInvitation());
    }

    @Override
    public void onLoadData(CacheControl cacheControl) {
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        mInvitations = dataAccess.getInvitationList(request, cacheControl);
        // The callback is attached before doIt starts the request: success leads to
        // notifyDataLoaded, and failure goes to onLoadDataException.
        request.addCallback(ok -> notifyDataLoaded(), this::onLoadDataException);
        request.doIt();
    }

    @Override
    public void onDataLoaded() {
        // Reset before each search, so a reloaded list that no longer holds the id closes the
        // screen instead of showing the old entry.
        mInvitation = null;
        if (mInvitations.getCurrent() != null) {
            for (IInvitation invitation : mInvitations.getCurrent()) {
                // Entries without a MetaId are skipped. The loop does not break, so if the id
                // appears twice the last match wins.
                if (invitation.getMetaId() != null && invitation.getMetaId().equals(mInvitationId)) {
                    mInvitation = invitation;
                }
            }
        }
        if (mInvitation == null) {
            // No result is set here, so the caller gets Android's default RESULT_CANCELED.
            finish();
            return;
        }
        mTxtFirstName.setText(mInvitation.getFirstname());
        InvitationStatusEnum status = mInvitation.getInvitationStatus();
        // Only PENDING and PENDING_EMAIL_DELIVERED read as pending; every other status, null
        // included, shows the failed text.
        mTxtStatus.setText(status == InvitationStatusEnum.PENDING || status == InvitationStatusEnum.PENDING_EMAIL_DELIVERED
                ? R.string.invitation_edit_status_pending : R.string.invitation_edit_status_failed);
        // Only an explicit FALSE disables the button; a null or TRUE editable flag leaves it
        // enabled.
        findViewById(R.id.btnCancelInvitation).setEnabled(!Boolean.FALSE.equals(mInvitation.getEditable()));
    }

    private void cancelInvitation() {
        // The button is clickable before any load has found the invitation; until then a click is
        // ignored.
        if (mInvitation == null) {
            return;
        }
        // cancelled through the data layer, which takes it out of the cached list the wizard reloads
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccessFactory.getDataAccess().invitationDelete(request, mInvitation.getMetaId());
        // While the request runs, the dialog shows the cancelling message. The Boolean passed to
        // onResult is not read. On failure the screen stays open with the error shown.
        RequestWithDialog.getBuilder().messageOngoing(R.string.invitation_edit_cancelling).callback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean network) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onException(Exception exception) {
                errorMessage(exception);
            }
        }).build().doIt(this, request);
    }
}
