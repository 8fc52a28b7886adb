/*
 * Stand-in for com.yline.utils.crypt.HexUtils (not served by any registry): only the member
 * SM3Utils calls, hex encoding of bytes.
 */
package com.yline.utils.crypt;

public final class HexUtils {

    private static final char[] LOWER = "0123456789abcdef".toCharArray();
    private static final char[] UPPER = "0123456789ABCDEF".toCharArray();

    private HexUtils() {
    }

    /** Two hex digits per byte, high nibble first, in lower or upper case. */
    public static char[] encodeHex(byte[] data, boolean toLowerCase) {
        char[] digits = toLowerCase ? LOWER : UPPER;
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[2 * i] = digits[(data[i] & 0xf0) >>> 4];
            out[2 * i + 1] = digits[data[i] & 0x0f];
        }
        return out;
    }
}
