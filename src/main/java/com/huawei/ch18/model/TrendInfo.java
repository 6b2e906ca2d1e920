/*
 * Plain holder for the average and the change of weight, fat and muscle as floats, plus a unit
 * string for the change. It has no constructor, so instances start from the implicit no-argument
 * one.
 */
package com.huawei.ch18.model;

public class TrendInfo {
    /**
     * Each float field stays 0.0f until its setter is called, so a zero average cannot be told
     * apart from one that was never set.
     */
    private float weightAverage;
    private float fattAverage;
    private float muscleAverage;
    /**
     * The change fields are plain floats with no sign convention enforced here. A rise or a fall
     * is carried only by the value the caller stores.
     */
    private float weightChange;
    private float fatChange;
    private float muscleChange;
    private String unit;//体重上升下降的单位（1.2kg）

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public float getWeightAverage() {
        return weightAverage;
    }

    public void setWeightAverage(float weightAverage) {
        this.weightAverage = weightAverage;
    }

    public float getFattAverage() {
        return fattAverage;
    }

    public void setFattAverage(float fattAverage) {
        this.fattAverage = fattAverage;
    }

    public float getMuscleAverage() {
        return muscleAverage;
    }

    public void setMuscleAverage(float muscleAverage) {
        this.muscleAverage = muscleAverage;
    }

    public float getWeightChange() {
        return weightChange;
    }

    public void setWeightChange(float weightChange) {
        this.weightChange = weightChange;
    }

    public float getFatChange() {
        return fatChange;
    }

    public void setFatChange(float fatChange) {
        this.fatChange = fatChange;
    }

    public float getMuscleChange() {
        return muscleChange;
    }

    public void setMuscleChange(float muscleChange) {
        this.muscleChange = muscleChange;
    }

    /**
     * The unit is wrapped in single quotes, so a null unit prints as 'null'. The floats print in
     * Java's default float format.
     */
    @Override
    public String toString() {
        return "TrendInfo{" +
                "weightAverage=" + weightAverage +
                ", fattAverage=" + fattAverage +
                ", muscleAverage=" + muscleAverage +
                ", weightChange=" + weightChange +
                ", fatChange=" + fatChange +
                ", muscleChange=" + muscleChange +
                ", unit='" + unit + '\'' +
                '}';
    }
}
