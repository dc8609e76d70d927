// Stands for the native Stren signing library: the request signature, a SHA-256 digest of the signed parameters and the timestamp.
package stren;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Stren {

    /**
     * The signature of a request: the SHA-256 digest of the UTF-8 bytes of params + "&" + timestamp,
     * as 64 lower-case hex digits. params is the request's parameters (nonce and timestamp among
     * them) as the JSON text the caller sent; timestamp is the same seconds value as in them. A
     * server checks a request by building the same text from what it received and comparing.
     */
    public static String code(String params, String timestamp) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((params + "&" + timestamp).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
