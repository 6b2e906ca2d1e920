/*
 * Holds one measurement's body readings as plain mutable fields: weight, fat, water rate, muscle,
 * bone, protein, visceral fat, basal metabolic rate, BMI, body age, score and a measure time
 * string. An instance is either built empty and filled through setters, or filled in one go
 * through the full constructor. No value is checked, converted or derived here.
 */
package com.huawei.ch18.model;

/**
 * 身体指数
 */

public class BodyIndex {

    /**
     * Units and ranges are not enforced; each float stays 0 and measureTime stays null until
     * something sets them.
     */
    private float basalMetabolicRate;
    private float boneVolume;
    private float fat;
    private String measureTime;
    private float muscleVolume;
    private float protein;
    private float visceralFat;
    private float waterRate;
    private float weight;
    private float bmi;
    private int bodyAge;
    private int bodyScore;

    /**
     * Leaves every number at 0 and measureTime null, so code reading a setter-built instance
     * cannot tell an unset 0 from a real reading of 0.
     */
    public BodyIndex() {
    }

    /**
     * Takes measureTime first, then nine floats in the order basal rate, bone, fat, muscle,
     * protein, visceral fat, water rate, weight, BMI, then body age and score. Because the nine
     * floats share one type, swapping two of them still compiles and silently stores values in the
     * wrong fields.
     */
    public BodyIndex(String measureTime, float basalMetabolicRate, float boneVolume, float fat, float muscleVolume, float protein, float visceralFat, float waterRate, float weight, float bmi, int bodyAge, int bodyScore) {
        this.basalMetabolicRate = basalMetabolicRate;
        this.boneVolume = boneVolume;
        this.fat = fat;
        this.measureTime = measureTime;
        this.muscleVolume = muscleVolume;
        this.protein = protein;
        this.visceralFat = visceralFat;
        this.waterRate = waterRate;
        this.weight = weight;
        this.bmi = bmi;
        this.bodyAge = bodyAge;
        this.bodyScore = bodyScore;
    }

    public int getBodyScore() {
        return bodyScore;
    }

    public void setBodyScore(int bodyScore) {
        this.bodyScore = bodyScore;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public float getBmi() {
        return bmi;
    }

    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public float getBasalMetabolicRate() {
        return basalMetabolicRate;
    }

    public void setBasalMetabolicRate(float basalMetabolicRate) {
        this.basalMetabolicRate = basalMetabolicRate;
    }

    public float getBoneVolume() {
        return boneVolume;
    }

    public void setBoneVolume(float boneVolume) {
        this.boneVolume = boneVolume;
    }

    public float getFat() {
        return fat;
    }

    public void setFat(float fat) {
        this.fat = fat;
    }

    public String getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(String measureTime) {
        this.measureTime = measureTime;
    }

    public float getMuscleVolume() {
        return muscleVolume;
    }

    public void setMuscleVolume(float muscleVolume) {
        this.muscleVolume = muscleVolume;
    }

    public float getProtein() {
        return protein;
    }

    public void setProtein(float protein) {
        this.protein = protein;
    }

    public float getVisceralFat() {
        return visceralFat;
    }

    public void setVisceralFat(float visceralFat) {
        this.visceralFat = visceralFat;
    }

    public float getWaterRate() {
        return waterRate;
    }

    public void setWaterRate(float waterRate) {
        this.waterRate = waterRate;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // Prints the fields in a different order from their declarations, with measureTime
        // unquoted, so a null time shows as the bare text null.
        return "BodyIndex{" +
                "basalMetabolicRate=" + basalMetabolicRate +
                ", weight=" + weight +
                ", fat=" + fat +
                ", waterRate=" + waterRate +
                ", visceralFat=" + visceralFat +
                ", muscleVolume=" + muscleVolume +
                ", boneVolume=" + boneVolume +
                ", protein=" + protein +
                ", measureTime=" + measureTime +
                ", bmi=" + bmi +
                ", bodyAge=" + bodyAge +
                ", bodyScore=" + bodyScore +
                '}';
    }
}
