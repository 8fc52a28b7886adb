/*
 * Checks that SM3Utils hashes "abc" to the expected 64-digit lowercase hex digest.
 */
package com.renronix.oss.net.smencrypt;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SM3UtilsTest {
    @Test
    public void hashesAbcAsTheStandardSays() {
        assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0",
                new SM3Utils().encrypt("abc"));
    }
}
