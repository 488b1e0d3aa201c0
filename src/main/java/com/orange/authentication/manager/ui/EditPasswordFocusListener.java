package com.orange.authentication.manager.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

/**
 * Gaining focus with a password present shows the reset button and enables the keep checkbox.
 * Losing focus changes nothing, and the text watcher handles hiding.
 */
public class EditPasswordFocusListener implements android.view.View.OnFocusChangeListener {
	
	/** The referred EditPassword */
	private EditPassword 			_edit_pwd;
	/** The Reset Password (X) button */
	private Button 					_reset_pwd;
	/** The keep enabled checkbox */
	private CheckBox 				_keep;
	
	/**
	 * Constructor to create an EditPasswordFocusListener
	 * @param edit_pwd the EditPassword
	 * @param reset_pwd the reset password button
	 * @param keep the keep enabled checkbox
	 */
	public EditPasswordFocusListener(EditPassword edit_pwd, Button reset_pwd, CheckBox keep){
		_edit_pwd = edit_pwd;
		_reset_pwd = reset_pwd;
		_keep  = keep;
	}
	  @Override
	    public void onFocusChange(View v, boolean hasFocus) {
		  // Nothing happens when the field is empty.
		  if (hasFocus && _edit_pwd != null && _edit_pwd.getText().length() >0){
			  _reset_pwd.setVisibility(View.VISIBLE);
			  _keep.setEnabled(true);
		  }
	  }
}
