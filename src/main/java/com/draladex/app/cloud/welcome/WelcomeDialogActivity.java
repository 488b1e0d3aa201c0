/*
 * Hosts the welcome carousel fragment and swaps its buttons as the selected page changes. The
 * first pages show the dismiss/next row. The last page shows the connect button instead, which
 * opens the cloud login screen and closes this one.
 */
package com.draladex.app.cloud.welcome;

import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.draladex.R;
import com.draladex.app.cloud.settings.verizon.VerizonCloudLoginActivity;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.databinding.VerizonWelcomeDialogBinding;

public class WelcomeDialogActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private VerizonWelcomeDialogBinding mBinding;

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.verizon_welcome_dialog);

        // Starts in the same button state that onPageSelected sets for positions below 2.
        mBinding.btnConnect.setVisibility(View.GONE);
        mBinding.conDismissNext.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onInitFragments(FragmentTransaction fragmentTransaction) {
        fragmentTransaction.replace(R.id.conViewPager, ViewPagerFragment.newInstance());
    }

    public void onConnectClicked(View v) {
        Intent intent = new Intent(this, VerizonCloudLoginActivity.class);
        startActivity(intent);
        finish();
    }

    public void onDismissClicked(View v) {
        finish();
    }

    public void onNextClicked(View v) {
        // Finds the fragment by the container id that onInitFragments placed it in. The result is
        // cast, so that container must hold a ViewPagerFragment.
        ViewPagerFragment viewPagerFragment = (ViewPagerFragment) getSupportFragmentManager().findFragmentById(
                R.id.conViewPager);
        viewPagerFragment.onNextClicked();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The literal 2 is the last index of the fragment's three pages. Pages 0 and 1 keep
        // next/dismiss, and page 2 shows connect.
        if (position < 2) {
            mBinding.btnConnect.setVisibility(View.GONE);
            mBinding.conDismissNext.setVisibility(View.VISIBLE);
        } else {
            mBinding.btnConnect.setVisibility(View.VISIBLE);
            mBinding.conDismissNext.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
