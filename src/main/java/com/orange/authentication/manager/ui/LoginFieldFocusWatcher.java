/*
 * Switches the login form between an editing state and an overview state as the login field gains
 * or loses focus or is touched. While editing, the field shows the SSO switch and action button,
 * and after 200 ms the SSO account layout and background overlay are hidden. Losing focus reverses
 * this after the same delay. Text edits clear the field's error and enable the action button only
 * when the text is non-empty. SsoSwitchController performs the SSO layout animations.
 */
package com.orange.authentication.manager.ui;

import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.textfield.TextInputLayout;

public class LoginFieldFocusWatcher implements TextWatcher, View.OnFocusChangeListener, View.OnTouchListener {

    private TextInputLayout loginView;
    private Button actionButton;
    private RelativeLayout backgroundOverlay;
    private SsoSwitchController switchController;
    private SwitchCompat ssoSwitch;
    private TextView statusView;

    public LoginFieldFocusWatcher(TextInputLayout loginView, Button actionButton, RelativeLayout backgroundOverlay, SsoSwitchController switchController, SwitchCompat ssoSwitch, TextView statusView) {
        this.loginView = loginView;
        this.actionButton = actionButton;
        this.backgroundOverlay = backgroundOverlay;
        this.switchController = switchController;
        this.ssoSwitch = ssoSwitch;
        this.statusView = statusView;
    }

    /**
     * On gaining focus, the controls needed for typing appear at once; hiding the overlay waits
     * 200 ms.
     */
    @Override
    public void onFocusChange(View view, boolean focus) {
        if (focus) {
            if (ssoSwitch.getVisibility() != View.VISIBLE) {
                ssoSwitch.setVisibility(View.VISIBLE);
            }
            if (actionButton.getVisibility() != View.VISIBLE) {
                actionButton.setVisibility(View.VISIBLE);
            }
            // The field's old error is cleared and error space disabled, so a new edit session
            // starts clean.
            loginView.setError(null);
            loginView.setErrorEnabled(false);

            // Announcing null clears any pending accessibility announcement about the error; it is
            // skipped on API 16 and older.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN) {
                loginView.announceForAccessibility(null);
            }

            // Focus can only disable the button for an empty field. Enabling it is left to
            // onTextChanged, so focus never turns on a button the text rules would keep off.
            Boolean enableButton = !TextUtils.isEmpty(loginView.getEditText().getText());
            if (!enableButton) {
                actionButton.setEnabled(enableButton);
            }
            Runnable hideBack = new Runnable() {
                @Override
                public void run() {
                    switchController.hideSsoLayout();
                    backgroundOverlay.setVisibility(View.GONE);
                }
            };
            // The 200 ms delay lets the focus or keyboard change start before the SSO layout
            // animates away.
            backgroundOverlay.postDelayed(hideBack, 200);
        } else {
            // On losing focus, the SSO layout and overlay come back after 200 ms, while the typing
            // controls hide at once.
            Runnable showBack = new Runnable() {
                @Override
                public void run() {
                    switchController.showSsoLayout();
                    backgroundOverlay.setVisibility(View.VISIBLE);
                }
            };
            backgroundOverlay.postDelayed(showBack, 200);

            if (ssoSwitch.getVisibility() != View.GONE) {
                ssoSwitch.setVisibility(View.GONE);
            }
            if (actionButton.getVisibility() != View.GONE) {
                actionButton.setVisibility(View.GONE);
            }
            // A status view that is already GONE stays GONE; any other status view becomes
            // INVISIBLE and keeps its space.
            if (statusView.getVisibility() != View.GONE) {
                statusView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        loginView.setError(null);
        loginView.setErrorEnabled(false);

        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN) {
            loginView.announceForAccessibility(null);
        }

        // Any non-empty text enables the action button; deleting the last character disables it
        // again.
        Boolean enableButton = sequence.length() > 0;
        actionButton.setEnabled(enableButton);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * A touch-down on the field shows the action button and hides the SSO layout and overlay after
     * 200 ms. This also covers touches on a field that already has focus.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            Runnable hideBack = new Runnable() {
                @Override
                public void run() {
                    if (actionButton.getVisibility() != View.VISIBLE) {
                        actionButton.setVisibility(View.VISIBLE);
                    }
                    switchController.hideSsoLayout();
                    backgroundOverlay.setVisibility(View.GONE);
                }
            };
            backgroundOverlay.postDelayed(hideBack, 200);
        }
        // Returning false leaves the touch unconsumed, so the field still gets focus, cursor
        // placement and the keyboard.
        return false;
    }
}
