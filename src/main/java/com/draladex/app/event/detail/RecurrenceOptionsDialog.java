/*
 * Lists options for which occurrences a change reaches and hands the tapped one to the host
 * activity as a RecurrencyActionOptionEnum. newInstance stores the ids, labels, title and cancel
 * colour in the fragment's arguments; onCreateDialog builds the list from them and onStart tints
 * the cancel button.
 */
package com.draladex.app.event.detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.Button;

import com.dranero.fiz.api.event.RecurrencyActionOptionEnum;

/**
 * Asks which occurrences of a recurring event a change applies to. ids holds the option names
 * (RecurrencyActionOptionEnum), labels their texts at the same index; the tapped option goes to the
 * hosting activity, which implements OnDialogSelectorListener.
 */
public class RecurrenceOptionsDialog extends DialogFragment {

    public static final String TAG = RecurrenceOptionsDialog.class.getSimpleName();

    private static final String ARG_IDS = "ids";
    private static final String ARG_LABELS = "labels";
    private static final String ARG_TITLE = "title";
    private static final String ARG_COLOR = "color";

    public interface OnDialogSelectorListener {
        void onRecurrenceSelectedOption(RecurrencyActionOptionEnum selectedOption);
    }

    /**
     * Arguments rather than fields keep the options when the system recreates the fragment; ids
     * and labels must have equal length and matching order, since a tap's index picks from ids
     * while the user reads labels.
     */
    public static RecurrenceOptionsDialog newInstance(CharSequence[] ids, CharSequence[] labels, String title, int color) {
        RecurrenceOptionsDialog dialog = new RecurrenceOptionsDialog();
        Bundle args = new Bundle();
        args.putCharSequenceArray(ARG_IDS, ids);
        args.putCharSequenceArray(ARG_LABELS, labels);
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_COLOR, color);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final CharSequence[] ids = getArguments().getCharSequenceArray(ARG_IDS);
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString(ARG_TITLE))
                .setItems(getArguments().getCharSequenceArray(ARG_LABELS), (dialog, which) -> {
                    Activity activity = getActivity();
                    // An activity that does not implement the listener receives nothing, and the
                    // dialog closes all the same.
                    if (activity instanceof OnDialogSelectorListener) {
                        ((OnDialogSelectorListener) activity).onRecurrenceSelectedOption(
                                RecurrencyActionOptionEnum.valueOf(ids[which].toString()));
                    }
                    dismiss();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The button is looked up after super.onStart, once the dialog is showing; the null check
        // leaves the colour unset if no button is found.
        Button cancel = ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE);
        if (cancel != null) {
            cancel.setTextColor(getArguments().getInt(ARG_COLOR));
        }
    }
}
