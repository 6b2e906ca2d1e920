package com.belvavex.btlibrary.ble.common;

public class BleFild {

    /**
     * Ble Scale Device flag
     */
    public static final String SCALE_NAME = "CH18";

}
