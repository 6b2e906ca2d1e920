/*
 * Adds three result fields to what WeightBean already holds (user id, time parts and weight): an
 * integer resistance, a float fat value and a suspected flag. toString prints WeightBean's text
 * first, then these three.
 */
package com.belvavex.btlibrary.ble.bean;

/**
 * A final measurement (live or from the scale's offline records): weight kg, fat %, impedance ohm.
 */
public class FatResultBean extends WeightBean {
    private int resistance;
    private float fat;
    private boolean suspectedData;

    public int getResistance() { return resistance; }
    public void setResistance(int resistance) { this.resistance = resistance; }
    public float getFat() { return fat; }
    public void setFat(float fat) { this.fat = fat; }
    public boolean isSuspectedData() { return suspectedData; }
    public void setSuspectedData(boolean suspectedData) { this.suspectedData = suspectedData; }

    @Override
    public String toString() {
        return "FatResultBean{" + super.toString() + ", fat=" + fat + ", resistance=" + resistance
                + ", suspected=" + suspectedData + "}";
    }
}
