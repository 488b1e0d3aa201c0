package com.orange.authentication.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.orange.authentication.tools.AuthenticationListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.AbstractHttpClient;

/**
 * OLAuthenticationManager is the class that manage user identities.<br/><br/>
 * 
 * The manager store multiple identities and provide several ways to select one of them.<br/><br/>
 * 
 * The manager must be explicitly initialized by calling the function initialize.<br/><br/>
 * 
 * To interact with the manager, the developer should use the singleton 
 * OLAuthenticationManager.getInstance().
 */
public final class OLAuthenticationManager implements OLAuthenticationInterface
{
	/**
	 * Owned resources 
	 */
	private static OLAuthenticationManager sSingleton;
    private final AuthenticationListener mListenerHandler;
	private Manager mManager;
    private OLUssoPlatformType mPlatform = OLUssoPlatformType.PROD_OFR_PLATFORM;
    private OLUssoMCO mMCO = OLUssoMCO.OFR;

    private final AbstractHttpClient mClient;

    static {
    	// Created eagerly when the class loads, so getInstance never returns null and every caller
    	// shares this one instance and its HTTP client.
    	sSingleton = new OLAuthenticationManager();
    }
    
    /**
     * Get the singleton instance.
     * 
     * @return the OLAuthenticationManager singleton
     */
    public static OLAuthenticationManager getInstance()
    {
        return sSingleton;
    }

    /**
	 * Extended Identity database Management and Access
	 */

    /**
     * Return a copy of the list of all identities stored
     * @return a list of OLAuthenticationIdentity
     * @param context Android Context
     * @param identityClass tells what type of identity you want to be returned. 
     * Use the firsts identity of the list if you want to get generic Identity.
     */
    public <T extends OLAuthenticationIdentity> List<T> getAllIdentities(Context context, Class<T> identityClass)
    {
    	// Reads the identities file again on every call and returns a new list; changing that list
    	// does not touch the stored identities.
    	return Manager.loadIdentities(Manager.getIdentitiesFile(context), identityClass);
    }

    /**
     * Return a copy of the list of all valid identities stored
     * @return a list of valid OLAuthenticationIdentity
     * @param context Android Context
     * @param identityClass tells what type of identity you want to be returned. 
     * Use the firsts identity of the list if you want to get generic Identity.
     */
    public <T extends OLAuthenticationIdentity> List<T> getAllValidIdentities(Context context, Class<T> identityClass)
    {
        List<T> identities = getAllIdentities(context, identityClass);
        List<T> result = new ArrayList<T>();
        for (T id : identities) {
        	if (id.isValid())
        		result.add(id);
        }
        return result;
    }

    /**
     * Get a filtered list of all identities by type
     *
     * @return a list of OLUssoCookieIdentity
     * @param context Android Context
     * @param type the requested type
     */
    public List<OLUssoCookieIdentity> getAllIdentitiesByType(Context context, OLUssoIdentityType type)
    {
        List<OLUssoCookieIdentity> identities = getAllIdentities(context, OLUssoCookieIdentity.class);
        // Sized for the worst case, where every identity matches.
        List<OLUssoCookieIdentity> result = new ArrayList<OLUssoCookieIdentity>(identities.size());
        for (OLUssoCookieIdentity id : identities) {
            OLUssoIdentityType t = id.getUserIdentityType();
            // Compared by reference, so a null type matches only identities whose type is also
            // null.
            if (type == t)
                result.add(id);
        }
        return result;
    }

    /**
     * Get a filtered list of all identities by tag
     * @return a list of OLUssoCookieIdentity
     * @param context Android Context
     * @param tag the requested tag
     */
    public List<OLUssoCookieIdentity> getAllIdentitiesByTag(Context context, String tag)
    {
        List<OLUssoCookieIdentity> identities = getAllIdentities(context, OLUssoCookieIdentity.class);
        List<OLUssoCookieIdentity> result = new ArrayList<OLUssoCookieIdentity>(identities.size());
        for (OLUssoCookieIdentity id : identities) {
            String t = id.getTag();
            // TextUtils.equals treats two nulls as equal, so a null tag returns the identities
            // that have no tag.
            if (TextUtils.equals(tag, t))
                result.add(id);
        }
        return result;
    }

