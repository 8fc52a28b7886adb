package com.renronix.smencrypt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DEROutputStream;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.math.ec.ECPoint;

/**
 * Holds no fields, and each method builds its own SM2 context, so no state carries between calls.
 */
public class SM2Impl {
    /**
     * create sm2 key pair
     * @return sm2 key pair, or null if the private key is not 32 bytes long
     */
    public SM2KeyPair genKeyPair() {
        SM2 sm2 = new SM2();
        AsymmetricCipherKeyPair key = sm2.ecc_key_pair_generator.generateKeyPair();
        ECPrivateKeyParameters ecpriv = (ECPrivateKeyParameters) key.getPrivate();
        byte[] sm2PrivateKeyBytes = ecpriv.getD().toByteArray();
        // BigInteger.toByteArray is two's-complement. A D with its top bit set gains a leading
        // zero byte (33 bytes), and a small D loses leading zeros (fewer than 32). Either way this
        // returns null, and the caller must retry.
        if (sm2PrivateKeyBytes.length != 32) {
            return null;
        } else {
            ECPublicKeyParameters ecpuk = (ECPublicKeyParameters) key.getPublic();
            return new SM2KeyPair(ecpriv.getD(), ecpuk.getQ());
        }
    }

    /**
     * sm2 encrypt
     * <p>
     * result format: DER sequence of x, y, tag, message
     * </p>
     *
     * @param source    the message bytes
     * @param publicKey encoded public key point
     * @return DER encoded cipher bytes
     */
    public byte[] encrypt(byte[] source, byte[] publicKey) throws IOException {

        // Null or empty input returns null rather than throwing, so callers must check the result.
        if (null == source || 0 == source.length) {
            return null;
        }

        if (null == publicKey || 0 == publicKey.length) {
            return null;
        }
        SM2 sm2 = new SM2();

        // The key must be an encoded point in a form the curve's decodePoint accepts, such as
        // ECPoint.getEncoded output.
        ECPoint userKey = sm2.ecc_curve.decodePoint(publicKey);
        SM2Cipher sm2Engine = new SM2Cipher();

        // Order matters: init_enc, then encrypt over the message, then doFinal to fill the tag.
        ECPoint c1 = sm2Engine.init_enc(sm2, userKey);
        sm2Engine.encrypt(source);
        // 32 bytes fits one SM3 digest.
        byte[] c3 = new byte[32];
        sm2Engine.doFinal(c3);

        DERInteger c1x = new DERInteger(c1.getX().toBigInteger());
        DERInteger c1y = new DERInteger(c1.getY().toBigInteger());
        DEROctetString sm3 = new DEROctetString(c3);
        DEROctetString msg = new DEROctetString(source);
        // The element order x, y, tag, message is fixed, because decrypt reads them back by index
        // 0 to 3.
        ASN1EncodableVector der = new ASN1EncodableVector();
        der.add(c1x);
        der.add(c1y);
        der.add(sm3);
        der.add(msg);
        DERSequence encodeResult = new DERSequence(der);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DEROutputStream dos = new DEROutputStream(bos);
        dos.writeObject(encodeResult);
        return bos.toByteArray();
    }

    /**
     * sm2 decrypt
     *
     * @param encryptData DER encoded cipher bytes
     * @param privateKey  private key bytes
     * @return decrypted message bytes
     */
    public byte[] decrypt(byte[] encryptData, byte[] privateKey) throws IOException {
        if (null == privateKey || 0 == privateKey.length) {
            return null;
        }

        if (null == encryptData || 0 == encryptData.length) {
            return null;
        }
        SM2 sm2 = new SM2();

        // Signum 1 reads the key as unsigned, so a first byte of 0x80 or more still gives a
        // positive D.
        BigInteger userD = new BigInteger(1, privateKey);

        ByteArrayInputStream bis = new ByteArrayInputStream(encryptData);
        ASN1InputStream dis = new ASN1InputStream(bis);
        // The cast throws ClassCastException if the bytes do not decode to a sequence.
        ASN1Sequence result = (ASN1Sequence) dis.readObject();

        ASN1Integer c1x = (ASN1Integer) result.getObjectAt(0);
        ASN1Integer c1y = (ASN1Integer) result.getObjectAt(1);
        ECPoint c1 = sm2.ecc_curve.createPoint(c1x.getValue(), c1y.getValue(), true);
        SM2Cipher sm2Engine = new SM2Cipher();
        sm2Engine.init_dec(userD, c1);

        DEROctetString c3info = (DEROctetString) result.getObjectAt(2);
        DEROctetString c2info = (DEROctetString) result.getObjectAt(3);
        byte[] c2 = c2info.getOctets();
        // The same c2 array passed to decrypt here is the one returned below.
        sm2Engine.decrypt(c2);
        byte[] c3 = new byte[32];
        sm2Engine.doFinal(c3);
        // MessageDigest.isEqual compares without an early exit. A tag mismatch returns null rather
        // than throwing.
        if (!MessageDigest.isEqual(c3, c3info.getOctets())) {
            return null;
        }
        return c2;
    }

