/*
 * Receives the outcome of a fingerprint scan: the unlocked Cipher on success, or a bare error
 * signal.
 */
package com.orange.authentication.manager.ui;

import javax.crypto.Cipher;

public interface FingerprintResultListener {

	void onSuccess(Cipher cipher);

	void onError();
}
