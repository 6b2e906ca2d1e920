/*
 * Process-wide static weight unit, kg by default, plus a changed flag.
 */
package com.belvavex.btlibrary.ble.bean;

public class UnitBean {
    /**
     * unit=kg,unitChage是否更改了
     */
    public static String unit = "kg";
    public static boolean unitChage = false;
}
