package com.orange.authentication.manager.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * ArrayList of accounts with lookups by whitespace-free login, prefix, position and state.
 */
public class AuthenticationAccountList extends ArrayList<AuthenticationAccount> {

	/**
	 * Get a AuthenticationAccount by its account
	 * 
	 * @param account
	 *          the value to search for
	 * @return the corresponding AuthenticationAccount object
	 */
	public AuthenticationAccount getAuthenticationAccountByName(String account) {
		AuthenticationAccount result = null;
		boolean find = false;
		Iterator<AuthenticationAccount> it = iterator();
		while (it.hasNext() && !find) {
			AuthenticationAccount aux = it.next();
			// Compares with the whitespace-free login, so account must be given without spaces;
			// the first match wins, otherwise null.
			if (aux.getTrimedAccountLogin().equals(account)) {
				find = true;
				result = aux;
			}
		}
		return result;
	}

	/**
	 * Get a list of String account which starts with the given parameter
	 * 
	 * @param txt
	 *          the value to search for
	 * @return a list of matching account logins, or null if none matches
	 */
	public List<String> getAccountsStartingWith(String txt) {
		List<String> result = null;
		Iterator<AuthenticationAccount> it = iterator();
		while (it.hasNext()) {
			AuthenticationAccount aux = it.next();
			if (aux.getAccountLogin() != null) {
				// case-insensitive prefix match
				if (aux.getTrimedAccountLogin().toLowerCase().startsWith(txt.toLowerCase())) {
					if (result == null)
						result = new ArrayList<String>();
					result.add(aux.getAccountLogin());
				}
			}
		}
		return result;
	}

	/**
	 * Get a AuthenticationAccount by its position
	 * 
	 * @param pos
	 *          the position of object to search for
	 * @return the corresponding AuthenticationAccount object
	 */
	public AuthenticationAccount getAuthenticationAccountByPos(int pos) {
		AuthenticationAccount result = null;
		int i = 0;
		Iterator<AuthenticationAccount> it = iterator();
		// A negative or too-large pos gives null rather than an exception as get(int) would.
		while (it.hasNext() && result == null) {
			AuthenticationAccount aux = it.next();
			if (i == pos)
				result = aux;
			i++;
		}
		return result;
	}

	/**
	 * Get a AuthenticationAccount by its status
	 * 
	 * @param status
	 *          the status to search for
	 * @return the corresponding AuthenticationAccount object
	 */
	public AuthenticationAccount getAuthenticationAccountByState(Integer status) {
		AuthenticationAccount result = null;
		Iterator<AuthenticationAccount> it = iterator();
		while (it.hasNext() && result == null) {
			AuthenticationAccount aux = it.next();
			// The first account with an equal state wins; an account whose state is null throws
			// here.
			if (aux.getState().equals(status))
				result = aux;
		}
		return result;
	}

	/**
	 * Sorts this list of accounts according to the AccountComparator
	 */
	public void sort() {
		Collections.sort(this, new AccountComparator());
	}

	/**
	 * A class to compare accounts by state
	 */
	public static class AccountComparator implements Comparator<AuthenticationAccount> {
		@Override
		public int compare(AuthenticationAccount accl, AuthenticationAccount accr) {
			// Ascending by state only; Collections.sort is stable, so equal states keep their
			// current relative order.
			return accl.getState() - accr.getState();
		}
	}
}
