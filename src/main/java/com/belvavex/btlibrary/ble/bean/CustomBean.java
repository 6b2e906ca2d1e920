/*
 * Keeps one process-wide user record and turns it into the 17-byte user-info frame written to the
 * scale. Callers fill the shared instance through setModeUserInfo or the setters, then call
 * buildCustomData, which reads the fields as they are at that moment. btId can only be set through
 * setBtId. clearData puts every field back to zero, null or false.
 */
package com.belvavex.btlibrary.ble.bean;

import android.graphics.Bitmap;

/**
 * The user currently measured on the scale (one shared instance), and the user-info frame sent to it.
 */
public class CustomBean {
    /**
     * Created once when the class loads. getCuesBean always returns this same object, so every
     * caller reads and overwrites the same fields.
     */
    private static final CustomBean cuesBean = new CustomBean();

    private int uid;
    private String huId;
    private String btId;
    private String nike;
    private int height;
    private float weight;
    private int sex;
    private int age;
    private String birthday;
    private Bitmap icon;
    private float impedance;
    private float target;
    private String targetTime;
    private String registTime;
    private String mac;
    private String imgUrl;
    private boolean isLoginPattren;

    public static CustomBean getCuesBean() {
        return cuesBean;
    }

    /**
     * Loads a user into the shared bean. Height and weight come as text ("170", "65.5"); null gives 0.
     */
    public static void setModeUserInfo(int uid, String huId, String nike, String height, String weight, float impedance,
                                       int sex, int age, String birthday, Bitmap icon, float target, String targetTime,
                                       String registTime) {
        // Writes straight into the shared instance rather than building a new one. btId, mac,
        // imgUrl and isLoginPattren are not touched here, so they keep whatever an earlier setter
        // or clearData left.
        CustomBean b = cuesBean;
        b.uid = uid;
        b.huId = huId;
        b.nike = nike;
        // Parsed as a float and then cast, so the fraction is dropped: "170.9" gives 170. Text
        // that is not a number makes parseFloat throw NumberFormatException, and every field after
        // this one keeps its old value.
        b.height = height == null ? 0 : (int) Float.parseFloat(height);
        b.weight = weight == null ? 0 : Float.parseFloat(weight);
        b.impedance = impedance;
        b.sex = sex;
        b.age = age;
        b.birthday = birthday;
        b.icon = icon;
        b.target = target;
        b.targetTime = targetTime;
        b.registTime = registTime;
    }

    /**
     * User-info frame: DB, length, 0x09, btId (7 bytes from "x:x:x:x:x:x:x" hex, zeros otherwise), sex,
     * age, height cm, weight x10 (LE), impedance (LE, 65535 = none).
     */
    public byte[] buildCustomData() {
        // Fixed size of 3 header bytes, 7 id bytes and 7 value bytes, so data[1] becomes 15.
        byte[] data = new byte[17];
        data[0] = (byte) 0xdb;
        data[1] = (byte) (data.length - 2);
        data[2] = 0x09;
        // The id is used only when it splits into exactly seven parts; a null id or any other
        // count leaves bytes 3 to 9 at zero. Each part is read as hex, so "a1" gives 0xA1. A part
        // that is not hex throws NumberFormatException, and a value above 0xFF keeps only its low
        // byte.
        String[] id = btId == null ? new String[0] : btId.split(":");
        for (int i = 0; i < 7 && id.length == 7; i++) {
            data[3 + i] = (byte) Integer.parseInt(id[i], 16);
        }
        // Weight goes out in tenths of a kilogram and impedance rounded to a whole number, each as
        // two bytes with the low byte first. For example, weight 65.5 gives w = 655 = 0x028F, so
        // data[13] = 0x8F and data[14] = 0x02. Impedance 500 gives 0x01F4, so data[15] = 0xF4 and
        // data[16] = 0x01.
        int w = Math.round(weight * 10);
        int imp = Math.round(impedance);
        // sex, age and height each keep only their low 8 bits. A height of 170 is sent as 0xAA,
        // and values above 255 wrap around.
        data[10] = (byte) sex;
        data[11] = (byte) age;
        data[12] = (byte) height;
        data[13] = (byte) w;
        data[14] = (byte) (w >> 8);
        data[15] = (byte) imp;
        data[16] = (byte) (imp >> 8);
        return data;
    }

    /**
     * Also resets btId and mac, which setModeUserInfo leaves alone. A later buildCustomData
     * therefore sends zero id bytes until setBtId is called again.
     */
    public void clearData() {
        uid = 0;
        huId = btId = nike = birthday = targetTime = registTime = mac = imgUrl = null;
        height = sex = age = 0;
        weight = impedance = target = 0;
        icon = null;
        isLoginPattren = false;
    }

    public int getUid() { return uid; }
    public void setUid(int uid) { this.uid = uid; }
    public String getHuId() { return huId; }
    public void setHuId(String huId) { this.huId = huId; }
    public String getBtId() { return btId; }
    public void setBtId(String btId) { this.btId = btId; }
    public String getNike() { return nike; }
    public void setNike(String nike) { this.nike = nike; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public float getWeight() { return weight; }
    public void setWeight(float weight) { this.weight = weight; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public Bitmap getIcon() { return icon; }
    public void setIcon(Bitmap icon) { this.icon = icon; }
    public float getImpedance() { return impedance; }
    public void setImpedance(float impedance) { this.impedance = impedance; }
    public float getTarget() { return target; }
    public void setTarget(float target) { this.target = target; }
    public String getTargetTime() { return targetTime; }
    public void setTargetTime(String targetTime) { this.targetTime = targetTime; }
    public String getRegistTime() { return registTime; }
    public void setRegistTime(String registTime) { this.registTime = registTime; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public void setIsLoginPattren(boolean isLoginPattren) { this.isLoginPattren = isLoginPattren; }

    @Override
    public String toString() {
        // Leaves out icon, targetTime, registTime and imgUrl, and prints isLoginPattren under the
        // label visitor.
        return "CustomBean{uid=" + uid + ", huId=" + huId + ", btId=" + btId + ", nike=" + nike + ", height=" + height
                + ", weight=" + weight + ", sex=" + sex + ", age=" + age + ", birthday=" + birthday
                + ", impedance=" + impedance + ", target=" + target + ", mac=" + mac
                + ", visitor=" + isLoginPattren + "}";
    }
}
