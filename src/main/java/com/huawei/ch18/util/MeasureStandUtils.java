/*
 * Works out body-composition reference limits and scale positions from the profile held in a
 * CustomBean (sex code, age, height in centimetres, weight). The methods come in three kinds.
 * TagVals methods return band boundaries. Stand methods map a measured value piecewise-linearly
 * onto a 0..1 scale split into equal bands of 0.25 or 0.33. The remaining methods return a label
 * string chosen from Android resources. Methods that read the static mCustomBean need init() to
 * have run first, while the Refe-style methods fetch the bean through CustomBean.getCuesBean() on
 * each call.
 */
package com.huawei.ch18.util;

import android.content.Context;

import com.belvavex.btlibrary.ble.bean.CustomBean;
import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.R;

public class MeasureStandUtils {

    private final static String TAG = "MeasureStandUtils";

    /**
     * Shared profile snapshot read by the non-Refe methods; it stays null until init() runs, so
     * calling those methods earlier throws NullPointerException when they dereference it.
     */
    static CustomBean mCustomBean;

    /**
     * Stores whatever CustomBean.getCuesBean() returns now; later profile lookups through the
     * field see this reference until init() is called again.
     */
    public static void init() {
        mCustomBean = CustomBean.getCuesBean();
    }

    /*
     根据身高求体重
     */
    public static float[] getWeightTagVals() {
        // BMI boundaries turned into weights: weight = height² (m²) × BMI, so the three results
        // are the weights at the 18.5, 24 and 28 BMI marks.
        float[] bmiTagVals = {18.5f, 24f, 28};
        float[] weightVals = {0, 0, 0};
        for (int i = 0; i < bmiTagVals.length; i++) {
            // The float cast applies before the multiplication, so height² / 10000 keeps its
            // fraction; in int arithmetic 170*170/10000 would give 2 instead of 2.89. For 170 cm
            // the results are 53.465, 69.36 and 80.92 kg.
            weightVals[i] = ((float) mCustomBean.getHeight() * mCustomBean.getHeight() / 10000) * bmiTagVals[i];
        }
        return weightVals;
    }

    /*
     BMI        0-18.5(不包含)    偏瘦
                18.5-24(不包含)   正常
                24-28(不包含)     偏胖
                28-35(不包含)     肥胖
     */
    public static float[] getBmiTagVals() {
        // Fixed boundaries, independent of the profile; getBmiPercentStand uses 18.5, 24 and 28 as
        // its band edges but caps the top band at 30 rather than 35.
        return new float[]{18.5f, 24f, 28, 35};
    }

    /*
     脂肪率标记值，按性别和年龄段（39岁及以下、40~59岁、60岁以上）取值
     */
    public static float[] getFatPercentTagVals() {
        // Age brackets are 39 and under, 40 to 59, and everything else; getFatPercentStand and
        // fatRefeLeve use the same brackets and boundary values, so markers and scale positions
        // line up.
        int age = mCustomBean.getAge();
        ULog.i(TAG, " 标记值 getFatPercentTagVals age= " + age);
        //男
        if (mCustomBean.getSex() == 0) {
            if (age <= 39) {
                return new float[]{10, 21, 26};
            } else if (age >= 40 && age <= 59) {
                return new float[]{11, 22, 27};
            } else {
                return new float[]{13, 24, 29};
            }
        } else {
            if (age <= 39) {
                return new float[]{20, 34, 39};
            } else if (age >= 40 && age <= 59) {
                return new float[]{21, 35, 40};
            } else {
                return new float[]{22, 36, 41};
            }
        }
    }

    /*
     水分         男性  女性
                潜水员  65%以上	60%以上
                运动员	60-65%      55-60%
                普通人	55-60%      50-55%
                肥胖者	50-55%      45-50%
                危险	50%以下     45%以下
     */
    public static float[] getWaterPercentTagVals() {
        ULog.i(TAG, " 标记值 getWaterPercentTagVals sex=" + mCustomBean.getSex());
        // Two boundaries per sex, matching the band edges used by getWaterPercentStand for the
        // same sex code.
        if (mCustomBean.getSex() == 0) {
            return new float[]{50, 65};
        } else {
            return new float[]{45, 60};
        }
    }

    /*
    基础代谢标记值：按性别和年龄取标准值，上下浮动10%
     */
    public static float[] getBMRTagVals() {
        //1.根据年龄和性别获取基础代谢均值
        int age = mCustomBean.getAge();
        float standBMR;
        ULog.i(TAG, " 标记值 getBMRTagVals age= " + age + " sex=" + mCustomBean.getSex());
        // Reference BMR by sex code and age bracket (up to 29, 30–49, 50–69, older). getBMRStand
        // and jcdxRefeLeve use the same table, but here the age is not clamped first.
        if (mCustomBean.getSex() == 0) {
            if (age <= 29) {
                standBMR = 1550;
            } else if (age > 29 && age <= 49) {
                standBMR = 1500;
            } else if (age > 49 && age <= 69) {
                standBMR = 1350;
            } else {
                standBMR = 1220;
            }
        } else {
            if (age <= 29) {
                standBMR = 1210;
            } else if (age > 29 && age <= 49) {
                standBMR = 1170;
            } else if (age > 49 && age <= 69) {
                standBMR = 1110;
            } else {
                standBMR = 1010;
            }
        }
        // Limits are ±10% of the reference; for sex 0 aged 25 that is 1550 → 1395 and 1705. Both
        // pass through String.valueOf and UtilsText.giveNum before being returned, low first.
        float higtBMR = standBMR * 1.1f;
        float lowBMR = standBMR * 0.9f;
        return new float[]{UtilsText.giveNum(String.valueOf(lowBMR)), UtilsText.giveNum(String.valueOf(higtBMR))};
    }

