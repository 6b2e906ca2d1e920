/*
 * Defines four int constants spaced 0x10 apart, from 0x00 through 0x30.
 */
package com.belvavex.btlibrary.comm;

public class AppField {

    public static final int first = 0X00;
    public static final int second = 0X10;
    public static final int three = 0X20;
    public static final int four = 0X30;

}
