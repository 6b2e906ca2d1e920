/*
 * Same labels as UnitEnmu but declared with LB first, so the ordinals differ: here LB is 0 and KG
 * is 1.
 */
package com.huawei.ch18.common;

public enum  WeightUnit {


    /** LB 单位 */
    LB ("LB"),

    /** KG 单位 */
    KG ("kg");

    private String unit;

    WeightUnit(String unit){
        this.unit = unit;
    }

    @Override
    public String toString() {
        return unit;
    }
}
