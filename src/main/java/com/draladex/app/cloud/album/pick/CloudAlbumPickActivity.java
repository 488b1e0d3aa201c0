package com.draladex.app.cloud.album.pick;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.draladex.R;
import com.draladex.app.common.list.DataListActivity;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CloudTypeEnum;
import com.draladex.util.IntentUtil;

/**
 * Lets the user pick an album from one cloud and returns it to the caller. The cloud type comes
 * from the starting intent, themes the action bar and is handed to a CloudAlbumListFragment, which
 * does the loading. The pick comes back through onItemPicked, which sets the result and finishes.
 */
public class CloudAlbumPickActivity extends DataListActivity implements CloudAlbumListCallbacks {

    /**
     * Prefixing the extra keys with the class name keeps them distinct from other extras in the
     * same intent.
     */
    private static final String PREFIX = CloudAlbumPickActivity.class.getName() + ".";
    public static final String EXTRA_ALBUM_NAME = PREFIX + "EXTRA_ALBUM_NAME";
    public static final String EXTRA_CLOUD_TYPE = PREFIX + "EXTRA_CLOUD_TYPE";

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // mCloudType is set here and read in onInitViews, so onInit must run first.
        mCloudType = (CloudTypeEnum) getIntent().getSerializableExtra(EXTRA_CLOUD_TYPE);
    }

    private CloudTypeEnum mCloudType;

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        setContentView(R.layout.base);

        // -1 means no custom title color
        int titleColor = -1;
        // Only VERIZON and ORANGE change the action bar; every other type keeps the default look.
        switch (mCloudType) {
            case VERIZON:
                getSupportActionBar().setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.color.verizon_cloud_actionBar_background, null));
                titleColor = getResources().getColor(R.color.common_text_default);
                // mutate gives this drawable its own state, so the tint does not spread to other
                // uses of the same back arrow.
                Drawable upDrawable = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_mtrl_am_alpha).mutate();
                int verizonForegroundColor = getResources().getColor(R.color.verizon_cloud_actionBar_foreground);
                upDrawable.setColorFilter(verizonForegroundColor, PorterDuff.Mode.SRC_ATOP);
                getSupportActionBar().setHomeAsUpIndicator(upDrawable);
                break;
            case ORANGE:
                getSupportActionBar().setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.color.orange_primary, null));
                break;
            default:
                break;
        }

        Spannable titreSpan = new SpannableString(getString(R.string.native_album_pick_title));
        if (titleColor != -1) {
            // The span covers the whole title, from 0 to its length.
            titreSpan.setSpan(new ForegroundColorSpan(titleColor), 0, titreSpan.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        setTitle(titreSpan);

        FragmentManager fm = getSupportFragmentManager();
        // The fragment is added only when the container is empty, so re-creating the activity does
        // not stack a second list.
        if (fm.findFragmentById(android.R.id.content) == null) {
            FragmentTransaction ft = fm.beginTransaction();
            CloudAlbumListFragment cloudAlbumListFragment = CloudAlbumListFragment.newInstance(mCloudType);
            ft.replace(android.R.id.content, cloudAlbumListFragment);
            ft.commit();
        }
    }

    @Override
    public void onLoadData(CacheControl cacheControl) {
        // The activity has nothing to load itself and reports completion at once.
        notifyDataLoaded();
    }

    @Override
    public void onDataLoaded() {
        // noop, done in sub fragment
    }

    @Override
    public void onItemPicked(Item item) {
        Intent result = new Intent();
        // Picking the all-albums entry returns OK with no id and no name.
        if (!item.isAllAlbum) {
            IntentUtil.setId(result, item.cloudAlbum.getUid());
            result.putExtra(EXTRA_ALBUM_NAME, item.cloudAlbum.getName());
        }
        setResult(RESULT_OK, result);
        finish();
    }

}
