/*
 * Shows the dashboard walkthrough as a fully expanded bottom sheet. It inflates
 * dashboard_discover_bottomsheet and wires its main button, a "later" link and the content itself
 * to dismiss the sheet. The main button also runs a caller-supplied click listener. Every
 * dismissal, however triggered, records in AppPrefs that the walkthrough has been seen.
 */
package com.draladex.app.dashboard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.draladex.R;
import com.draladex.backend.preferences.AppPrefs;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class DashboardBottomSheetDialog extends BottomSheetDialogFragment {

    /**
     * The listener lives only in a field set through the setter, not in the fragment's arguments.
     */
    public static DashboardBottomSheetDialog newInstance(View.OnClickListener onValidate) {
        DashboardBottomSheetDialog bo = new DashboardBottomSheetDialog();
        bo.setOnValidate(onValidate);
        return bo;
    }

    /**
     * The default is a no-op, so a button click before setOnValidate is called still dismisses
     * without failing.
     */
    private View.OnClickListener onValidate = v -> {
        // Nothing yet
    };

    public void setOnValidate(View.OnClickListener onValidate) {
        this.onValidate = onValidate;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Because this runs in onDismiss, the walkthrough flag is also set by back presses, swipes
        // and outside touches, not only by the buttons.
        AppPrefs.get(getContext()).putHasSeenWalkthroughDashboard(true);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(final Dialog dialog, int style) {

        @SuppressLint("InflateParams")
        View contentView = View.inflate(getContext(), R.layout.dashboard_discover_bottomsheet, null);

        View bottomButton = contentView.findViewById(R.id.bottomButton);

        // Clicking anywhere on the sheet's content dismisses it
        contentView.setOnClickListener(v -> dismiss());

        // The sheet is dismissed before the callback runs, so onValidate acts after dismissal has
        // been requested. This button's own listener handles its clicks in place of the content's
        // listener.
        bottomButton.setOnClickListener(v -> {
            dismiss();
            onValidate.onClick(v);
        });

        contentView.findViewById(R.id.txtLater).setOnClickListener(v -> {
            dismiss();
        });

        dialog.setContentView(contentView);

        // Expand the sheet fully when shown, skipping the collapsed state
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // design_bottom_sheet is the Material container that carries the
                // BottomSheetBehavior. Skipping collapse means a drag down from expanded goes
                // straight to hidden instead of stopping at a peek height.
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setSkipCollapsed(true);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
    }

}
