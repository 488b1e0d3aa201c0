/*
 * A dialog fragment whose builder methods write every setting into its argument Bundle;
 * onCreateDialog reads them back to build an AlertDialog. A text may be given as a resource id or
 * as a CharSequence under the same key, and getText resolves it when the dialog is built. Clicks
 * look up the listener at click time: the target fragment when the dialog was shown from a
 * fragment, otherwise the host activity, so a re-created host is reached; a host that is no
 * AlertDialogListener gets no callbacks. The tag and payload given at build time go back with
 * every click.
 */
package com.draladex.util.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.io.Serializable;

/**
 * Alert dialog built step by step (title, message or list items or a layout, buttons, payload) whose clicks go to the
 * AlertDialogListener that showed it. All it holds is in its arguments, so it survives a re-creation.
 */
public class AlertDialogFragment extends AppCompatDialogFragment {

    private static final String PREFIX = AlertDialogFragment.class.getName() + ".";
    /**
     * Every instance is added under this one tag, so a lookup by it finds whichever such dialog is
     * current.
     */
    public static final String FRAGMENT_TAG = PREFIX + "FRAGMENT_TAG";

    private static final String ARG_TAG = "tag";
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITIVE = "positive";
    private static final String ARG_NEGATIVE = "negative";
    private static final String ARG_ITEMS = "items";
    private static final String ARG_PAYLOAD = "payload";
    private static final String ARG_VIEW = "view";
    private static final String ARG_FROM_FRAGMENT = "fromFragment";

    /**
     * The builder methods call requireArguments, so an instance must come from here; a bare
     * constructor leaves no arguments and they would throw.
     */
    public static AlertDialogFragment newInstance(int tag) {
        AlertDialogFragment res = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TAG, tag);
        res.setArguments(args);
        return res;
    }

    public AlertDialogFragment title(int resId) {
        requireArguments().putInt(ARG_TITLE, resId);
        return this;
    }

    /**
     * Shares its key with the resource-id overload, so whichever is called last wins.
     */
    public AlertDialogFragment title(CharSequence title) {
        requireArguments().putCharSequence(ARG_TITLE, title);
        return this;
    }

    public AlertDialogFragment message(int resId) {
        requireArguments().putInt(ARG_MESSAGE, resId);
        return this;
    }

    public AlertDialogFragment message(CharSequence message) {
        requireArguments().putCharSequence(ARG_MESSAGE, message);
        return this;
    }

    public AlertDialogFragment positiveButton(int resId) {
        requireArguments().putInt(ARG_POSITIVE, resId);
        return this;
    }

    public AlertDialogFragment positiveButton(CharSequence text) {
        requireArguments().putCharSequence(ARG_POSITIVE, text);
        return this;
    }

    public AlertDialogFragment negativeButton(int resId) {
        requireArguments().putInt(ARG_NEGATIVE, resId);
        return this;
    }

    public AlertDialogFragment negativeButton(CharSequence text) {
        requireArguments().putCharSequence(ARG_NEGATIVE, text);
        return this;
    }

    /**
     * List items from a string array resource; a click reports the item's index.
     */
    public AlertDialogFragment items(int arrayResId) {
        requireArguments().putInt(ARG_ITEMS, arrayResId);
        return this;
    }

    /**
     * Layout shown as the dialog's content.
     */
    public AlertDialogFragment view(int layoutResId) {
        requireArguments().putInt(ARG_VIEW, layoutResId);
        return this;
    }

    /**
     * Object handed back with the clicks.
     */
    public AlertDialogFragment payload(Serializable payload) {
        requireArguments().putSerializable(ARG_PAYLOAD, payload);
        return this;
    }

    public AlertDialogFragment show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager());
        return this;
    }

    public AlertDialogFragment show(Fragment fragment) {
        // Recorded in the arguments so that getListener still picks the target fragment after the
        // dialog is re-created; the dialog goes on that fragment's parent manager.
        requireArguments().putBoolean(ARG_FROM_FRAGMENT, true);
        setTargetFragment(fragment, 0);
        show(fragment.getParentFragmentManager());
        return this;
    }

    private void show(FragmentManager fragmentManager) {
        // Once the manager's state is saved the dialog is not shown at all, rather than the commit
        // failing.
        if (!fragmentManager.isStateSaved()) {
            show(fragmentManager, FRAGMENT_TAG);
        }
    }

    /**
     * An Integer is read as a string resource id; otherwise the stored CharSequence is returned,
     * or null when the key was never set.
     */
    private CharSequence getText(Bundle args, String key) {
        Object value = args.get(key);
        if (value instanceof Integer) {
            return requireContext().getText((Integer) value);
        }
        return (CharSequence) value;
    }

    /**
     * Resolved on each click rather than once, since the host may have been replaced by then.
     */
    private AlertDialogListener getListener() {
        Object listener = requireArguments().getBoolean(ARG_FROM_FRAGMENT) ? getTargetFragment() : getActivity();
        return listener instanceof AlertDialogListener ? (AlertDialogListener) listener : null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = requireArguments();
        final int tag = args.getInt(ARG_TAG);
        // Read once here; every click reports this same payload.
        final Object payload = args.getSerializable(ARG_PAYLOAD);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(getText(args, ARG_TITLE));
        // A layout and list items can both be set; the builder gets both.
        if (args.containsKey(ARG_VIEW)) {
            builder.setView(args.getInt(ARG_VIEW));
        }
        // With list items the message is never set, even if one was given.
        if (args.containsKey(ARG_ITEMS)) {
            builder.setItems(args.getInt(ARG_ITEMS), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AlertDialogListener listener = getListener();
                    if (listener != null) {
                        // which is the clicked item's index in the array.
                        listener.onDialogClickListItem(tag, which, payload);
                    }
                }
            });
        } else {
            builder.setMessage(getText(args, ARG_MESSAGE));
        }
        // A button appears only when its text was set; a null title or message simply leaves that
        // part out.
        CharSequence positive = getText(args, ARG_POSITIVE);
        if (positive != null) {
            builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AlertDialogListener listener = getListener();
                    if (listener != null) {
                        listener.onDialogClickPositive(tag, payload);
                    }
                }
            });
        }
        CharSequence negative = getText(args, ARG_NEGATIVE);
        if (negative != null) {
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AlertDialogListener listener = getListener();
                    if (listener != null) {
                        listener.onDialogClickNegative(tag, payload);
                    }
                }
            });
        }
        return builder.create();
    }
}