	/**
	 * Get an identity by its user Id
     *
	 * @param context the context
	 * @param uid the user id
	 * @return the user id Identity or null if no such identity exists.
	 */
    public OLUssoCookieIdentity getIdentityByUserId(Context context, String uid)
    {
        List<OLUssoCookieIdentity> identities = getAllIdentities(context, OLUssoCookieIdentity.class);
        for (OLUssoCookieIdentity id : identities) {
            // A null or empty uid never matches, even an identity with an empty user id; the first
            // match in file order wins.
            if (!TextUtils.isEmpty(uid) && TextUtils.equals(uid, id.getUserId()))
                return id;
        }
        return null;
    }

    /**
     * Get an identity by its uidpm
     *
     * @param context the context
     * @param uidpm the user id (Global USSO ID)
     * @return the user id Identity or null if no such identity exists.
     */
    protected OLUssoCookieIdentity getIdentityByUidpm(Context context, String uidpm)
    {
        List<OLUssoCookieIdentity> identities = getAllIdentities(context, OLUssoCookieIdentity.class);
        for (OLUssoCookieIdentity id : identities) {
            if (!TextUtils.isEmpty(uidpm) && TextUtils.equals(uidpm, id.getUidpm()))
                return id;
        }
        return null;
    }

	/**
	 * Get an identity associated with a msisdn.
	 * @param context context
	 * @param msisdn The msisdn associate with the identity
	 * @return the MSISDN Identity or null if no such identity exists.
	 */
    public OLUssoCookieIdentity getIdentityByMsisdn(Context context, long msisdn)
    {
        return getIdentityByMsisdn(context, msisdn, null);
    }

	/**
	 * Get an identity associated with a msisdn.<br/>
	 * @param context context
	 * @param msisdn The msisdn associate with the identity
	 * @param type the used identity type, or null for any type
	 * @return the MSISDN Identity or null if no such identity exists.
	 */
    public OLUssoCookieIdentity getIdentityByMsisdn(Context context, long msisdn, OLUssoIdentityType type)
    {
        List<OLUssoCookieIdentity> identities = getAllIdentities(context, OLUssoCookieIdentity.class);
        for (OLUssoCookieIdentity id : identities) {
            // The msisdn is compared as its decimal string, e.g. 33612345678 gives "33612345678",
            // so a stored value with a leading 0, "+" or spaces never matches.
            if (TextUtils.equals(Long.toString(msisdn), id.getMsisdn()) && (type == null || id.getUserIdentityType() == type))
                return id;
        }
        return null;
    }

	/**
	 * Get an identity associated with an email.<br/>
	 * @param context context
	 * @param email the email associated with the searched identity
	 * @return the email Identity or null if no such identity exists.
	 */
    public OLUssoCookieIdentity getIdentityByEmail(Context context, String email)
    {
        return getIdentityByEmail(context, email, null);
    }

    /**
     * Get an identity associated with an email or a user given login.<br/>
     * @param context context
     * @param email the email associated with the searched identity
     * @param type the used identity type, or null for any type
     * @return the email Identity or null if no such identity exists.
     */
    public OLUssoCookieIdentity getIdentityByEmail(Context context, String email, OLUssoIdentityType type)
    {
        List<OLUssoCookieIdentity> identities = getAllIdentities(context, OLUssoCookieIdentity.class);
        for (OLUssoCookieIdentity id : identities) {
            // Matches on either the email or the user-given login, and the first identity in file
            // order wins; a null or empty email matches nothing.
            if (!TextUtils.isEmpty(email) &&
            		(TextUtils.equals(email, id.getEmail()) || TextUtils.equals(email, id.getUserGivenLogin()))
            		&& (type == null || id.getUserIdentityType() == type))
                return id;
        }
        return null;
    }
    
