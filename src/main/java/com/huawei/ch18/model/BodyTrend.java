/*
 * Mutable holder for trend data: three value series kept as strings, their matching measure dates
 * and one BodyInfo object. The weights, fats and muscles lists have setters but no getters here;
 * only the dates and BodyInfo can be read back.
 */
package com.huawei.ch18.model;

import java.util.List;

/**
 * 身体趋势：按日/周/月/年统计的体重、脂肪、肌肉平均值及其变化
 */
public class BodyTrend {

    private List<String> weights;
    private List<String> fats;
    private List<String> muscles;
    private List<String> measureDates;
    private BodyInfo bodyInfo;

    public void setWeights(List<String> weights) {
        this.weights = weights;
    }

    public void setFats(List<String> fats) {
        this.fats = fats;
    }

    public void setMuscles(List<String> muscles) {
        this.muscles = muscles;
    }

    public List<String> getMeasureDates() {
        return measureDates;
    }

    public void setMeasureDates(List<String> measureDates) {
        this.measureDates = measureDates;
    }

    public BodyInfo getBodyInfo() {
        return bodyInfo;
    }

    public void setBodyInfo(BodyInfo bodyInfo) {
        this.bodyInfo = bodyInfo;
    }
}
