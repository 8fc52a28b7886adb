package com.renronix.smencrypt;

import java.math.BigInteger;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.math.ec.ECPoint;

/**
 * SM2 public key encryption of GM/T 0003.4: C1 = kG, C2 = M xor KDF(x2 || y2), C3 = SM3(x2 || M || y2)
 * with (x2, y2) = k * public key, the key stream drawn from SM3(x2 || y2 || ct) with ct counting from 1.
 */
public class SM2Cipher {
    private int ct;
    private ECPoint p2;
    private SM3Digest sm3keybase;
    private SM3Digest sm3c3;
    private final byte[] key = new byte[32];
    private int keyOff;

    private void reset() {
        sm3keybase = new SM3Digest();
        sm3c3 = new SM3Digest();
        byte[] x = SM2.bigInteger2Bytes(p2.getAffineXCoord().toBigInteger());
        byte[] y = SM2.bigInteger2Bytes(p2.getAffineYCoord().toBigInteger());
        sm3keybase.update(x, 0, x.length);
        sm3keybase.update(y, 0, y.length);
        sm3c3.update(x, 0, x.length);
        ct = 1;
        keyOff = key.length;
    }

    private void xorKey(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            if (keyOff == key.length) {
                SM3Digest sm3 = new SM3Digest(sm3keybase);
                sm3.update((byte) (ct >> 24));
                sm3.update((byte) (ct >> 16));
                sm3.update((byte) (ct >> 8));
                sm3.update((byte) ct);
                sm3.doFinal(key, 0);
                keyOff = 0;
                ct++;
            }
            data[i] ^= key[keyOff++];
        }
    }

    /** Draws k, keeps k * userKey and returns C1 = kG. */
    public ECPoint init_enc(SM2 sm2, ECPoint userKey) {
        AsymmetricCipherKeyPair kp = sm2.ecc_key_pair_generator.generateKeyPair();
        BigInteger k = ((ECPrivateKeyParameters) kp.getPrivate()).getD();
        p2 = userKey.multiply(k).normalize();
        reset();
        return ((ECPublicKeyParameters) kp.getPublic()).getQ().normalize();
    }

    /** Encrypts data in place. */
    public void encrypt(byte[] data) {
        sm3c3.update(data, 0, data.length);
        xorKey(data);
    }

    public void init_dec(BigInteger userD, ECPoint c1) {
        p2 = c1.multiply(userD).normalize();
        reset();
    }

    /** Decrypts data in place. */
    public void decrypt(byte[] data) {
        xorKey(data);
        sm3c3.update(data, 0, data.length);
    }

    /** Writes C3 into the 32-byte array. */
    public void doFinal(byte[] c3) {
        byte[] y = SM2.bigInteger2Bytes(p2.getAffineYCoord().toBigInteger());
        sm3c3.update(y, 0, y.length);
        sm3c3.doFinal(c3, 0);
    }
}
