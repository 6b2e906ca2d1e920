/*
 * Mutable holder of four strings: weight, fat, mousic and date. Nothing is parsed, so any
 * comparison or arithmetic falls to the caller.
 */
package com.huawei.ch18.model;

/**
 * 用于趋势对比的一条历史测量（体重、脂肪率、肌肉量、测量时间）
 */
public class WeightBean {

    private String weight;
    private String fat;
    private String mousic;
    private String date;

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

    public String getMousic() {
        return mousic;
    }

    public void setMousic(String mousic) {
        this.mousic = mousic;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
