/*
 * Shows one missed-call wall message and lets the user call the number back or delete the entry.
 * After the base class reports loaded data, onDataLoaded reads the "phone" extra reference and
 * renders it into the message text, then turns it into a tappable link unless it is "unknown".
 * Tapping the link opens a confirmation dialog that carries the number as payload, and the
 * positive button hands a tel: URI to a chooser. Deletion puts a delete and a network list reload
 * on one cache request, which runs behind a progress dialog that closes the activity on success.
 */
package com.draladex.app.amy.missedcall;

import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;

import com.draladex.R;
import com.draladex.app.common.detail.WallMessageDetailActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.databinding.AmyMissedCallDetailBinding;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.service.NotificationService;
import com.draladex.util.DateTimeUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.dialog.AlertDialogFragment;
import com.draladex.util.dialog.AlertDialogListener;
import com.draladex.util.html.HtmlUtil;
import com.dranero.fiz.api.wall.IWallMessage;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;

/** Activity to show details of an Amy missed call entry */
public class AmyMissedCallDetailActivity extends WallMessageDetailActivity implements AlertDialogListener {

    /**
     * Tag for the call-back dialog; the dialog callbacks below ignore the tag because this is the
     * only dialog shown.
     */
    private static final int DIALOG_AMY_CALL = 0;

    private AmyMissedCallDetailBinding mBinding;

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        // The binding is created before delegating to the base class; onDataLoaded later writes
        // into mBinding, so it must already exist by then.
        mBinding = DataBindingUtil.setContentView(this, R.layout.amy_missed_call_detail);

        // cancel pending notification
        NotificationService.clearNotificationAndResetCounter(this, NotificationService.NotificationKind.AMY);
        super.onInitViews(savedInstanceState);
    }

    @Override
    protected boolean getShowEditButton() {
        // Returning false asks for no edit button on this screen.
        return false;
    }

    @Override
    protected void populateDetails() {
    }

    @Override
    public void onDataLoaded() {
        super.onDataLoaded();
        final IWallMessage message = getObject();
        // The number comes from the "phone" key of the extra reference map; the cast throws
        // ClassCastException if that value is not a String.
        String msisdn = (String) message.getExtraReferences().getObject().get("phone");
        boolean unknownMsisdn = false;
        // The literal "unknown" in any case, e.g. "Unknown", is swapped for a localized
        // placeholder and gets no link, since there is nothing to dial.
        if ("unknown".equalsIgnoreCase(msisdn)) {
            unknownMsisdn = true;
            msisdn = getString(R.string.wall_amy_unknownMsisdn);
        }
        CharSequence text = HtmlUtil.fromHtml(thiz, R.string.wall_amy_missedCall, msisdn);
        mBinding.txtText.setText(text);
        if (!unknownMsisdn) {
            // A final copy of the number for the anonymous click listener; msisdn itself is
            // reassigned above, so it cannot be captured.
            final String finalMsisdn = msisdn;

            int color = getResources().getColor(R.color.common_primary);
            // LinkBuilder matches this text inside txtText, so the link covers where the number
            // appears in the formatted message.
            Link msisdnLink = new Link(msisdn)
                    .setTextColor(color)
                    .setUnderlined(false)
                    .setOnClickListener(new Link.OnClickListener() {
                        @Override
                        public void onClick(String clickedText) {
                            onMsisdnClicked(finalMsisdn);
                        }
                    });
            LinkBuilder
                    .on(mBinding.txtText)
                    .addLink(msisdnLink)
                    .build();
        }
        // The creation date in epoch milliseconds, shown relative to the current time.
        long date = message.getCreationDate().getTime();
        mBinding.txtDate.setText(DateTimeUtil.formatRelativeDateTime(thiz, date));
    }

    private void onMsisdnClicked(String msisdn) {
        final String title = getString(R.string.wall_amy_call_dialog_title, msisdn);
        final String positive = getString(R.string.wall_amy_call_dialog_positive);
        final String negative = getString(R.string.wall_amy_call_dialog_negative);
        // The number travels as the dialog payload and comes back as the payload argument of
        // onDialogClickPositive.
        AlertDialogFragment
                .newInstance(DIALOG_AMY_CALL)
                .message(title)
                .positiveButton(positive)
                .negativeButton(negative)
                .payload(msisdn)
                .show(thiz);
    }

    @Override
    public void onDialogClickPositive(int tag, Object payload) {
        // ACTION_VIEW on a tel: URI opens a dialer with the number filled in rather than placing
        // the call; e.g. payload "0123" becomes "tel:0123". The chooser has no title.
        Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("tel:" + payload)), null);
        startActivity(intent);
    }

    @Override
    public void onDialogClickNegative(int tag, Object payload) {
    }

    @Override
    public void onDialogClickListItem(int tag, int which, Object payload) {
    }

    // -----------------------------------------------------------------------------------------------------------------------------
    // DELETE btn
    // -----------------------------------------------------------------------------------------------------------------------------

    @Override
    protected CharSequence getDeleteConfirmDialogMessage() {
        return getText(R.string.amy_missedCall_detail_delete_confirm);
    }

    @Override
    protected void onDelete() {
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess dataAccess = DataAccessFactory.getDataAccess();

        // The delete and the list reload take the same cacheRequest, and the list is fetched with
        // CacheControl.NETWORK so it reflects the deletion.
        dataAccess.wallMessageDelete(cacheRequest, getMetaId());
        dataAccess.getWallMessageList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), -1L);

        // Shows progress, success and failure messages for the request and finishes the activity
        // once it succeeds.
        RequestWithDialog.getBuilder()
                .messageOngoing(R.string.amy_missedCall_detail_deleting)
                .messageSuccess(R.string.amy_missedCall_delete_success)
                .messageFail(R.string.amy_missedCall_delete_fail)
                .finishOnSuccess(true)
                .build()
                .doIt(thiz, cacheRequest);
    }
}
