/*
 * Mutable record of one family member: an int id and uid, the strings hUid and btId, profile
 * values, a Bitmap icon, target data and an int relevance. The no-argument constructor leaves
 * every field at zero or null. The int constructor sets only id.
 */
package com.huawei.ch18.model;

import android.graphics.Bitmap;

/**
 * 家庭成员信息（user_data 表的一行）
 */
public class UserInfo {

    /**
     * id has no setter, so the int constructor is the only way to give it a value. uid is separate
     * and has its own setter.
     */
    private int id;
    private int uid;
    private String hUid;
    private String btId;
    private String nike;
    private int height;
    private float weight;
    private float impedance;
    private int sex;
    private int age;
    private String birthday;
    /**
     * Held in memory with the record; toString skips it.
     */
    private Bitmap icon;
    private float target;
    private String targetTime;
    private String registTime;
    private int relevance;
    private String imgUrl;

    public UserInfo() {
    }

    /** id -1 marks the "add a member" tile of the family list. */
    public UserInfo(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String gethUid() {
        return hUid;
    }

    public void sethUid(String hUid) {
        this.hUid = hUid;
    }

    public String getBtId() {
        return btId;
    }

    public void setBtId(String btId) {
        this.btId = btId;
    }

    public String getNike() {
        return nike;
    }

    public void setNike(String nike) {
        this.nike = nike;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getImpedance() {
        return impedance;
    }

    public void setImpedance(float impedance) {
        this.impedance = impedance;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public float getTarget() {
        return target;
    }

    public void setTarget(float target) {
        this.target = target;
    }

    public String getTargetTime() {
        return targetTime;
    }

    public String getRegistTime() {
        return registTime;
    }

    public void setRegistTime(String registTime) {
        this.registTime = registTime;
    }

    /**
     * Returns the int relevance, although the name reads like a boolean getter.
     */
    public int isRelevance() {
        return relevance;
    }

    public void setRelevance(int relevance) {
        this.relevance = relevance;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    @Override
    public String toString() {
        // Leaves out id, impedance, icon, target, targetTime, registTime and imgUrl.
        return "UserInfo{uid=" + uid + ", hUid=" + hUid + ", btId=" + btId + ", nike=" + nike + ", height=" + height
                + ", weight=" + weight + ", sex=" + sex + ", age=" + age + ", birthday=" + birthday
                + ", relevance=" + relevance + "}";
    }
}
