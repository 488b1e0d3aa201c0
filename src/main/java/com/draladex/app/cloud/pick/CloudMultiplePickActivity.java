/*
 * Hosts a grid for selecting media from the cloud account named by an intent extra, and returns
 * the chosen items to the caller. onInit reads the preselection and cloud type. onLoadData then
 * fetches the account state to learn whether premium video may be picked, and the grid fragment is
 * created only once that load has finished. The fragment reports each selection change through the
 * callbacks interface, and the confirm button's enabled state and count badge are rebuilt from it
 * on the next menu preparation. A separate album picker, started from the menu, narrows the grid
 * to one album and changes the action bar subtitle.
 */
package com.draladex.app.cloud.pick;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.MenuItemCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.cloud.album.pick.CloudAlbumPickActivity;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.premium.Features;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.CloudTypeEnum;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.util.IntentUtil;
import com.draladex.util.media.Media;
import com.draladex.util.ui.CheatSheet;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Multiple pick of cloud media.
 * 
 */
public class CloudMultiplePickActivity extends DataActivity implements CloudMultiplePickCallbacks {
    
    /**
     * Extra keys carry the fully qualified class name so they are namespaced away from extras of
     * other components.
     */
    private static final String PREFIX = CloudMultiplePickActivity.class.getName() + ".";
    
    /**
     * Optional list of Media to show as already selected; when it is absent the selection starts
     * empty.
     */
    public static final String EXTRA_CURRENT_SELECTION = PREFIX + "EXTRA_CURRENT_SELECTION";
    
    /**
     * Chooses the action bar styling, the menu resource and the check icons; values other than
     * VERIZON and ORANGE get no styling or menu.
     */
    public static final String EXTRA_CLOUD_TYPE = PREFIX + "EXTRA_CLOUD_TYPE";
    
    /** List of {@link Media} */
    public static final String EXTRA_RESULTS = PREFIX + "EXTRA_RESULTS";
    
    /**
     * Matched in onActivityResult to tell the album picker's reply apart from other results.
     */
    private static final int REQUEST_PICK_ALBUM = 0;
    
    /** Result when the pick activity found the user to not be connected into cloud */
    public static final int RESULT_NEED_CLOUD_AUTH = 1;
    
    /**
     * Filled lazily by getCloudMultiplePickGridFragment; read through that method so the instance
     * is found or created on first use.
     */
    private CloudMultiplePickGridFragment mCloudMultiplePickGridFragment;
    
    /**
     * Kept in step with the fragment's selection by onSelectionChanged and read by
     * onPrepareOptionsMenu to enable the confirm item.
     */
    private boolean mConfirmEnabled;
    private ArrayList<Media> mCurrentSelection;
    
    /**
     * Number shown on the confirm badge; 0 hides the badge and shows the disabled icon.
     */
    private int mSelectionCount;
    
    private CloudTypeEnum mCloudType;
    
    /**
     * Color.WHITE also serves as the marker for default styling: setSubtitle applies a color span
     * only when this value differs from it.
     */
    private int mActionbarTextColor;
    
    /** active fiz account has the right to access to premium video */
    protected boolean mPremiumVideoAvailable;
    
    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Null when the caller passed no selection, which the check below replaces with an empty
        // list.
        mCurrentSelection = getIntent().getParcelableArrayListExtra(EXTRA_CURRENT_SELECTION);
        mCloudType = (CloudTypeEnum) getIntent().getSerializableExtra(EXTRA_CLOUD_TYPE);
        
