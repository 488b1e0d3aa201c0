package com.orange.authentication.manager.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

/**
 * This class allows to define some listeners for the EditListAccount editText
 */
public class EditListAccountTouchListener implements View.OnTouchListener {
	
	/** The parent object */
	private AuthenticationUI 		_authUI;
	/** The referred EditListAccount */
	private EditListAccount 		_edit_list_account;
	/** The Reset Account (X) button */
	private Button 					_reset_account;
	
	/**
	 * The constructor 
	 * 
	 * @param authUI the {@link AuthenticationUI}
	 * @param edit_list_account the EditListAccount
	 * @param reset_account the reset account button
	 */
	public EditListAccountTouchListener(AuthenticationUI authUI, EditListAccount edit_list_account, Button reset_account){
		_authUI = authUI;
		_edit_list_account = edit_list_account;
		_reset_account = reset_account;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean consumed_touch = false;
		// Only ACTION_DOWN acts. Move and up events pass through untouched.
		if (event.getAction() == MotionEvent.ACTION_DOWN){
        	_authUI.animateUp();
        	// highlight the autocompletion edittext
        	_edit_list_account.setAccountFocusHighlight(true);
        	// display the Reset button
        	if (_edit_list_account.getText().length() > 0){
	        	// The reset button is shown only when there is text to clear.
	        	_reset_account.setVisibility(View.VISIBLE);
        	}else{
        		_reset_account.setVisibility(View.GONE);
        		// If no account, display the list completion mode with the last accounts used
        		((AuthenticationListAdapter) _edit_list_account.getAdapter()).setCompletionMode(null);
        		// With an empty field, completion mode is reset to the recent accounts before the
        		// list is shown. The cast call requires an adapter.
        		_authUI.postShowAccountList();
        	}
        }
    	// Always false, so the view still handles the touch itself.
    	return consumed_touch;
	}

}
