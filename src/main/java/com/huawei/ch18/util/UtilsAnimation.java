/*
 * Maps body-measurement values to banded level drawables, which it sets as an ImageView
 * background, and slides an indicator image sideways to a proportional position. Five of the
 * mapping methods read sex, age, height or weight from the object returned by
 * CustomBean.getCuesBean() and choose their thresholds from those fields. The others use fixed
 * thresholds or a caller-supplied array. setAdminPosition turns a 0–1 fraction into a pixel offset
 * from the window width and the width of one level drawable, then hands that offset to
 * AnimationAdmin. No state is kept between calls.
 */
package com.huawei.ch18.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.belvavex.btlibrary.ble.bean.CustomBean;
import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.ApplicationHelper;
import com.huawei.ch18.R;

/**
 * Animation tool class
 */
public class UtilsAnimation {

    /**
     * Slides the view horizontally from its laid-out position to mAdminPosition pixels over two
     * seconds; fill-after keeps it at the end point, and each call starts again from the layout
     * position, not from where the last animation stopped.
     */
    public static void AnimationAdmin(ImageView iv, int mAdminPosition) {

        Animation animation = new TranslateAnimation(0, mAdminPosition, 0, 0);
        animation.setDuration(2000);
        animation.setFillAfter(true);
        iv.startAnimation(animation);

    }

    /**
     * weightStandVals must hold at least three ascending thresholds. Input is capped at 150 before
     * comparing, so with thresholds {50, 70, 90} a kg of 200 becomes 150 and gets level four,
     * while exactly 90 still gets level three because the third test is inclusive.
     */
    public void getWeightLian(float kg, float[] weightStandVals, ImageView iv) {

        float maxWeight = 150f;
        float nowWeight = Math.min(kg, maxWeight);
        float one = weightStandVals[0];
        float two = weightStandVals[1];
        float three = weightStandVals[2];
        if (nowWeight < one) {
            iv.setBackgroundResource(R.drawable.compoisition_leve_one);
        } else if (nowWeight < two) {
            iv.setBackgroundResource(R.drawable.compoisition_leve_two);

        } else if (nowWeight <= three) {
            iv.setBackgroundResource(R.drawable.compoisition_leve_three);
        } else {
            iv.setBackgroundResource(R.drawable.compoisition_leve_four);

        }

    }


