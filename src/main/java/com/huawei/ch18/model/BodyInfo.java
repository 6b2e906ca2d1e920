/*
 * Carries a per-user summary for a date: average weight, fat and muscle, the change in each, and a
 * unit label, along with the user's name and numeric id. The averages and changes are not computed
 * here; callers fill every field through the setters or by direct access.
 */
package com.huawei.ch18.model;

public class BodyInfo {
    /**
     * These fields are protected rather than private, so code in this package and any subclass can
     * write them directly without going through the setters.
     */
    protected String userName;
    protected int userId;
    protected String date;
    protected float weightAverage;
    protected float fatAverage;
    protected float muscleAverage;
    protected float weightChange;
    protected float fatChange;
    protected float muscleChange;
    /**
     * The unit label is stored as given; setting it does not convert the averages or changes
     * already held.
     */
    protected String unit;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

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

    public float getFatAverage() {
        return fatAverage;
    }

    public void setFatAverage(float fatAverage) {
        this.fatAverage = fatAverage;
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

    @Override
    public String toString() {
        // Leaves out userName, userId and date, so summaries for different users or days print
        // identically when their numbers match. Only unit is quoted, and a null unit prints as
        // 'null' inside quotes.
        final StringBuilder sb = new StringBuilder("BodyInfo{");
        sb.append("weightAverage=").append(weightAverage);
        sb.append(", fatAverage=").append(fatAverage);
        sb.append(", muscleAverage=").append(muscleAverage);
        sb.append(", weightChange=").append(weightChange);
        sb.append(", fatChange=").append(fatChange);
        sb.append(", muscleChange=").append(muscleChange);
        sb.append(", unit='").append(unit).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