    /**
     * Delete an identity from identities list, only when the manager is not initialized.<br/>
     * @param context context
     * @param identity - the identity to delete.
     * @return true if an identity was deleted
     */
    public boolean deleteIdentity(Context context, OLAuthenticationIdentity identity)
    {
    	boolean success = false;
    	// Returns false while a manager is initialized; call shutdown first.
    	if (mManager == null)
    		success = forceDeleteIdentity(context, identity);
    	return success;
    }
    
    protected boolean forceDeleteIdentity(Context context, OLAuthenticationIdentity identity)
    {
    	File idFile = Manager.getIdentitiesFile(context);
        List<OLAuthenticationIdentity> identities = Manager.loadIdentities(idFile, OLAuthenticationIdentity.class);
    	// Relies on the identity's equals; the file is rewritten even when nothing was removed.
    	boolean success = identities.remove(identity);
    	Manager.saveIdentities(idFile, identities);
    	return success;
    }

    public boolean deleteAllIdentities(Context context)
    {
    	boolean success = false;
        if (mManager == null) {
        	// Saving null clears the whole store; the result is true even if the store was already
        	// empty.
        	Manager.saveIdentities(Manager.getIdentitiesFile(context), null);
        	success = true;
        }
        return success;
    }
    
    public boolean deleteAllIdentities(Context context, OLUssoIdentityType type)
    {
    	boolean success = false;
        if (mManager == null) {
        	File idFile = Manager.getIdentitiesFile(context);
            List<OLAuthenticationIdentity> identities = Manager.loadIdentities(idFile, OLAuthenticationIdentity.class);
            for (Iterator<OLAuthenticationIdentity> iter = identities.iterator(); iter.hasNext();) {
                OLAuthenticationIdentity id = iter.next();
                // Identities that are not cookie identities are always kept; success means at
                // least one was removed.
                if (id instanceof OLUssoCookieIdentity && type == ((OLUssoCookieIdentity) id).getUserIdentityType()) {
                	iter.remove();
                	success = true;
                }
            }
            Manager.saveIdentities(idFile, identities);
        }
        return success;
    }

    /**
     * Initialize the Manager with parameters specified by the User.
     * A previously initialized manager is shut down first.
     * @param context Android context
     * @param params a parameters specialization according to the <code>OLAuthenticationType</code> to use
     */
    public synchronized void initialize(Context context, OLAuthenticationParameters params)
    {
        // Only one manager is live at a time, so the old one is shut down before the new one is
        // built.
        if (mManager != null) {
        	mManager.shutdown();
        }
        // The parameter subclass decides which concrete manager is built.
        mManager = params.createManager(context);
    }

    public synchronized void addListener(OLAuthenticationListener l)
    {
        // Listeners belong to the singleton, so they survive initialize and shutdown.
        mListenerHandler.addListener(l);        
    }

    public synchronized void removeListener(OLAuthenticationListener l)
    {
        mListenerHandler.removeListener(l);
    }
    
    public HttpClient getHttpClient()
    {
    	return mClient;
    }

    /**
     * Get the state of the manager.
     * @return the current state, or UNINITIALIZED if the manager is not initialized
     */
    @Override
    public synchronized OLAuthenticationState getState()
    {
        if (mManager != null) {
            return mManager.getState();
        }
        return OLAuthenticationState.UNINITIALIZED;
    }
    
    @Override
    public synchronized boolean setOtp(String otp)
    {
    	// Returns false when no manager is initialized.
    	return mManager != null && mManager.setOtp(otp);
    }

    /**
     * @return the current identity
     */
    @Override
    public synchronized OLAuthenticationIdentity getCurrentIdentity()
    {
        // Returns null unless a manager exists and it is READY.
        if (mManager != null && getState() == OLAuthenticationState.READY) {
            return mManager.getCurrentIdentity();
        }
        return null;
    }

