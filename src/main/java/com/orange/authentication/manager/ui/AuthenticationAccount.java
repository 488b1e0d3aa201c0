/*
 * Holds an account login with an integer state and orders accounts by state, then by the login
 * with all whitespace removed, so "jo hn" and "john" with equal states compare as equal; the state
 * must not be null for compareTo.
 */
package com.orange.authentication.manager.ui;

import android.text.TextUtils;

public class AuthenticationAccount implements Comparable<AuthenticationAccount> {
	// the account of current account
	private String		_account;
	// the state of current account
	private Integer	_state;

	public AuthenticationAccount(String account, Integer state) {
		_account = account;
		_state = state;
	}

	@Override
	public int compareTo(AuthenticationAccount obj) {
		int result = _state.compareTo(obj.getState());
		
		if(result == 0) {
			// same state: order by account name
			result = getTrimedAccountLogin().compareTo(obj.getTrimedAccountLogin());
		}
		return result;
	}

	public Integer getState() {
		return _state;
	}

	public String getAccountLogin() {
		return _account;
	}

	/**
	 * Removes every whitespace run, not just the ends; null or empty logins come back unchanged.
	 */
	public String getTrimedAccountLogin() {
		String result = _account;
		if (!TextUtils.isEmpty(result)) {
			result = result.replaceAll("\\s+", "");
		}
		return result;
	}
}
