/*
 * Checks TokenEncoder both ways: a token with non-ASCII characters decodes back unchanged, and an
 * encoded int reads back through toInt.
 */
package com.dormelin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class TokenEncoderTest {
    @Test
    public void tokenComesBackFromItsCode() {
        String token = "u42-\u4e2d@device-1";
        String code = TokenEncoder.encode(token);
        // The code must differ from the token it encodes.
        assertNotEquals(token, code);
        assertEquals(token, TokenEncoder.decode(code));
    }

    @Test
    public void priceTextReadsBackAsTheNumber() {
        assertEquals(1500, TokenEncoder.toInt(TokenEncoder.encode(1500)));
    }
}
