package com.draladex.util.validation;

import android.widget.TextView;

/** A rule on the text of a text view; its error is shown on the view. */
public abstract class TextViewValidator implements Validator {

    protected final TextView mTextView;
    protected final String mInvalidMessage;

    public TextViewValidator(TextView textView, String invalidMessage) {
        mTextView = textView;
        mInvalidMessage = invalidMessage;
    }

    public TextView getTextView() {
        return mTextView;
    }

    public String getInvalidMessage() {
        return mInvalidMessage;
    }

    @Override
    public boolean showErrors() {
        boolean valid = isValid();
        mTextView.setError(valid ? null : getInvalidMessage());
        if (!valid) {
            mTextView.requestFocus();
        }
        return valid;
    }
}
