/*
 * Hex MD5 digest of a string, used by SignatureUtils.sign for request signatures.
 */
package com.evdanix.signature;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** MD5 of a UTF-8 string as 32 lower-case hex digits. */
public class MD5 {
    public static String GetMD5Code(String text) {
        try {
            // String.valueOf turns null into "null", so a null text is hashed as those four
            // letters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Masking with 0xff stops negative bytes from sign-extending, so each byte gives
                // exactly two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure returns an empty string and does not throw.
            return "";
        }
    }
}
