package com.dormelin.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The token codec the backend reads: a request's "token" parameter is encode(token + "@" +
 * device id), and the login answer's "loginToken" comes encoded the same way, so decode gives the
 * token back. The text's UTF-8 bytes are XORed with a repeating key and written as URL-safe
 * Base64. The int forms write and read a game price as text.
 */
public final class TokenEncoder {
    private static final byte[] KEY = "dormelin".getBytes(StandardCharsets.US_ASCII);

    private TokenEncoder() {
    }

    public static String encode(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(mix(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** Gives back the text that encode was given; throws IllegalArgumentException on other input. */
    public static String decode(String encoded) {
        return new String(mix(Base64.getUrlDecoder().decode(encoded)), StandardCharsets.UTF_8);
    }

    public static String encode(int price) {
        return String.valueOf(price);
    }

    public static int toInt(String price) {
        return Integer.parseInt(price.trim());
    }

    private static byte[] mix(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            data[i] ^= KEY[i % KEY.length];
        }
        return data;
    }
}
