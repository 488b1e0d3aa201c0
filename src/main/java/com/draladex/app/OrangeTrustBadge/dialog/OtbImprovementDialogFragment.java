/*
 * Shows a yes/no alert with the improvement-programme text and stores true or false when a button
 * is tapped. Dismissing the dialog without tapping a button writes nothing, so any earlier answer
 * stays. newInstance passes no arguments, so the dialog carries no state of its own.
 */
package com.draladex.app.OrangeTrustBadge.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.draladex.R;
import com.draladex.app.OrangeTrustBadge.OTBManager;

/**
 * Asks whether the user joins the improvement programme (usage statistics) and keeps the answer under
 * {@link OTBManager#PREF_IMPROVEMENT}.
 */
public class OtbImprovementDialogFragment extends DialogFragment {

    public static OtbImprovementDialogFragment newInstance() {
        return new OtbImprovementDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.otb_badge_improvement_description)
                .setPositiveButton(R.string.common_yes, (dialog, which) -> save(true))
                .setNegativeButton(R.string.common_no, (dialog, which) -> save(false))
                .create();
    }

    private void save(boolean value) {
        // apply() updates memory at once and writes to disk in the background, so the click
        // handler never waits on storage.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putBoolean(OTBManager.PREF_IMPROVEMENT, value).apply();
    }
}
