/*
 * Immutable pair of one Y-axis label text and the vertical position it is drawn at.
 */
package com.huawei.ch18.model;

/**
 * 曲线图Y轴上的一个刻度文字及其位置
 */
public class CurveYText {

    private final String text;
    private final float textY;

    public CurveYText(String text, float textY) {
        this.text = text;
        this.textY = textY;
    }

    public String getText() {
        return text;
    }

    public float getTextY() {
        return textY;
    }
}
