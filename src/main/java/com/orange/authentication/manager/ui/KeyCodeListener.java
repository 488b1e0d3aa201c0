package com.orange.authentication.manager.ui;

/**
 * AuthenticationUI implements this. The account field reports onKeyCodeBack, and the password
 * field reports onKeyCodeCloseKeyboard.
 */
public interface KeyCodeListener {
	/**
	 * warn the listener for a keyboard close
	 */
	public void onKeyCodeCloseKeyboard();
	/**
	 * warn the listener for a back keyboard button 
	 */
	public void onKeyCodeBack();
}
