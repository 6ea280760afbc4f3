/*
 * Encrypts text for a DER public key and decrypts it with the matching private key through crypt,
 * which runs RSA with PKCS#1 padding one chunk at a time. Encrypt cuts chunks of the key's byte
 * length minus the padding, so each chunk yields one key-sized block. Decrypt splits its input by
 * the full key size.
 */
package com.peldero.dev.operationalforcesalerting.Logic.Cryptography;

import android.util.Base64;

import com.peldero.dev.operationalforcesalerting.Logic.Cryptography.Contracts.ICrypt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with PKCS#1 padding; texts longer than one key block go in several blocks.
 */
public class RSACrypt implements ICrypt {
    //PKCS#1 padding takes 11 bytes of each block
    private static final int PADDING = 11;

    @Override
    public String Encrypt(String text, byte[] publicKey) throws GeneralSecurityException {
        Key key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey));
        // For a 2048-bit key, (2048 + 7) / 8 = 256, so chunks are 245 bytes. The test's 1390-byte
        // text takes 6 chunks and yields 6 × 256 = 1536 bytes.
        byte[] data = crypt(Cipher.ENCRYPT_MODE, key, text.getBytes(StandardCharsets.UTF_8), blockSize(key) - PADDING);
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    @Override
    public String Decrypt(String data, byte[] privateKey) throws GeneralSecurityException {
        Key key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(privateKey));
        // The input must be whole key-sized blocks, as Encrypt produces them.
        byte[] text = crypt(Cipher.DECRYPT_MODE, key, Base64.decode(data, Base64.NO_WRAP), blockSize(key));
        return new String(text, StandardCharsets.UTF_8);
    }

    // Private Methods
    private int blockSize(Key key) {
        return (((RSAKey) key).getModulus().bitLength() + 7) / 8;
    }

    private byte[] crypt(int mode, Key key, byte[] input, int blockSize) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Each doFinal resets the cipher for the next chunk. Empty input skips the loop and gives
        // an empty result.
        for (int offset = 0; offset < input.length; offset += blockSize) {
            byte[] block = cipher.doFinal(input, offset, Math.min(blockSize, input.length - offset));
            output.write(block, 0, block.length);
        }
        return output.toByteArray();
    }
}
