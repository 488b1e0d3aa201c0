package com.orange.authentication.manager.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * This class is needed to handle data to be stored in the shared preferences
 * (name , implicit(bool) , mobile (bool))
 * It can be seen as a struct gathering information of one account in the UI
 *
 */
public class LastLogin {

	/** False by default to name more accurately the default mobile param */
	private final static boolean DEFAULT_MOBILE = false;
	/** False by default to name more accurately the default implicit param */
	private final static boolean DEFAULT_IMPLICIT = false;
	/** Empty by default to name more accurately the default login */
	private final static String DEFAULT_LOGIN = "";
	/** Zero if the last login list is empty */
	private final static int DEFAULT_EMPTY_LAST_LOGIN_SIZE = 0 ;
	/** Number of recent accounts  */
	private final static int MAX_RECENTS = 3;
	/**
	 * This is the preference file name. Renaming it or any key below leaves previously stored
	 * logins unreadable.
	 */
	private final static String TAG = "com.orange.authentication.manager.ui.SelectedLogin";
	/**
	 * Entries use indexed keys, e.g. LAST_LOGIN_NAME_KEY0 to LAST_LOGIN_NAME_KEY2. The count is
	 * stored as a long under this key.
	 */
	private final static String LAST_LOGIN_SIZE_KEY = "LAST_LOGIN_SIZE_KEY";
	private final static String LAST_LOGIN_NAME_KEY = "LAST_LOGIN_NAME_KEY";
	private final static String LAST_LOGIN_MOBILE_KEY = "LAST_LOGIN_MOBILE_KEY";
	private final static String LAST_LOGIN_IMPLICIT_KEY = "LAST_LOGIN_IMPLICIT_KEY";
	private String _login;
	private boolean _is_mobile;
	private boolean _is_implicit;
	
	/**
	 * Get all the user login accounts saved into this class
	 * @param ctx the context to access the relative {@link SharedPreferences}
	 * @param emailOnly whether we have to get only email accounts
	 * @param phoneOnly whether we have to get only mobile accounts
	 * @return all previously stored LastLogins information
	 */
	protected static ArrayList<LastLogin> getAllLastLogins(Context ctx, boolean emailOnly, boolean phoneOnly){
		ArrayList<LastLogin> result = new ArrayList<LastLogin>();
		SharedPreferences prefs= ctx.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		// The count must be written with putLong. Reading a value stored as another type with
		// getLong throws ClassCastException.
		long size = prefs.getLong(LAST_LOGIN_SIZE_KEY, DEFAULT_EMPTY_LAST_LOGIN_SIZE);
		if (size != DEFAULT_EMPTY_LAST_LOGIN_SIZE){
			for (int i =0;i<size ; i++){
				String aux_login = prefs.getString(LAST_LOGIN_NAME_KEY+i, DEFAULT_LOGIN);
				// Entries with an empty login are skipped.
				if (!aux_login.equals(DEFAULT_LOGIN)){
					boolean aux_mobile = prefs.getBoolean(LAST_LOGIN_MOBILE_KEY+i, DEFAULT_MOBILE); 
					boolean aux_implicit = prefs.getBoolean(LAST_LOGIN_IMPLICIT_KEY+i, DEFAULT_IMPLICIT);
					// Mobile entries are kept unless emailOnly, and others are kept unless
					// phoneOnly. Both flags false returns everything, and both true returns
					// nothing.
					if ((aux_mobile && !emailOnly) || (!aux_mobile && !phoneOnly))
						result.add(new LastLogin(aux_login, aux_mobile, aux_implicit));
				}
			}
		}
		return result;
	}

