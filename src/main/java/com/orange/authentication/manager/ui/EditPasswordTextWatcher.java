package com.orange.authentication.manager.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

/**
 * This class listens to the edit pwd text field, to display the reset button
 * and enable the authenticate button and the keep checkbox when text is present
 */
public class EditPasswordTextWatcher implements TextWatcher{

	/** The Reset button */
	private Button 	_reset_pwd;
	/** The authenticate */
	private Button _authenticate;
	/** The Keep enabled checkbox */
	private CheckBox _keep;
	
	
	/**
	 * Constructor to create an EditPasswordTextWatcher
	 * @param reset_pwd the reset password button
	 * @param authenticate the authenticate button
	 * @param keep the keep enabled checkbox
	 */
	public EditPasswordTextWatcher(Button reset_pwd, Button authenticate, CheckBox keep){
		_reset_pwd = reset_pwd;
		_authenticate = authenticate;
		_keep = keep;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// The three controls move together: all on with any text, all off when empty. Programmatic
		// setText calls count as edits too.
		if (s.length() > 0){ // Text can be shown
			_reset_pwd.setVisibility(View.VISIBLE);
			_authenticate.setEnabled(true);
			_keep.setEnabled(true);
		}
		else {// no text
			_reset_pwd.setVisibility(View.GONE);
			_authenticate.setEnabled(false);
			_keep.setEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
