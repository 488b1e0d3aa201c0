/*
 * Collects media to post from two sources, the device picker (MediaMultiplePickActivity) and the
 * cloud picker (CloudMultiplePickActivity), appending each returned batch to mMediaList. On post,
 * it loads the extended family list, finds the family whose meta id equals the current family
 * scope, and hands the whole list with the album name and comment to BackgroundUploadHelper.
 * mCloudType remembers which cloud was last asked for, so that a RESULT_NEED_CLOUD_AUTH answer can
 * open the matching linking screen. The picked count on screen is refreshed after each successful
 * pick.
 */
package com.draladex.app.media.set.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.cloud.pick.CloudMultiplePickActivity;
import com.draladex.app.cloud.settings.orange.OrangeCloudSettingsActivity;
import com.draladex.app.cloud.welcome.WelcomeDialogActivity;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.media.android.pick.MediaMultiplePickActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.CloudTypeEnum;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.backgroundupload.BackgroundUploadHelper;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.media.Media;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Posts pictures to the family's album: they are picked from the device or from a cloud (Verizon or Orange), then
 * sent by the background upload. With EXTRA_SHOW_CLOUD (a cloud was just linked) the linked cloud's pick opens at
 * once. A cloud that asks for a sign-in opens its linking screens.
 */
public class MediaPostActivity extends BaseActivity {
    public static final String EXTRA_SHOW_CLOUD = MediaPostActivity.class.getName() + ".EXTRA_SHOW_CLOUD";

    /**
     * Only REQUEST_PICK_DEVICE is tested by value in onActivityResult; any other request code is
     * read as a cloud pick.
     */
    private static final int REQUEST_PICK_DEVICE = 0;
    private static final int REQUEST_PICK_CLOUD = 1;

    /**
     * Grows with each successful pick and is not cleared here, so two picks add up.
     */
    private final ArrayList<Media> mMediaList = new ArrayList<>();
    private CloudTypeEnum mCloudType;
    private TextView mTxtPicked;
    private EditText mEdtAlbum;
    private EditText mEdtComment;

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        setContentView(R.layout.media_post);
        mTxtPicked = findViewById(R.id.txtPicked);
        mEdtAlbum = findViewById(R.id.edtAlbum);
        mEdtComment = findViewById(R.id.edtComment);
        // Shows the count before any pick, zero on a fresh screen.
        showPicked();
        // Only on a fresh start, so a recreated screen does not open the cloud pick a second time.
        if (savedInstanceState == null && getIntent().getBooleanExtra(EXTRA_SHOW_CLOUD, false)) {
            // A stored login for the VERIZON type picks that cloud, otherwise ORANGE is opened.
            pickFromCloud(AppPrefsHelper.get(this).containsVerizonCloudLogin() ? CloudTypeEnum.VERIZON : CloudTypeEnum.ORANGE);
        }
    }

    public void onDeviceClicked(View v) {
        startActivityForResult(new Intent(this, MediaMultiplePickActivity.class), REQUEST_PICK_DEVICE);
    }

    public void onVerizonCloudClicked(View v) {
        pickFromCloud(CloudTypeEnum.VERIZON);
    }

    public void onOrangeCloudClicked(View v) {
        pickFromCloud(CloudTypeEnum.ORANGE);
    }

    private void pickFromCloud(CloudTypeEnum cloudType) {
        // Kept for onActivityResult, which must know which cloud answered RESULT_NEED_CLOUD_AUTH.
        mCloudType = cloudType;
        Intent intent = new Intent(this, CloudMultiplePickActivity.class);
        intent.putExtra(CloudMultiplePickActivity.EXTRA_CLOUD_TYPE, cloudType);
        startActivityForResult(intent, REQUEST_PICK_CLOUD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // The extra key follows the request code: the device picker's EXTRA_RESULTS for
            // REQUEST_PICK_DEVICE, the cloud picker's for everything else.
            String results = requestCode == REQUEST_PICK_DEVICE ? MediaMultiplePickActivity.EXTRA_RESULTS : CloudMultiplePickActivity.EXTRA_RESULTS;
            ArrayList<Media> picked = data.getParcelableArrayListExtra(results);
            // Appended, so a device pick of 2 followed by a cloud pick of 3 shows 5.
            mMediaList.addAll(picked);
            showPicked();
        } else if (requestCode == REQUEST_PICK_CLOUD && resultCode == CloudMultiplePickActivity.RESULT_NEED_CLOUD_AUTH) {
            // the cloud is not linked: Verizon's welcome leads to its login, Orange's settings to its sign-in
            Class<?> link = mCloudType == CloudTypeEnum.VERIZON ? WelcomeDialogActivity.class : OrangeCloudSettingsActivity.class;
            // Started without a request code, so coming back from the linking screen does not
            // reopen the picker by itself.
            startActivity(new Intent(this, link));
        }
    }

    private void showPicked() {
        mTxtPicked.setText(getString(R.string.media_post_picked, mMediaList.size()));
    }

    public void onPostClicked(View v) {
        // With nothing picked, a toast is shown and no request is made.
        if (mMediaList.isEmpty()) {
            shortToast(R.string.media_post_nothingPicked);
            return;
        }
        // Trimmed, so an album name or comment of only spaces is sent as an empty string.
        final String album = mEdtAlbum.getText().toString().trim();
        final String comment = mEdtComment.getText().toString().trim();
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        // The family list is read through the cache with CACHE_AND_NETWORK_IF_STALE; the callback
        // reads it once the request answers.
        final CacheResult<List<IExtendedFamily>> families = DataAccessFactory.getDataAccess().getExtendedFamilyList(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE);
        cacheRequest.addCallback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean fromNetwork) {
                // the album of the family in scope
                for (IExtendedFamily family : families.getCurrent()) {
                    // Only the family matching the current scope gets the upload; if none matches,
                    // nothing is sent and the screen stays open.
                    if (family.getMetaId().equals(MultiFamilyManager.get().getFamilyScopeAsMetaId())) {
                        // The whole list goes to a single family; the upload then goes on in the
                        // background helper while this screen closes.
                        BackgroundUploadHelper.get().mediaSend(mMediaList, Collections.singletonList(family), album, comment, false);
                        shortToast(R.string.media_post_sending);
                        finish();
                        return;
                    }
                }
            }

            @Override
            public void onException(Exception exception) {
                // On failure the screen stays open with the picks kept, so the user can post
                // again.
                errorMessage(R.string.common_failToast);
            }
        });
        cacheRequest.doIt();
    }
}
