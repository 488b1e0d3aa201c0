package com.orange.authentication.manager.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.orange.authentication.manager.OLAuthenticationListener;
import com.orange.authentication.manager.OLAuthenticationManager;
import com.orange.authentication.manager.OLAuthenticationState;
import com.orange.authentication.manager.OLIdentityOrigin;
import com.orange.authentication.manager.OLStateChangedException;
import com.orange.authentication.manager.OLUssoCookieCollectiveImplicitParameters;
import com.orange.authentication.manager.OLUssoCookieIdentity;
import com.orange.authentication.manager.OLUssoCookieMobileImplicitParameters;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Adapter to display the last logins/implicit logins on a list.
 */
public class AuthenticationListAdapter extends ArrayAdapter implements
		OLAuthenticationListener {
	/**
	 * Caches the row's child views so findViewById runs only when a row is inflated.
	 */
	private class Holder {
		private ImageView icon;
		private TextView txt;
	}

	/**
	 * States are boxed Integers and are compared with equals, not ==.
	 */
	private static final Integer IMPLICIT = 0;
	private static final Integer RECENT = 1;
	private static final Integer COLLECTIVE = 2;
	private Context _context;
	private boolean _hasImplicit; // has to display implicit login or not
	private boolean _emailOnly;
	private boolean _phoneOnly;
	private String _service_name;
	private AuthenticationAccountList _completion;
	private AuthenticationAccountList _lst;
	private AuthenticationUI _master;
	private String _header; // number prefix (incountry)
	private boolean _hasOrangeDesign;

	/**
	 * Construct adapter
	 * @param ctx ctx application context
	 * @param hasImplicit ctx has to display implicit login or not
	 * @param service_name name of the service
	 * @param master substitution page UI which encapsulates this adapter
	 * @param header header number
	 * @param hasOrangeDesign specifies whether the authentication content should use the orange design
	 * @param emailOnly set if only email addresses should be displayed
	 * @param phoneOnly set if only phone numbers should be displayed
	 */
	public AuthenticationListAdapter(Context ctx, boolean hasImplicit, String service_name,
			AuthenticationUI master, String header, boolean hasOrangeDesign, boolean emailOnly, boolean phoneOnly) {
		super(ctx, R.layout.list_account);
		// Each add or remove on the adapter notifies the list, so bulk updates redraw once per
		// call.
		setNotifyOnChange(true);
		this._context = ctx;
		this._hasImplicit = hasImplicit;
		this._service_name = service_name;
		this._completion = null;
		this._lst = null;
		this._master = master;
		this._header = header;
		this._hasOrangeDesign = hasOrangeDesign;
		this._emailOnly = emailOnly;
		this._phoneOnly = phoneOnly;
		// Remove content from the parent
		clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup paramViewGroup) {
		Holder holder;
		View view;
		// Recycle existing view if passed as parameter
		if (null == convertView) {
			holder = new Holder();
			LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.list_account, null);
			holder.icon = (ImageView) view.findViewById(R.id.logo_account);
			holder.txt = (TextView) view.findViewById(R.id.input_account);
			// The alternative colours are applied only when a row is inflated; recycled rows keep
			// them because the design flag never changes after construction.
			if (!_hasOrangeDesign)
			{
			    holder.txt.setTextColor(_context.getResources().getColor(R.color.alternative_main_text_color));
			    view.setBackgroundColor(_context.getResources().getColor(R.color.alternative_list_account_background_color));
			}
			view.setTag(holder);
		} else {
			// Get the holder which has been stored in the view tag
			view = convertView;
			holder = (Holder) convertView.getTag();
		}
		
		AuthenticationAccountList aux;
		// A completion list, even an empty one, takes precedence over the full list.
		if (_completion != null)
		{
			aux = _completion;
		}
		else
		{
			aux = _lst;
		}
		return setDisplay(view, holder.txt, holder.icon, aux, position);
	}

	// Update the accounts found
	private View setDisplay(View convertView, TextView acc, ImageView img, AuthenticationAccountList list,
			int pos) {
		AuthenticationAccount aux = list.getAuthenticationAccountByPos(pos);
		if (aux != null) {
			Integer type = aux.getState();
			String login = aux.getAccountLogin();
			acc.setText(login);
			if (type.equals(RECENT)) {
				if (_hasOrangeDesign)
				{
					img.setImageResource(R.drawable.recents);
				}
				else
				{
					img.setImageResource(R.drawable.alternative_recents);
				}
			} else if (type.equals(IMPLICIT)) {
				if (_hasOrangeDesign)
				{
					img.setImageResource(R.drawable.sim);
				}
				else
				{
					img.setImageResource(R.drawable.alternative_sim);
				}
			} else {
				// COLLECTIVE accounts, and any other state, get the empty icon.
				img.setImageResource(R.drawable.empty);
			}
		}
		return convertView;
	}

	/**
	 * Set completion mode on list of accounts
	 * @param accts list of accounts (or null to remove completion mode)
	 */
	public void setCompletionMode(List<String> accts) {
		if (accts == null) {
			_completion = null;
		} else {
			Iterator<String> it = accts.iterator();
			_completion = new AuthenticationAccountList();
			while (it.hasNext()) {
				AuthenticationAccount aux = getAccountByName(it.next());
				if (aux != null) {
					_completion.add(aux);
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Testing if the adapter is on completion mode
	 * @return true if it is on completion mode or false elsewhere
	 */
	public boolean isOnCompletionMode() {
		boolean result = false;
		if (_completion != null) {
			result = true;
		}
		return result;
	}

	/**
	 * Test whether an account is the implicit one
	 * @param to_test name of the account to test
	 * @return true if it is implicit or false elsewhere
	 */
	public boolean isImplicit(String to_test) {
		boolean result = false;
		String aux = to_test;
		// Throws if to_test is null.
		aux = aux.trim().replace(" ", "");
		AuthenticationAccount tmp = getAccountByName(aux);
		if (tmp != null && tmp.getState().equals(IMPLICIT)) {
			result = true;
		}
		return result;
	}

	/**
	 * Get all accounts starting with a string
	 * @param txt string
	 * @return list of accounts starting with the string or null if no match or no accounts in list.
	 */
	public List<String> getAccountsStartingWith(String txt) {
		// Returns null rather than an empty list when there are no accounts.
		List<String> result = null;
		if (_lst != null && _lst.size() > 0) {
			result = _lst.getAccountsStartingWith(txt);
		}
		return result;
	}

    /**
     * Add a new accounts list to the current displayed list of accounts.
     * @param hasToBeShown set if list has to be shown or not
     */
    protected void addListOfAccounts(boolean hasToBeShown)
    {
        AuthenticationAccountList l = getStoredIdentities(_context, _hasImplicit, _service_name, _emailOnly, _phoneOnly);
        if (l !=null && l.size() > 0)
        {
            // Sort list
            l.sort();
            // Add them
            Iterator it = l.iterator();
            while (it.hasNext())
            {
                AuthenticationAccount aux = (AuthenticationAccount) it.next();
                addOrModifyAccount(aux);
            }
            if (hasToBeShown)
            {
            	// Shown only when at least one stored account was found.
            	_master.postShowAccountList();
            }
        }
    }

	// Get list of accounts
	@SuppressWarnings("deprecation") 
	private AuthenticationAccountList getStoredIdentities(Context ctx, boolean withImplicit,
			String service_name, boolean emailOnly, boolean phoneOnly) {
		// Stays null when there are no stored identities; callers check for null and size.
		AuthenticationAccountList result = null;

		OLAuthenticationManager mgt = OLAuthenticationManager.getInstance();
		ConnectivityManager con = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		List<LastLogin> identities = LastLogin.getAllLastLogins(ctx, emailOnly, phoneOnly);
		boolean authent_type_mobile_long = true;

		// Set recent ones
		for (int i = 0; i < identities.size(); i++) {
			LastLogin identity = identities.get(i);
			// An implicit identity becomes IMPLICIT only while mobile data is connected or
			// connecting, otherwise RECENT; if there is no ConnectivityManager it is not listed at
			// all.
			if (withImplicit && identity.isImplicit()) {
				// Try mobile connectivity
				if (con != null) {
					NetworkInfo info = con
							.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					if (info != null && info.isConnectedOrConnecting()) {
						AuthenticationAccount aux = new AuthenticationAccount(
								identity.getLogin(), IMPLICIT);
						if (result == null) {
							result = new AuthenticationAccountList();
						}
						result.add(aux);
					} else {
						AuthenticationAccount aux = new AuthenticationAccount(
								identity.getLogin(), RECENT);
						if (result == null) {
							result = new AuthenticationAccountList();
						}
						result.add(aux);
					}
				}
			} else {
				AuthenticationAccount aux = new AuthenticationAccount(
						identity.getLogin(), RECENT);
				if (result == null) {
					result = new AuthenticationAccountList();
				}
				result.add(aux);
			}
		}

		if (con != null) {
			// Add collective if available
			NetworkInfo info = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// Wi-Fi takes priority: when it is up, collective mode is used even if implicit mobile
			// login is also wanted.
			if (info != null && info.isConnectedOrConnecting()) {

				// Implicit login managed
				// Authenticate with collective mode using implicit login
				connect();
				mgt.initialize(ctx, new OLUssoCookieCollectiveImplicitParameters(
						service_name, !authent_type_mobile_long));
			} else if (withImplicit) {
				// Implicit login managed but only with mobile network.
				// Authenticate with implicit login
				connect();
				mgt.initialize(ctx, new OLUssoCookieMobileImplicitParameters(
						service_name, !authent_type_mobile_long));
			}
		}
		return result;
	}

	@Override
	public void stateChanged(OLAuthenticationState oldState,
			OLAuthenticationState newState, OLStateChangedException error) {
		OLAuthenticationManager mgt = OLAuthenticationManager.getInstance();
		boolean has_to_be_updated = false;

		if (newState == OLAuthenticationState.READY) {
			// Update the name of the current account
			OLUssoCookieIdentity aux = (OLUssoCookieIdentity) mgt
					.getCurrentIdentity();
			// The listener is attached only for one lookup, so it is detached on the first READY
			// before the identity is read.
			disconnect();
			if (aux != null) {
				if (aux.getOrigin() == OLIdentityOrigin.MOBILE_IMPLICIT && !_emailOnly) {
					String incoming_msisdn = toLocale(aux.getMsisdn(),
							_header);
					// If auth_req was the implicit login, then we let the UI
					// managing the update. (=Change implicit record in fact)
					AuthenticationAccount old_implicit_account = getAccountByState(IMPLICIT);
					AuthenticationAccount new_implicit_account = new AuthenticationAccount(
							incoming_msisdn, IMPLICIT);

					// Case 1 : The implicit does not exist yet, but the MSISDN
					// was saved as a recent
					if (old_implicit_account == null) {
                        // addAccount ignores names already present, so a recent entry holding the
                        // same MSISDN must be removed first or the implicit entry would not be
                        // added.
                        AuthenticationAccount tmp_account = getAccountByName(incoming_msisdn);
                        removeAccount(tmp_account);
						addAccount(new_implicit_account);
						has_to_be_updated = true;
					}
					// Case 2 : The incoming value is NOT the implicit that was saved
					else if (!old_implicit_account.getAccountLogin()
							.equalsIgnoreCase(incoming_msisdn)) {
						removeAccount(old_implicit_account);
						LastLogin.removeImplicitLogin(_context);
						addAccount(new_implicit_account);
						has_to_be_updated = true;
					}
				}
				// Other cases (= Collective mode) : Add newest ones
				else if (!_phoneOnly)
				{
					// The value is split on commas; StringTokenizer skips empty tokens, so "a,,b"
					// yields only "a" and "b". Names already listed are kept as they are.
					String set = aux.getExtraWassupValue("lulo");
					if (set != null && set.length() > 0) {
						StringTokenizer st2 = new StringTokenizer(set,
								",");
						while (st2.hasMoreElements()) {
							String acc = st2.nextElement().toString();
							AuthenticationAccount temp = getAccountByName(acc);
							if (temp == null) {
								addAccount(new AuthenticationAccount(acc,
										COLLECTIVE));
								has_to_be_updated = true;
							}
						}
					}
				}
			}
			// Every path that sets has_to_be_updated has gone through addAccount, which creates
			// _lst, so _lst is non-null here. Removing every login and re-adding it in sorted
			// order makes the adapter's rows follow the order of _lst after the sort.
			if (has_to_be_updated) {
			    // Sort list
			    _lst.sort();
				Iterator it = _lst.iterator();
				while (it.hasNext()) {
					AuthenticationAccount acc = (AuthenticationAccount) it
							.next();
					remove(acc.getAccountLogin());
				}
				it = _lst.iterator();
				while (it.hasNext()) {
					AuthenticationAccount acc = (AuthenticationAccount) it
							.next();
					add(acc.getAccountLogin());
				}
				// display list to show new accounts
				_master.shortPostShowAccountList();
			}
		} else if (newState == OLAuthenticationState.FAILURE) {
			// Something wrong happened (like a timeout)
			disconnect();
		} else if (newState == OLAuthenticationState.UNINITIALIZED) {
			// Your authentication instance could not be created or your session has been terminated
			disconnect();
		} else if (newState == OLAuthenticationState.AUTHENTICATING) {
			// Your authentication is being processed
		}

	}

	protected void onPause() {
		// Detaches the listener so a pending lookup no longer updates this adapter while paused.
		disconnect();
	}

	// Connect listener to collective login
	private void connect() {
		// Attach to have better findings
		OLAuthenticationManager mgt = OLAuthenticationManager.getInstance();
		mgt.addListener(this);
	}

	// Disconnect listener
	private void disconnect() {
		// Remove listener
		OLAuthenticationManager mgt = OLAuthenticationManager.getInstance();
		mgt.removeListener(this);
	}

	// Add an account if does not currently exist
	private void addAccount(AuthenticationAccount el) {
		if (el != null && !TextUtils.isEmpty(el.getAccountLogin())
				&& getAccountByName(el.getAccountLogin()) == null) {
			if (_lst == null) {
				_lst = new AuthenticationAccountList();
			}
			_lst.add(el);
			add(el.getAccountLogin());
		}
	}

   // Add an account if does not currently exist or update information on account if it already exist
    private void addOrModifyAccount(AuthenticationAccount el) {
        if (el != null && !TextUtils.isEmpty(el.getAccountLogin())) {
            AuthenticationAccount aux = getAccountByName(el.getAccountLogin());
            if (aux != null)
            {
                // addAccount ignores existing names, so the old entry is removed first to let the
                // new state replace it.
                removeAccount(aux);
            }
            addAccount(el);
        }
    }

	// Remove an account if exists
	private void removeAccount(AuthenticationAccount el) {
		if (el != null && !TextUtils.isEmpty(el.getAccountLogin()) && _lst != null
				&& _lst.size() > 0) {
			_lst.remove(el);
			remove(el.getAccountLogin());
		}
	}

	// Get account linked to a name
	private AuthenticationAccount getAccountByName(String name) {
		AuthenticationAccount result = null;
		if (_lst != null && _lst.size() > 0) {
			// All whitespace is removed from the name before lookup, so "06 12 34" matches
			// "061234".
			result = _lst.getAuthenticationAccountByName(name.replaceAll("\\s+",
					""));
		}
		return result;
	}

	// Get account linked to a state
	private AuthenticationAccount getAccountByState(Integer state) {
		AuthenticationAccount result = null;
		if (_lst != null && _lst.size() > 0) {
			result = _lst.getAuthenticationAccountByState(state);
		}
		return result;
	}

	// Put number into local format if available
	private String toLocale(String tel, String header) {
		String res = tel;
		// tel must not be null when header is non-empty.
		if (!TextUtils.isEmpty(header) && tel.startsWith(header)) {
			// Replace the literal prefix, not a regex match
			res = "0" + tel.substring(header.length());
		}
		return res;
	}
}
