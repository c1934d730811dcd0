/*
 * Encrypts and decrypts message text with DESede in ECB mode with PKCS7 padding, using a key
 * supplied as Base64, and carries cipher text as Base64. Both directions swallow every exception
 * and hand back their input unchanged.
 */
package com.normevo.websockets.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public abstract class EncryptionDecryption {

    public static String ALGO = "DESede/ECB/PKCS7Padding";

    /**
     * Decrypt encoded string
     * @param encoded Base64-encoded cipher text
     * @param nsKey Base64-encoded key
     * @return raw data, or the input unchanged on failure
     */
    public static String decrypt(String encoded, String nsKey){

        try {
            // Base64 decoding skips the line breaks that encode adds.
            byte[] decode = Base64.decode(encoded.getBytes(), Base64.DEFAULT);
            Cipher c = Cipher.getInstance(ALGO);
            c.init(Cipher.DECRYPT_MODE, getSecreteKey(nsKey));
            byte[] cipherText = c.doFinal(decode);
            String decrypted = new String(cipherText, StandardCharsets.UTF_8);
            return decrypted;
        }
        catch (Exception e){
            Utils.log(e);
        }
        // A null input throws inside the try and comes back here as null.
        return encoded;
    }

    /**
     * Encrypt Raw data
     * @param raw plain text
     * @param nsKey Base64-encoded key
     * @return Base64-encoded cipher text, or the input unchanged on failure
     */
    public static String encrypt(String raw, String nsKey){
        try {
            Cipher c = Cipher.getInstance(ALGO);
            c.init(Cipher.ENCRYPT_MODE, getSecreteKey(nsKey));
            // Output is padded to the 8-byte block size: "hello" (5 bytes) becomes 8 bytes, which
            // Base64 turns into 12 characters.
            byte[] encodedBytes = c.doFinal(raw.getBytes(StandardCharsets.UTF_8));
            // DEFAULT wraps long lines and appends a newline, so the result ends in "\n".
            String encoded = new String(Base64.encode(encodedBytes, Base64.DEFAULT));
            return encoded;
        }
        catch (Exception e){
            Utils.log(e);
        }
        return raw;
    }


    @org.jetbrains.annotations.NotNull
    public static SecretKey getSecreteKey(String nsKey){
        byte[] decodedKey = Base64.decode(nsKey.getBytes(), Base64.DEFAULT);
        return new SecretKeySpec(decodedKey, 0, decodedKey.length, "DESede");
    }
}
