/*
 * Encrypts and decrypts the e and m columns of identity and fingerprint rows with one AES/CBC key
 * held in the Android keystore under the alias Sso_key. Each encryption gets a fresh IV, which
 * getCipher saves through SsoParameterStore under a name made of a companion column (f for e, l
 * for m) plus the column letter. Decryption loads the IV back by that same name. Writes pass
 * through encryptValues, and reads pass through decryptCursor, which puts the clear values in the
 * cursor's extras. Cipher and encoding failures are logged and give null values.
 */
package com.orange.authentication.lowLevelApi.impl;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.lang.reflect.Method;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class EncryptedValues {
  /**
   * Reverses encryptString: it Base64-decodes the stored text, decrypts it and reads the bytes as
   * UTF-8. A null cipher from a failed getCipher, a null input or a wrong IV is logged and gives
   * null.
   */
  private static String decryptString(Cipher cipher, String encoded) {
    String decryptedValue = null;
    byte[] clear;

    try {
      clear = cipher.doFinal(Base64.decode(encoded.getBytes("UTF-8"), Base64.DEFAULT));
      decryptedValue = new String(clear, "UTF-8");
    } catch (Exception ex) {
      Log.e("KeyStore", "error:" + ex.getMessage());
    }

    return decryptedValue;
  }

  // The IV of each encryption is stored as an sso parameter under the given key name
  private static Cipher getCipher(Context context, boolean isEncrypt, String key, Uri uri) {
    Cipher localCipher;
    SecretKey secretKey;

    try {
      secretKey = loadSecretKey();

      // When there is no key under the alias yet, as on first use or after deleteSecretKey, this
      // generates an AES key inside the Android keystore. The key is limited to CBC with PKCS7
      // padding and can be used without user authentication.
      if (secretKey == null) {
        @SuppressLint("WrongConstant")
        KeyGenParameterSpec spec =
            new KeyGenParameterSpec.Builder(
                    "Sso_key",
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setUserAuthenticationRequired(false)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .build();

        KeyGenerator keyGenerator =
            KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        keyGenerator.init(spec);
        secretKey = keyGenerator.generateKey();
      }

      if (isEncrypt) {
        localCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        // Initialising without an IV makes the cipher pick a random one. That is why getIV is read
        // after this call, and it must be saved before the ciphertext can ever be decrypted.
        localCipher.init(Cipher.ENCRYPT_MODE, secretKey);
        SsoParameterStore.store(context, key, localCipher.getIV(), uri);
      } else {
        // This is null when no IV was saved under this name, or below API 23. IvParameterSpec then
        // throws, and the catch below returns a null cipher.
        byte[] iv = SsoParameterStore.load(context, key, uri);
        localCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        localCipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
      }

    } catch (Exception ex) {
      // Only a shared key that cannot be recovered or used any more is deleted, so a new one is
      // generated on next use. Any failure removes this name's IV, and the caller gets a null cipher.
      Log.e("KeyStore", "Unable to initialize cypher:" + ex.getMessage());
      localCipher = null;

      if (ex instanceof UnrecoverableKeyException || ex instanceof InvalidKeyException) {
        try {
          deleteSecretKey();
        } catch (Exception exc) {
          Log.e("KeyStore", "Unable to remove key from keystore:" + exc.getMessage());
        }
      }

      SsoParameterStore.delete2(context, key, uri);
    }

    return localCipher;
  }

  /**
   * Returns the char codes of the first 44 characters of the Base64 SHA-512 digest of the API
   * class name. The full text is longer, since the 64 digest bytes encode to 88 characters.
   */
  protected static int[] digestChars() {
    int[] ret = null;
    try {
      String digest = SsoParameterStore.computeApiDigest();
      ret = new int[44];
      for (int n = 0; n < 44; n++) {
        ret[n] = digest.charAt(n);
      }
    } catch (Exception ex) {
      Log.e("KeyStore", ex.getMessage());
    }
    return ret;
  }

  /**
   * Only e and m are returned. f and l are read just to build the IV name, so f="abc" makes e use
   * the name "abce", and a missing f gives the name "nulle".
   */
  private static ContentValues decryptValues(Context context, ContentValues values, Uri uri) {
    ContentValues returnValues = new ContentValues();
    if (null != values && values.size() > 0) {
      for (String key : values.keySet()) {
        String value = values.getAsString(key);
        String decryptedValue = null;
        Cipher cipher;
        if (key.equals("e")) {
          cipher =
              getCipher(context, false,
                  values.getAsString("f") + key, uri);
          decryptedValue = decryptString(cipher, value);
          returnValues.put(key, decryptedValue);
        } else if (key.equals("m")) {
          cipher =
              getCipher(context, false,
                  values.getAsString("l") + key, uri);
          decryptedValue = decryptString(cipher, value);
          returnValues.put(key, decryptedValue);
        }
      }
    }
    return returnValues;
  }

  /**
   * Only a cursor with exactly one row is handled. Clear values go into the cursor's extras under
   * their column names, while the row columns keep the ciphertext. The same cursor is returned in
   * every case; when handled it is left on its first row. Errors are only logged.
   */
  protected static Cursor decryptCursor(Context context, Cursor cursor, Uri uri) {
    Bundle bundle;
    ContentValues values;
    ContentValues decryptedValues;

    try {
      if (cursor != null && cursor.getCount() == 1) {
        bundle = new Bundle();
        cursor.moveToFirst();

        values = new ContentValues();

        if (cursor.getColumnIndex("f") != -1) {
          values.put(
              "f",
              cursor.getString(cursor.getColumnIndex("f")));
        }

        if (cursor.getColumnIndex("e") != -1) {
          values.put(
              "e",
              cursor.getString(cursor.getColumnIndex("e")));
        }

        if (cursor.getColumnIndex("l") != -1) {
          values.put(
              "l",
              cursor.getString(cursor.getColumnIndex("l")));
        }

        if (cursor.getColumnIndex("m") != -1) {
          values.put(
              "m",
              cursor.getString(cursor.getColumnIndex("m")));
        }

        decryptedValues = decryptValues(context, values, uri);

        for (String key : decryptedValues.keySet()) {
          bundle.putString(key, decryptedValues.getAsString(key));
        }

        if (Build.VERSION.SDK_INT >= 23) {
          cursor.setExtras(bundle);
        } else {
          // Below API 23 setExtras is reached through reflection
          Method method = Class.forName("android.database.AbstractCursor").getMethod("setExtras", Bundle.class);
          method.invoke(cursor, bundle);
        }
      }
    } catch (Exception ex) {
      Log.e("KeyStore", ex.getMessage());
    }

    return cursor;
  }

  /**
   * The output is the ciphertext in Base64 with Base64.DEFAULT, which may break lines.
   * decryptString decodes this form back.
   */
  private static String encryptString(Cipher cipher, String value) {
    String encryptedValue = null;
    byte[] cypher;

    try {
      cypher = cipher.doFinal(value.getBytes("UTF-8"));
      cypher = Base64.encode(cypher, Base64.DEFAULT);
      encryptedValue = new String(cypher, "UTF-8");
    } catch (Exception ex) {
      Log.e("KeyStore", ex.getMessage());
    }

    return encryptedValue;
  }

  /**
   * e and m are encrypted and every other column is copied unchanged. Each encryption calls
   * getCipher, which draws a new IV and overwrites the saved one for that name, so the saved IV
   * matches the latest write. A failed encryption stores a null column.
   */
  protected static ContentValues encryptValues(Context context, ContentValues values, Uri uri) {
    ContentValues returnValues = new ContentValues();
    if (null != values && values.size() > 0) {
      for (String key : values.keySet()) {
        String value = values.getAsString(key);
        String encryptedValue = null;
        Cipher cipher;
        if (key.equals("e")) {
          cipher =
              getCipher(context, true,
                  values.getAsString("f") + key, uri);
          try {
            encryptedValue = encryptString(cipher, value);
            returnValues.put(key, encryptedValue);
          } catch (Exception ex) {
            returnValues.putNull(key);
          }
        } else if (key.equals("m")) {
          cipher =
              getCipher(context, true,
                  values.getAsString("l") + key, uri);
          try {
            encryptedValue = encryptString(cipher, value);
            returnValues.put(key, encryptedValue);
          } catch (Exception ex) {
            returnValues.putNull(key);
          }
        } else {
          returnValues.put(key, value);
        }
      }
    }
    return returnValues;
  }

  /**
   * Returns null when the alias has no entry, which tells getCipher to generate a key. load(null)
   * is needed before the Android keystore can be read.
   */
  private static SecretKey loadSecretKey()
      throws IOException, KeyStoreException, NoSuchAlgorithmException,
      UnrecoverableKeyException, CertificateException {
    KeyStore keyStore;

    keyStore = KeyStore.getInstance("AndroidKeyStore");
    keyStore.load(null);

    return (SecretKey) keyStore.getKey("Sso_key", null);
  }

  /**
   * Removes the shared key, after which no value encrypted with it can be decrypted.
   */
  private static void deleteSecretKey()
      throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
    KeyStore keyStore;
    keyStore = KeyStore.getInstance("AndroidKeyStore");
    keyStore.load(null);

    keyStore.deleteEntry("Sso_key");
  }
}
