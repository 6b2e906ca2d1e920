/*
 * AES in CTR mode over static key and IV arrays: the static block fills both 16-byte arrays from
 * space-separated hex strings, setKeyBytes overwrites the key in place, and encrypt and decrypt
 * each build a new cipher from the arrays as they are at call time. The arrays are shared, so a
 * key set once applies to every later call.
 */
package com.belvavex.btlibrary.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtilNew {

    public static final byte[] keyBytes = new byte[16];
    public static final byte[] ivBytes = new byte[16];

    static {
        String key = "00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00";
        String iv = "00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00"; //offset.
        String[] keysArray = key.split(" ");
        String[] ivsArray = iv.split(" ");
        for (int i = 0; i < 16; i++) {
            keyBytes[i] = (byte) Integer.parseInt(keysArray[i], 16);
            ivBytes[i] = (byte) Integer.parseInt(ivsArray[i], 16);
        }

    }

    public static void setKeyBytes(byte[] key) {
        // Copies into the existing array, so a key shorter than 16 bytes keeps the old trailing
        // bytes and a longer one throws.
        for (int i = 0; i < key.length; i++) {
            keyBytes[i] = key[i];
        }
    }

    public static byte[] encrypt(byte[] plainBytes) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CTR/PKCS7Padding");
        SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
        IvParameterSpec iv = new IvParameterSpec(ivBytes);

        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        byte[] encrypted = cipher.doFinal(plainBytes);

        return encrypted;
    }

    public static byte[] decrypt(byte[] encrypted) throws Exception {
        byte[] original = null;
        // Unlike encrypt, every failure here is caught and the method returns null instead of
        // throwing.
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CTR/PKCS7Padding");
            IvParameterSpec iv = new IvParameterSpec(ivBytes);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            original = cipher.doFinal(encrypted);
        } catch (Exception ex) {
        }
        return original;
    }


}
