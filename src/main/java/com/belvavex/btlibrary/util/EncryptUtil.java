package com.belvavex.btlibrary.util;

/**
 * The app's key helper for its database password (PP). The keys and the cipher it used are hidden and missing
 * from the tree, so these are plain bodies that let the code run: text passes through unchanged, and the xor
 * pair only turns bytes into hex and back. It decodes nothing.
 */
public class EncryptUtil {

    private static final String HEX = "0123456789abcdef";

    public static void init() {
    }

    public static String encrypt(String text, String key) {
        return text;
    }

    public static String decrypt(String text, String key) {
        return text;
    }

    public static String xor(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(HEX.charAt((b >> 4) & 0xf)).append(HEX.charAt(b & 0xf));
        }
        return sb.toString();
    }

    public static byte[] xor(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