    /*
    身高  男
        - 160.0cm    38.5~46.5
        160.0~169.9   44.0~52.4
        170以上cm     49.4~59.4
        身高 女
        - 150.0cm    21.9~34.7
        150.0~159.9   32.9~37.5
        160以上cm     36.5~42.5
     */
    public static float[] getMuscleTagVals() {
        int sex = mCustomBean.getSex();
        int height = mCustomBean.getHeight();
        ULog.i(TAG, " 标记值 getMuscleTagVals sex=" + sex + " height=" + height);
        // Male-coded table is split at 160 and 170 cm, the other at 150 and 160 cm; each bracket's
        // lower edge is inclusive. getMuscleStand, jrlRefeLeve and getRefeMuscleTagVals repeat
        // this table.
        if (sex == 0) {
            if (height < 160) {
                return new float[]{38.5f, 46.5f};
            } else if (height >= 160 && height < 170) {
                return new float[]{44, 52.4f};
            } else {
                return new float[]{49.4f, 59.4f};
            }
        } else {
            if (height < 150) {
                return new float[]{21.9f, 34.7f};
            } else if (height >= 150 && height < 160) {
                return new float[]{32.9f, 37.5f};
            } else {
                return new float[]{36.5f, 42.5f};
            }
        }
    }

    /*
    骨量标记值：按性别和体重取标准值，上下浮动15%，保留一位小数
     */
    public static float[] getBoneTagVals() {
        int userSex = mCustomBean.getSex();//性别
        float weight = mCustomBean.getWeight();//体重
        float boneVal;
        ULog.i(TAG, " 标记值 getBoneTagVals weight=" + weight + " userSex=" + userSex);
        // Reference bone mass is chosen by weight bracket: sex 0 splits at 60 and 75, the other
        // sex at 45 and 60, each lower edge inclusive.
        if (userSex == 0) {
            if (weight < 60) {
                boneVal = 2.5f;
            } else if (weight >= 60 && weight < 75) {
                boneVal = 2.9f;
            } else {
                boneVal = 3.2f;
            }
        } else {
            if (weight < 45) {
                boneVal = 1.8f;
            } else if (weight >= 45 && weight < 60) {
                boneVal = 2.2f;
            } else {
                boneVal = 2.5f;
            }
        }
        // ±15% limits rounded to one decimal with Math.round(x*10)/10f. For sex 0 at 65 kg: 2.9 ×
        // 1.15 ≈ 3.335 → 3.3 and 2.9 × 0.85 ≈ 2.465 → 2.5, giving {2.5, 3.3}.
        float highBone = boneVal * 1.15f;
        float lowBone = boneVal * 0.85f;
        highBone = Math.round(highBone * 10) / 10f;
        lowBone = Math.round(lowBone * 10) / 10f;
        return new float[]{lowBone, highBone};
    }

    /*
    * 计算BMI
    * */
    public static float getBmi(float weight) {
        // BMI = weight / height² with height converted from cm to m. A stored height of 0 makes
        // the divisor 0 and the float result infinite or NaN.
        float bmi = weight / (((float) mCustomBean.getHeight() * mCustomBean.getHeight() / 10000));
        // Rounds to one decimal, e.g. 65 kg at 170 cm → 22.49 → Math.round(224.9) = 225 → 22.5.
        bmi = Math.round(bmi * 10) / 10f;
        return bmi;
    }

    /*
    * 计算BMI 刻度所占百分比       eg0--0.25f
    * */
    public static float getBmiPercentStand(float bmi) {
        // Values above 30 are treated as 30, so the top band ends exactly at 1.0; there is no
        // lower clamp, so a negative BMI gives a negative position.
        float temBmi = Math.min(bmi, 30);
        float per;
        // Each band takes a quarter of the scale. For BMI 22: (22 − 18.5) / 5.5 × 0.25 + 0.25 ≈
        // 0.409.
        if (temBmi < 18.5) {
            per = (temBmi - 0) / (18.5f - 0) * 0.25f;
        } else if (temBmi < 24) {
            per = (temBmi - 18.5f) / (24f - 18.5f) * 0.25f + 0.25f;
        } else if (temBmi < 28) {
            per = (temBmi - 24f) / (28f - 24f) * 0.25f + 0.5f;
        } else {
            per = (temBmi - 28f) / (30f - 28f) * 0.25f + 0.75f;
        }
        return per;
    }