        if (mCurrentSelection == null) {
            mCurrentSelection = new ArrayList<>();
        }
    }
    
    @Override
    public void onLoadData(CacheControl cacheControl) {
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        // The result is filled while the request runs, so it is read only inside the completion
        // callback.
        final CacheResult<AccountStateBean> accountState = dataAccess.getAccountState(cacheRequest, cacheControl);
        cacheRequest.addCallback(new IFutureCallback<Boolean>() {
            
            @Override
            public void onResult(Boolean isNetwork) {
                // The premium flag becomes the fragment's isVideoAllowed argument and decides
                // whether video items can be selected in the grid.
                final PremiumRightBean premium = accountState.getCurrent().getPremium();
                mPremiumVideoAvailable = premium.isVideoAvailable();
                
                notifyDataLoaded();
            }
            
            @Override
            public void onException(Exception e) {
                onLoadDataException(e);
            }
        });
        cacheRequest.doIt();
    }
    
    @Override
    public void onDataLoaded() {
        // Creating the fragment here, after loading, guarantees it is built with the loaded
        // premium flag rather than the default false; the return value is not needed.
        getCloudMultiplePickGridFragment();
    }
    
    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        // Only the VERIZON branch replaces this value, so the ORANGE and default cases keep
        // unstyled titles and subtitles.
        mActionbarTextColor = Color.WHITE; // default
        switch (mCloudType) {
        case VERIZON:
            getSupportActionBar().setBackgroundDrawable(
                    ResourcesCompat.getDrawable(getResources(), R.color.verizon_cloud_actionBar_background, null));
            
            // now the text
            mActionbarTextColor = getResources().getColor(R.color.common_text_default);
            // and the icon
            Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_mtrl_am_alpha).mutate();
            int fontColor = getResources().getColor(R.color.verizon_cloud_actionBar_foreground);
            // The drawable was mutated first so this tint changes only this copy, not the shared
            // cached back-arrow drawable.
            upArrow.setColorFilter(fontColor, PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
            
            // The title is a span so its text can take the VERIZON text color; a plain string
            // would use the theme color.
            Spannable title = new SpannableString(getString(R.string.cloud_multiplePick_verizon_title));
            title.setSpan(new ForegroundColorSpan(mActionbarTextColor), 0, title.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            setTitle(title);
            break;
        case ORANGE:
            setTitle(R.string.cloud_multiplePick_orange_title);
            getSupportActionBar().setBackgroundDrawable(
                    ResourcesCompat.getDrawable(getResources(), R.color.orange_primary, null));
            break;
        default:
        }
        
        // No album has been picked yet, so the subtitle names the all-albums entry;
        // onActivityResult rebuilds the same text when the picker returns no name.
        setSubtitle(getString(R.string.cloud_multiplePick_fromAlbum,
                getString(R.string.cloud_multiplePick_allAlbumName)));
    }
    
    private void setSubtitle(String subtitle) {
        if (mActionbarTextColor == Color.WHITE) {
            getSupportActionBar().setSubtitle(subtitle);
        } else {
            Spannable subtitleSp = new SpannableString(subtitle);
            subtitleSp.setSpan(new ForegroundColorSpan(mActionbarTextColor), 0, subtitleSp.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            getSupportActionBar().setSubtitle(subtitleSp);
        }
    }
    
    /**
     * Resolves the grid in three steps: the cached field, then a fragment already attached to the
     * content container (such as one restored after recreation), and finally a new instance with
     * no album id, meaning all albums. commitAllowingStateLoss lets the transaction go through
     * even when the load completes after the activity state has been saved, where a plain commit
     * would throw.
     */
    private CloudMultiplePickGridFragment getCloudMultiplePickGridFragment() {
        if (mCloudMultiplePickGridFragment == null) {
            mCloudMultiplePickGridFragment = (CloudMultiplePickGridFragment) getSupportFragmentManager()
                    .findFragmentById(android.R.id.content);
            if (mCloudMultiplePickGridFragment == null) {
                mCloudMultiplePickGridFragment = CloudMultiplePickGridFragment.newInstance(null, mCurrentSelection,
                        mPremiumVideoAvailable, mCloudType);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(android.R.id.content, mCloudMultiplePickGridFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
        return mCloudMultiplePickGridFragment;
    }
    
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        MenuInflater inflater = getMenuInflater();
        switch (mCloudType) {
        case VERIZON:
            inflater.inflate(R.menu.media_multiple_pick_cloud_verizon, menu);
            break;
        case ORANGE:
            inflater.inflate(R.menu.media_multiple_pick_cloud_orange, menu);
            break;
        default:
        }
        
        // The confirm item uses a custom action view, which does not forward clicks to the menu by
        // itself.
        setClickableActionView(menu, R.id.action_confirm);
        return super.onCreateOptionsMenu(menu);
    }
    
    /** Makes the custom action view of the menu item behave like the item itself when clicked */
    private void setClickableActionView(final Menu menu, final int menuId) {
        final MenuItem menuItem = menu.findItem(menuId);
        View actionView = MenuItemCompat.getActionView(menuItem);
        CheatSheet.setup(actionView, menuItem.getTitle());
        ImageView imgIcon = (ImageView) actionView.findViewById(R.id.imgIcon);
        // Action views do not draw the item's icon, so it is copied into the view's own ImageView.
        imgIcon.setImageDrawable(menuItem.getIcon());
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing the click through performIdentifierAction makes it reach
                // onOptionsItemSelected just as a normal menu item tap would.
                menu.performIdentifierAction(menuItem.getItemId(), 0);
            }
        });
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        
        MenuItem confirmMenuItem = menu.findItem(R.id.action_confirm);
        // This disables the menu item itself; updateBadge below also disables the custom view,
        // which handles the clicks.
        confirmMenuItem.setEnabled(mConfirmEnabled);
        updateBadge(menu, R.id.action_confirm, mSelectionCount, mConfirmEnabled);
        return super.onPrepareOptionsMenu(menu);
    }
    
    /**
     * Picks the enabled and disabled check icons for the cloud type, then shows the count in the
     * badge. For example, with 3 items selected the view gets the enabled icon and the badge reads
     * "3"; with 0 it gets the disabled icon and the badge is INVISIBLE, so it keeps its layout
     * space.
     */
    private void updateBadge(Menu menu, int menuId, int value, boolean enabled) {
        MenuItem menuItem = menu.findItem(menuId);
        View actionView = MenuItemCompat.getActionView(menuItem);
        
        TextView txtBadge = (TextView) actionView.findViewById(R.id.txtBadge);
        ImageView imgIcon = (ImageView) actionView.findViewById(R.id.imgIcon);
        
        int navigation_ic_check = 0;
        int navigation_ic_check_disabled = 0;
        
        switch (mCloudType) {
        case VERIZON:
            navigation_ic_check = R.drawable.common_check_inverse_24dp;
            navigation_ic_check_disabled = R.drawable.common_check_inverse_disabled_24dp;
            break;
        case ORANGE:
            navigation_ic_check = R.drawable.common_check_24dp;
            navigation_ic_check_disabled = R.drawable.common_check_disabled_24dp;
            break;
        default:
        }
        
        if (value == 0) {
            imgIcon.setImageResource(navigation_ic_check_disabled);
            txtBadge.setVisibility(View.INVISIBLE);
        } else {
            imgIcon.setImageResource(navigation_ic_check);
            txtBadge.setVisibility(View.VISIBLE);
            txtBadge.setText(String.valueOf(value));
        }
        actionView.setEnabled(enabled);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res;
        switch (item.getItemId()) {
        // The album picker is told the cloud type so it lists albums from the same account; its
        // reply is handled in onActivityResult.
        case R.id.action_albumPick: {
            Intent intent = new Intent(this, CloudAlbumPickActivity.class);
            intent.putExtra(CloudAlbumPickActivity.EXTRA_CLOUD_TYPE, mCloudType);
            startActivityForResult(intent, REQUEST_PICK_ALBUM);
            res = true;
            break;
        }
        case R.id.action_confirm:
            onConfirm();
            res = true;
            break;
        default:
            res = super.onOptionsItemSelected(item);
            break;
        }
        return res;
    }
    
    /**
     * Copies the fragment's live selection into an ArrayList of Parcelable so it can be stored as
     * an extra, then ends the activity with RESULT_OK. An empty selection is still returned,
     * although the menu keeps confirm disabled in that case.
     */
    public void onConfirm() {
        Intent data = new Intent();
        List<Media> selectedMediaList = getCloudMultiplePickGridFragment().getSelectedMediaList();
        ArrayList<Parcelable> results = new ArrayList<Parcelable>(selectedMediaList.size());
        results.addAll(selectedMediaList);
        data.putExtra(EXTRA_RESULTS, results);
        setResult(RESULT_OK, data);
        finish();
    }
    
    @Override
    public void onSelectionChanged(List<Media> selectedMediaList) {
        // Called by the fragment when it is created, on each toggle and when the album changes;
        // invalidating the menu makes onPrepareOptionsMenu redraw the badge and the enabled state.
        mConfirmEnabled = !selectedMediaList.isEmpty();
        mSelectionCount = selectedMediaList.size();
        supportInvalidateOptionsMenu();
    }
    
    @Override
    public void onSuggestPremium() {
        suggestPremium(Features.Feature.VIDEO);
    }
    
    @Override
    public void onNeedCloudAuthentication() {
        // Ends the activity without a data intent; the caller tells this case apart by
        // RESULT_NEED_CLOUD_AUTH.
        setResult(RESULT_NEED_CLOUD_AUTH);
        finish();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case REQUEST_PICK_ALBUM:
            if (resultCode == RESULT_OK) {
                // The fragment ignores an album id equal to the current one; otherwise it clears
                // the selection and reloads.
                String albumId = IntentUtil.getId(data);
                getCloudMultiplePickGridFragment().setAlbumId(albumId);
                String albumName = data.getStringExtra(CloudAlbumPickActivity.EXTRA_ALBUM_NAME);
                // Without a name, the subtitle falls back to the all-albums label, as at startup.
                if (albumName == null) {
                    setSubtitle(getString(R.string.cloud_multiplePick_fromAlbum,
                            getString(R.string.cloud_multiplePick_allAlbumName)));
                } else {
                    setSubtitle(getString(R.string.cloud_multiplePick_fromAlbum, albumName));
                }
            }
            break;
        // For this request code, any result other than a cancel forces a reload from the network,
        // which refreshes the premium flag.
        case 61440:
            if (resultCode != RESULT_CANCELED) {
                requestLoadData(CacheControl.CACHE_AND_NETWORK_FORCE);
            }
            break;
        
        }
    }
}
