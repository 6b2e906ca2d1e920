/*
 * Plain mutable holder for one scale_data row. ScaleDao.queryFirst fills _id, address, key and
 * dataK, and insterData and updateData read only the address and key.
 */
package com.huawei.ch18.model;

public class ModelScaleData {

    /**
     * The row id as text, which ScaleDao.updateData uses as the _id match value.
     */
    private String _id;
    //称重地址
    private String scaleAddress;

    //称重秘钥
    private String scaleKey;

    /**
     * Holds the scale_dtta column value when queryFirst loads a row.
     */
    private String dataK;

    /**
     * ScaleDao neither reads nor writes this field.
     */
    private int dataType;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getScaleAddress() {
        return scaleAddress;
    }

    public void setScaleAddress(String scaleAddress) {
        this.scaleAddress = scaleAddress;
    }

    public String getScaleKey() {
        return scaleKey;
    }

    public void setScaleKey(String scaleKey) {
        this.scaleKey = scaleKey;
    }

    public String getDataK() {
        return dataK;
    }

    public void setDataK(String dataK) {
        this.dataK = dataK;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    @Override
    public String toString() {
        return "ModelScaleData{" +
                "_id='" + _id + '\'' +
                ", scaleAddress='" + scaleAddress + '\'' +
                ", scaleKey='" + scaleKey + '\'' +
                ", dataK='" + dataK + '\'' +
                ", dataType=" + dataType +
                '}';
    }
}