    /**
     * sm2Sign
     *
     * @param userId     userId
     * @param privateKey privateKey
     * @param message    message
     * @return signature bytes
     * @throws IOException IO exception
     */
    public byte[] sign(byte[] userId,byte[] privateKey,byte[] message) throws IOException {
        if(null == privateKey || 0 == privateKey.length){
            return null;
        }

        if(null == message || 0 == message.length){
            return null;
        }
        SM2 sm2 = new SM2();

        // Signum 1 reads the key as unsigned, as decrypt does, so a first byte of 0x80 or more
        // still gives a positive D.
        BigInteger userD = new BigInteger(1, privateKey);
        ECPoint userKey = sm2.ecc_point_g.multiply(userD);

        // The digest covers Z, derived from userId and the public point, followed by the message.
        // verifySign repeats the same order, so both must change together.
        SM3Digest sm3 = new SM3Digest();
        byte[] z = sm2.sm2GetZ(userId, userKey);
        sm3.update(z, 0, z.length);
        sm3.update(message, 0, message.length);
        byte[] md = new byte[32];
        sm3.doFinal(md, 0);

        return sm2.sm2Sign(md, userD);
    }

    /**
     * verifySign
     * @param userId userId
     * @param publicKey publicKey
     * @param message message
     * @param signature signature
     * @return is VerifySign
     */
    public boolean verifySign(byte[] userId,byte[] publicKey,byte[] message,byte[] signature) throws IOException {
        // check param
        if (null == publicKey || publicKey.length == 0) {
            return false;
        }
        if (null == message || message.length == 0) {
            return false;
        }

        SM2 sm2 = new SM2();
        ECPoint userKey = sm2.ecc_curve.decodePoint(publicKey);

        SM3Digest sm3 = new SM3Digest();
        byte[] z = sm2.sm2GetZ(userId, userKey);

        sm3.update(z, 0, z.length);
        sm3.update(message, 0, message.length);
        byte[] md = new byte[32];
        sm3.doFinal(md, 0);

        // Only publicKey and message are checked above. signature must be a DER sequence whose first
        // two integers are r then s.
        ByteArrayInputStream bis = new ByteArrayInputStream(signature);
        ASN1InputStream dis = new ASN1InputStream(bis);
        ASN1Sequence derSequence = (ASN1Sequence) dis.readObject();
        Enumeration<?> derObject = derSequence.getObjects();
        ASN1Integer derR = (ASN1Integer) derObject.nextElement();
        ASN1Integer derS = (ASN1Integer) derObject.nextElement();

        return sm2.sm2Verify(md,userKey, derR.getValue(),derS.getValue());
    }

    /**
     * Pairs the private scalar with its public point. Only SM2Impl can construct it, and no
     * setters exist.
     */
    public static class SM2KeyPair {
        private BigInteger privateKey;
        private ECPoint publicKey;

        private SM2KeyPair(BigInteger priKey, ECPoint pubKey){
            this.privateKey = priKey;
            this.publicKey = pubKey;
        }

        public BigInteger getPrivateKey() {
            return privateKey;
        }

        public ECPoint getPublicKey() {
            return publicKey;
        }


    }


}
