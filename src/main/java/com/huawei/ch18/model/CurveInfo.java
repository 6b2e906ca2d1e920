/*
 * Holds what one curve needs: values and dates as parallel string lists, a unit label and a
 * target. The constructor sets all four, and each setter can replace one later. The lists are
 * stored by reference, so later changes a caller makes to them show through.
 */
package com.huawei.ch18.model;

import java.util.List;

/**
 * 曲线图数据（数值、日期、单位、目标值）
 */
public class CurveInfo {

    private List<String> values;
    private List<String> dates;
    private String unit;
    /**
     * A float, unlike the string values.
     */
    private float target;

    public CurveInfo(List<String> values, List<String> dates, String unit, float target) {
        this.values = values;
        this.dates = dates;
        this.unit = unit;
        this.target = target;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    public List<String> getDates() {
        return dates;
    }

    public void setDates(List<String> dates) {
        this.dates = dates;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public float getTarget() {
        return target;
    }

    public void setTarget(float target) {
        this.target = target;
    }
}
