/*
 * Stores one string in shared preferences under a fixed file and key. The value is encrypted with
 * DES in CBC mode with PKCS5 padding, then Base64-encoded. The key comes from a string resource,
 * and the same fixed IV is used in both directions, so getDESData can read only values written by
 * setDESData with the same resource.
 */
package com.evdanix.ai_class.hepler;

import android.content.Context;
import android.util.Base64;

import com.evdanix.ai_class.R;
import com.evdanix.library.duia_utils.SharedPrefUtil;
import com.evdanix.tool_core.utils.StringUtils;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DESLGUtils {
    private static final String SP_FILE = "des_lg";
    private static final String SP_NAME = "des_class_list";
    /**
     * 设置数据
     */
    public static boolean setDESData(Context context, String text) {
        // Returns false instead of throwing on any failure, including a key shorter than 8 bytes;
        // in that case nothing is stored.
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec("01100011".getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, getRawKey(context), iv);
            // getBytes here and new String in getDESData both use the platform default charset, so
            // the round trip matches on one device.
            byte[] encryptData = cipher.doFinal(text.getBytes());
            String encode = Base64.encodeToString(encryptData, Base64.DEFAULT);

            SharedPrefUtil.putString(context, SP_FILE, SP_NAME, encode);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取数据
     */
    public static String getDESData(Context context) {
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec("01100011".getBytes());
            cipher.init(Cipher.DECRYPT_MODE, getRawKey(context), iv);
            String encode = SharedPrefUtil.getString(context, SP_FILE, SP_NAME, null);
            // A missing or empty stored value, invalid Base64 or a failed decryption all end in
            // null.
            if (StringUtils.isNotEmpty(encode)) {
                byte[] decryptData = cipher.doFinal(Base64.decode(encode, Base64.DEFAULT));
                return new String(decryptData);
            }
        } catch (Exception e) {
        }
        return null;
    }
    /**
     * 清除数据
     */
    public static void delData(Context context) {
        // Overwrites the value with an empty string rather than removing the key.
        SharedPrefUtil.putString(context, SP_FILE, SP_NAME, "");
    }

    private static Key getRawKey(Context context) throws Exception {
        // DESKeySpec uses the first 8 bytes of the resource string as the key and throws if there
        // are fewer.
        DESKeySpec dks = new DESKeySpec(context.getString(R.string.ai_des_lg).getBytes());
        SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
        SecretKey key = skf.generateSecret(dks);
        return key;
    }
}
