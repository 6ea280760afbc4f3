package com.peldero.dev.operationalforcesalerting.Logic.Cryptography.Contracts;

import java.security.GeneralSecurityException;

/**
 * Keys are raw DER bytes, and Decrypt only reverses Encrypt with the matching key pair.
 */
public interface ICrypt {
    /**
     * Encrypts the text with the DER encoded (X.509) public key; the result is Base64.
     */
    String Encrypt(String text, byte[] publicKey) throws GeneralSecurityException;

    /**
     * Decrypts Base64 data with the DER encoded (PKCS#8) private key.
     */
    String Decrypt(String data, byte[] privateKey) throws GeneralSecurityException;
}
