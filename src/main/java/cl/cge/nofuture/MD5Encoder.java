/*
 * Hashes a string with MD5 and renders the digest bytes as uppercase hex, through one
 * MessageDigest created once when the class loads.
 */
package cl.cge.nofuture;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Encriptador de cadenas Strings en formato MD5
 */
public class MD5Encoder {
    private static MessageDigest mdigest = null;

    static {
        try {
            mdigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public static String encode(String prestamp) {
        // digest() finishes the hash and resets the shared digest, so the next call starts fresh;
        // getBytes uses the platform charset.
        mdigest.update(prestamp.getBytes());
        byte msgDigest[] = mdigest.digest();
        StringBuffer buffer = new StringBuffer();
        for (byte b : msgDigest) {
            String s = toHex(b);
            buffer.append(s);
        }
        String md5Stamp = buffer.toString();
        return md5Stamp;
    }

    private static String toHex(byte b) {
        Byte bb = new Byte(b);
        int v = bb.intValue();
        // For example, byte 0x3C becomes int 60 and then "3C".
        return Integer.toHexString(v).toUpperCase();
    }

}