    /*
    * 计算体重 刻度所占百分比        eg0--0.25f
    * */
    public static float getWeightPercentStand(float weight,float[] weightStandVals) {
        // weightStandVals is expected to hold the three ascending marks from getWeightTagVals or
        // getRefeWeightTagVals; weight is capped at 150, which is the top of the last band.
        float temWeight = Math.min(weight, 150);
        float per;
        // With the 170 cm marks {53.465, 69.36, 80.92} and 75 kg, the third branch gives (75 −
        // 69.36) / 11.56 × 0.25 + 0.5 ≈ 0.622.
        if (temWeight < weightStandVals[0]) {
            per = (temWeight - 0) / (weightStandVals[0] - 0) * 0.25f;
        } else if (temWeight < weightStandVals[1]) {
            per = (temWeight - weightStandVals[0]) / (weightStandVals[1] - weightStandVals[0]) * 0.25f + 0.25f;
        } else if (temWeight <= weightStandVals[2]) {
            per = (temWeight - weightStandVals[1]) / (weightStandVals[2] - weightStandVals[1]) * 0.25f + 0.5f;
        } else {
            per = (temWeight - weightStandVals[2]) / (150 - weightStandVals[2]) * 0.25f + 0.75f;
        }
        return per;
    }

    /*
    * 计算体脂肪 刻度所占百分比        eg0--0.25f
    * */
    public static float getFatPercentStand(float fats) {
        int userSex = mCustomBean.getSex();//性别
        int age = mCustomBean.getAge();
        // Same brackets and boundaries as getFatPercentTagVals; in each bracket the top band is
        // capped at 50%, so it ends at 1.0.
        if (userSex == 0) {
            if (age <= 39) {
                if (fats >= 26) {
                    // Example for sex 0 aged 39 or under at 23%: the 21–26 band gives 0.5 + (23 −
                    // 21) / 5 × 0.25 = 0.6.
                    return 0.75f + (Math.min(fats, 50) - 26f) / (50f - 26f) * 0.25f;
                } else if (fats >= 21 && fats < 26) {
                    return 0.5f + (fats - 21f) / (26f - 21) * 0.25f;
                } else if (fats >= 10 && fats < 21) {
                    return 0.25f + (fats - 10f) / (21f - 10f) * 0.25f;
                } else {
                    return fats / 10f * 0.25f;
                }
            } else if (age > 39 && age <= 59) {
                if (fats >= 27) {
                    return 0.75f + (Math.min(fats, 50) - 27f) / (50f - 27f) * 0.25f;
                } else if (fats >= 22 && fats < 27) {
                    return 0.5f + (fats - 22f) / (27f - 22) * 0.25f;
                } else if (fats >= 11 && fats < 22) {
                    return 0.25f + (fats - 11f) / (22f - 11f) * 0.25f;
                } else {
                    return fats / 11f * 0.25f;
                }
            } else {
                if (fats >= 29) {
                    return 0.75f + (Math.min(fats, 50) - 29f) / (50f - 29f) * 0.25f;
                } else if (fats >= 24 && fats < 29) {
                    return 0.5f + (fats - 24f) / (29f - 24) * 0.25f;
                } else if (fats >= 13 && fats < 24) {
                    return 0.25f + (fats - 13f) / (24f - 13f) * 0.25f;
                } else {
                    return fats / 13f * 0.25f;
                }
            }
        } else {
            if (age <= 39) {
                if (fats >= 39) {
                    return 0.75f + (Math.min(fats, 50) - 39f) / (50f - 39f) * 0.25f;
                } else if (fats >= 34 && fats < 39) {
                    return 0.5f + (fats - 34f) / (39f - 34) * 0.25f;
                } else if (fats >= 20 && fats < 34) {
                    return 0.25f + (fats - 20f) / (34f - 20f) * 0.25f;
                } else {
                    return fats / 20f * 0.25f;
                }
            } else if (age > 39 && age <= 59) {
                if (fats >= 40) {
                    return 0.75f + (Math.min(fats, 50) - 40f) / (50f - 40f) * 0.25f;
                } else if (fats >= 35 && fats < 40) {
                    return 0.5f + (fats - 35f) / (40f - 35) * 0.25f;
                } else if (fats >= 21 && fats < 35) {
                    return 0.25f + (fats - 21f) / (35f - 21f) * 0.25f;
                } else {
                    return fats / 21f * 0.25f;
                }
            } else {
                if (fats >= 41) {
                    return 0.75f + (Math.min(fats, 50) - 41f) / (50f - 41f) * 0.25f;
                } else if (fats >= 36 && fats < 41) {
                    return 0.5f + (fats - 36f) / (41f - 36) * 0.25f;
                } else if (fats >= 22 && fats < 36) {
                    return 0.25f + (fats - 22) / (36f - 22f) * 0.25f;
                } else {
                    return fats / 22f * 0.25f;
                }
            }
        }
    }