    /**
     * Picks one of three threshold sets by age (≤39, 40–59, older) within each sex-code branch,
     * then bands zf into four levels; lower bounds are inclusive, e.g. sex 0, age 45, zf 22 gives
     * level three. A NaN zf fails every test and falls to level one.
     */
    public void getFatLian(float zf, ImageView iv) {
        CustomBean customBean = CustomBean.getCuesBean();
        int userSex = customBean.getSex();
        int mAge = customBean.getAge();

        if (userSex == 0) {//男性

            if (mAge <= 39) {//<=39岁
                if (zf >= 26) {

                    iv.setBackgroundResource(R.drawable.compoisition_leve_four);
                } else if (zf >= 21 && zf < 26) {

                    iv.setBackgroundResource(R.drawable.compoisition_leve_three);
                } else if (zf >= 10 && zf < 21) {

                    iv.setBackgroundResource(R.drawable.compoisition_leve_two);
                } else {

                    iv.setBackgroundResource(R.drawable.compoisition_leve_one);
                }


            } else if (mAge > 39 && mAge <= 59) {

                if (zf >= 27) {

                    iv.setBackgroundResource(R.drawable.compoisition_leve_four);
                } else if (zf >= 22 && zf < 27) {

                    iv.setBackgroundResource(R.drawable.compoisition_leve_three);
                } else if (zf >= 11 && zf < 22) {

                    iv.setBackgroundResource(R.drawable.compoisition_leve_two);
                } else {

                    iv.setBackgroundResource(R.drawable.compoisition_leve_one);
                }


            } else {//>=60

                if (zf >= 29) {

                    iv.setBackgroundResource(R.drawable.compoisition_leve_four);
                } else if (zf >= 24 && zf < 29) {

                    iv.setBackgroundResource(R.drawable.compoisition_leve_three);
                } else if (zf >= 13 && zf < 24) {

                    iv.setBackgroundResource(R.drawable.compoisition_leve_two);
                } else {

                    iv.setBackgroundResource(R.drawable.compoisition_leve_one);
                }


            }


        } else {

            if (mAge <= 39) {//<=39岁
                if (zf >= 39) {

                    iv.setBackgroundResource(R.drawable.compoisition_leve_four);
                } else if (zf >= 34 && zf < 39) {

                    iv.setBackgroundResource(R.drawable.compoisition_leve_three);
                } else if (zf >= 20 && zf < 34) {

                    iv.setBackgroundResource(R.drawable.compoisition_leve_two);
                } else {

                    iv.setBackgroundResource(R.drawable.compoisition_leve_one);
                }


            } else if (mAge > 39 && mAge <= 59) {

                if (zf >= 40) {

                    iv.setBackgroundResource(R.drawable.compoisition_leve_four);
                } else if (zf >= 35 && zf < 40) {

                    iv.setBackgroundResource(R.drawable.compoisition_leve_three);
                } else if (zf >= 21 && zf < 35) {

                    iv.setBackgroundResource(R.drawable.compoisition_leve_two);
                } else {

                    iv.setBackgroundResource(R.drawable.compoisition_leve_one);
                }


            } else {//>=60

                if (zf >= 41) {

                    iv.setBackgroundResource(R.drawable.compoisition_leve_four);
                } else if (zf >= 36 && zf < 41) {

                    iv.setBackgroundResource(R.drawable.compoisition_leve_three);
                } else if (zf >= 22 && zf < 36) {

                    iv.setBackgroundResource(R.drawable.compoisition_leve_two);
                } else {

                    iv.setBackgroundResource(R.drawable.compoisition_leve_one);
                }


            }

        }

    }

    /**
     * Uses sex code 0 for the 50–65 middle band and 45–60 otherwise, both ends inclusive; below
     * the band gives level four and above it level five, so shui 65 with sex 0 is level two and
     * 65.1 is level five.
     */
    public void getWaterLian(float shui, ImageView iv) {
        int sex = CustomBean.getCuesBean().getSex();
        if (sex == 0) {
            if (shui < 50) {

                iv.setBackgroundResource(R.drawable.compoisition_leve_four);
            } else if (shui >= 50 && shui <= 65) {

                iv.setBackgroundResource(R.drawable.compoisition_leve_two);
            } else {

                iv.setBackgroundResource(R.drawable.compoisition_leve_five);
            }

        } else {
            if (shui < 45) {

                iv.setBackgroundResource(R.drawable.compoisition_leve_four);
            } else if (shui >= 45 && shui <= 60) {


                iv.setBackgroundResource(R.drawable.compoisition_leve_two);
            } else {

                iv.setBackgroundResource(R.drawable.compoisition_leve_five);
            }
        }
    }


