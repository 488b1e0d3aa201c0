/*
 * Clears the account field on click and resets its adapter to completion mode with a null account
 * list.
 */
package com.orange.authentication.manager.ui;

import android.view.View;

public class EditListAccountResetListener implements android.view.View.OnClickListener {
	
	/** The referred EditListAccount */
	private EditListAccount 		_edit_list_account;
	
	public EditListAccountResetListener(EditListAccount edit_list_account){
		_edit_list_account = edit_list_account;
	}
		
	   @Override
	    public void onClick(View v) {
	    	  // The field must already hold an AuthenticationListAdapter, or the cast below fails.
	    	  _edit_list_account.setText(null);
	    	  ((AuthenticationListAdapter) _edit_list_account.getAdapter()).setCompletionMode(null);
      }

}