    /*     计算水分 刻度所占百分比          eg0--0.33f
    *      水分         男性  女性
                       潜水员  65%以上	60%以上
                       运动员	60-65%      55-60%
                       普通人	55-60%      50-55%
                       肥胖者	50-55%      45-50%
                       危险	50%以下     45%以下
     */
    public static float getWaterPercentStand(float waterPercent) {
        float per;
        // Capped at 80 so the top band ends at 0.33 + 0.67 = 1.0; the three bands are unequal,
        // 0–0.33, 0.33–0.66 and 0.67–1.0.
        waterPercent = Math.min(80, waterPercent);
        // Boundaries match getWaterPercentTagVals. For sex 0 at 58%: (58 − 50) / 15 × 0.33 + 0.33
        // ≈ 0.506.
        if (mCustomBean.getSex() == 0) {
            if (waterPercent < 50) {
                per = (waterPercent - 0) / (50f - 0) * 0.33f;
            } else if (waterPercent >= 50 && waterPercent <= 65) {
                per = (waterPercent - 50) / (65f - 50) * 0.33f + 0.33f;
            } else {
                per = (waterPercent - 65) / (80f - 65) * 0.33f + 0.67f;
            }

        } else {
            if (waterPercent < 45) {
                per = (waterPercent - 0) / (45f - 0) * 0.33f;
            } else if (waterPercent >= 45 && waterPercent <= 60) {
                per = (waterPercent - 45) / (60f - 45) * 0.33f + 0.33f;
            } else {
                per = (waterPercent - 60) / (80f - 60) * 0.33f + 0.67f;
            }
        }
        return per;
    }

    /*
   * 计算基础代谢 刻度所占百分比        eg0--0.33f
   * */
    public static float getBMRStand(float bmrStand, float weight) {
        int age = mCustomBean.getAge();
        // Age is clamped to 18..80 before the bracket lookup; the lookup table is the same as in
        // getBMRTagVals.
        age = age < 18 ? 18 : age;
        age = age > 80 ? 80 : age;
        float standBMR;
        if (mCustomBean.getSex() == 0) {
            if (age <= 29) {
                standBMR = 1550;
            } else if (age > 29 && age <= 49) {
                standBMR = 1500;
            } else if (age > 49 && age <= 69) {
                standBMR = 1350;
            } else {
                standBMR = 1220;
            }
        } else {
            if (age <= 29) {
                standBMR = 1210;
            } else if (age > 29 && age <= 49) {
                standBMR = 1170;
            } else if (age > 49 && age <= 69) {
                standBMR = 1110;
            } else {
                standBMR = 1010;
            }
        }
        float highBMR = standBMR * 1.1f;
        float lowBMR = standBMR * 0.9f;
        // Top band spans one normal-range width above the high limit. For sex 0 aged 25: low 1395,
        // high 1705, last 2015.
        float lastBMR = highBMR + (highBMR - lowBMR);
        float per = 0;
        // Capping at lastBMR keeps the top band within 0.67..1.0; with the numbers above, 1600
        // maps to (1600 − 1395) / 310 × 0.33 + 0.33 ≈ 0.548.
        bmrStand = Math.min(lastBMR, bmrStand);
        if (bmrStand < lowBMR) {
            per = (bmrStand - 0) / (lowBMR - 0) * 0.33f;
        } else if (bmrStand >= lowBMR && bmrStand <= highBMR) {
            per = (bmrStand - lowBMR) / (highBMR - lowBMR) * 0.33f + 0.33f;
        } else if (bmrStand > highBMR) {
            // Math.min guards the top band against float rounding pushing the position past 1.
            per = (bmrStand - highBMR) / (highBMR - lowBMR) * 0.33f + 0.67f;
            per = Math.min(per, 1);
        }
        return per;
    }

    /*
   * 计算皮下内脏脂肪等级 刻度所占百分比        eg0--0.25f
   * */
    public static float getFatLevelStand(float fatLevel) {
        float per;
        // Bands are open at the lower edge, so 9.5 lands in the second branch as (9.5 − 4.5) / 5 ×
        // 0.25 + 0.25 = 0.5, continuous with the next band. Levels above 20 are treated as 20, and
        // 12 maps to 0.625.
        if (fatLevel > 14.5) {
            per = (Math.min(20, fatLevel) - 14.5f) / (20f - 14.5f) * 0.25f + 0.75f;
        } else if (fatLevel > 9.5) {
            per = (fatLevel - 9.5f) / (14.5f - 9.5f) * 0.25f + 0.5f;
        } else if (fatLevel > 4.5) {
            per = (fatLevel - 4.5f) / (9.5f - 4.5f) * 0.25f + 0.25f;
        } else {
            per = fatLevel / 4.5f * 0.25f;
        }
        return per;
    }

    /*
    * 计算内脏年龄 刻度所占百分比        eg0--0.33f
    * */
    public static float getDbzStand(float dbz) {
        float per;
        // Capped at 24 so the top band ends at 1.0; breakpoints are 16 and 20. For example, 18 →
        // (18 − 16) / 4 × 0.33 + 0.33 = 0.495.
        dbz = Math.min(dbz, 24);
        if (dbz > 20) {
            per = (dbz - 20f) / (24f - 20f) * 0.33f + 0.67f;
        } else if (dbz >= 16) {
            per = (dbz - 16f) / (20f - 16f) * 0.33f + 0.33f;
        } else {
            per = dbz / 16f * 0.33f;
        }
        return per;
    }

