/*
 * Encrypts and decrypts raw bytes with AES in CTR mode, using one key and one IV held in static
 * arrays. Both arrays are filled when the class loads. setKeyBytes overwrites the key in place,
 * and encrypt and decrypt use whatever key it holds at the time of the call.
 */
package com.belvavex.btlibrary.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EeUtilNew {


    public static final byte[] kk = new byte[16];
    public static final byte[] iii = new byte[16];

    static {
        String KEY_HEX = "00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00";
        String IV_HEX = "4e f7 64 32 2f da 76 32 12 3d eb 87 90 fe a2 19";

        String[] KEY_ARR = KEY_HEX.split(" ");
        String[] IV_ARR = IV_HEX.split(" ");
        // Each space-separated token is parsed as hex and narrowed to a byte, so a token such as
        // ff becomes -1.
        for (int i = 0; i < 16; i++) {
            kk[i] = (byte) Integer.parseInt(KEY_ARR[i], 16);
            iii[i] = (byte) Integer.parseInt(IV_ARR[i], 16);
        }
    }

    /**
     * Copies bytes.length entries starting at index 0. Fewer than 16 bytes leaves the rest of the
     * old key in place, and more than 16 throws ArrayIndexOutOfBoundsException.
     */
    public static void setKeyBytes(byte[] bytes) {
        for (int i = 0; i < bytes.length; i++) {
            kk[i] = bytes[i];
        }
    }

    public static byte[] encrypt(byte[] src) throws Exception {

        Cipher cipher = Cipher.getInstance("AES/CTR/PKCS7Padding");
        SecretKeySpec skeySpec = new SecretKeySpec(kk, "AES");
        IvParameterSpec iv = new IvParameterSpec(iii);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        byte[] encrypted = cipher.doFinal(src);

        return encrypted;
    }


    /**
     * Unlike encrypt, this returns null instead of throwing when the key, the IV or the input is
     * rejected.
     */
    public static byte[] decrypt(byte[] src) throws Exception {
        byte[] original = null;
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(kk, "AES");
            Cipher cipher = Cipher.getInstance("AES/CTR/PKCS7Padding");
            IvParameterSpec iv = new IvParameterSpec(iii);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] encrypted1 = src;
            original = cipher.doFinal(encrypted1);
        } catch (Exception e) {
        }
        return original;
    }

}
