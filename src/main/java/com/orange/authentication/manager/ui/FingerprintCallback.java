/*
 * Callbacks through which a fingerprint dialog reports a retry, a success with its cipher, or a
 * switch to password.
 */
package com.orange.authentication.manager.ui;

import javax.crypto.Cipher;

public interface FingerprintCallback {
    void onRetry();
    void onAuthenticated(Cipher cipher);
    void onUsePassword();
}
