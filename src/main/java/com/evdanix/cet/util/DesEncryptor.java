/*
 * Encrypts a string with DES and returns the result Base64-encoded and then URL-encoded.
 * DESKeySpec uses the first 8 UTF-8 bytes of key and rejects shorter keys, and every failure is
 * rethrown as a RuntimeException.
 */
package com.evdanix.cet.util;

import android.util.Base64;

import java.net.URLEncoder;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesEncryptor {

    public static String encryptDes(String password,String key) {
        try {
            // DES算法要求有一个可信任的随机数源
            SecureRandom sr = new SecureRandom();
            DESKeySpec deskey = new DESKeySpec(key.getBytes("UTF-8"));

            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(deskey);
            // 加密对象
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, sr);
            byte[] result=cipher.doFinal(password.getBytes());//加密
            // Base64.DEFAULT breaks lines and ends with a newline, which URL-encoding turns into
            // %0A in the result.
            String string = Base64.encodeToString(result, Base64.DEFAULT);
            // 编码url
            return URLEncoder.encode(string, "UTF-8");
        } catch (Exception ex) {
            throw new RuntimeException("加密错误，错误信息：", ex);
        }
    }

}
