/*
 * A dialog fragment configured through chained setters that keep every setting in fields, then
 * built in onCreateDialog as an AlertDialog of one of three layouts: plain, with a picture as its
 * content view, or with a single-line text field. Button clicks, cancelling and dismissal are
 * forwarded to the DialogListener, which gets both the plain callbacks and the
 * AlertDialogListener-style ones. The typed text is read back, trimmed, with getEditInput1.
 */
package com.draladex.util.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Dialog built step by step: a plain one (CLASSIC), one under a cover picture (COVER) or one asking for the
 * name of a new list item (NEW_LIST_ITEM, read back with getEditInput1). Its buttons and its dismissal are
 * reported to the DialogListener. The listener lives in a field: a re-created dialog has none.
 */
public class NewDialogUtil extends AppCompatDialogFragment {

    public static final String FRAGMENT_TAG = NewDialogUtil.class.getName() + ".FRAGMENT_TAG";

    /**
     * Chooses the content view in onCreateDialog; COVER shows its picture only if one was set.
     */
    public enum DialogType {
        CLASSIC, COVER, NEW_LIST_ITEM
    }

    /**
     * What the dialog reports; a listener overrides only what it needs.
     */
    public interface DialogListener {

        default void onPositiveButtonClick() {
        }

        default void onPositiveButtonClick(String input) {
        }

        default void onPositiveButtonClick(String input1, String input2) {
        }

        default void onNegativeButtonClick() {
        }

        default void onNeutralButtonClick() {
        }

        default void onDismiss() {
        }

        /** The positive button, for the listeners written as AlertDialogListener (the tag is 0, no payload). */
        default void onDialogClickPositive(int tag, Object payload) {
        }

        default void onDialogClickNegative(int tag, Object payload) {
        }

        default void onDialogClickListItem(int tag, int listItemIndex, Object payload) {
        }
    }

    private DialogType mType = DialogType.CLASSIC;
    /**
     * This and the four fields after it hold either an Integer resource id or a CharSequence,
     * resolved by text(); null means that part is left out.
     */
    private Object mTitle;
    private Object mMessage;
    private Object mPositive;
    private Object mNegative;
    private Object mNeutral;
    /**
     * 0 means no icon.
     */
    private int mIconId;
    private String mCover;
    /**
     * When both are set, this resource wins over the URI in mCover.
     */
    private int mCoverResId;
    private boolean mCancelIsNegative;
    private boolean mPositiveIsCritical;
    private DialogListener mListener;
    /**
     * Created only for NEW_LIST_ITEM dialogs, in onCreateDialog.
     */
    private EditText mEditInput1;
    /**
     * Trimmed text saved at dismissal; stays "" until then.
     */
    private String mEditInput1Text = "";

    /**
     * The type lives in a field, not in arguments, like every other setting.
     */
    public static NewDialogUtil newInstance(DialogType type) {
        NewDialogUtil res = new NewDialogUtil();
        res.mType = type;
        return res;
    }

    public NewDialogUtil title(int resId) {
        mTitle = resId;
        return this;
    }

    public NewDialogUtil title(CharSequence title) {
        mTitle = title;
        return this;
    }

    public NewDialogUtil message(int resId) {
        mMessage = resId;
        return this;
    }

    public NewDialogUtil message(CharSequence message) {
        mMessage = message;
        return this;
    }

    public NewDialogUtil positiveButton(int resId) {
        mPositive = resId;
        return this;
    }

    public NewDialogUtil positiveButton(CharSequence text) {
        mPositive = text;
        return this;
    }

    public NewDialogUtil negativeButton(int resId) {
        mNegative = resId;
        return this;
    }

    public NewDialogUtil negativeButton(CharSequence text) {
        mNegative = text;
        return this;
    }

    public NewDialogUtil neutralButton(int resId) {
        mNeutral = resId;
        return this;
    }

    public NewDialogUtil iconId(int drawableResId) {
        mIconId = drawableResId;
        return this;
    }

    /**
     * Picture shown above a COVER dialog.
     */
    public NewDialogUtil cover(String uri) {
        mCover = uri;
        return this;
    }

    /**
     * Picture shown above a COVER dialog, from the drawables.
     */
    public NewDialogUtil cover(int drawableResId) {
        mCoverResId = drawableResId;
        return this;
    }

