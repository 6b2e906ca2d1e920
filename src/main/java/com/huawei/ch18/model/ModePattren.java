/*
 * Holds the latest body readings and their text descriptions in one shared instance, with -1, or
 * "-1" for text, marking a missing value. getCuesBean creates that instance lazily. setPattrenInfo
 * fills most fields at once, and clearMode puts them back to -1. Both of these act on the static
 * instance rather than on the object they are called through, so getCuesBean must run first;
 * otherwise they throw a NullPointerException.
 */
package com.huawei.ch18.model;

/**
 * 各指数数据,以及指数的说明
 */
public class ModePattren {

    /**
     * False by default. It changes only through setIsHaveData, setPattrenInfo or clearMode, and it
     * does not depend on whether the numbers are -1.
     */
    private boolean isHaveData;
    private float bmi = -1;
    private float weight = -1;
    /**
     * zk is changed only by setZk; neither clearMode nor setPattrenInfo touches it.
     */
    private float zk = -1;
    private int scoure = -1;
    /**
     * Unlike the other numbers, age starts at 0 rather than -1. clearMode sets it to -1, so a
     * fresh instance and a cleared one differ here.
     */
    private int age;
    private int phaysicalAge = -1;
    private float fat = -1;
    private String health = "-1";
    /**
     * clearMode and setPattrenInfo never touch bmiValue, so only setBmiValue moves it away from
     * "-1".
     */
    private String bmiValue = "-1", weightValue = "-1", fatValue = "-1", sfValue = "-1", jcdxValue = "-1", rzzfValue = "-1", jrlValue = "-1", glValue = "-1", dbzValue = "-1";
    private float sf = -1, jcdx = -1, rzzf = -1, jrl = -1, gl = -1, dbz = -1;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public float getZk() {
        return zk;
    }

    public void setZk(float zk) {
        this.zk = zk;
    }

    public boolean isHaveData() {
        return isHaveData;
    }

    public void setIsHaveData(boolean isHaveData) {
        this.isHaveData = isHaveData;
    }

    public float getBmi() {
        return bmi;
    }

    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getScoure() {
        return scoure;
    }

    public void setScoure(int scoure) {
        this.scoure = scoure;
    }

    public int getPhaysicalAge() {
        return phaysicalAge;
    }

    public void setPhaysicalAge(int phaysicalAge) {
        this.phaysicalAge = phaysicalAge;
    }

    public float getFat() {
        return fat;
    }

    public void setFat(float fat) {
        this.fat = fat;
    }

    public String getHealth() {
        return health;
    }

    public void setHealth(String health) {
        this.health = health;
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

    public String getBmiValue() {
        return bmiValue;
    }

    public void setBmiValue(String bmiValue) {
        this.bmiValue = bmiValue;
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

    public String getJrlValue() {
        return jrlValue;
    }

    public void setJrlValue(String jrlValue) {
        this.jrlValue = jrlValue;
    }

    public String getGlValue() {
        return glValue;
    }

    public void setGlValue(String glValue) {
        this.glValue = glValue;
    }

    public String getDbzValue() {
        return dbzValue;
    }

    public void setDbzValue(String dbzValue) {
        this.dbzValue = dbzValue;
    }

    /**
     * Stays null until getCuesBean first runs. clearMode and setPattrenInfo dereference it with no
     * null test.
     */
    private static ModePattren mBean;

    /**
     * Creates the shared instance on the first call and returns the same one afterwards. The
     * public constructor can still create separate objects, and the static methods never read or
     * write those.
     */
    public static ModePattren getCuesBean() {
        if (mBean == null)
            mBean = new ModePattren();
        return mBean;
    }

    /**
     * Writes through the static mBean, not this, so calling it on any instance resets the shared
     * one. It sets age to -1 and leaves zk and bmiValue as they were. For example, after
     * setPattrenInfo(true, 62.5f, ...), clearMode makes getWeight() return -1 and isHaveData()
     * return false.
     */
    public void clearMode() {
        mBean.setIsHaveData(false);
        mBean.setAge(-1);
        mBean.setWeight(-1);
        mBean.setFat(-1);
        mBean.setSf(-1);
        mBean.setJcdx(-1);
        mBean.setRzzf(-1);
        mBean.setJrl(-1);
        mBean.setGl(-1);
        mBean.setDbz(-1);
        mBean.setBmi(-1);
        mBean.setWeightValue("-1");
        mBean.setFatValue("-1");
        mBean.setSfValue("-1");
        mBean.setJcdxValue("-1");
        mBean.setRzzfValue("-1");
        mBean.setJrlValue("-1");
        mBean.setGlValue("-1");
        mBean.setDbzValue("-1");
        mBean.setScoure(-1);
        mBean.setPhaysicalAge(-1);
        mBean.setHealth("-1");
    }

    /**
     * Sets twenty-one fields on the shared instance: the data flag, weight, fat, six more readings
     * and bmi, then eight text values, score, physical age and health. Age, zk and bmiValue are
     * not among them, so they keep their earlier values. Nine of the parameters are adjacent
     * floats and eight are adjacent strings, so a swapped argument still compiles.
     */
    public static void setPattrenInfo(boolean isHaveData,
                                      float weight,
                                      float fat,
                                      float sf,
                                      float jcdx,
                                      float rzzf,
                                      float jrl,
                                      float gl,
                                      float dbz,
                                      float bmi,
                                      String weightValue,
                                      String fatValue,
                                      String sfValue,
                                      String jcdxValue,
                                      String rzzfValue,
                                      String jrlValue,
                                      String glValue,
                                      String dbzValue,
                                      int scoure,
                                      int phaysicalAge,
                                      String health) {
        mBean.setIsHaveData(isHaveData);
        mBean.setWeight(weight);
        mBean.setFat(fat);
        mBean.setSf(sf);
        mBean.setJcdx(jcdx);
        mBean.setRzzf(rzzf);
        mBean.setJrl(jrl);
        mBean.setGl(gl);
        mBean.setDbz(dbz);
        mBean.setBmi(bmi);
        mBean.setWeightValue(weightValue);
        mBean.setFatValue(fatValue);
        mBean.setSfValue(sfValue);
        mBean.setJcdxValue(jcdxValue);
        mBean.setRzzfValue(rzzfValue);
        mBean.setJrlValue(jrlValue);
        mBean.setGlValue(glValue);
        mBean.setDbzValue(dbzValue);
        mBean.setScoure(scoure);
        mBean.setPhaysicalAge(phaysicalAge);
        mBean.setHealth(health);
    }
}