    /**
     * Detection of the current identity and delete the current identity from identities database and manager.
     *
     * @return <code>true</code> if the identity database was changed.
     */
    public boolean deleteCurrentIdentity(Context context)
    {
        boolean success = false;
        if (mManager != null) {
            // The identity must be read before shutdown, because shutdown clears the manager and
            // deleteIdentity refuses to run while a manager exists.
            OLAuthenticationIdentity id = mManager.getCurrentIdentity();
            
            shutdown();
            
            if (id != null)
            	success = deleteIdentity(context, id);
        }
        return success;
    }


    /**
     * @param context Android Context
     *
     * @return an instance of identity of lastUsedIdentity in identities database, or null if none
     */
    public OLAuthenticationIdentity getLastUsedIdentity(Context context)
    {
        OLAuthenticationIdentity result = null;
		List<OLUssoCookieIdentity> identities = getAllIdentities(context, OLUssoCookieIdentity.class);

        // Only the first stored identity is checked; the last used one is expected at index 0.
        if (identities.size() > 0 && identities.get(0).isLastUsed())
           result = identities.get(0);

        return result;
    }


    /**
     * Delete the last used identity from identities database, only when the manager is not initialized.
     *
     * @return <code>true</code> if the identity database was changed.
     */
    public boolean deleteLastUsedidentity(Context context)
    {
        boolean success = false;
        if (mManager == null) {
            List<OLUssoCookieIdentity> identities = getAllIdentities(context, OLUssoCookieIdentity.class);
       		// Same index-0 rule as getLastUsedIdentity; refuses while a manager is initialized.
       		if (identities.size() > 0 && identities.get(0).isLastUsed())
       			success = forceDeleteIdentity(context, identities.get(0));
       	}
        return success;
    }

    synchronized boolean updateIdentity(OLAuthenticationIdentity identity)
    {
    	boolean fixed = false;
    	// Returns false when no manager is initialized.
    	if (mManager != null)
    		fixed = mManager.updateIdentity(identity);
    	return fixed;
    }
    
    @Override
    public boolean setPlatform(OLUssoPlatformType platformType)
    {
    	boolean success = false;
    	// The platform can only change while no manager is initialized.
    	if (mManager == null) {
    		mPlatform = platformType;
    		try {
    			// Called only to log an error when the chosen platform cannot be resolved; the
    			// platform is kept and true is returned either way.
    			UssoPlatform.getOtpUri();
    		} catch (Exception ex) {
    			Log.e("orange.authentication.manager", "Enable to get Usso platform "+mPlatform+" platform");
    		}
    		success = true;
    	}
    	return success;
    }

    public OLUssoPlatformType getPlatform()
    {
    	return mPlatform;
    }

    @Override
    public boolean setMCO(OLUssoMCO mco)
    {
    	boolean success = false;
    	// The MCO can only change while no manager is initialized.
    	if (mManager == null) {
    		mMCO = mco;
    		Log.i("orange.authentication.manager", "Use "+mMCO+" MCO");
    		success = true;
    	}
    	return success;
    }
    
    public OLUssoMCO getMCO()
    {
    	return mMCO;
    }
    
    /**
     * Reset the state and free allocated resources.
     */
    @Override
    public synchronized void shutdown()
    {
        if (mManager != null) {
            mManager.shutdown();
            // Clearing the manager makes the delete methods and setPlatform or setMCO usable
            // again.
            mManager = null;
        }
    }

    void stateChanged(OLAuthenticationState oldState, OLAuthenticationState newState, OLStateChangedException error)
    {
    	// Not synchronized; the listener handler is called directly.
    	mListenerHandler.sendStateChangedToListeners(oldState, newState, error);
    }

    /**
     * For internal usage only
     *
     * @return internal private instance
     */
    public AbstractHttpClient getAbstractHttpClient()
    {
        return mClient;
    }
 
    /**
     * Singleton
     */
    private OLAuthenticationManager()
    {
    	mListenerHandler = new AuthenticationListener();
        // Built once for the whole process and reused across initialize and shutdown.
        mClient = Manager.createAbstractHttpClient();
    }
}
