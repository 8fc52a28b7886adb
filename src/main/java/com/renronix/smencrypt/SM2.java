/*
 * Implements SM2 elliptic-curve signatures over fixed curve constants. Each instance builds the
 * curve, its base point and a key pair generator seeded by SecureRandom, and sm2Sign draws every
 * nonce from that generator. sm2GetZ hashes a signer identity and public key with SM3, while
 * sm2Sign and sm2Verify take an already computed digest as md. bigInteger2Bytes is the fixed-width
 * encoding that SM2Cipher also uses.
 */
package com.renronix.smencrypt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DEROutputStream;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;

/**
 * The SM2 recommended curve sm2p256v1 (GM/T 0003.5) with key generation, Z value, signing and
 * verification of GM/T 0003.2.
 */
public class SM2 {
    /**
     * The curve prime p, coefficients a and b, group order n and base point coordinates, all in
     * hexadecimal.
     */
    private static final BigInteger ecc_p = new BigInteger("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFF", 16);
    private static final BigInteger ecc_a = new BigInteger("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFC", 16);
    private static final BigInteger ecc_b = new BigInteger("28E9FA9E9D9F5E344D5A9E4BCF6509A7F39789F515AB8F92DDBCBD414D940E93", 16);
    private static final BigInteger ecc_n = new BigInteger("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFF7203DF6B21C6052B53BBF40939D54123", 16);
    private static final BigInteger ecc_gx = new BigInteger("32C4AE2C1F1981195F9904466A39C9948FE30BBFF2660BE1715A4589334C74C7", 16);
    private static final BigInteger ecc_gy = new BigInteger("BC3736A2F4F6779C59BDCEE36B692153D0A9877CC62A474002DF32E52139F0A0", 16);

    /**
     * Cofactor 1.
     */
    public final ECCurve ecc_curve = new ECCurve.Fp(ecc_p, ecc_a, ecc_b, ecc_n, BigInteger.ONE);
    public final ECPoint ecc_point_g = ecc_curve.createPoint(ecc_gx, ecc_gy);
    /**
     * Initialised in the constructor over (curve, G, n); sm2Sign and SM2Cipher.init_enc draw their
     * random k from it.
     */
    public final ECKeyPairGenerator ecc_key_pair_generator = new ECKeyPairGenerator();

    public SM2() {
        ecc_key_pair_generator.init(new ECKeyGenerationParameters(
                new ECDomainParameters(ecc_curve, ecc_point_g, ecc_n), new SecureRandom()));
    }

    /** The integer as 32 unsigned big-endian bytes. */
    public static byte[] bigInteger2Bytes(BigInteger n) {
        // Values shorter than 32 bytes are left-padded with zeros; asUnsignedByteArray throws if
        // the value needs more.
        return BigIntegers.asUnsignedByteArray(32, n);
    }

    /** Z = SM3(ENTL || ID || a || b || xG || yG || xA || yA). */
    public byte[] sm2GetZ(byte[] userId, ECPoint userKey) {
        SM3Digest sm3 = new SM3Digest();
        // ENTL is the identity length in bits, written as two big-endian bytes: a 16-byte ID gives
        // 128, written as 0x00, 0x80.
        int len = userId.length * 8;
        sm3.update((byte) (len >> 8));
        sm3.update((byte) len);
        sm3.update(userId, 0, userId.length);
        // Affine coordinates must be read from a normalized point; a projective representation
        // could yield other x and y values.
        userKey = userKey.normalize();
        for (BigInteger v : new BigInteger[]{ecc_a, ecc_b, ecc_gx, ecc_gy,
                userKey.getAffineXCoord().toBigInteger(), userKey.getAffineYCoord().toBigInteger()}) {
            byte[] p = bigInteger2Bytes(v);
            sm3.update(p, 0, p.length);
        }
        byte[] z = new byte[32];
        sm3.doFinal(z, 0);
        return z;
    }

    /** Signs the digest md with the private key d; the result is DER SEQUENCE {r, s}. */
    public byte[] sm2Sign(byte[] md, BigInteger userD) throws IOException {
        // The digest is read as an unsigned big-endian integer.
        BigInteger e = new BigInteger(1, md);
        BigInteger r, s;
        for (;;) {
            // Each attempt draws a fresh key pair: its private value is the nonce k, and its
            // public point k·G supplies x1.
            AsymmetricCipherKeyPair kp = ecc_key_pair_generator.generateKeyPair();
            BigInteger k = ((ECPrivateKeyParameters) kp.getPrivate()).getD();
            BigInteger x1 = ((ECPublicKeyParameters) kp.getPublic()).getQ().normalize().getAffineXCoord().toBigInteger();
            r = e.add(x1).mod(ecc_n);
            // A zero r, or r + k equal to n, is rejected and the loop retries with a new k.
            if (r.signum() == 0 || r.add(k).equals(ecc_n)) {
                continue;
            }
            // s = (1 + d)^-1 · (k − r·d) mod n; a zero s also restarts the loop.
            s = userD.add(BigInteger.ONE).modInverse(ecc_n).multiply(k.subtract(r.multiply(userD))).mod(ecc_n);
            if (s.signum() != 0) {
                break;
            }
        }
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new DERInteger(r));
        v.add(new DERInteger(s));
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // sm2Verify takes r and s as separate integers, so this DER SEQUENCE has to be decoded
        // before verifying.
        new DEROutputStream(bos).writeObject(new DERSequence(v));
        return bos.toByteArray();
    }

    /** Checks the signature (r, s) of the digest md against the public key. */
    public boolean sm2Verify(byte[] md, ECPoint userKey, BigInteger r, BigInteger s) {
        // r and s must both lie in [1, n − 1].
        if (r.signum() <= 0 || r.compareTo(ecc_n) >= 0 || s.signum() <= 0 || s.compareTo(ecc_n) >= 0) {
            return false;
        }
        BigInteger t = r.add(s).mod(ecc_n);
        if (t.signum() == 0) {
            return false;
        }
        // (x1, y1) = s·G + t·P; the signature holds when (e + x1) mod n equals r.
        ECPoint x1y1 = ecc_point_g.multiply(s).add(userKey.multiply(t)).normalize();
        BigInteger e = new BigInteger(1, md);
        return e.add(x1y1.getAffineXCoord().toBigInteger()).mod(ecc_n).equals(r);
    }
}
