/*
 * Declares an empty model type with no fields or behaviour.
 */
package com.huawei.ch18.model;

public class TargetLineInfo {
}
