/*
 * Shows a single family-name field with a not-empty check and reports confirmation to the host
 * through FamilyNameCallbacks. The Start button and any keyboard editor action on the field follow
 * the same path: they run the shared validators, which show errors, and call
 * onFamilyNamePositiveClicked only when validation passes. The host then reads the value through
 * getFamilyName. Both the validators and the field are set in onCreateView, so the editor listener
 * and getFamilyName rely on the view having been created first.
 */
package com.draladex.app.family.create;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.common.base.BaseFragment;
import com.draladex.util.ui.OnSingleClickListener;
import com.draladex.util.validation.Validators;

public class FamilyNameFragment extends BaseFragment<FamilyNameCallbacks> {

	private EditText mEdtName;

	/**
	 * Assigned in onCreateView and read by the editor-action listener, which has no other
	 * reference to the validators.
	 */
	private Validators mValidators;

	public static FamilyNameFragment newInstance() {
		return new FamilyNameFragment();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.family_create_family_name, container, false);

		final Validators validators = Validators.newValidators();
		mValidators = validators;

		mEdtName = view.findViewById(R.id.edtName);
		mEdtName.setOnEditorActionListener(mNameOnEditorActionListener);
		validators.addNotEmptyValidator(mEdtName);

		View btnStart = view.findViewById(R.id.btnStart);
		btnStart.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				// showErrors both reports whether the field passes and displays errors on it, so
				// an empty name shows an error instead of confirming.
				boolean validated = validators.showErrors();
				if (validated) {
					getCallbacks().onFamilyNamePositiveClicked();
				}
			}
		});

		return view;
	}

	/**
	 * Any editor action on the name field counts as confirmation once the name passes validation;
	 * returning true marks the action as handled.
	 */
	private final TextView.OnEditorActionListener mNameOnEditorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (mValidators.showErrors()) {
				getCallbacks().onFamilyNamePositiveClicked();
			}
			return true;
		}
	};

	public String getFamilyName() {
		// Trimmed, so for example "  Smith " yields "Smith"; a name of only spaces yields an empty
		// string.
		return mEdtName.getText().toString().trim();
	}

}
