// Stand-in for the club's server (test code, not part of the app): the protocol's DESede encoding.
// The app (utils.EncryptionDecryption) sends URL and body as Base64(DESede/ECB/PKCS7Padding(text))
// with the club's nskey (Base64 of the 24-byte key); the stand-in decodes what the app sends and
// encodes the few values the protocol carries encrypted (the member id). PKCS7 and PKCS5 padding
// are the same thing for DES's 8-byte blocks; the JDK names it PKCS5Padding.
package standin.clubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class ProtocolCrypto {
    private static final String ALGO = "DESede/ECB/PKCS5Padding";

    private ProtocolCrypto() {
    }

    /** Base64 (default alphabet, no line breaks) of the encrypted UTF-8 text; null without a key. */
    static String encrypt(String text, String nskey) {
        if (text == null || nskey == null || nskey.isEmpty()) {
            return null;
        }
        try {
            Cipher c = Cipher.getInstance(ALGO);
            c.init(Cipher.ENCRYPT_MODE, key(nskey));
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The plain text of an encrypted value, or null when it is not one. Accepts both Base64
     * alphabets (Android's DEFAULT and URL_SAFE), with or without padding and line breaks.
     */
    static String decrypt(String data, String nskey) {
        if (data == null || nskey == null || nskey.isEmpty()) {
            return null;
        }
        try {
            String b64 = data.replaceAll("\\s", "").replace('-', '+').replace('_', '/');
            while (b64.length() % 4 != 0) {
                b64 += "=";
            }
            byte[] raw = Base64.getDecoder().decode(b64);
            if (raw.length == 0 || raw.length % 8 != 0) {
                return null;
            }
            Cipher c = Cipher.getInstance(ALGO);
            c.init(Cipher.DECRYPT_MODE, key(nskey));
            return new String(c.doFinal(raw), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static SecretKeySpec key(String nskey) {
        return new SecretKeySpec(Base64.getMimeDecoder().decode(nskey), "DESede");
    }
}
