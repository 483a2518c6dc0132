/*
 * Encrypts a UTF-8 string with an RSA public key given as Base64 X.509 bytes, using PKCS#1 v1.5
 * padding, and returns the ciphertext as Base64.
 */
package com.evdanix.cet.fragment.forum.domain;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor {
    public static String encrypt(String data, String rsaPublicKey) throws Exception {
        byte[] publicKeyStr = Base64.decode(rsaPublicKey, Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyStr);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);
        // PKCS#1 padding limits the input to the key size in bytes minus 11, so longer data makes
        // doFinal throw.
        Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] bytes = cipher.doFinal(data.getBytes("UTF-8"));
        // Base64.DEFAULT wraps lines, so the result may contain newlines.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