    /**
     * 基础代谢
     */
    public void getBmrLian(float bmr, float kg, ImageView iv) {
        // Age is clamped to 18–80 before choosing a reference value, so an unset age of 0 is
        // treated as 18. Example: sex 0, age 35 gives 1500, a normal band of 1350–1650, and a bmr
        // of 1700 gets level three. A NaN bmr matches no branch and leaves the background
        // unchanged.
        CustomBean mCustomBean = CustomBean.getCuesBean();
        int mAge = mCustomBean.getAge();
        mAge = mAge < 18 ? 18 : (mAge > 80) ? 80 : mAge;

        int userSex = mCustomBean.getSex();
        float standBMR;

        if (userSex == 0) {

            if (mAge <= 29) {

                standBMR = 1550F;
            } else if (mAge > 29 && mAge <= 49) {

                standBMR = 1500F;
            } else if (mAge > 49 && mAge <= 69) {

                standBMR = 1350F;
            } else {

                standBMR = 1220F;
            }

        } else {
            if (mAge <= 29) {


                standBMR = 1210F;
            } else if (mAge > 29 && mAge <= 49) {

                standBMR = 1170F;
            } else if (mAge > 49 && mAge <= 69) {
                standBMR = 1110F;
            } else {
                standBMR = 1010F;
            }


        }


        // The normal band is ±10% of the reference value, both ends inclusive.
        float higher = standBMR * 1.1f;
        float lower = standBMR * 0.9f;

        if (bmr < lower) {

            iv.setBackgroundResource(R.drawable.compoisition_leve_one);
        } else if (bmr >= lower && bmr <= higher) {

            iv.setBackgroundResource(R.drawable.compoisition_leve_two);
        } else if (bmr > higher) {
            iv.setBackgroundResource(R.drawable.compoisition_leve_three);
        }
    }

    /**
     * Bands use strict greater-than, so cbl exactly 14.5 falls into the second band and exactly
     * 4.5 into the lowest; the top band draws from the shared level-four drawable while the others
     * use the rzzf set.
     */
    public void getRzzfLian(float cbl, ImageView iv) {
        if (cbl > 14.5) {

            iv.setBackgroundResource(R.drawable.compoisition_leve_four);
        } else if (cbl > 9.5) {
            iv.setBackgroundResource(R.drawable.composition_leve_rzzf_four);
        } else if (cbl > 4.5) {

            iv.setBackgroundResource(R.drawable.composition_leve_rzzf_three);
        } else {

            iv.setBackgroundResource(R.drawable.composition_leve_rzzf_one);
        }

    }

    /**
     * Height bands differ by sex code, e.g. sex 0 at height 165 gives a normal range of 44.0–52.4,
     * so ptl 50 is level two; lower bounds of each height band are inclusive. A NaN ptl leaves the
     * background unchanged.
     */
    public void getMuscleLian(float ptl, ImageView iv) {
        CustomBean mCustomBean = CustomBean.getCuesBean();
        int sex = mCustomBean.getSex();
        int hei = mCustomBean.getHeight();
        float lower, higher;

        if (sex == 0) {
            if (hei < 160) {
                lower = 38.5f;
                higher = 46.5f;
            } else if (hei < 170 && hei >= 160) {
                lower = 44.0f;
                higher = 52.4f;

            } else {
                lower = 49.4f;
                higher = 59.4f;
            }

        } else {
            if (hei < 150) {

                lower = 21.9f;
                higher = 34.7f;
            } else if (hei < 160 && hei >= 150) {
                lower = 32.9f;
                higher = 37.5f;

            } else {
                lower = 36.5f;
                higher = 42.5f;
            }
        }

        if (ptl < lower) {

            iv.setBackgroundResource(R.drawable.compoisition_leve_one);
        } else if (ptl >= lower && ptl <= higher) {


            iv.setBackgroundResource(R.drawable.compoisition_leve_two);
        } else if (ptl > higher) {

            iv.setBackgroundResource(R.drawable.compoisition_leve_three);
        }
    }

