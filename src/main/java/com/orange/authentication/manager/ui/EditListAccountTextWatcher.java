package com.orange.authentication.manager.ui;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;

import java.util.List;

public class EditListAccountTextWatcher implements TextWatcher {
	
	/** The parent object */
	private AuthenticationUI 		_authUI;
	/** The referred EditListAccount */
	private EditListAccount 		_edit_list_account;
	/** The latest account lookup */
	private AsyncTask<String, Void, List<String>> _lookupTask;
	
	public EditListAccountTextWatcher(AuthenticationUI authUI, EditListAccount edit_list_account){
		_authUI = authUI;
		_edit_list_account = edit_list_account;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		AuthenticationListAdapter list_adapter = ((AuthenticationListAdapter)_edit_list_account.getAdapter());

		// Non-empty text is classified as implicit or explicit. Empty text resets the account
		// state.
		if (s.length() > 0){ // Text can be shown
			// Without an adapter, text is treated as explicit and the password is shown.
			if ( list_adapter != null && list_adapter.isImplicit(s.toString()) ) {
				// The account is a known implicit case
				_authUI.setKeyboard(true);
				_authUI.hidePwd();
			}
			else {// explicit account
				_authUI.showPassword();
			}
		}
		else {// no text
			_authUI.resetAccount();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		final AuthenticationListAdapter list_adapter = ((AuthenticationListAdapter)_edit_list_account.getAdapter());
		if (_lookupTask != null) {
			_lookupTask.cancel(false);
			_lookupTask = null;
		}
		if (s.length() > 0 && list_adapter != null){
			// The lookup runs off the UI thread, and the result is applied on the UI thread. Each
			// change starts a new task and cancels the earlier one.
			_lookupTask = new AsyncTask<String, Void, List<String>>(){

				@Override
				protected List<String> doInBackground(String... params) {
					return list_adapter.getAccountsStartingWith(params[0]);
				}

				@Override
				protected void onPostExecute(List<String> accounts) {
					// A null result leaves the current completion mode unchanged.
					if (accounts != null && list_adapter != null){
						list_adapter.setCompletionMode(accounts);
					}
				}

			}.execute(s.toString());

		}
		
	}

}
