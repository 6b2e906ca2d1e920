/*
 * Weight limits for each unit. The lb limits are the kg ones converted, since 10 kg is about 22 lb
 * and 150 kg is about 330 lb.
 */
package com.huawei.ch18.common;

public class TargetHelp {
    /** lb单位,体重最小值 */
    public static final float LB_MIN_WEIGHT = 22F;

    /** lb单位,体重最大值 */
    public static final float LB_MAX_WEIGHT = 330F;

    /** kg单位,体重最大值 */
    public static final float KG_MAX_WEIGHT = 150F;

    /** kg单位,体重最小值 */
    public static final float KG_MIN_WEIGHT = 10F;

}
