/*
 * A list fragment inside LoginActivity that shows stored single-sign-on accounts and lets the user
 * sign in with one. onActivityCreated calls loadSsoAccounts. That method reads the stored logins,
 * filters them by the configured login type, installs the adapter and switches the host activity
 * between the SSO panel and the standard login form. Tapping an unmarked row authenticates that
 * account through AuthenticationController, with this fragment as listener. A long press marks or
 * unmarks a row, and tapping the marked row opens the erase confirmation instead. On an
 * authentication error the fragment falls back to the password screen; on success it forwards the
 * login to the host activity.
 */
package com.orange.authentication.manager.ui;

import android.app.Activity;
import android.app.ListFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.orange.authentication.manager.R;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiConfiguration;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener;
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen;
import com.orange.authentication.manager.highLevelApi.client.impl.ClientConfiguration;

import java.util.ArrayList;

public class SsoSelectorListFragment extends ListFragment implements AdapterView.OnItemLongClickListener, 
						ClientAuthenticationApiListener, ContextHolder{
	
	/**
	 * Static, so its value is shared by every instance. It is set on a tap, cleared by
	 * loadSsoAccounts and read by OnAuthenticationError to fill in the password screen.
	 */
	private static String selectedAccount = null;

	private ArrayList<SsoAccountEntry> accounts;
	
	/**
	 * Sentinel meaning no row is marked by a long press.
	 */
	public static int NO_POSITION = -1;
	
	/**
	 * Index of the row marked by a long press. onListItemClick compares it with the tapped
	 * position to choose between signing in and erasing the account.
	 */
	private int selectedPosition;
	

	// Specific methods
	private int computeRememberFlag(ClientConfiguration configuration, String login) {
		// Fingerprint is active?
		if (AuthenticationController.isFingerPrintAvailable2(configuration, login,
				this.getActivity().getApplicationContext()))
			return 1;
		else
			return 0;
	}

	/**
	 * The cast requires the host activity to be a LoginActivity.
	 */
	private LoginActivity getLoginActivity() {
		return (LoginActivity) getActivity();
	}

	/**
	 * The error text is ignored. The password screen opens for the last tapped account with the
	 * fragment listener key, so launchPasswordScreen takes the activity path with request code
	 * 2051 and never the fingerprint path.
	 */
	@Override
	public void OnAuthenticationError(String error) {
		Activity host = getActivity();
		final boolean hostedInTabletDevice = ClientAuthenticationApiImplTwoScreen.isTabletDevice(host);
		
		launchPasswordScreen(true, host, selectedAccount, hostedInTabletDevice,
				PasswordActivity.listenerFragmentKey);		
	}

	/**
	 * Success is forwarded straight to the host activity's listener.
	 */
	@Override
	public void OnAuthenticationSuccess(String login) {
		getLoginActivity().OnAuthenticationSuccess(login);	
	}

	protected int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * Looks up the form views in the host activity, so it must run after the activity layout
	 * exists. The visible parameter chooses between the SSO panel and the standard form.
	 */
	protected void setSsoViewsVisible(boolean visible) {
        LinearLayout mLayoutSso = (LinearLayout) getActivity().findViewById(R.id.was_sdk_login_sso_layout);
        TextView mTitleSso = (TextView) getActivity().findViewById(R.id.was_sdk_login_sso_title);
        TextView mTitleAnotherAccount = (TextView) getActivity().findViewById(R.id.was_sdk_login_title_another);        
		Button mValidationButton = (Button) getActivity().findViewById(R.id.was_sdk_login_button_resume);
		SwitchCompat mSwitch = (SwitchCompat) getActivity().findViewById(R.id.was_sdk_login_remember_me);
		TextView mSwitchSubtTitle = (TextView) getActivity().findViewById(R.id.was_sdk_login_do_not_remember_sub_title);		

		ClientAuthenticationApiConfiguration configuration = ClientAuthenticationApiImplTwoScreen.getConfiguration();
		
		//Get translated string.
		mSwitchSubtTitle.setText(getActivity().getResources().
				getString(R.string.was_sdk_login_do_not_remember_sub_title, configuration.getAccountType()));

		if (visible) {
			mLayoutSso.setVisibility(View.VISIBLE);

			//Get translated string.
	    	String ssoTitle = getActivity().getApplicationContext().
	    			getResources().getString(R.string.was_sdk_login_title_sso, configuration.getAccountType());	    	
	    	mTitleSso.setText(ssoTitle);
	    	mValidationButton.setVisibility(View.GONE);
			mSwitch.setVisibility(View.GONE);			
			// INVISIBLE, unlike GONE, keeps the subtitle's space in the layout while the SSO panel
			// is shown.
			mSwitchSubtTitle.setVisibility(View.INVISIBLE);
		}
		else {
			mLayoutSso.setVisibility(View.GONE);
			
			// hasAccounts reads the current adapter, so the default title is set only when the
			// list is empty or no adapter is installed yet.
			if (!hasAccounts()) {
		    	//Get translated string.
		    	String defaultTitle = getActivity().getApplicationContext().
		    			getResources().getString(R.string.was_sdk_login_title_default, configuration.getAccountType());	    	

				mTitleAnotherAccount.setText(defaultTitle);
			}

			mValidationButton.setVisibility(View.VISIBLE);
			mSwitch.setVisibility(View.VISIBLE);
			
			// The "do not remember" subtitle is shown only while the remember switch is off.
			if (mSwitch.isChecked()) {
				mSwitchSubtTitle.setVisibility(View.INVISIBLE);	
			}
			else {
				mSwitchSubtTitle.setVisibility(View.VISIBLE);	
			}
		}
	}
	
	
	/**
	 * Opens password entry for a login. The listenerKey picks both the listener and the request
	 * code: the main key uses LoginActivity and 2050, and any other key uses this fragment and
	 * 2051. The applicationContext parameter must actually be the LoginActivity, because the
	 * activity path casts it to that type.
	 */
	protected void launchPasswordScreen(boolean fingerPrintEnabled,
			Context applicationContext, String login, boolean hostedInTabletDevice,
			String listenerKey) {
		int requestCode;
		ClientAuthenticationApiListener listener;	
		ClientConfiguration configuration = ClientAuthenticationApiImplTwoScreen.getConfiguration();		
				
		// The country prefix is normalised before both paths, so fingerprint checks and the
		// password screen see the same login.
		login = AuthenticationController.replaceCountryPrefix(
				configuration.getCountryHeader(),
				login);
		
		if (listenerKey.equals(PasswordActivity.listenerMainKey)) {
			listener = getLoginActivity();
			requestCode = 2050;
		}
		else {
			listener = this;
			requestCode = 2051;
		}
				
		// Fingerprint sign-in is used only when all four hold: main listener key, flag set,
		// fingerprint hardware available, and fingerprint enabled for this login.
		if(listenerKey.equals(PasswordActivity.listenerMainKey) && fingerPrintEnabled && 
				FingerprintHelper.isFingerprintAvailable(applicationContext) && 
				AuthenticationController.isFingerPrintAvailable2(
						configuration, login,
						applicationContext))  {
			AuthenticationController authenticationController = new AuthenticationController(
					configuration,
					applicationContext, listener,
					hostedInTabletDevice, getLoginActivity(), login, null, null, fingerPrintEnabled, true);
			
			FingerprintAuthenticator authenticator = new FingerprintAuthenticator(applicationContext,
					authenticationController, login, listener,
					fingerPrintEnabled);
			
			// If fingerprint authentication does not succeed, the authenticator handles the
			// fallback; the design flag decides its styling.
			authenticator.authenticateWithFallback(
					configuration.hasOrangeDesign(), login, applicationContext);
		} else {
			// Start a new activity
			Intent intent;
			
			// Tablet hosts get the tablet variant of the password activity; both receive the same
			// extras.
			if(hostedInTabletDevice) {
				intent = new Intent(applicationContext,
						PasswordActivityTablet.class);
			} else {
				intent = new Intent(applicationContext,
						PasswordActivity.class);
			}
			
			intent.putExtra(PasswordActivity.loginKey, login);
			// The tablet flag is passed under a literal key rather than a PasswordActivity
			// constant.
			intent.putExtra("tablet_mode", 
					hostedInTabletDevice);
			intent.putExtra(PasswordActivity.typeListenerKey, listenerKey);
			intent.putExtra(PasswordActivity.extraShortKey, fingerPrintEnabled);
					
			((LoginActivity) applicationContext).startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * Clears the long-press mark so the next tap on any row signs in.
	 */
	protected void resetSelectedPosition() {
		selectedPosition = NO_POSITION;
	}

	/**
	 * Rebuilds the account list from scratch. Each login becomes an entry whose remember flag is 1
	 * when fingerprint is available for that login and 0 otherwise.
	 */
	protected void loadSsoAccounts() {
		String[] storedLogins = null;
		ClientConfiguration configuration = ClientAuthenticationApiImplTwoScreen.getConfiguration();

		// From API 23 (M) onward logins come from the SSO store; older devices use the
		// stored-login store. onListItemClick makes the same split when authenticating.
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
	    	storedLogins = AuthenticationController.getSsoLogins(
	    			configuration, getActivity().getApplicationContext());
		} else {
			storedLogins = AuthenticationController.getStoredLogins(
					configuration, getActivity().getApplicationContext());
		}
	    
	    // Clearing the tapped account keeps a stale login from reaching a later password-screen
	    // fallback.
	    selectedAccount = null;
	    
	    accounts = new ArrayList<SsoAccountEntry>();
	    
	    if (storedLogins != null && storedLogins.length > 0){	    	
	    	SsoAccountEntry newAccount;
	    	
	    	for (int i = 0; i < storedLogins.length; i++){
	    		int rememberFlag = computeRememberFlag(configuration, storedLogins[i]);
	    		
	    		boolean toShow = false;
	    		
	    		// Logins are filtered by the configured login type. Example: with an email-only
	    		// configuration a stored phone number fails isValidEmail and is not listed; with
	    		// neither restriction every login is kept.
	    		if (configuration.hasEmailLoginOnly()) {
	    			toShow = AuthenticationController.isValidEmail(storedLogins[i]);
	    		} else if (configuration.hasPhoneNumberLoginOnly()) {
	    			toShow = AuthenticationController.isValidMsisdn(storedLogins[i], configuration.getCountryHeader());
	    		} else {
	    			toShow = true;
	    		}
	    			
	    		if (toShow) {
		    		newAccount = new SsoAccountEntry(storedLogins[i], rememberFlag,
		    				 configuration.getCountryHeader());
		    	
		    		accounts.add(newAccount);
	    		}
	    	}
	    }
	    
	    // The adapter is handed this fragment alongside the filtered entries.
	    SsoAccountListAdapter adapter = new SsoAccountListAdapter(getActivity(), accounts, this);
	    setListAdapter(adapter);  
	    
        // If no SSO accounts found: hide SSO views, and display standard form.
        if (accounts.size() == 0) {
        	// With no accounts left after filtering, the SSO panel is hidden and the standard form
        	// is shown.
        	setSsoViewsVisible(false);
        }
        else {
        	setSsoViewsVisible(true);
        }
	}
	    
	protected boolean isSsoLayoutVisible() {
        LinearLayout mLayoutSso = (LinearLayout) getActivity().findViewById(R.id.was_sdk_login_sso_layout);
		return (mLayoutSso.getVisibility() == View.VISIBLE);
	}

	/**
	 * Returns false both before any adapter is set and when the list is empty.
	 */
	protected boolean hasAccounts() {
		return (getListAdapter() != null && getListAdapter().getCount() > 0);
	}

	/**
	 * Returns the host activity, which is null while the fragment is detached.
	 */
	@Override
	public Context getContext() {
		return getActivity();
	}

	/**
	 * Runs after the host activity's views exist, which loadSsoAccounts needs when it toggles the
	 * form views.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	    
	    getListView().setOnItemLongClickListener(this);
	    
	    loadSsoAccounts();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ClientAuthenticationApiImplTwoScreen.getConfiguration();
		// Inflated without attaching to the container; the framework adds the returned view
		// itself.
		View view = inflater.inflate(R.layout.was_sdk_login_sso_list_fragment, container, false);
		// Nothing marked.
		selectedPosition = NO_POSITION;
		
		return view;
	}

	/**
	 * Toggles the mark. Example: a long press on row 2 marks it, and a second long press on row 2
	 * resets it to NO_POSITION. Returning true consumes the event so no click follows.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {

		if (selectedPosition == pos) {
			resetSelectedPosition();
		}
		else {
			selectedPosition = pos;	
		}
		// Redrawing the list lets the rows reflect the new mark.
		SsoAccountListAdapter sLA = (SsoAccountListAdapter) getListAdapter();
		sLA.notifyDataSetChanged();
		
		return true;
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id){
		Context context = v.getContext();	

		ClientConfiguration configuration = ClientAuthenticationApiImplTwoScreen.getConfiguration();		
        final boolean hostedInTabletDevice = ClientAuthenticationApiImplTwoScreen.isTabletDevice(context);

		if (accounts != null && accounts.size() >= position){
			// With no row marked (-1), any tap authenticates; only a tap on the marked row reaches
			// the erase branch.
			if (position != selectedPosition){			
				selectedAccount = accounts.get(position).getAccountName();
				
				AuthenticationController authenticationController = new AuthenticationController(
						configuration,
						context, this, hostedInTabletDevice, this);

				// Authenticate SSO login, depending on API level:
				if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
					// The API-level split matches the store loadSsoAccounts read the logins from.
					AuthenticationController.authenticateWithSsoIdentity
					(this, authenticationController, 
							configuration,
							selectedAccount, context);
				} else {
					AuthenticationController.authenticateWithStoredIdentityFromFragment
					(this, authenticationController, 
							configuration,
							selectedAccount, context);
				}			
			}
			else if(position != NO_POSITION) {

				// Asks for confirmation before erasing the marked account, passing this fragment
				// to the dialog.
				SsoEraseWarningDialog.showEraseConfirmation(context,
						configuration.hasOrangeDesign(),
						accounts.get(position).getAccountName(), configuration,this
						);
			}				
		}
	}
}
