/*
 * Pairs a list of RadarIndex entries with a level count and has no logic of its own.
 */
package com.huawei.ch18.model;

import java.util.List;

public class RadarInfo {

    /**
     * 声明radarIndex
     */
    private List<RadarIndex> bodyIndexes;

    /**
     * 等级数量
     */
    private int levelConut;

    public RadarInfo() {

    }

    /**
     * The list reference is stored as given, so later changes made through the caller's list show
     * up here. The level count is not checked against the list size.
     */
    public RadarInfo(List<RadarIndex> bodyIndexes, int levelConut) {
        this.bodyIndexes = bodyIndexes;
        this.levelConut = levelConut;
    }

    public List<RadarIndex> getBodyIndexes() {
        return bodyIndexes;
    }

    public void setBodyIndexes(List<RadarIndex> bodyIndexes) {
        this.bodyIndexes = bodyIndexes;
    }

    public int getLevelConut() {
        return levelConut;
    }

    public void setLevelConut(int levelConut) {
        this.levelConut = levelConut;
    }

    @Override
    public String toString() {
        return "RadarInfo{" +
                "bodyIndexes=" + bodyIndexes +
                ", levelConut=" + levelConut +
                '}';
    }
}
