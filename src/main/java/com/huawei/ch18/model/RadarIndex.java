/*
 * Immutable pair of one radar-chart label and its value.
 */
package com.huawei.ch18.model;

/**
 * 雷达图的一项指标（名称和分值）
 */
public class RadarIndex {

    private final String title;
    private final float value;

    public RadarIndex(String title, float value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public float getValue() {
        return value;
    }
}
