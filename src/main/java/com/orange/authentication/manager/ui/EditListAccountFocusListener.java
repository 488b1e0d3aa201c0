package com.orange.authentication.manager.ui;

import android.view.View;
import android.widget.Button;

/**
 * On gaining focus, this opens the list of recent accounts if there is one and the adapter is not
 * in completion mode. Losing focus changes nothing here.
 */
public class EditListAccountFocusListener implements android.view.View.OnFocusChangeListener {
	
	/** The referred EditListAccount */
	private EditListAccount 		_edit_list_account;
	/** The Reset Account (X) button that needs to be hidden when the item receives a focus */
	private Button  				_reset_account;
	
	/**
	 * Constructor to create an EditListAccountFocusListener
	 * @param edit_list_account the EditListAccount
	 * @param reset_account the reset account button
	 */
	public EditListAccountFocusListener(EditListAccount edit_list_account, Button reset_account){
		_edit_list_account = edit_list_account;
		_reset_account = reset_account;
	}
	
	  @Override
	    public void onFocusChange(View v, boolean hasFocus) {
	    	 AuthenticationListAdapter list_adapter = (AuthenticationListAdapter)_edit_list_account.getAdapter();
	    	 if (hasFocus && list_adapter != null && list_adapter.getCount() >0 && !list_adapter.isOnCompletionMode()){ // displays list : last login
		 		_edit_list_account.showDropDown();
	  			// The reset button is hidden only when the dropdown is opened.
	  			_reset_account.setVisibility(View.GONE);
	  			_edit_list_account.setCursorVisible(true);
		    }
	    }
}
