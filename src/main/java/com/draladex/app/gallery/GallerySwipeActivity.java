package com.draladex.app.gallery;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.databinding.GallerySwipeBinding;

/**
 * Full screen gallery screen (one of the viewers the application lets rotate freely), shown from its gallery_swipe layout.
 */
public class GallerySwipeActivity extends BaseActivity {

    private GallerySwipeBinding mBinding;

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.gallery_swipe);
    }
}