    /*
    * 计算肌肉含量 刻度所占百分比        eg0--0.33f
    * */
    public static float getMuscleStand(float muscle) {
        int sex = mCustomBean.getSex();
        float lowMuscle = 0, higtMuscle = 0, per = 0;
        int height = mCustomBean.getHeight();
        if (sex == 0) {
            if (height < 160) {
                lowMuscle = 38.5f;
                higtMuscle = 46.5f;
            } else if (height >= 160 && height < 170) {
                lowMuscle = 44.0f;
                higtMuscle = 52.4f;
            } else {
                lowMuscle = 49.4f;
                higtMuscle = 59.4f;
            }
        } else {
            if (height < 150) {
                lowMuscle = 21.9f;
                higtMuscle = 34.7f;
            } else if (height >= 150 && height < 160) {
                lowMuscle = 32.9f;
                higtMuscle = 37.5f;
            } else {
                lowMuscle = 36.5f;
                higtMuscle = 42.5f;
            }
        }
        // Top band width equals the normal-range width. For sex 0 at 175 cm the range is
        // 49.4..59.4 and the cap is 69.4, so 55 maps to (5.6 / 10) × 0.33 + 0.33 ≈ 0.515.
        float lastMuscle = higtMuscle + (higtMuscle - lowMuscle);
        muscle = Math.min(lastMuscle, muscle);
        if (muscle < lowMuscle) {
            per = (muscle - 0) / (lowMuscle - 0) * 0.33f;
        } else if (muscle >= lowMuscle && muscle <= higtMuscle) {
            per = (muscle - lowMuscle) / (higtMuscle - lowMuscle) * 0.33f + 0.33f;
        } else if (muscle > higtMuscle) {
            // The result is capped at 1 in case float rounding takes it past the end of the scale.
            per = (muscle - higtMuscle) / (higtMuscle - lowMuscle) * 0.33f + 0.67f;
            per = Math.min(per, 1);
        }
        return per;
    }

    /*
    * 计算骨骼含量 刻度所占百分比        eg0--0.33f
    * */
    public static float getBoneStand(float bone) {
        // Limits here are boneVal × 0.85 and × 1.15 unrounded, and bone is not capped, so only
        // Math.min holds the top band at 1. The initial 1 is returned only for a NaN bone, which
        // fails every comparison.
        float per = 1;
        int userSex = mCustomBean.getSex();//性别
        float weight = mCustomBean.getWeight();//体重
        float boneVal = 0;
        if (userSex == 0) {
            if (weight < 60) {
                boneVal = 2.5f;
            } else if (weight >= 60 && weight < 75) {
                boneVal = 2.9f;
            } else {
                boneVal = 3.2f;
            }
        } else {
            if (weight < 45) {
                boneVal = 1.8f;
            } else if (weight >= 45 && weight < 60) {
                boneVal = 2.2f;
            } else {
                boneVal = 2.5f;
            }
        }
        float higtMuscle = boneVal * 1.15f;
        float lowMuscle = boneVal * 0.85f;
        if (bone < lowMuscle) {
            per = (bone - 0) / (lowMuscle - 0) * 0.33f;
        } else if (bone >= lowMuscle && bone <= higtMuscle) {
            per = (bone - lowMuscle) / (higtMuscle - lowMuscle) * 0.33f + 0.33f;
        } else if (bone > higtMuscle) {
            per = (bone - higtMuscle) / (higtMuscle - lowMuscle) * 0.33f + 0.67f;
            per = Math.min(per, 1);
        }
        return per;
    }


    public static int getBmiStand(float bmi) {
        // Returns a category index 0–3 using boundaries 18.5, 23 and 25; 25 itself counts as 2.
        // These boundaries are separate from getBmiTagVals.
        if (bmi < 18.5) {
            return 0;
        } else if (bmi < 23) {
            return 1;
        } else if (bmi <= 25) {
            return 2;
        } else {
            return 3;
        }
    }

    public static float getXinHBmi(float weight, float userHeight) {
        // Height is taken as a parameter in cm instead of from the profile, e.g. 60 kg at 170 cm →
        // 60 / 2.89 ≈ 20.76.
        float bmi = weight / ((userHeight / 100) * (userHeight / 100));
        // Float.parseFloat throws NumberFormatException if the string returned by UtilsText.aData
        // is not a valid number.
        return Float.parseFloat(UtilsText.aData(bmi));
    }

    /*    重新计算骨量等级*/
    public static String refeGlLeve(Context c, float gl) {
        // Reads the bean afresh, so this method works without init(); the Context is used only to
        // resolve the label strings.
        CustomBean mBean = CustomBean.getCuesBean();
        float weight = mBean.getWeight();
        int userSex = mBean.getSex();
        ULog.i(TAG, "重新计算骨量等级 weight = " + weight + " gl=" + gl + " userSex=" + userSex);
        String boneVal = "";
        float boneTagVal;
        if (userSex == 0) {//男
            if (weight < 60) {
                boneTagVal = 2.5f;
            } else if (weight >= 60 && weight < 75) {
                boneTagVal = 2.9f;
            } else {
                boneTagVal = 3.2f;
            }
        } else {//女
            if (weight < 45) {
                boneTagVal = 1.8f;
            } else if (weight >= 45 && weight < 60) {
                boneTagVal = 2.2f;
            } else {
                boneTagVal = 2.5f;
            }
        }
        float bmiHighVal = boneTagVal * 1.15f;
        float bmiLowVal = boneTagVal * 0.85f;
        // Low is strict and the standard range is inclusive at both ends. A NaN input fails all
        // three tests and returns the empty string.
        if (gl < bmiLowVal) {
            boneVal = c.getResources().getString(R.string.measure_gl_low);
        } else if (gl >= bmiLowVal && gl <= bmiHighVal) {
            boneVal = c.getResources().getString(R.string.measure_gl_standard);
        } else if (gl > bmiHighVal) {
            boneVal = c.getResources().getString(R.string.measure_gl_on_high);
        }
        return boneVal;
    }

