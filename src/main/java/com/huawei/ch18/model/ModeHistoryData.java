/*
 * Mutable row of history values, with every field a string. Weight and fat each appear twice, as
 * weight/weightValue and fat/fatValue. Each of the four is set on its own, and nothing keeps the
 * pairs in step.
 */
package com.huawei.ch18.model;

/**
 * 历史测量记录的一条（体重、脂肪率及其等级）
 */
public class ModeHistoryData {

    private String id;
    private String weight;
    private String fat;
    /**
     * sex has a setter but no getter.
     */
    private String sex;
    /**
     * Kept as text, with no date parsing here.
     */
    private String time;
    private String weightValue;
    private String fatValue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getFat() {
        return fat;
    }

    public void setFat(String fat) {
        this.fat = fat;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWeightValue() {
        return weightValue;
    }

    public void setWeightValue(String weightValue) {
        this.weightValue = weightValue;
    }

    public String getFatValue() {
        return fatValue;
    }

    public void setFatValue(String fatValue) {
        this.fatValue = fatValue;
    }
}
