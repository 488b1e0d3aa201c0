/*
 * The authentication calls return nothing. Each takes a caller's tag, and the outcome comes back
 * through the listeners under that same tag, so the tag is how a caller matches a result to its
 * call. Stored and single sign-on identities are found by login, through the getters and removers.
 */
package com.orange.authentication.lowLevelApi.api;

/**
 * The low-level sign-in API: authentications by the available means (password, fingerprint, stored
 * or single sign-on identity, implicit on the operator's network), the identities stored on the
 * device, and the listeners told of each result by the caller's tag.
 */
public interface LowLevelAuthenticationApi {

    /**
     * The listener receives the success or failure of each later call, matched by tag.
     */
    void addListener(LowLevelAuthenticationListener listener);

    void authenticateImplicitlyWithLiveBoxCollective(String tag, boolean developerFlag);

    void authenticateImplicitlyWithMobile(String tag, boolean developerFlag);

    void authenticateWithEmailAndFingerPrint(String tag, boolean developerFlag, String email);

    void authenticateWithEmailAndPassword(String tag, boolean developerFlag, String email, String password);

    /**
     * The same call as the four-argument form, with the isCvtFlow flag added.
     */
    void authenticateWithEmailAndPassword(String tag, boolean developerFlag, String email, String password, boolean isCvtFlow);

    void authenticateWithLastStoredIdentity(String tag);

    void authenticateWithMsisdnAndFingerPrint(String tag, boolean developerFlag, String msisdn);

    void authenticateWithMsisdnAndPassword(String tag, boolean developerFlag, String msisdn, String password);

    void authenticateWithMsisdnAndPassword(String tag, boolean developerFlag, String msisdn, String password, boolean isCvtFlow);

    /**
     * Here the login comes before the tag, unlike the other authentication calls.
     */
    void authenticateWithSsoIdentity(String login, String tag);

    /**
     * As with the single sign-on call, the login comes first and the tag second.
     */
    void authenticateWithStoredIdentity(String login, String tag);

    /**
     * Takes the tag the ongoing call was started with.
     */
    void cancelOngoingAuthenticationRequest(String tag);

    LowLevelAuthenticationIdentity getCurrentIdentity();

    String[] getEmailsOrTelsOfSsoIdentities();

    String[] getEmailsOrTelsOfStoredIdentities();

    LowLevelAuthenticationIdentity getLastStoredIdentity();

    String getLowLevelApiVersion();

    /**
     * Looks up a stored identity by the login it was saved under.
     */
    LowLevelAuthenticationIdentity getStoredIdentity(String login);

    boolean isFingerPrintAvailable(String login);

    void removeFingerPrintAccount(String login);

    void removeListener(LowLevelAuthenticationListener listener);

    boolean removeSsoIdentity(String login);

    boolean removeStoredIdentity(String login);

    void shutdownAndReleaseCurrentAuthenticationSession();

    boolean signOutAndRemoveLastStoredIdentity();
}