    public static float[] refeBoneTagVals() {
        CustomBean mBean = CustomBean.getCuesBean();
        //体重为0时按60计算
        int userSex = mBean.getSex();
        float weight = mBean.getWeight();
        // A weight of 0 is treated as 60 kg before the bracket lookup. For the non-zero sex code
        // this selects 2.5, giving {2.125, 2.875}. Unlike getBoneTagVals, these limits are not
        // rounded.
        if (weight == 0) {
            weight = 60;
        }
        ULog.i(TAG, "------refeBoneTagVals------userSex=" + userSex);
        ULog.i(TAG, "------refeBoneTagVals------weight=" + weight);
        float boneTagVal;
        if (userSex == 0) {
            if (weight < 60) {
                boneTagVal = 2.5f;
            } else if (weight >= 60 && weight < 75) {
                boneTagVal = 2.9f;
            } else {
                boneTagVal = 3.2f;
            }
        } else {
            if (weight < 45) {
                boneTagVal = 1.8f;
            } else if (weight >= 45 && weight < 60) {
                boneTagVal = 2.2f;
            } else {
                boneTagVal = 2.5f;
            }
        }
        float bmiHighVal = boneTagVal * 1.15f;
        float bmiLowVal = boneTagVal * 0.85f;
        return new float[]{bmiLowVal, bmiHighVal};
    }

    /*
     * 计算重新计算的 骨量 刻度所占百分比        eg0--0.33f
     * */
    public static float getRefeBoneStand(float bone) {
        float per;
        CustomBean mBean = CustomBean.getCuesBean();
        int userSex = mBean.getSex();
        float weight = mBean.getWeight();
        //体重为0时按60计算
        if (weight == 0) {
            weight = 60;
        }
        float boneVal = 0;
        if (userSex == 0) {
            if (weight < 60) {
                boneVal = 2.5f;
            } else if (weight >= 60 && weight < 75) {
                boneVal = 2.9f;
            } else {
                boneVal = 3.2f;
            }
        } else {
            if (weight < 45) {
                boneVal = 1.8f;
            } else if (weight >= 45 && weight < 60) {
                boneVal = 2.2f;
            } else {
                boneVal = 2.5f;
            }
        }
        float higtMuscle = boneVal * 1.15f;
        float lowMuscle = boneVal * 0.85f;
        // Bone is capped one normal-range width above the high limit; the final else is reached
        // only when bone is NaN and then returns 1.
        float lastMuscle = higtMuscle + (higtMuscle - lowMuscle);
        bone = Math.min(lastMuscle, bone);
        ULog.i(TAG, "------------getBoneStand=" + higtMuscle + "----------low=" + lowMuscle);

        if (bone < lowMuscle) {
            per = (bone - 0) / (lowMuscle - 0) * 0.33f;
        } else if (bone >= lowMuscle && bone <= higtMuscle) {
            per = (bone - lowMuscle) / (higtMuscle - lowMuscle) * 0.33f + 0.33f;
        } else if (bone > higtMuscle) {
            per = (bone - higtMuscle) / (higtMuscle - lowMuscle) * 0.33f + 0.67f;
            per = Math.min(per, 1);
        } else {
            per = 1f;
        }
        return per;

    }

    /*
    重新计算的Bmi
     */
    public static String getRefeBmi(String weight) {
        CustomBean mBean = CustomBean.getCuesBean();
        // Float.parseFloat throws NumberFormatException for text that is not a number and
        // NullPointerException for null.
        float nowWeight = Float.parseFloat(weight);
        float userHeight = mBean.getHeight();
        // Same formula and one-decimal rounding as getBmi, but with the bean fetched on this call
        // and the result returned as a String, e.g. "65" at 170 cm gives "22.5".
        float bmi = nowWeight / (userHeight * userHeight / 10000);
        bmi = Math.round(bmi * 10) / 10f;
        ULog.i(TAG, "---getRefeBmi---weight=" + weight);
        ULog.i(TAG, "---getRefeBmi---userHeight=" + userHeight);
        ULog.i(TAG, "---getRefeBmi---bmi=" + bmi);

        return String.valueOf(bmi);
    }