    /**
     * Whether cancelling the dialog (back, touch outside) counts as a click on the negative button.
     */
    public NewDialogUtil cancelIsNegative(boolean cancelIsNegative) {
        mCancelIsNegative = cancelIsNegative;
        return this;
    }

    /**
     * Whether the positive button does something that cannot be undone (it is then shown in red).
     */
    public NewDialogUtil positiveIsCritical(boolean positiveIsCritical) {
        mPositiveIsCritical = positiveIsCritical;
        return this;
    }

    public NewDialogUtil setDialogListener(DialogListener listener) {
        mListener = listener;
        return this;
    }

    public NewDialogUtil show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager());
        return this;
    }

    /**
     * Uses the fragment's child manager, so the dialog belongs to that fragment.
     */
    public NewDialogUtil show(Fragment fragment) {
        show(fragment.getChildFragmentManager());
        return this;
    }

    private void show(FragmentManager fragmentManager) {
        // Nothing is shown once the manager's state is saved, rather than the commit failing.
        if (!fragmentManager.isStateSaved()) {
            show(fragmentManager, FRAGMENT_TAG);
        }
    }

    /**
     * Text typed in a NEW_LIST_ITEM dialog.
     */
    public String getEditInput1() {
        // Before the dialog is built there is no field, so the saved text ("" at first) is
        // returned.
        return mEditInput1 != null ? mEditInput1.getText().toString().trim() : mEditInput1Text;
    }

    /**
     * An Integer is read as a string resource id; a CharSequence or null passes through.
     */
    private CharSequence text(Object value) {
        return value instanceof Integer ? requireContext().getText((Integer) value) : (CharSequence) value;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(text(mTitle));
        builder.setMessage(text(mMessage));
        if (mIconId != 0) {
            builder.setIcon(mIconId);
        }
        // A COVER dialog without any picture, and a CLASSIC one, get no content view.
        if (mType == DialogType.COVER && (mCoverResId != 0 || !TextUtils.isEmpty(mCover))) {
            ImageView cover = new ImageView(requireContext());
            cover.setAdjustViewBounds(true);
            if (mCoverResId != 0) {
                cover.setImageResource(mCoverResId);
            } else {
                // Only reached when mCover is non-empty, as checked above.
                cover.setImageURI(Uri.parse(mCover));
            }
            builder.setView(cover);
        } else if (mType == DialogType.NEW_LIST_ITEM) {
            mEditInput1 = new EditText(requireContext());
            mEditInput1.setSingleLine(true);
            builder.setView(mEditInput1);
        }
        // Without a positive text nothing is added, so the dialog has no positive button.
        if (mPositive != null) {
            builder.setPositiveButton(text(mPositive), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mListener != null) {
                        // Both callbacks fire for the same click, so a listener that overrides
                        // both handles it twice.
                        mListener.onPositiveButtonClick();
                        mListener.onDialogClickPositive(0, null);
                    }
                }
            });
        }
        if (mNegative != null) {
            builder.setNegativeButton(text(mNegative), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mListener != null) {
                        mListener.onNegativeButtonClick();
                        mListener.onDialogClickNegative(0, null);
                    }
                }
            });
        }
        // The neutral button has only the plain callback.
        if (mNeutral != null) {
            builder.setNeutralButton(text(mNeutral), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mListener != null) {
                        mListener.onNeutralButtonClick();
                    }
                }
            });
        }
        final AlertDialog dialog = builder.create();
        // The colour is set in the show listener because the dialog's buttons exist only once it
        // is shown; before that getButton returns null.
        if (mPositiveIsCritical) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    if (positive != null) {
                        positive.setTextColor(Color.RED);
                    }
                }
            });
        }
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // The framework calls onCancel before onDismiss, so with cancelIsNegative the listener
        // gets the negative callbacks first and onDismiss after.
        if (mCancelIsNegative && mListener != null) {
            mListener.onNegativeButtonClick();
            mListener.onDialogClickNegative(0, null);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Done before super.onDismiss and the listener callback, while the view still holds the
        // typed text.
        if (mEditInput1 != null) {
            mEditInput1Text = mEditInput1.getText().toString().trim();
        }
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDismiss();
        }
    }
}
