package com.huawei.ch18.model;

/**
 * Todo 图表的柱状显示方式
 */
public enum DateType{
    /**
     * Ordered from shortest span to longest; keep this order if ordinals are compared.
     */
    DAY, WEEK, MONTH, YEAR
}