    /*
    根据身高计算体重
    */
    public static float[] getRefeWeightTagVals() {
        // Same calculation as getWeightTagVals, but the height comes from a freshly fetched bean
        // instead of the static field.
        CustomBean mBean = CustomBean.getCuesBean();
        int height = mBean.getHeight();
        float[] bmiTagVals = {18.5f, 24f, 28};
        float[] weightVals = {0, 0, 0};
        for (int i = 0; i < bmiTagVals.length; i++) {
            // The float cast applies to the first factor, so the product and the division by 10000
            // stay in float arithmetic.
            weightVals[i] = ((float) height * height / 10000) * bmiTagVals[i];
        }
        return weightVals;
    }
    /*
    计算肌肉量等级
     */
    public static String jrlRefeLeve(Context c, float jrl) {
        // Uses the same table as getMuscleTagVals. Low is strict and the standard range is
        // inclusive, so a value equal to a limit counts as standard.
        CustomBean mBean = CustomBean.getCuesBean();
        int sex = mBean.getSex();
        String leve;
        int height = mBean.getHeight();
        if (sex == 0) {
            if (height < 160) {
                if (jrl < 38.5) {
                    leve = c.getResources().getString(R.string.measure_jrl_low);
                } else if (jrl >= 38.5 && jrl <= 46.5) {
                    leve = c.getResources().getString(R.string.measure_jrl_standard);
                } else {
                    leve = c.getResources().getString(R.string.measure_jrl_on_high);
                }
            } else if (height >= 160 && height < 170) {
                if (jrl < 44.0) {
                    leve = c.getResources().getString(R.string.measure_jrl_low);
                } else if (jrl >= 44.0 && jrl <= 52.4) {
                    leve = c.getResources().getString(R.string.measure_jrl_standard);
                } else {
                    leve = c.getResources().getString(R.string.measure_jrl_on_high);
                }
            } else {
                if (jrl < 49.4) {
                    leve = c.getResources().getString(R.string.measure_jrl_low);
                } else if (jrl >= 49.4 && jrl <= 59.4) {
                    leve = c.getResources().getString(R.string.measure_jrl_standard);
                } else {
                    leve = c.getResources().getString(R.string.measure_jrl_on_high);
                }
            }
        } else {
            if (height < 150) {
                if (jrl < 21.9) {
                    leve = c.getResources().getString(R.string.measure_jrl_low);
                } else if (jrl >= 21.9 && jrl <= 34.7) {
                    leve = c.getResources().getString(R.string.measure_jrl_standard);
                } else {
                    leve = c.getResources().getString(R.string.measure_jrl_on_high);
                }
            } else if (height >= 150 && height < 160) {
                if (jrl < 32.9) {
                    leve = c.getResources().getString(R.string.measure_jrl_low);
                } else if (jrl >= 32.9 && jrl <= 37.5) {
                    leve = c.getResources().getString(R.string.measure_jrl_standard);
                } else {
                    leve = c.getResources().getString(R.string.measure_jrl_on_high);
                }
            } else {
                if (jrl < 36.5) {
                    leve = c.getResources().getString(R.string.measure_jrl_low);
                } else if (jrl >= 36.5 && jrl <= 42.5) {
                    leve = c.getResources().getString(R.string.measure_jrl_standard);
                } else {
                    leve = c.getResources().getString(R.string.measure_jrl_on_high);
                }
            }
        }
        return leve;
    }

    /*
   *计算肌肉含量 刻度基准值
   * */
    public static float[] getRefeMuscleTagVals() {
        // Same table as getMuscleTagVals, read from a freshly fetched bean so init() is not
        // required.
        CustomBean mBean = CustomBean.getCuesBean();
        int sex = mBean.getSex();
        int height = mBean.getHeight();
        if (sex == 0) {
            if (height < 160) {
                return new float[]{38.5f, 46.5f};
            } else if (height >= 160 && height < 170) {
                return new float[]{44, 52.4f};
            } else {
                return new float[]{49.4f, 59.4f};
            }
        } else {
            if (height < 150) {
                return new float[]{21.9f, 34.7f};
            } else if (height >= 150 && height < 160) {
                return new float[]{32.9f, 37.5f};
            } else {
                return new float[]{36.5f, 42.5f};
            }
        }
    }

    /*
    * 计算重新计算的肌肉含量 刻度所占百分比        eg0--0.33f
    * */
    public static float getRefeMuscleStand(float muscle) {
        float per;
        CustomBean mBean = CustomBean.getCuesBean();
        int sex = mBean.getSex();
        float lowMuscle = 0, higtMuscle = 0;
        // Sex comes from the fresh bean but height comes from the static field, so this method
        // still needs init() to have run.
        int height = mCustomBean.getHeight();
        if (sex == 0) {
            if (height < 160) {
                lowMuscle = 38.5f;
                higtMuscle = 46.5f;
            } else if (height >= 160 && height < 170) {
                lowMuscle = 44.0f;
                higtMuscle = 52.4f;
            } else {
                lowMuscle = 49.4f;
                higtMuscle = 59.4f;
            }
        } else {
            if (height < 150) {
                lowMuscle = 21.9f;
                higtMuscle = 34.7f;
            } else if (height >= 150 && height < 160) {
                lowMuscle = 32.9f;
                higtMuscle = 37.5f;
            } else {
                lowMuscle = 36.5f;
                higtMuscle = 42.5f;
            }
        }
        // Muscle is not capped here, so only the Math.min at the top band holds the result at 1.
        if (muscle < lowMuscle) {
            per = (muscle - 0) / (lowMuscle - 0) * 0.33f;
        } else if (muscle >= lowMuscle && muscle <= higtMuscle) {
            per = (muscle - lowMuscle) / (higtMuscle - lowMuscle) * 0.33f + 0.33f;
        } else if (muscle > higtMuscle) {
            per = (muscle - higtMuscle) / (higtMuscle - lowMuscle) * 0.33f + 0.67f;
            per = Math.min(per, 1);
        } else {
            per = 0;
        }
        return per;
    }