    /**
     * A stored weight of 0 is replaced by 60 before choosing the reference, so an unset weight is
     * treated as 60.
     */
    public static void getBoneLian(float woman, ImageView iv) {
        CustomBean mBean = CustomBean.getCuesBean();

        int userSex = mBean.getSex();
        float mTarWeight = mBean.getWeight();
        float bone1;

        if (mTarWeight == 0) {

            mTarWeight = 60f;
        }

        if (userSex == 0) {

            if (mTarWeight < 60) {

                bone1 = 2.5f;
            } else if (mTarWeight >= 60 && mTarWeight < 75) {

                bone1 = 2.9f;
            } else {

                bone1 = 3.2f;
            }
        } else {

            if (mTarWeight < 45) {

                bone1 = 1.8f;
            } else if (mTarWeight >= 45 && mTarWeight < 60) {

                bone1 = 2.2f;
            } else {

                bone1 = 2.5f;
            }


        }


        // The normal band is ±15% of the reference; for sex 0 at weight 60 the reference 2.9 gives
        // about 2.465–3.335.
        float UpperLimit = bone1 * 1.15f;
        float LowerLimit = bone1 * 0.85f;

        if (woman < LowerLimit) {


            iv.setBackgroundResource(R.drawable.compoisition_leve_one);
        } else if (woman >= LowerLimit && woman <= UpperLimit) {


            iv.setBackgroundResource(R.drawable.compoisition_leve_two);
        } else if (woman > UpperLimit) {


            iv.setBackgroundResource(R.drawable.compoisition_leve_three);
        }

    }

    /**
     * Exactly 20 is still level two and exactly 16 is level two; only values below 16 reach level
     * one.
     */
    public void getDbzLian(float dbz, ImageView iv) {
        if (dbz > 20) {

            iv.setBackgroundResource(R.drawable.compoisition_leve_three);
        } else if (dbz >= 16) {


            iv.setBackgroundResource(R.drawable.compoisition_leve_two);
        } else {


            iv.setBackgroundResource(R.drawable.compoisition_leve_one);
        }
    }

    public void getBmiLain(float bmi, ImageView iv) {
        // Capping at 30 cannot change the result because every value of 28 or more lands in the
        // top band either way; 18.5 itself counts as level two.
        float standBMI = 30f;
        float anOahuBMI = Math.min(bmi, standBMI);

        if (anOahuBMI >= 28) {

            iv.setBackgroundResource(R.drawable.compoisition_leve_four);

        } else if (anOahuBMI >= 24 && anOahuBMI < 28) {

            iv.setBackgroundResource(R.drawable.compoisition_leve_three);
        } else if (anOahuBMI >= 18.5 && anOahuBMI < 24) {

            iv.setBackgroundResource(R.drawable.compoisition_leve_two);
        } else if (anOahuBMI < 18.5) {

            iv.setBackgroundResource(R.drawable.compoisition_leve_one);
        }
    }

    /**
     * 获取图片宽度
     */
    public static int getImgWeight(Context context) {

        // Decodes the level-three drawable on every call and returns its pixel width, which is
        // used as the indicator width in setAdminPosition.
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.compoisition_leve_three);
        return bmp.getWidth();
    }

    /***
     *
     * @param pro 比例
     */
    public static void setAdminPosition(ImageView iv, float pro, int windowWidth) {

        // The fraction is clamped to 0–0.99. Example, window 1080 px, image 60 px, pro 0.5:
        // position 540 is below 1080 − 30, so half the width is subtracted and the offset is 510,
        // centring the image on the point. At pro 0.99 the position 1069 passes 1050, so it
        // becomes 1080 minus the full width, giving 1020.
        pro = Math.max(0, Math.min(0.99f, pro));
        int mAdminWeight = getImgWeight(ApplicationHelper.getContext());
        int mAdminPosition = (int) (windowWidth * pro);
        // Positions closer than 10 dp to the left edge are lifted to 10 dp; the full image width
        // is then subtracted, which usually goes negative and is clamped to 0 below.
        if (mAdminPosition < DensityUtil.dip2px(ApplicationHelper.getContext(), 10)) {

            mAdminPosition = DensityUtil.dip2px(ApplicationHelper.getContext(), 10);
        } else if (mAdminPosition >= windowWidth - mAdminWeight / 2) {

            mAdminPosition = windowWidth;
        } else {
            mAdminWeight = mAdminWeight / 2;

        }
        int charll = mAdminPosition - mAdminWeight;

        ULog.i("", " 位置= " + charll);

        // Keeps the translation from pushing the image past the left edge.
        if (charll < 0) {
            charll = 0;
        }

        AnimationAdmin(iv, charll);

    }


}
