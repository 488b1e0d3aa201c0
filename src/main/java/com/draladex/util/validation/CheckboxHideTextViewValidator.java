package com.draladex.util.validation;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Text view validator that hides a checkbox while the text is invalid
 * and shows it again once the text is valid.
 */
public abstract class CheckboxHideTextViewValidator extends TextViewValidator {
	protected CheckBox mCheckBox;
	
	public CheckboxHideTextViewValidator(TextView textView, String invalidMessage, CheckBox checkBox) {
		super(textView, invalidMessage);
		mCheckBox = checkBox;
	}
	
	@Override
	public String getInvalidMessage() {
		return mInvalidMessage;
	}
	
	@Override
	public abstract boolean isValid();
	
	@Override
	public boolean showErrors() {
		// Validity is computed on the calling thread so the result can be returned at once. Only
		// the view changes are posted to the text view's message queue.
		final boolean isValidTest = isValid();
		mTextView.post(new Runnable() {
			
			@Override
			public void run() {
				if (isValidTest) {
					mTextView.setError(null);
					mCheckBox.setVisibility(View.VISIBLE);
				} else {
					mTextView.setError(mInvalidMessage);
					// Focus moves to the invalid field so the error popup is shown next to it.
					mTextView.requestFocus();
					mCheckBox.setVisibility(View.INVISIBLE);
				}
			}
		});
		return isValidTest;
	}
}
