/*
 * Triple DES string encryption keyed by a Base64-encoded raw key. encrypt returns Base64
 * ciphertext in the standard or URL-safe alphabet; decrypt tries the standard alphabet, then the
 * URL-safe one. Both return their input unchanged when they cannot do the work, so callers cannot
 * tell output from input by type alone.
 */
package com.normevo.larchmont.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionDecryption {

    /**
     * Public and non-final, so a change here affects every call.
     */
    public static String ALGO = "DESede/ECB/PKCS7Padding";

    public static String encrypt(String data, String key) {
        return encrypt(data, key, false);
    }

    /**
     * webCompatible switches to the URL-safe alphabet, '-' and '_' in place of '+' and '/'; both
     * flag choices still break lines. A null or empty key, or any failure, returns data unchanged.
     */
    public static String encrypt(String data, String key, boolean webCompatible) {
        try {
            if (key != null && !key.isEmpty()) {
                Cipher c = Cipher.getInstance(ALGO);
                c.init(Cipher.ENCRYPT_MODE, getSecreteKey(key));
                byte[] encVal = c.doFinal(data.getBytes(StandardCharsets.UTF_8));
                byte[] encryptedValue = Base64.encode(encVal, webCompatible ? Base64.URL_SAFE : Base64.DEFAULT);
                return new String(encryptedValue);
            }
        } catch (Exception e) {
            Utilities.log(EncryptionDecryption.class.getSimpleName(), e.getMessage());

        }
        return data;
    }

    /**
     * If ciphertext fails in both alphabets, the original string comes back, so "abc" with any key
     * decrypts to "abc".
     */
    public static String decrypt(String data, String key) {

        try {
            String defaultResp = decryptWithCompatibility(data, key, Base64.DEFAULT);
            if (defaultResp != null) {
                return defaultResp;
            } else {
                String webResp = decryptWithCompatibility(data, key, Base64.URL_SAFE);
                return webResp != null ? webResp : data;
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
        return data;
    }

    /**
     * Returns null on any failure, which lets decrypt move on to its next alphabet.
     */
    public static String decryptWithCompatibility(String data, String key, int encodingType) {
        try {
            final byte[] decordedValue = Base64.decode(data.getBytes(), encodingType);
            Cipher c = Cipher.getInstance(ALGO);
            c.init(Cipher.DECRYPT_MODE, getSecreteKey(key));
            byte[] decValue = c.doFinal(decordedValue);
            return new String(decValue, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Utilities.log(e);
            return null;
        }
    }

    /**
     * The key string is Base64 of the raw key bytes; the length is not checked here, so a wrong
     * size only fails at cipher init, inside the callers' catch blocks.
     */
    public static SecretKey getSecreteKey(String secureKey) {
        final byte[] decordedValue = Base64.decode(secureKey.getBytes(), Base64.DEFAULT);
        return new SecretKeySpec(decordedValue, 0, decordedValue.length, "DESede");
    }

}
