package com.huawei.ch18.util;
import android.content.Context;
import android.widget.TextView;

import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.R;
import com.huawei.ch18.common.TrendContrastHelp;
import com.huawei.ch18.model.WeightBean;

import java.util.ArrayList;

// Helpers that map body measurements to health ids and that build a trend comparison text against history.
public class UtilsHealth {

    //查询数据库，这次的体检是否有历史,有历史说明这次体检有趋势，否则没有趋势
    public static ArrayList<WeightBean> trendChange(String unit, String uid, String date, float weight, float fat,
                                                    float quality, TextView tvHealth) {
        // This stays null, and is returned as null, when date is null or too short; in that case
        // nothing is queried.
        ArrayList<WeightBean> historys = null;
        // The date needs at least 14 characters. The first 10 are the day and characters 11 to 12
        // are the two-digit hour, as in a "yyyy-MM-dd HH:mm" layout. A non-numeric hour makes
        // parseInt throw.
        if (date != null && date.length() > 13) {
            int time = Integer.parseInt(date.substring(11, 13));
            ULog.d("time", time + "");
            int measureTime = 1;
            // Hours 6 to 11 map to 1 and hours 12 to 17 map to 2. Every other hour, including 0 to
            // 5 after midnight, maps to 3. The previous record's hour is split by the same ranges
            // below.
            if (time >= 6 && time < 12) {
                //上午
                measureTime = 1;
            } else if (time >= 12 && time < 18) {
                //下午
                measureTime = 2;
            } else {
                //晚上
                measureTime = 3;
            }
            //当天时间
            String mdate = date.substring(0, 10);
            /**
             * 查询数据库，得到的历史列表
             */
            historys = UtilsFat.queryHistoryByDate(uid, mdate, measureTime);
            if (historys.size() == 0) {
                //没有可对比的趋势
                ULog.i("UtilsHealth", "-----身体报告没有对比的趋势----");
            } else {
                // The first entry of the list is taken as the measurement to compare against. The
                // text view is written only when that entry's date is long enough; otherwise it
                // keeps its previous text.
                ULog.i("UtilsHealth", "-----身体报告有对比的趋势----");
                //首先获取上一次检测时间
                String tdate = historys.get(0).getDate();
                // Stored weight and fat are strings parsed as floats, so they must be numeric. A
                // non-numeric value throws NumberFormatException.
                String tweight = historys.get(0).getWeight();
                String tfat = historys.get(0).getFat();
                if (tdate != null && tdate.length() > 13) {
                    int tmeasureTime = Integer.parseInt(tdate.substring(11, 13));
                    String tmeasureTimeStr = "";
                    // When this option is off the label stays empty, and the sentence names only
                    // the days and the date.
                    if (TrendContrastHelp.isWithTime()) {
                        if (tmeasureTime >= 6 && tmeasureTime < 12) {
                            //上午
                            tmeasureTimeStr = "上午";
                        } else if (tmeasureTime >= 12 && tmeasureTime < 18) {
                            //下午
                            tmeasureTimeStr = "下午";
                        } else {
                            //晚上
                            tmeasureTimeStr = "晚上";
                        }
                    }
                    //计算上一次体检时间与此次相比较天数
                    long daysTemp = UtilsData.CompareDate(mdate, tdate.substring(0, 10));
                    String strWeightLite = "";
                    float ff = 0.0f;
                    // unit must not be null. Any value other than exactly "LB", including
                    // lower-case "lb", takes the kilogram branch.
                    if (unit.equals("LB")) {
                        // Both sides are converted to pounds before subtracting. The shown change
                        // therefore comes from the converted values, not from converting the
                        // kilogram difference.
                        ff = UtilsText.originalKgTolbOneNum(weight) - UtilsText.originalKgTolbOneNum(tweight);
                        // The sign test uses the raw difference, while the text shows it rounded
                        // to one decimal. Only an exactly equal value reports no change.
                        if (ff > 0) {
                            strWeightLite = "体重上升" + String.format("%.1f", Math.abs(ff)) + "LB，";
                        } else if (ff < 0) {
                            strWeightLite = "体重下降" + String.format("%.1f", Math.abs(ff)) + "LB，";
                        } else {
                            strWeightLite = "体重没有变化，";
                        }
                    } else {
                        // For example, weight 60.0 against a stored "58.5" gives 1.5 and
                        // "体重上升1.5kg，".
                        ff = weight - Float.parseFloat(tweight);
                        if (ff > 0) {
                            strWeightLite = "体重上升" + String.format("%.1f", Math.abs(ff)) + "kg，";
                        } else if (ff < 0) {
                            strWeightLite = "体重下降" + String.format("%.1f", Math.abs(ff)) + "kg，";
                        } else {
                            strWeightLite = "体重没有变化，";
                        }
                    }
                    // Fat percentages are subtracted directly, so the text gives percentage
                    // points. For example, 22.0 against "22.4" reads "脂肪率下降0.4%。".
                    float fff = (fat - Float.parseFloat(tfat));
                    String strFatLite = "";
                    if (fff > 0) {
                        strFatLite = "脂肪率上升" + String.format("%.1f", Math.abs(fff)) + "%。";
                    } else if (fff < 0) {
                        strFatLite = "脂肪率下降" + String.format("%.1f", Math.abs(fff)) + "%。";
                    } else {
                        strFatLite = "脂肪率没有变化。";
                    }

                    // With 3 days and an afternoon label the text starts "与3天前(…)下午的测量相比，",
                    // followed by the weight part and then the fat part.
                    tvHealth.setText("与" + daysTemp + "天前(" + UtilsData.TryDate(tdate) + ")" + tmeasureTimeStr + "的测量相比，" + strWeightLite + strFatLite);
                }
            }
        }
        // This is null when the date was unusable; otherwise it is the queried list, possibly
        // empty.
        return historys;
    }

