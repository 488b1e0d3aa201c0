/*
 * Fills the shout detail screen and handles deleting the shout, on top of the shared wall-message
 * detail behaviour. populateDetails shows the poster's avatar and first name, the relative
 * creation date and the text. onDelete sends the delete request for this message id and closes the
 * screen once it succeeds. The edit button is always turned off.
 */
package com.draladex.app.shout.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.common.detail.WallMessageDetailActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.util.DateTimeUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.ui.OnSingleClickListener;
import com.draladex.widget.AvatarView;
import com.dranero.fiz.api.profile.IProfile;

/**
 * Detail of a shout (a member's short status posted on the wall), with its comments; its author may delete it.
 */
public class ShoutDetailActivity extends WallMessageDetailActivity {

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        setContentView(R.layout.shout_detail);
        super.onInitViews(savedInstanceState);
    }

    @Override
    protected void populateDetails() {
        IProfile poster = getPosterProfile();
        AvatarView avatar = findViewById(R.id.vieAvatar);
        // Without a poster profile, the avatar is not filled but still opens the member on a tap,
        // and the name shows empty.
        if (poster != null) {
            avatar.fill(poster);
        }
        avatar.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onMemberClicked();
            }
        });
        ((TextView) findViewById(R.id.txtFirstName)).setText(poster != null ? poster.getFirstName() : "");
        ((TextView) findViewById(R.id.txtDate)).setText(
                DateTimeUtil.formatRelativeDateTime(thiz, getObject().getCreationDate().getTime()));
        TextView txtText = findViewById(R.id.txtText);
        String text = getObject().getText();
        txtText.setText(text);
        // The text view is hidden for a shout whose text is null or empty.
        txtText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected CharSequence getDeleteConfirmDialogMessage() {
        return getText(R.string.shout_detail_delete_confirm);
    }

    @Override
    protected void onDelete() {
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        // The delete is only queued on the request here. RequestWithDialog runs it, shows progress
        // and then a success or failure message, and finishes the activity only on success.
        dataAccess.wallMessageDelete(cacheRequest, getMetaId());
        RequestWithDialog.getBuilder()
                .messageOngoing(R.string.shout_detail_deleting)
                .messageSuccess(R.string.shout_detail_delete_success)
                .messageFail(R.string.shout_detail_delete_fail)
                .finishOnSuccess(true)
                .build()
                .doIt(thiz, cacheRequest);
    }

    @Override
    protected boolean getShowEditButton() {
        // a shout is posted again, not edited
        return false;
    }
}
