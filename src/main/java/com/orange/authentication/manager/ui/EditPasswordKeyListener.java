package com.orange.authentication.manager.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * Enter on key down starts authentication when a password is present. Every key still returns
 * false, so default handling always follows.
 */
public class EditPasswordKeyListener implements View.OnKeyListener {
	/** The referred EditPassword */
	private EditPassword 		_edit_pwd;
	/** The parent object */
	private AuthenticationUI 		_authUI;
	
	/**
	 * Constructor to create an EditPasswordKeyListener
	 * @param edit_pwd the referred EditPassword
	 * @param authUI the {@link AuthenticationUI}
	 */
	public EditPasswordKeyListener(EditPassword edit_pwd, AuthenticationUI authUI){
		_edit_pwd = edit_pwd;
		_authUI = authUI;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
	    boolean consumed = false;
	    // Key up events are ignored.
	    if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
	        switch (event.getKeyCode()) {
	            case KeyEvent.KEYCODE_ENTER:
	            	 // An empty password skips authenticate, but animateDown still runs.
	            	 if (_edit_pwd.getText() != null && _edit_pwd.getText().length() > 0){
	            		 _authUI.authenticate();
	            	 }
	            	_authUI.animateDown();
	                consumed = false; // Allow letting the keystroke execute the default action
	                break;
	            default:
	            	consumed = false;
	                break;
	        }
	    }
	    return consumed;
	}
}
