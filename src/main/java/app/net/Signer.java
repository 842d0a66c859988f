package app.net;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Signs text with the app key the way the SDK signs its request parameters: the lower-case hex MD5
 * of the text followed by the key. The response check compares it with the X-Sign header.
 */
public class Signer {
    private final String key;

    private Signer(String key) {
        // A null key is treated as an empty one, so the digest covers the text alone.
        this.key = key == null ? "" : key;
    }

    public static Signer forKey(String key) {
        return new Signer(key);
    }

    public String sign(String data) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] digest = md5.digest((data + key).getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Masking with 0xff keeps bytes above 127 positive, and %02x pads each to two digits,
            // giving 32 hex characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