	/**
	 * Store the last login with following specifications:
	 * - The last login in first position saved in the List
	 * - The implicit login is unicity as well as the explicit is
	 * - The last login list size is limited to <b>three</b> accounts 
	 * @param to_save the {@link LastLogin} to be saved
	 * @param ctx the context to access the relative {@link SharedPreferences}
	 */
	protected static void saveLastLogin(LastLogin to_save, Context ctx){
		boolean found = false;
		// The full list is loaded so that no stored entry is lost by filtering.
		ArrayList<LastLogin> logins = getAllLastLogins(ctx, false, false);
		// This stops at the first match, so at most one entry with the same login is removed.
		for (int i=0; i<logins.size() && !found; i++){
			String aux_login = logins.get(i).getLogin();
			if (aux_login.equals(to_save.getLogin())){
				logins.remove(i);
				found = true;
			}
		}
		found = false;
		// Saving an implicit login drops the first stored implicit one.
		if (to_save.isImplicit()){
			for (int i=0; i<logins.size() && !found; i++){
				LastLogin aux = logins.get(i);
				if (aux.isImplicit()){
					logins.remove(i);
					found = true;
				}
			}			
		}
		// The newest login always goes to index 0, so the oldest ones fall beyond the cap.
		logins.add(0, to_save);
		SharedPreferences prefs= ctx.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor current = prefs.edit();

		// The file is cleared and committed before rewriting. Any other key in this file is lost
		// too.
		current.clear();
		current.commit();
		// For example, 4 entries after insertion store a size of 3, and the entry at index 3 is
		// dropped.
		if (logins.size() > MAX_RECENTS){
			current.putLong(LAST_LOGIN_SIZE_KEY, MAX_RECENTS);
		}else {
			current.putLong(LAST_LOGIN_SIZE_KEY,logins.size());
		}
		for (int i=0; i<logins.size() && i < MAX_RECENTS; i++){
			LastLogin aux = logins.get(i);
			current.putString(LAST_LOGIN_NAME_KEY+i, aux.getLogin());
			current.putBoolean(LAST_LOGIN_MOBILE_KEY+i, aux.isMobile());
			current.putBoolean(LAST_LOGIN_IMPLICIT_KEY+i, aux.isImplicit());
		}
		current.commit();
	}

	/**
	 * Remove the implicit entry in the list of previously stored explicit and implicit accounts
	 * @param ctx the context to access the relative {@link SharedPreferences}
	 */
	protected static void removeImplicitLogin(Context ctx){
		ArrayList<LastLogin> logins = getAllLastLogins(ctx, false, false);
		for (int i=0; i<logins.size(); i++){
			LastLogin aux = logins.get(i);
			if (aux.isImplicit()){
				logins.remove(i);
			}
		}	

		// The file is rewritten in the same layout as saveLastLogin. No cap is applied, since the
		// list read back was already limited when stored.
		SharedPreferences prefs= ctx.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor current = prefs.edit();

		current.clear();
		current.commit();
		current.putLong(LAST_LOGIN_SIZE_KEY,logins.size());
		for (int i=0; i<logins.size(); i++){
			LastLogin aux = logins.get(i);
			current.putString(LAST_LOGIN_NAME_KEY+i, aux.getLogin());
			current.putBoolean(LAST_LOGIN_MOBILE_KEY+i, aux.isMobile());
			current.putBoolean(LAST_LOGIN_IMPLICIT_KEY+i, aux.isImplicit());
		}
		current.commit();
	}

	/**
	 * Creates an entry of a user account information
	 * 
	 * @param login the latest login (explicit or implicit) name from user
	 * @param isMobile whether it is a mobile format login
	 * @param isImplicit whether it is an implicit format login
	 */
	public LastLogin(String login, boolean isMobile, boolean isImplicit){
		_login = login;
		_is_mobile = isMobile;
		_is_implicit = isImplicit;
	}

	/**
	 * Set the account name
	 * @param val new account name
	 */
	public void setLogin(String val){
		_login = val;
	}

	/**
	 * Get the account name
	 * @return account name
	 */
	public String getLogin(){
		return _login;
	}

	/**
	 * Returns whether it is a mobile format account name
	 * @return whether it is a mobile format login
	 */
	public boolean isMobile(){
		return _is_mobile;
	}

	/**
	 * Returns whether it is an implicit format account name
	 * @return whether it is an implicit format login
	 */
	public boolean isImplicit(){
		return _is_implicit;
	}
}
