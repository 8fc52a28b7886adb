/*
 * Static wrappers over SM2Impl, creating a new instance on each call so nothing is shared between
 * calls. Keys from a pair become Base64 strings without line breaks, and byte results, including
 * null, pass straight through.
 */
package com.renronix.smencrypt;

import android.util.Base64;

import java.io.IOException;

public class SM2Utils {
    public static SM2Impl.SM2KeyPair createKeyPair() {
        SM2Impl sm2Impl = new SM2Impl();
        // Returns null when the generated private key does not encode to exactly 32 bytes; both
        // getters then return null.
        return sm2Impl.genKeyPair();
    }

    public static String getPrivateKey(SM2Impl.SM2KeyPair keyPair) {
        if (keyPair == null)
            return null;
        // A null byte result from SM2.bigInteger2Bytes gives a null string instead of an
        // exception.
        byte[] priData = SM2.bigInteger2Bytes(keyPair.getPrivateKey());
        if (priData != null) {
            return Base64.encodeToString(priData, Base64.NO_WRAP);
        }
        return null;
    }

    public static String getPublicKey(SM2Impl.SM2KeyPair keyPair) {
        if (keyPair == null)
            return null;
        // These encoded point bytes are the form SM2Impl reads back with decodePoint in encrypt
        // and verifySign.
        byte[] pubkey = keyPair.getPublicKey().getEncoded();
        if (pubkey != null) {
            return Base64.encodeToString(pubkey, Base64.NO_WRAP);
        }
        return null;
    }

    /**
     * The key comes first here, but SM2Impl.encrypt takes the message first, so the arguments are
     * swapped.
     */
    public static byte[] encrypt(byte[] publicKey, byte[] msg) throws IOException {
        SM2Impl sm2 = new SM2Impl();
        return sm2.encrypt(msg, publicKey);
    }

    /**
     * The same swap applies here; null comes back for an empty key or cipher, or when the digest
     * check fails.
     */
    public static byte[] decrypt(byte[] privateKey, byte[] cipher) throws IOException {
        SM2Impl sm2 = new SM2Impl();
        return sm2.decrypt(cipher, privateKey);
    }

    public static byte[] sign(byte[] userId, byte[] privateKey, byte[] msg) throws IOException {
        SM2Impl sm2 = new SM2Impl();
        return sm2.sign(userId,privateKey,msg);
    }

    public static boolean verifySign(byte[] userId, byte[] publicKey, byte[] msg, byte[] signed) throws IOException {
        SM2Impl sm2 = new SM2Impl();
        return  sm2.verifySign(userId,publicKey,msg,signed);
    }
}
