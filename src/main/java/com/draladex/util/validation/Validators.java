package com.draladex.util.validation;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.draladex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules of a form. Listeners hear whenever the form's validity changes as the user types in a watched text view.
 */
public class Validators {

    private final List<Validator> mValidators = new ArrayList<>();
    private final List<ValidatorListener> mListeners = new ArrayList<>();
    private Boolean mLastValid;

    private final TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            notifyIfChanged();
        }
    };

    public static Validators newValidators() {
        return new Validators();
    }

    /** The text view must hold some text other than blanks. */
    public void addNotEmptyValidator(final TextView textView) {
        addValidator(new TextViewValidator(textView, textView.getContext().getString(R.string.validation_notEmpty)) {
            @Override
            public boolean isValid() {
                return !TextUtils.isEmpty(TextUtils.isEmpty(mTextView.getText()) ? null
                        : mTextView.getText().toString().trim());
            }
        });
        textView.addTextChangedListener(mWatcher);
    }

    public void addValidator(Validator validator) {
        mValidators.add(validator);
        mLastValid = null;
    }

    /** Adds a listener and tells it at once whether the form is valid. */
    public void addListener(ValidatorListener listener) {
        mListeners.add(listener);
        boolean valid = isValid();
        mLastValid = valid;
        listener.onValidChanged(valid);
    }

    public boolean isValid() {
        for (Validator validator : mValidators) {
            if (!validator.isValid()) {
                return false;
            }
        }
        return true;
    }

    /** Shows the errors of every rule (not only the first failing one); returns whether all hold. */
    public boolean showErrors() {
        boolean valid = true;
        for (Validator validator : mValidators) {
            valid &= validator.showErrors();
        }
        return valid;
    }

    private void notifyIfChanged() {
        boolean valid = isValid();
        if (mLastValid != null && mLastValid == valid) {
            return;
        }
        mLastValid = valid;
        for (ValidatorListener listener : mListeners) {
            listener.onValidChanged(valid);
        }
    }
}
