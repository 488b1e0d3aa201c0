package com.orange.authentication.tools;

import android.os.Handler;
import android.os.Looper;

import com.orange.authentication.manager.OLAuthenticationListener;
import com.orange.authentication.manager.OLAuthenticationState;
import com.orange.authentication.manager.OLStateChangedException;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * AuthenticationListener class :<br>
 * manage the listener to allow notify changes of authentication status
 */
public final class AuthenticationListener {
	
	//***************************************************************//
    //		 ***** AuthenticationListener class attributes *****      //
    //***************************************************************//

	private CopyOnWriteArrayList mListeners = new CopyOnWriteArrayList();
	
	//***************************************************************//
    //		 ***** AuthenticationListener class methods  *****        //
    //***************************************************************//
	
	/**
	 * Add a new authentication state change listener
	 * @param listener a non-<code>null</code> listener
	 */
	public void addListener(OLAuthenticationListener listener) {
		// Null is rejected here so the notification loop never has to handle a null entry.
		if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
        // Duplicates are not filtered, so a listener added twice is notified twice, and each
        // removeListener call removes only one occurrence.
        mListeners.add(listener);
	}
	
	/**
	 * Remove an existing authentication state change listener
	 * @param listener a non-<code>null</code> listener
	 */
	public void removeListener(OLAuthenticationListener listener) {
		if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
        mListeners.remove(listener);
	}
	
	/**
	 * Notify auth status changes to existing authentication state change listeners on the main thread
	 * @param oldState Previous authentication state
	 * @param newState New authentication state
	 * @param e an OLStateChangedException instance
	 */
	public void sendStateChangedToListeners(final OLAuthenticationState oldState, final OLAuthenticationState newState, final OLStateChangedException e) {
		// Notification is always posted to the main looper. Listeners run on the UI thread after
		// this method returns, even when it is called from the main thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// The copy-on-write list is iterated over a snapshot, so adding or removing
				// listeners during a callback only affects later notifications.
				for (Object auth_listener : mListeners) {
					((OLAuthenticationListener) auth_listener).stateChanged(oldState,newState, e);
				}
			}
		});
	}
}
