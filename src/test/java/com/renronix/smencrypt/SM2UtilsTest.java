/*
 * Checks SM2Utils key generation, encryption, decryption, signing and verification with
 * Base64-encoded keys, under Robolectric so android.util.Base64 works. The first test loops until
 * it has seen both a null and a real key pair, so both outcomes of createKeyPair occur, then
 * round-trips a message and a signature. The second signs with a fixed private key whose bytes all
 * have the high bit set.
 */
package com.renronix.smencrypt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.math.BigInteger;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SM2UtilsTest {
    @Test
    public void keysEncryptDecryptSignVerify() throws Exception {
        SM2Impl.SM2KeyPair pair = null;
        boolean sawNull = false;
        while (pair == null || !sawNull) { // about half of all keys are not 32 bytes: null
            SM2Impl.SM2KeyPair p = SM2Utils.createKeyPair();
            sawNull |= p == null;
            pair = p != null ? p : pair;
        }
        byte[] pri = Base64.decode(SM2Utils.getPrivateKey(pair), Base64.NO_WRAP);
        byte[] pub = Base64.decode(SM2Utils.getPublicKey(pair), Base64.NO_WRAP);
        // The private key decodes to exactly 32 bytes.
        assertEquals(32, pri.length);

        byte[] msg = "a message longer than one SM3 block of key stream".getBytes("UTF-8");
        // encrypt gets a copy, so msg stays intact for the comparison even if encrypt changes its
        // input.
        byte[] cipher = SM2Utils.encrypt(pub, msg.clone());
        assertArrayEquals(msg, SM2Utils.decrypt(pri, cipher));
        // Flipping one bit of the last byte makes decrypt return null instead of altered plain
        // text.
        cipher[cipher.length - 1] ^= 1;
        assertNull(SM2Utils.decrypt(pri, cipher));

        // The same signer id must be given to sign and to verify.
        byte[] id = "1234567812345678".getBytes();
        byte[] sig = SM2Utils.sign(id, pri, msg);
        assertTrue(SM2Utils.verifySign(id, pub, msg, sig));
        // The same signature fails against a different message.
        assertFalse(SM2Utils.verifySign(id, pub, "another".getBytes(), sig));
    }

    @Test
    public void signsWithKeyWhoseFirstByteIsHigh() throws Exception {
        byte[] pri = new byte[32];
        // 0x81 has its top bit set, so a signed reading of these bytes would be negative.
        Arrays.fill(pri, (byte) 0x81);
        // BigInteger(1, pri) reads the bytes as a positive number, and the public key is the base
        // point multiplied by it, in encoded form.
        byte[] pub = new SM2().ecc_point_g.multiply(new BigInteger(1, pri)).getEncoded();
        byte[] id = "1234567812345678".getBytes();
        byte[] msg = "message".getBytes();
        assertTrue(SM2Utils.verifySign(id, pub, msg, SM2Utils.sign(id, pri, msg)));
    }
}
