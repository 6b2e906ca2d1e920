/*
 * Carries one Bluetooth measurement result: a CustomBean, the numeric readings, score, physical
 * age, zk, time, sex, and text values for display. It is a plain holder, filled either all at once
 * through the long constructor or field by field through setters. Nothing here checks, converts or
 * derives any value.
 */
package com.huawei.ch18.model;

import com.belvavex.btlibrary.ble.bean.CustomBean;

/**
 * Ble 测量结果体数据
 */
public class ModelMeasureBean {
    /**
     * Stores the reference it is given without copying it, so later changes to that CustomBean
     * object also show through getmBean.
     */
    private CustomBean mBean;
    private float weight;
    private float fat;
    private float sf;
    private float jcdx;
    private  float rzzf;
    private float jrl;
    private float gl;
    private float dbz;
    private float bmi;
    /**
     * scour and physicalAge are ints while every reading is a float; sex is also an int, and its
     * coding is not defined here.
     */
    private int scour;
    private int physicalAge;
    private float zk;
    private String time;
    private int sex;
    /**
     * Has no constructor parameter, so it stays null after either constructor until
     * setWeightValueText is called.
     */
    private String weightValueText;
    private String bmiValueText, fatValue, sfValue, jcdxValue, rzzfValue, mousicValue, dbzValueText, boneValue;
    /**
     * Leaves every number at 0 and every reference null, including mBean and all the text fields.
     */
    public ModelMeasureBean() {
    }

    /**
     * Takes 23 arguments: the CustomBean, nine floats from weight to bmi, scour, physicalAge, zk,
     * time and sex, then eight strings from bmiValueText to dbzValueText. boneValue comes before
     * dbzValueText here, the reverse of their order in the field declarations. Because
     * neighbouring parameters share a type, passing the dbz text in the boneValue slot compiles
     * and silently stores it as boneValue.
     */
    public ModelMeasureBean(CustomBean mBean,
                            float weight, float fat, float sf,
                            float jcdx, float rzzf, float jrl,
                            float gl, float dbz, float bmi,
                            int scour, int physicalAge, float zk,
                            String time, int sex,
                            String bmiValueText, String fatValue, String sfValue,
                            String jcdxValue, String rzzfValue, String mousicValue,
                            String boneValue, String dbzValueText ) {
        this.mBean          = mBean        ;
        this.weight         = weight       ;
        this.fat            = fat          ;
        this.sf             = sf           ;
        this.jcdx           = jcdx         ;
        this.rzzf           = rzzf         ;
        this.jrl            = jrl          ;
        this.gl             = gl           ;
        this.dbz            = dbz          ;
        this.bmi            = bmi          ;
        this.scour          = scour        ;
        this.physicalAge    = physicalAge  ;
        this.zk             = zk           ;
        this.time           = time         ;
        this.sex            = sex          ;
        this.bmiValueText   = bmiValueText ;
        this.fatValue       = fatValue     ;
        this.sfValue        = sfValue      ;
        this.jcdxValue      = jcdxValue    ;
        this.rzzfValue      = rzzfValue    ;
        this.mousicValue    = mousicValue  ;
        this.boneValue      = boneValue    ;
        // Assigning every parameter to the field of the same name is what keeps the getters
        // consistent with the constructor order, so a new parameter needs its own assignment here.
        this.dbzValueText = dbzValueText;
    }

    public CustomBean getmBean() {
        return mBean;
    }

    public void setmBean(CustomBean mBean) {
        this.mBean = mBean;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getFat() {
        return fat;
    }

    public void setFat(float fat) {
        this.fat = fat;
    }

    public float getSf() {
        return sf;
    }

    public void setSf(float sf) {
        this.sf = sf;
    }

    public float getJcdx() {
        return jcdx;
    }

    public void setJcdx(float jcdx) {
        this.jcdx = jcdx;
    }

    public float getRzzf() {
        return rzzf;
    }

    public void setRzzf(float rzzf) {
        this.rzzf = rzzf;
    }

    public float getJrl() {
        return jrl;
    }

    public void setJrl(float jrl) {
        this.jrl = jrl;
    }

    public float getGl() {
        return gl;
    }

    public void setGl(float gl) {
        this.gl = gl;
    }

    public float getDbz() {
        return dbz;
    }

    public void setDbz(float dbz) {
        this.dbz = dbz;
    }

    public float getBmi() {
        return bmi;
    }

    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public int getScour() {
        return scour;
    }

    public void setScour(int scour) {
        this.scour = scour;
    }

    public int getPhysicalAge() {
        return physicalAge;
    }

    public void setPhysicalAge(int physicalAge) {
        this.physicalAge = physicalAge;
    }

    public float getZk() {
        return zk;
    }

    public void setZk(float zk) {
        this.zk = zk;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBmiValueText() {
        return bmiValueText;
    }

    public void setBmiValueText(String bmiValueText) {
        this.bmiValueText = bmiValueText;
    }

    public String getWeightValueText() {
        return weightValueText;
    }

    public void setWeightValueText(String weightValueText) {
        this.weightValueText = weightValueText;
    }

    public String getFatValue() {
        return fatValue;
    }

    public void setFatValue(String fatValue) {
        this.fatValue = fatValue;
    }

    public String getSfValue() {
        return sfValue;
    }

    public void setSfValue(String sfValue) {
        this.sfValue = sfValue;
    }

    public String getJcdxValue() {
        return jcdxValue;
    }

    public void setJcdxValue(String jcdxValue) {
        this.jcdxValue = jcdxValue;
    }

    public String getRzzfValue() {
        return rzzfValue;
    }

    public void setRzzfValue(String rzzfValue) {
        this.rzzfValue = rzzfValue;
    }

    public String getMousicValue() {
        return mousicValue;
    }

    public void setMousicValue(String mousicValue) {
        this.mousicValue = mousicValue;
    }

    public String getBoneValue() {
        return boneValue;
    }

    public void setBoneValue(String boneValue) {
        this.boneValue = boneValue;
    }

    public String getDbzValueText() {
        return dbzValueText;
    }

    public void setDbzValueText(String dbzValueText) {
        this.dbzValueText = dbzValueText;
    }
}