    //--------根据体重、体脂率、肌肉率等级和间隔天数返回编码-------
    private static String weightBigTop(long tdaysTemp, int nowWeightLeve, int nowFatLeve, int nowMousicLeve) {
        // Only weight level 5 produces a code. Fat and muscle levels 1 to 5 and three day buckets
        // give 75 codes, 301 to 375. The formula is 301 + ((fat - 1) * 5 + (muscle - 1)) * 3 +
        // bucket, where bucket is 0 for up to 3 days, 1 for 4 to 7 days and 2 beyond that. For
        // example, fat 2 with muscle 3 after 5 days gives 301 + 7 * 3 + 1 = 323. Any other
        // combination returns an empty string.
        String code = "";
        if (nowWeightLeve == 5 && nowFatLeve == 1 && nowMousicLeve == 1) {
            // Zero and negative day counts also fall into the first bucket.
            if (tdaysTemp <= 3) {
                code = "301";
            } else if (tdaysTemp <= 7) {
                code = "302";
            } else {
                code = "303";
            }
        } else if (nowWeightLeve == 5 && nowFatLeve == 1 && nowMousicLeve == 2) {
            if (tdaysTemp <= 3) {
                code = "304";
            } else if (tdaysTemp <= 7) {
                code = "305";
            } else {
                code = "306";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 1 && nowMousicLeve == 3) {
            if (tdaysTemp <= 3) {
                code = "307";
            } else if (tdaysTemp <= 7) {
                code = "308";
            } else {
                code = "309";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 1 && nowMousicLeve == 4) {
            if (tdaysTemp <= 3) {
                code = "310";
            } else if (tdaysTemp <= 7) {
                code = "311";
            } else {
                code = "312";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 1 && nowMousicLeve == 5) {
            if (tdaysTemp <= 3) {
                code = "313";
            } else if (tdaysTemp <= 7) {
                code = "314";
            } else {
                code = "315";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 2 && nowMousicLeve == 1) {
            if (tdaysTemp <= 3) {
                code = "316";
            } else if (tdaysTemp <= 7) {
                code = "317";
            } else {
                code = "318";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 2 && nowMousicLeve == 2) {
            if (tdaysTemp <= 3) {
                code = "319";
            } else if (tdaysTemp <= 7) {
                code = "320";
            } else {
                code = "321";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 2 && nowMousicLeve == 3) {
            if (tdaysTemp <= 3) {
                code = "322";
            } else if (tdaysTemp <= 7) {
                code = "323";
            } else {
                code = "324";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 2 && nowMousicLeve == 4) {
            if (tdaysTemp <= 3) {
                code = "325";
            } else if (tdaysTemp <= 7) {
                code = "326";
            } else {
                code = "327";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 2 && nowMousicLeve == 5) {
            if (tdaysTemp <= 3) {
                code = "328";
            } else if (tdaysTemp <= 7) {
                code = "329";
            } else {
                code = "330";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 3 && nowMousicLeve == 1) {
            if (tdaysTemp <= 3) {
                code = "331";
            } else if (tdaysTemp <= 7) {
                code = "332";
            } else {
                code = "333";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 3 && nowMousicLeve == 2) {
            if (tdaysTemp <= 3) {
                code = "334";
            } else if (tdaysTemp <= 7) {
                code = "335";
            } else {
                code = "336";
            }


        } else if (nowWeightLeve == 5 && nowFatLeve == 3 && nowMousicLeve == 3) {
            if (tdaysTemp <= 3) {
                code = "337";
            } else if (tdaysTemp <= 7) {
                code = "338";
            } else {
                code = "339";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 3 && nowMousicLeve == 4) {
            if (tdaysTemp <= 3) {
                code = "340";
            } else if (tdaysTemp <= 7) {
                code = "341";
            } else {
                code = "342";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 3 && nowMousicLeve == 5) {
            if (tdaysTemp <= 3) {
                code = "343";
            } else if (tdaysTemp <= 7) {
                code = "344";
            } else {
                code = "345";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 4 && nowMousicLeve == 1) {
            if (tdaysTemp <= 3) {
                code = "346";
            } else if (tdaysTemp <= 7) {
                code = "347";
            } else {
                code = "348";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 4 && nowMousicLeve == 2) {
            if (tdaysTemp <= 3) {
                code = "349";
            } else if (tdaysTemp <= 7) {
                code = "350";
            } else {
                code = "351";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 4 && nowMousicLeve == 3) {
            if (tdaysTemp <= 3) {
                code = "352";
            } else if (tdaysTemp <= 7) {
                code = "353";
            } else {
                code = "354";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 4 && nowMousicLeve == 4) {
            if (tdaysTemp <= 3) {
                code = "355";
            } else if (tdaysTemp <= 7) {
                code = "356";
            } else {
                code = "357";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 4 && nowMousicLeve == 5) {
            if (tdaysTemp <= 3) {
                code = "358";
            } else if (tdaysTemp <= 7) {
                code = "359";
            } else {
                code = "360";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 5 && nowMousicLeve == 1) {
            if (tdaysTemp <= 3) {
                code = "361";
            } else if (tdaysTemp <= 7) {
                code = "362";
            } else {
                code = "363";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 5 && nowMousicLeve == 2) {
            if (tdaysTemp <= 3) {
                code = "364";
            } else if (tdaysTemp <= 7) {
                code = "365";
            } else {
                code = "366";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 5 && nowMousicLeve == 3) {
            if (tdaysTemp <= 3) {
                code = "367";
            } else if (tdaysTemp <= 7) {
                code = "368";
            } else {
                code = "369";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 5 && nowMousicLeve == 4) {
            if (tdaysTemp <= 3) {
                code = "370";
            } else if (tdaysTemp <= 7) {
                code = "371";
            } else {
                code = "372";
            }

        } else if (nowWeightLeve == 5 && nowFatLeve == 5 && nowMousicLeve == 5) {
            if (tdaysTemp <= 3) {
                code = "373";
            } else if (tdaysTemp <= 7) {
                code = "374";
            } else {
                code = "375";
            }

        }
        return code;
    }

    //--------单体重体脂率肌肉率中间模块返回，目前总是返回空字符串-------
    public static String aSingleHealth(int nowWeightLeve, int nowFatLeve, int nowMousicLeve) {
        String code = "";
        return code;
    }

    
    //获得体重，体脂肪，肌肉量的体检
    public static String getWfmLeve(Context context, String wState, String fState, String mState) {
        // The code is (weight - 1) * 12 + (fat - 1) * 3 + muscle, ranging from 1 to 48. By
        // resource name, weight is ordered lean, normal, chubby, obesity; fat is ordered pd, bz,
        // pg, g; muscle is ordered low, standard, on_high. For example, normal weight, pg fat and
        // standard muscle give 12 + 6 + 2 = 20. If any of the three states matches none of its
        // strings, the result stays empty, even when the others matched.
        String code = "";
        // States are compared with the localized resource strings, so callers must pass strings
        // taken from the same resources under the same locale. wState must not be null. fState and
        // mState are only dereferenced once the level above them has matched.
        if (wState.equals(context.getResources().getString(R.string.measure_composition_weight_lean))) {
            if (fState.equals(context.getResources().getString(R.string.measure_fat_pd))) {
                if (mState.equals(context.getResources().getString(R.string.measure_jrl_low))) {
                    code = "1";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_standard))) {
                    code = "2";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_on_high))) {
                    code = "3";
                }

            } else if (fState.equals(context.getResources().getString(R.string.measure_fat_bz))) {
                if (mState.equals(context.getResources().getString(R.string.measure_jrl_low))) {
                    code = "4";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_standard))) {
                    code = "5";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_on_high))) {
                    code = "6";
                }
            } else if (fState.equals(context.getResources().getString(R.string.measure_fat_pg))) {
                if (mState.equals(context.getResources().getString(R.string.measure_jrl_low))) {
                    code = "7";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_standard))) {
                    code = "8";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_on_high))) {
                    code = "9";
                }
            } else if (fState.equals(context.getResources().getString(R.string.measure_fat_g))) {
                if (mState.equals(context.getResources().getString(R.string.measure_jrl_low))) {
                    code = "10";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_standard))) {
                    code = "11";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_on_high))) {
                    code = "12";
                }
            }
        } else if (wState.equals(context.getResources().getString(R.string.measure_composition_weight_normal))) {
            if (fState.equals(context.getResources().getString(R.string.measure_fat_pd))) {
                if (mState.equals(context.getResources().getString(R.string.measure_jrl_low))) {
                    code = "13";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_standard))) {
                    code = "14";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_on_high))) {
                    code = "15";
                }
            } else if (fState.equals(context.getResources().getString(R.string.measure_fat_bz))) {
                if (mState.equals(context.getResources().getString(R.string.measure_jrl_low))) {
                    code = "16";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_standard))) {
                    code = "17";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_on_high))) {
                    code = "18";
                }
            } else if (fState.equals(context.getResources().getString(R.string.measure_fat_pg))) {
                if (mState.equals(context.getResources().getString(R.string.measure_jrl_low))) {
                    code = "19";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_standard))) {
                    code = "20";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_on_high))) {
                    code = "21";
                }
            } else if (fState.equals(context.getResources().getString(R.string.measure_fat_g))) {
                if (mState.equals(context.getResources().getString(R.string.measure_jrl_low))) {
                    code = "22";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_standard))) {
                    code = "23";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_on_high))) {
                    code = "24";
                }
            }
        } else if (wState.equals(context.getResources().getString(R.string.measure_composition_weight_chubby))) {
            if (fState.equals(context.getResources().getString(R.string.measure_fat_pd))) {
                if (mState.equals(context.getResources().getString(R.string.measure_jrl_low))) {
                    code = "25";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_standard))) {
                    code = "26";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_on_high))) {
                    code = "27";
                }
            } else if (fState.equals(context.getResources().getString(R.string.measure_fat_bz))) {
                if (mState.equals(context.getResources().getString(R.string.measure_jrl_low))) {
                    code = "28";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_standard))) {
                    code = "29";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_on_high))) {
                    code = "30";
                }
            } else if (fState.equals(context.getResources().getString(R.string.measure_fat_pg))) {
                if (mState.equals(context.getResources().getString(R.string.measure_jrl_low))) {
                    code = "31";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_standard))) {
                    code = "32";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_on_high))) {
                    code = "33";
                }
            } else if (fState.equals(context.getResources().getString(R.string.measure_fat_g))) {
                if (mState.equals(context.getResources().getString(R.string.measure_jrl_low))) {
                    code = "34";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_standard))) {
                    code = "35";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_on_high))) {
                    code = "36";
                }
            }
        } else if (wState.equals(context.getResources().getString(R.string.measure_composition_weight_obesity))) {
            if (fState.equals(context.getResources().getString(R.string.measure_fat_pd))) {
                if (mState.equals(context.getResources().getString(R.string.measure_jrl_low))) {
                    code = "37";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_standard))) {
                    code = "38";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_on_high))) {
                    code = "39";
                }
            } else if (fState.equals(context.getResources().getString(R.string.measure_fat_bz))) {
                if (mState.equals(context.getResources().getString(R.string.measure_jrl_low))) {
                    code = "40";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_standard))) {
                    code = "41";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_on_high))) {
                    code = "42";
                }
            } else if (fState.equals(context.getResources().getString(R.string.measure_fat_pg))) {
                if (mState.equals(context.getResources().getString(R.string.measure_jrl_low))) {
                    code = "43";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_standard))) {
                    code = "44";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_on_high))) {
                    code = "45";
                }
            } else if (fState.equals(context.getResources().getString(R.string.measure_fat_g))) {
                if (mState.equals(context.getResources().getString(R.string.measure_jrl_low))) {
                    code = "46";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_standard))) {
                    code = "47";
                } else if (mState.equals(context.getResources().getString(R.string.measure_jrl_on_high))) {
                    code = "48";
                }
            }
        }
        return code;
    }
}
