package com.orange.authentication.manager.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

/**
 * This acts on every touch event, not only ACTION_DOWN, so animateUp can run several times in one
 * gesture.
 */
public class EditPasswordTouchListener implements View.OnTouchListener {
	
	/** The parent object */
	private AuthenticationUI 		_authUI;
	/** The referred EditPassword */
	private EditPassword			_edit_pwd;
	/** The authenticate button */
	private Button 					_authenticate;
	
	/**
	 * The constructor 
	 * 
	 * @param authUI the {@link AuthenticationUI}
	 * @param edit_pwd the EditPassword
	 * @param authenticate the authenticate button
	 */
	EditPasswordTouchListener(AuthenticationUI authUI, EditPassword edit_pwd, Button authenticate){
		_authUI = authUI;
		_edit_pwd = edit_pwd;
		_authenticate = authenticate;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		 _authUI.animateUp();
     	// highlight the password edittext
     	_edit_pwd.setPasswordFocusHighlight(true);
    	// enable the authenticate button if password exists
     	if (_edit_pwd.getText() != null && _edit_pwd.getText().length() > 0){
     		_authenticate.setEnabled(true);
     	}
		// Returning false lets the EditText still take focus and place the cursor.
		return false;
	}

}
