/*
 * Turns a password into the text sent to the server. A null password throws NullPointerException
 * at getBytes.
 */
package com.dormelin.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Passwords go to the server as the lower-case hex MD5 of their UTF-8 text. */
public final class PasswordCipher {
    private PasswordCipher() {
    }

    public static String encrypt(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking keeps each byte in 0 to 255, and %02x keeps a leading zero, so 0x0A
                // becomes "0a" and the result is always 32 characters.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }
}
