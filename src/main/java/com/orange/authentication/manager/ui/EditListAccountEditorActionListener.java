package com.orange.authentication.manager.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * This class allows to handle user action NEXT in the EditText account text
 * It manages 2 cases
 * 	 - The text is an explicit account -->  enable the password EditText
 * 	 - The text is an implicit account -->  hide the password EditText
 *
 */
public class EditListAccountEditorActionListener implements TextView.OnEditorActionListener{

	
	/** The parent object */
	private AuthenticationUI 		_authUI;
	/** The referred EditListAccount */
	private EditListAccount 		_edit_list_account;
	/**
	 * The constructor
	 * 
	 * @param authUI the {@link AuthenticationUI}
	 * @param edit_list_account the EditListAccount
	 */
	public EditListAccountEditorActionListener(AuthenticationUI authUI, EditListAccount edit_list_account){
		_authUI = authUI;
		_edit_list_account = edit_list_account;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean	result_consumed = false; 
		// The cast requires the adapter to be an AuthenticationListAdapter or null. Any other
		// adapter type throws here.
		AuthenticationListAdapter list_adapter = (AuthenticationListAdapter)_edit_list_account.getAdapter() ;
		// Next is consumed even when the field is empty, so the default focus move never happens.
		// Other actions return false and keep their default handling.
		if (actionId == EditorInfo.IME_ACTION_NEXT){
			if (_edit_list_account.getText().length() > 0) {
				// With no adapter set, any non-empty text is treated as an explicit account.
				if ( list_adapter != null && list_adapter.isImplicit(_edit_list_account.getText().toString()) ) {
					// The account is a known implicit case
					_authUI.setKeyboard(true);
					_authUI.hidePwd();
				}else { // explicit account
					_authUI.enableEditPwd();
				}
			}
			result_consumed = true;
		}
		return result_consumed ;
	}

}
