/*
 * Computes the SM3 hash of a string and returns it as hex text, with Bouncy Castle's SM3Digest
 * producing the digest.
 */
package com.renronix.oss.net.smencrypt;

import com.yline.utils.crypt.HexUtils;

import org.bouncycastle.crypto.digests.SM3Digest;

public class SM3Utils {
    /**
     * sm3加密
     * @param text 加密前
     * @return 加密后
     */
    public String encrypt(String text) {
        // Encodes the text with the platform default charset.
        byte[] srcData = text.getBytes();
        byte[] resultHash = encryptInner(srcData);
        return new String(HexUtils.encodeHex(resultHash, true));
    }

    /**
     * sm3加密
     * @param srcData 字节数组
     * @return 加密后的字节数组
     */
    private static byte[] encryptInner(byte[] srcData) {
        SM3Digest sm3Digest = new SM3Digest();
        sm3Digest.update(srcData, 0, srcData.length);
        // SM3 always outputs 256 bits, so 32 bytes hold the whole digest.
        byte[] resultHash = new byte[32];
        sm3Digest.doFinal(resultHash, 0);
        return resultHash;
    }
}
