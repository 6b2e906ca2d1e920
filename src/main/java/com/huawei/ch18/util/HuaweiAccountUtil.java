/*
 * Turns account identifier text into bytes, either as UTF-8 or by parsing pairs of hex digits.
 */
package com.huawei.ch18.util;

import java.nio.charset.Charset;

/**
 * 帐号标识与字节的转换
 */
public class HuaweiAccountUtil {

    /**
     * 帐号标识的字节（UTF-8）
     */
    public static byte[] String2Bytes(String text) {
        return text.getBytes(Charset.forName("UTF-8"));
    }

    /**
     * 十六进制字符串转字节
     */
    public static byte[] stringToByte(String hex) {
        // Each pair of hex digits gives one byte: "0aff" gives 10 and -1 after the byte cast. An
        // odd last digit is dropped.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
