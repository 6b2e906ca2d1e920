package com.huawei.ch18.model;

/**
 * 历史记录（历史界面声明了它的列表，但未使用其成员）
 */
public class HistoryBean {
}
