/*
 * Decrypts Base64 text with AES in CBC mode, and XOR-decodes byte arrays into strings. qq wraps dd
 * with the shared charset that init sets, so init must run before qq.
 */
package com.belvavex.btlibrary.util;

import Decoder.BASE64Decoder;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EeUtil {

    /**
     * Stays null until init runs. qq passes it to dd, where a null charset name makes the String
     * constructor throw, and dd then returns null.
     */
    private static String charSet;

    public static void init() {
        charSet = "utf-8";
    }


    public static String dd(String senc, String charset, String key, String ivStr)
            throws Exception {
        String pstr = null;
        try {
            // The number of ASCII key bytes sets the AES size, so the key must be 16, 24 or 32
            // characters. Any other length fails, and dd returns null.
            byte[] raw = key.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV is encoded with the platform default charset and must come to 16 bytes for
            // CBC. Otherwise cipher init fails and dd returns null.
            IvParameterSpec iv = new IvParameterSpec(ivStr.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] encrypted1 = new BASE64Decoder().decodeBuffer(senc);
            byte[] original = cipher.doFinal(encrypted1);
            pstr = new String(original, charset);
        } catch (Exception e) {
        }
        return pstr;
    }

    public static String qq(String en, String keyString, String vectorString) {
        String deString = null;
        try {
            deString = dd(en, charSet, keyString, vectorString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deString;
    }

    public static String x(byte[] buf) {

        StringBuffer sb = new StringBuffer();

        int len = buf.length;

        for (int i = 0; i < len; i++) {

            // The byte is sign-extended before the XOR. For example, 0x41 gives 0x50 ('P'), while
            // 0x90 gives 0xFFFFFF81, which the char cast turns into U+FF81.
            int value = (buf[i] ^ (byte) 0x11);

            sb.append((char) value);

        }

        return sb.toString();
    }


}
