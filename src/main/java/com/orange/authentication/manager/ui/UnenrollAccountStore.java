/*
 * Keeps in private SharedPreferences the list of accounts the user chose to remove from
 * fingerprint login. The list is stored as one comma-joined string under a single key. Every
 * change loads the whole list, edits it in memory and rewrites it.
 */
package com.orange.authentication.manager.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.orange.authentication.manager.highLevelApi.client.impl.ClientConfiguration;

import java.util.ArrayList;

public class UnenrollAccountStore {

	private static String PREFS_NAME = "UNENROL_ACCOUNTS";

    private static String KEY_ACCOUNTS = "ACCOUNTS_KEY";
    
    /**
     * Writing null removes the key, leaving an empty list.
     */
    protected static void clearAll(Context context) {
    	saveAccounts(context, null);
    }
    
    // Accounts are stored as a single comma-separated string
    private static void saveAccounts(Context context, String[] account) {
    	SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        
    	// The key is removed first, so an empty or null array clears the stored value.
    	editor.remove(KEY_ACCOUNTS);

    	if (account != null && account.length > 0) {
    		StringBuffer buff = new StringBuffer();
    		// Entries are trimmed and joined with commas: ["a ", "b"] is stored as "a,b". An
    		// account containing a comma would be read back as two entries.
    		buff.append(account[0].trim());
    		for (int i = 1 ; i < account.length ; i++) {
    			buff.append(",");
    			buff.append(account[i].trim());
    		}
            editor.putString(KEY_ACCOUNTS, buff.toString());
    	}
    	
        // commit() writes synchronously, so the next read sees the new list.
        editor.commit();
    }

    /**
     * No duplicate check is made: adding "a" twice stores "a,a". Errors are logged and swallowed.
     */
    protected static void addAccount(ClientConfiguration configuration, String account, Context context) {
		try {
    		ArrayList<String> accountsList = loadAccounts(context);

    		accountsList.add(account);    		
    		saveAccounts(context, accountsList.toArray(new String[accountsList.size()]));
		} catch (Exception e) {
			Log.e("FpUnenroll", "unable to uneroll account:" + e.getMessage());
		}
    }

    /**
     * Any failure while loading is reported as "not unenrolled".
     */
    protected static boolean isUnenrolled(String account, Context context) {
    	try {
    		return loadAccounts(context).contains(account);
    	} catch (Exception e) {
    		return false;
    	}
    }

    /**
     * Splits on commas and trims each part: "a, b" gives ["a", "b"]. A missing or empty value
     * gives an empty list.
     */
    private static ArrayList<String> loadAccounts(Context context) throws Exception {
    	SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

    	ArrayList<String> list = new ArrayList<String>();

    	String keyAccount = prefs.getString(KEY_ACCOUNTS, null);
		if (keyAccount != null && keyAccount.length() > 0) {
			String[] tab = keyAccount.split(",");
			for (int i = 0; i < tab.length; i++) {
				list.add(tab[i].trim());
			}
		}
    	return list;
    }

    protected static void removeAccount(String account, Context context) {
		try {
    		ArrayList<String> accountsList = loadAccounts(context);

    		// ArrayList.remove drops only the first match, so with "a,a" stored one "a" remains.
    		accountsList.remove(account);
    		saveAccounts(context, accountsList.toArray(new String[accountsList.size()]));
		} catch (Exception e) {
			Log.e("FpUnenroll", "unable to reset uneroll account:" + e.getMessage());
		}
    }

}
