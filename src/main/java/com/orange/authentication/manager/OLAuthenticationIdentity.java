package com.orange.authentication.manager;

import java.io.Serializable;

/**
 * Identity used as a basis to get authentication. It can be a Login / Password, Partial identity,
 * Cookie, digital certificate...
 */
public abstract class OLAuthenticationIdentity implements Serializable {

  /**
   * The field is not transient, so the last-used flag is stored with the identity and restored on
   * load.
   */
  private boolean mIsLastUsed = false;

  private boolean mIsValid;

  /**
   * The constructor is package-private, so only classes in this package can subclass.
   */
  OLAuthenticationIdentity() {}

  /**
   * Implement this as necessary in order to optimise following a valid test
   */
  protected void setValid() {
    mIsValid = this.getValidity();
  }

  /**
   * Returns true if this identity is valid. This validity test will be done either locally (check
   * the authdate of a tgt cookie...) or using web requests...
   *
   * @return a boolean if it's valid or not.
   */
  protected abstract boolean getValidity();

  abstract boolean isInitialized();

  void setIsLastUsed(boolean isLastUsed) {
    mIsLastUsed = isLastUsed;
  }

  boolean isLastUsed() {
    return mIsLastUsed;
  }

  /**
   * Duplicate removal in loadIdentities and matching in saveIdentity and updateIdentity rely on
   * this.
   */
  @Override
  public abstract boolean equals(Object o);

  @Override
  public abstract int hashCode();

  /**
   * Returns true if this identity is valid. The validity is computed again through
   * {@link #setValid()} before being returned.
   *
   * @return true if the identity is valid, otherwise false.
   */
  public boolean isValid() {
    // Each call reruns getValidity(), which may make web requests.
    this.setValid();
    return mIsValid;
  }

}
