/*
 * Carries two parallel lists of strings, measured values and their time labels, as a plain holder.
 * The constructor and the setters store the references they are given.
 */
package com.huawei.ch18.model;

import java.util.List;

public class TrendData {
    private List<String> mesaureData;
    private List<String> timeList;

    public TrendData() {

    }

    /**
     * Nothing here checks that the two lists have the same length or that either list is non-null.
     * Consumers that pair entries by index rely on the caller for that.
     */
    public TrendData(List<String> mesaureData, List<String> timeList) {
        this.mesaureData = mesaureData;
        this.timeList = timeList;
    }

    public List<String> getMesaureData() {
        return mesaureData;
    }

    public void setMesaureData(List<String> mesaureData) {
        this.mesaureData = mesaureData;
    }

    public List<String> getTimeList() {
        return timeList;
    }

    public void setTimeList(List<String> timeList) {
        this.timeList = timeList;
    }

    @Override
    public String toString() {
        return "TrendData{" +
                "mesaureData=" + mesaureData +
                ", timeList=" + timeList +
                '}';
    }
}
