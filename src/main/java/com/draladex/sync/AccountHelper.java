package com.draladex.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.CalendarContract;
import android.provider.ContactsContract;

import com.draladex.DralaDexApplication;
import com.draladex.R;

/**
 * The device account of the app (type {@code R.string.sync_account_type}), which the calendar and contacts syncs run for.
 */
public class AccountHelper {

	private static final AccountHelper INSTANCE = new AccountHelper();

	public static AccountHelper get() {
		return INSTANCE;
	}

	private AccountHelper() {
	}

	private Context getContext() {
		return DralaDexApplication.getApplication();
	}

	public String getAccountType() {
		return getContext().getString(R.string.sync_account_type);
	}

	/**
	 * Adds the account of the given name (the user's login) to the device, with its calendar and contacts synced
	 * automatically. Nothing changes when it is already there.
	 */
	public void createSyncAccount(String name) {
		Account account = new Account(name, getAccountType());
		if (AccountManager.get(getContext()).addAccountExplicitly(account, null, null)) {
			ContentResolver.setIsSyncable(account, CalendarContract.AUTHORITY, 1);
			ContentResolver.setSyncAutomatically(account, CalendarContract.AUTHORITY, true);
			ContentResolver.setIsSyncable(account, ContactsContract.AUTHORITY, 1);
			ContentResolver.setSyncAutomatically(account, ContactsContract.AUTHORITY, true);
		}
	}
}
