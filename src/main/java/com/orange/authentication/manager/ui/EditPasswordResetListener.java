package com.orange.authentication.manager.ui;

import android.view.View;
import android.widget.Button;

public class EditPasswordResetListener implements android.view.View.OnClickListener {
	
	/** The referred EditPassword */
	private EditPassword _edit_pwd;
	/** The Reset Password (X) button that needs to be hidden when the item receives a focus */
	private Button  _reset_pwd;
	
	/**
	 * Constructor to create an EditPasswordResetListener
	 * @param edit_pwd the EditPassword
	 * @param reset_pwd the reset password button
	 */
	public EditPasswordResetListener(EditPassword edit_pwd, Button reset_pwd){
		_edit_pwd = edit_pwd;
		_reset_pwd = reset_pwd;
	}
		
	   /**
	    * setText("") also drives the text watcher's empty branch, which hides this button and
	    * disables authenticate and keep. The explicit hide does not depend on that watcher.
	    */
	   @Override
	    public void onClick(View v) {
		  // Reset password
		  _edit_pwd.setText("");
		  // Since the focus is on the edit text, hide the reset button 
		  _reset_pwd.setVisibility(View.GONE);
      }

}
