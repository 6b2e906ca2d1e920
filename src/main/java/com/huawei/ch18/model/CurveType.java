/*
 * Names which data a dashboard shows: weight, fat or muscle.
 */
package com.huawei.ch18.model;

/**
 * 仪表盘的状态，属于哪种数据
 */
public enum CurveType {
    WEIGHT,
    FAT,
    MUSCLE,
}
