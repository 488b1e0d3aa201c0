/*
 * Produces an AES/CBC/PKCS7 encryption Cipher backed by one fixed-alias Android Keystore key that
 * requires user authentication. The key is reused if present and generated otherwise. Any failure
 * deletes the key and returns null, so the next call starts from a fresh key.
 */
package com.orange.authentication.manager.ui;

import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class KeyStoreCipherHelper {

	protected static Cipher createCipher(Context context) {

		Cipher cipher = null;
        try {
        	// Reusing a stored key keeps earlier encrypted data readable. A new key is generated
        	// only when none exists under the alias.
        	SecretKey key = loadKey();
			if (key == null) {
		    	KeyGenerator keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
		    	
		    	// setUserAuthenticationRequired ties every use of the key to a user
		    	// authentication, so the Cipher returned here still has to be unlocked by a
		    	// fingerprint scan.
		    	KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder("Was_key",KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
						.setBlockModes(KeyProperties.BLOCK_MODE_CBC)
						.setUserAuthenticationRequired(true)
						.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					// From API 24, enrolling a new finger invalidates the key. The next init then
					// throws, and the catch below deletes the key.
					builder.setInvalidatedByBiometricEnrollment(true);
		    	}
		    	keyGen.init(builder.build());
		    	
		    	key = keyGen.generateKey();
			}
			
	    	cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
			// ENCRYPT_MODE with no IV supplied lets the provider generate a random CBC IV.
			cipher.init(Cipher.ENCRYPT_MODE, key);	
		} catch (Exception e) {
			Log.e("KeyStore", "Unable to initialize cypher:" + e.getMessage());
			try {
				deleteKey();
			} catch (Exception ee) {
				Log.e("KeyStore", "Unable to remove key from keystore:" + ee.getMessage());
			}
			cipher = null;
		}
		return cipher;
	}

	private static SecretKey loadKey() throws Exception {
    	KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
		keyStore.load(null);
		return (SecretKey) keyStore.getKey("Was_key", null);
	}

	private static void deleteKey() throws Exception {
    	KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
		keyStore.load(null);
		keyStore.deleteEntry("Was_key");
	}

}
