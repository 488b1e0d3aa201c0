/*
 * Slides the SSO account layout in and out for the login screen and updates the title and status
 * text to match. LoginFieldFocusWatcher calls showSsoLayout and hideSsoLayout. Both ask the
 * activity's SSO fragment whether any accounts exist, and nothing slides in without accounts. The
 * switch listener shows the status text only while the switch is off.
 */
package com.orange.authentication.manager.ui;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.orange.authentication.manager.R;

public class SsoSwitchController implements CompoundButton.OnCheckedChangeListener {

    private TextView titleView;

    private LinearLayout ssoLayout;

    private TextView statusView;

    private SwitchCompat ssoSwitch;

    private String defaultTitle;

    private LoginActivity activity;

    /**
     * A single shared instance, so a later show can remove a pending hide-to-GONE before it fires.
     */
    private final Runnable goneRunnable = new Runnable() {
        @Override
        public void run() {
            ssoLayout.setVisibility(View.GONE);
        }
    };

    public SsoSwitchController(TextView titleView, LinearLayout ssoLayout, TextView statusView, SwitchCompat ssoSwitch, String defaultTitle, LoginActivity activity) {
        this.titleView = titleView;
        this.ssoLayout = ssoLayout;
        this.statusView = statusView;
        this.ssoSwitch = ssoSwitch;
        this.defaultTitle = defaultTitle;
        this.activity = activity;
    }

    /**
     * With no fragment, nothing happens. With a fragment but no accounts, only its SSO views are
     * hidden.
     */
    public void showSsoLayout() {
        SsoSelectorListFragment fragment = activity.findSsoFragment();
        if (fragment != null) {
            if (fragment.hasAccounts()) {
                // Starts one layout height above its place (fromY = -height) and slides down to 0
                // over 300 ms. FillAfter false leaves no transform once it ends.
                TranslateAnimation animate = new TranslateAnimation(0, 0, - ssoLayout.getHeight(), 0);
                animate.setDuration(300);
                animate.setFillAfter(false);
                // Removing a GONE posted by an earlier hide keeps that hide from collapsing the
                // layout right after it reappears.
                ssoLayout.removeCallbacks(goneRunnable);
                ssoLayout.startAnimation(animate);
                ssoLayout.setVisibility(View.VISIBLE);
                fragment.setSsoViewsVisible(true);
            } else {
                fragment.setSsoViewsVisible(false);
            }
        }
    }

    /**
     * The status text reappears only when the switch is off. The title switches to the "other
     * account" text when accounts exist and falls back to the default title otherwise.
     */
    public void hideSsoLayout() {
        SsoSelectorListFragment fragment = activity.findSsoFragment();
        if (!ssoSwitch.isChecked()) {
            statusView.setVisibility(View.VISIBLE);
        }

        if (fragment != null && fragment.hasAccounts()) {
            titleView.setText(R.string.was_sdk_login_title_other);
            if (fragment.isSsoLayoutVisible()) {
                TranslateAnimation animate = new TranslateAnimation(0, 0,0, -ssoLayout.getHeight());
                animate.setDuration(300);
                animate.setFillAfter(false);
                ssoLayout.startAnimation(animate);
                // INVISIBLE keeps the layout's space while the 300 ms slide-up plays. The GONE
                // posted with the same 300 ms delay then collapses it.
                ssoLayout.setVisibility(View.INVISIBLE);
                ssoLayout.removeCallbacks(goneRunnable);
                ssoLayout.postDelayed(goneRunnable, 300);
            }
        } else {
            titleView.setText(defaultTitle);
        }
    }

    /**
     * A checked switch hides the status text but keeps its space.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        statusView.setVisibility(checked ? View.INVISIBLE : View.VISIBLE);
    }
}