    public static String jcdxRefeLeve(Context c, float jcdx) {
        // Same BMR table and ±10% limits as getBMRTagVals, with no age clamp.
        CustomBean mBean = CustomBean.getCuesBean();
        int age = mBean.getAge();
        int userSex = mBean.getSex();
        float standBMR;
        if (userSex == 0) {
            if (age <= 29) {
                standBMR = 1550;
            } else if (age > 29 && age <= 49) {
                standBMR = 1500;
            } else if (age > 49 && age <= 69) {
                standBMR = 1350;
            } else {
                standBMR = 1220;
            }
        } else {
            if (age <= 29) {
                standBMR = 1210;
            } else if (age > 29 && age <= 49) {
                standBMR = 1170;
            } else if (age > 49 && age <= 69) {
                standBMR = 1110;
            } else {
                standBMR = 1010;
            }
        }
        float higtBMR = standBMR * 1.1f;
        float lowBMR = standBMR * 0.9f;
        String jcdxSTR;
        // The high limit is tested first; anything that is neither above high nor inside the
        // inclusive range, including NaN, gets the low label.
        if (jcdx > higtBMR) {//偏高
            jcdxSTR = c.getResources().getString(R.string.measure_jcdx_pg);
        } else if (jcdx >= lowBMR && jcdx <= higtBMR) {//正常
            jcdxSTR = c.getResources().getString(R.string.measure_jcdx_bz);
        } else {//偏低
            jcdxSTR = c.getResources().getString(R.string.measure_jcdx_pd);
        }
        return jcdxSTR;
    }

    /**
     * Same brackets and boundaries as getFatPercentStand, with one label per band.
     */
    public static String fatRefeLeve(Context c, float fats) {
        CustomBean mBean = CustomBean.getCuesBean();
        int userSex = mBean.getSex();//性别
        int age = mBean.getAge();
        String fatValue;
        if (userSex == 0) {//男
            if (age <= 39) {
                // Each lower edge is inclusive. Values under the lowest boundary, and NaN, fall
                // through to the final else label.
                if (fats >= 26) {
                    fatValue = c.getResources().getString(R.string.measure_fat_g);
                } else if (fats >= 21 && fats < 26) {
                    fatValue = c.getResources().getString(R.string.measure_fat_pg);
                } else if (fats >= 10 && fats < 21) {
                    fatValue = c.getResources().getString(R.string.measure_fat_bz);
                } else {
                    fatValue = c.getResources().getString(R.string.measure_fat_pd);
                }
            } else if (age > 39 && age <= 59) {
                if (fats >= 27) {
                    fatValue = c.getResources().getString(R.string.measure_fat_g);
                } else if (fats >= 22 && fats < 27) {
                    fatValue = c.getResources().getString(R.string.measure_fat_pg);
                } else if (fats >= 11 && fats < 22) {
                    fatValue = c.getResources().getString(R.string.measure_fat_bz);
                } else {
                    fatValue = c.getResources().getString(R.string.measure_fat_pd);
                }
            } else {
                if (fats >= 29) {
                    fatValue = c.getResources().getString(R.string.measure_fat_g);
                } else if (fats >= 24 && fats < 29) {
                    fatValue = c.getResources().getString(R.string.measure_fat_pg);
                } else if (fats >= 13 && fats < 24) {
                    fatValue = c.getResources().getString(R.string.measure_fat_bz);
                } else {
                    fatValue = c.getResources().getString(R.string.measure_fat_pd);
                }
            }
        } else {//女
            if (age <= 39) {
                if (fats >= 39) {
                    fatValue = c.getResources().getString(R.string.measure_fat_g);
                } else if (fats >= 34 && fats < 39) {
                    fatValue = c.getResources().getString(R.string.measure_fat_pg);
                } else if (fats >= 20 && fats < 34) {
                    fatValue = c.getResources().getString(R.string.measure_fat_bz);
                } else {
                    fatValue = c.getResources().getString(R.string.measure_fat_pd);
                }
            } else if (age > 39 && age <= 59) {
                if (fats >= 40) {
                    fatValue = c.getResources().getString(R.string.measure_fat_g);
                } else if (fats >= 35 && fats < 40) {
                    fatValue = c.getResources().getString(R.string.measure_fat_pg);
                } else if (fats >= 21 && fats < 35) {
                    fatValue = c.getResources().getString(R.string.measure_fat_bz);
                } else {
                    fatValue = c.getResources().getString(R.string.measure_fat_pd);
                }
            } else {
                if (fats >= 41) {
                    fatValue = c.getResources().getString(R.string.measure_fat_g);
                } else if (fats >= 36 && fats < 41) {
                    fatValue = c.getResources().getString(R.string.measure_fat_pg);
                } else if (fats >= 22 && fats < 36) {
                    fatValue = c.getResources().getString(R.string.measure_fat_bz);
                } else {
                    fatValue = c.getResources().getString(R.string.measure_fat_pd);
                }
            }
        }
        return fatValue;
    }
}
