/*
 * Hashes a string to MD5 and renders the 16 digest bytes as 32 lower-case hex digits, two per
 * byte. It uses only JDK classes and keeps no state. Both checked exceptions are rethrown
 * unchecked, and a null value fails at getBytes.
 */
package com.mivinex.plugin.statistics.common;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utility {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of value (32 characters).
     */
    public static String generateMd5Code(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into 0 to 255, so byte -1 prints as "ff"
                // and not as a sign-extended int.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // The JDK requires every platform to provide MD5 and UTF-8, so these branches are not
            // expected to run and callers need no checked exception.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
