/*
 * Reads and writes body-composition measurements in the SQLCipher fat_data table, and turns raw
 * readings into level labels and colored text views. A new reading enters through
 * getUserMeasureFatValue for a live measurement or asOfflineFatValue for an offline one. In both,
 * csAlgoBuilderEx derives the extra values and the *XinHLeve helpers grade them. The result then
 * goes to ProviderFatDao, to the controversy table, or waits behind a confirm dialog. The
 * background queries run on UtilsThreadPoll and hand their results to a Handler through onGotData,
 * while the synchronous queries return directly. Each database access locks on its shared helper
 * object, and the current user lives in the CustomBean singleton.
 */
package com.huawei.ch18.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.belvavex.btlibrary.ble.bean.CustomBean;
import com.belvavex.btlibrary.ble.bean.FatResultBean;
import com.belvavex.btlibrary.ble.bluetooth.BlueToothMessageListener;
import com.belvavex.btlibrary.util.ULog;
import com.belvavex.btlibrary.util.UToast;
import com.chipsea.healthscale.CsAlgoBuilderEx;
import com.huawei.ch18.ApplicationHelper;
import com.huawei.ch18.R;
import com.huawei.ch18.common.TrendContrastHelp;
import com.huawei.ch18.model.ModeHistoryData;
import com.huawei.ch18.model.ModeMeasureValue;
import com.huawei.ch18.model.ModelMeasureBean;
import com.huawei.ch18.model.WeightBean;
import com.huawei.ch18.sqlite.ProviderControversyDao;
import com.huawei.ch18.sqlite.ProviderFatDao;
import com.huawei.ch18.sqlite.ProviderFatOpenHelper;
import com.huawei.ch18.sqlite.ProviderUserDao;
import com.huawei.ch18.sqlite.ProviderUserOpenHelper;
import com.huawei.ch18.ui.activity.BaseFragmentActivity;
import com.huawei.ch18.view.MyDialogOfflineErrorTime;
import com.huawei.ch18.view.MyDialogOfflineStype;
import com.huawei.ch18.view.MyDialogWeightError;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * Holds only static members and constants, with no instance state. Callers therefore share state
 * only through the database, the CustomBean and ModeMeasureValue singletons, TrendContrastHelp,
 * and the Handlers they pass in.
 */
public class UtilsFat {
    private static final String TAG = "UtilsFat";
    /**
     * This what code is carried by every message that onGotData sends from this class. The arg1
     * constants below tell which query produced the message, so a Handler must switch on arg1 to
     * know the type of obj.
     */
    public static final int QUERU_TWO_NUM_DATA_WHAT = 1001;
    /**
     * queryHistoryByDateTen sends this arg1 only when rawQuery returned a null cursor. A query
     * that matches no rows still arrives as QUERU_TTREE_NUM_DATA_ARGE, with an empty list.
     */
    public static final int QUERY_NO_DATA = 1002;
    /**
     * This arg1 comes from queryHistoryWeightTwoNum. Its obj is a flat List<String> that holds
     * five entries per row, for 0, 5 or 10 strings in all.
     */
    public static final int QUERU_TWO_NUM_DATA_ARGE = 1003;
    /**
     * This arg1 comes from queryHistoryByDateTen. Its obj is a List<ModeHistoryData> of up to
     * three rows, newest first.
     */
    public static final int QUERU_TTREE_NUM_DATA_ARGE = 1004;
    /**
     * This arg1 comes from the Handler overload of queryAHistosy. Its obj is a ModelMeasureBean,
     * which is left empty when the user has no records.
     */
    public static final int QUERU_ONE_NUM_DATA_ARGE = 1005;
    /**
     * This arg1 comes from queryHistoryLastDate. Its obj is the newest fat_time string, or "" when
     * the user has no rows.
     */
    public static final int QUERU_ONE_NUM_DATA_TIME = 1006;
    public static final int QUERU_ONE_WEIGHT = 1007;
    public static final int QUERU_ONE_TIME = 1008;

    /**
     * Returns the weight of the user's newest fat_data row, or 0.0 when the user has none, and
     * runs on the caller's thread. getUserMeasureFatValue relies on that 0.0: its jump check
     * requires hisWeight > 0, so a first reading is never sent to the confirm dialog.
     */
    public static float queryHistoryWeight(String userId) {
        ProviderFatOpenHelper dataHelper = ProviderFatOpenHelper.getHelper();
        synchronized (dataHelper) {
            // Every fat_data method in this class locks on this same helper object. Queries from
            // pool threads and from the UI thread therefore run one at a time and never overlap on
            // the database.
            SQLiteDatabase db = dataHelper.getReadableDatabase(PP.p());
            ULog.i("database", " open37 = " + db.isOpen());
            // ORDER BY fat_time DESC with limit 0,1 keeps only the latest row. The sort is on the
            // text of fat_time, which matches time order for zero-padded values such as those
            // getUserMeasureFatValue builds.
            String sql = "SELECT * from fat_data where char_user_id=? ORDER BY fat_time DESC limit 0,1";

            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(userId)});
            float weight = 0.0f;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String char_weight = cursor.getString(cursor.getColumnIndex("char_weight"));
                    // Float.parseFloat throws for non-numeric text and for a null column, and that
                    // exception leaves this method unhandled.
                    weight = Float.parseFloat(char_weight);
                    ULog.i(TAG, "最近的一条体重=" + weight);
                }
                cursor.close();
            }
            return weight;
        }
    }

    /**
     * 查询最近的2条测量数据，通过handler返回
     */
    public static void queryHistoryWeightTwoNum(final String userId, final Handler handler) {
        // The query is queued on the shared pool, so the caller returns at once. The result
        // reaches the Handler later, on the thread that Handler belongs to.
        UtilsThreadPoll.addFixedThreadPoll(new Runnable() {

            @Override
            public void run() {
                ProviderFatOpenHelper dataHelper = ProviderFatOpenHelper.getHelper();
                synchronized (dataHelper) {
                    SQLiteDatabase db = dataHelper.getReadableDatabase(PP.p());
                    ULog.i("database", " open38 = " + db.isOpen());
                    // limit 0,2 returns at most the two newest rows. The flattened list therefore
                    // has 0, 5 or 10 entries.
                    String sql = "select * from fat_data where char_user_id = ? ORDER BY fat_time DESC limit 0,2";
                    List<String> list = new ArrayList<String>();
                    Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(userId)});
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            String char_weight = cursor.getString(cursor.getColumnIndex("char_weight"));
                            String char_fat = cursor.getString(cursor.getColumnIndex("char_fat"));
                            String char_jrl = cursor.getString(cursor.getColumnIndex("char_jrl"));
                            String char_sex = cursor.getString(cursor.getColumnIndex("char_sex"));
                            String fat_time = cursor.getString(cursor.getColumnIndex("fat_time"));
                            // Each row adds five entries in a fixed order: char_weight, char_fat,
                            // char_jrl, char_sex, fat_time. The newest row comes first, so index 0
                            // starts the latest measurement and index 5 starts the one before it.
                            list.add(char_weight);
                            list.add(char_fat);
                            list.add(char_jrl);
                            list.add(char_sex);
                            list.add(fat_time);
                        }
                        cursor.close();
                    }
                    // The message is sent even when no rows matched, so the receiver gets an empty
                    // list rather than no message at all. With a null handler, onGotData discards
                    // the result.
                    onGotData(handler, QUERU_TWO_NUM_DATA_WHAT, QUERU_TWO_NUM_DATA_ARGE, list);
                }
            }
        });

    }

    /**
     * 查询最近一次测量的时间，通过handler返回
     */
    public static void queryHistoryLastDate(final String userId, final Handler handler) {

        UtilsThreadPoll.addFixedThreadPoll(new Runnable() {

            @Override
            public void run() {
                ProviderFatOpenHelper dataHelper = ProviderFatOpenHelper.getHelper();
                synchronized (dataHelper) {
                    SQLiteDatabase db = dataHelper.getReadableDatabase(PP.p());
                    ULog.i("database", " open39 = " + db.isOpen());
                    // limit 0,1 means the while loop below runs at most once. date stays "" when
                    // the user has no rows.
                    String sql = "select * from fat_data where char_user_id = ? ORDER BY fat_time DESC limit 0,1";
                    String date = "";
                    Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(userId)});
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            String fat_time = cursor.getString(cursor.getColumnIndex("fat_time"));
                            date = fat_time;
                        }
                        cursor.close();
                    }
                    // This message shares its what code with the other queries. Only arg1
                    // QUERU_ONE_NUM_DATA_TIME marks obj as a String time rather than a list or a
                    // bean.
                    onGotData(handler, QUERU_TWO_NUM_DATA_WHAT, QUERU_ONE_NUM_DATA_TIME, date);
                }
            }
        });
    }

    /**
     * Finds the most recent measurement earlier than date whose fat is non-zero, to use as a
     * comparison. It prefers a row from the same part of the day, as selected by id, and tells
     * TrendContrastHelp whether that preference was met. Returns a list with zero or one
     * WeightBean and runs on the caller's thread.
     */
    public static ArrayList<WeightBean> queryHistoryByDate(final String userId, final String date, final int id) {
        ArrayList<WeightBean> list = new ArrayList<WeightBean>();
        ULog.d("fat_date", date);
        ULog.i(TAG, "开始执行Sql");
        ProviderFatOpenHelper dataHelper = ProviderFatOpenHelper.getHelper();
        synchronized (dataHelper) {
            SQLiteDatabase db = dataHelper.getReadableDatabase(PP.p());
            ULog.i("database", " open41 = " + db.isOpen());
            // Both queries bind date first and userId second, matching the order of the two
            // placeholders in every SQL string below. date is compared with fat_time as text, so
            // it must use the same layout to order correctly.
            String[] args = new String[]{String.valueOf(date), String.valueOf(userId)};
            // strftime('%H') yields a two-digit hour, so comparing its text with '06', '12' and
            // '18' orders the hours correctly. The char_fat !='0.0' filter skips rows that the
            // insert paths in this class stored with zeroed body values.
            String sql1 = "select * FROM fat_data where "
                    + "(strftime('%H',fat_time) >= '06' and strftime('%H',fat_time) < '12') and char_fat !='0.0' and fat_time <? and char_user_id = ? ORDER BY fat_time desc limit 0,1";
            String sql2 = "select * FROM fat_data where "
                    + "(strftime('%H',fat_time) >= '12' and strftime('%H',fat_time) < '18') and char_fat !='0.0' and fat_time <? and char_user_id = ? ORDER BY fat_time desc limit 0,1";
            // This is the night bucket, covering hours 00 to 05 and 18 to 23. For example, a row
            // at hour 20 matches here, while a row at hour 09 matches only sql1.
            String sql3 = "select * FROM fat_data where "
                    + "((strftime('%H',fat_time) >= '00' and strftime('%H',fat_time) < '06') OR (strftime('%H',fat_time) >= '18' and strftime('%H',fat_time) < '24')) and char_fat !='0.0' and fat_time <? and char_user_id = ? ORDER BY fat_time desc limit 0,1 ";

            String sql = "";
            // id 1 selects the 06–12 bucket and id 2 the 12–18 bucket. Any other value, including
            // 0 or a negative number, falls to the night bucket.
            if (id == 1) {
                sql = sql1;
            } else if (id == 2) {
                sql = sql2;
            } else {
                sql = sql3;
            }

            Cursor cursor = db.rawQuery(sql, args);
            if (cursor != null) {
                // limit 0,1 allows at most one row, so a single moveToNext is enough.
                if (cursor.moveToNext()) {
                    String weight = cursor.getString(cursor.getColumnIndex("char_weight"));
                    String fat = cursor.getString(cursor.getColumnIndex("char_fat"));
                    String mousic = cursor.getString(cursor.getColumnIndex("char_jrl"));
                    String time = cursor.getString(cursor.getColumnIndex("fat_time"));
                    ULog.i(TAG, "同一时间段的数据时间 = " + time);

                    WeightBean weightBean = new WeightBean();
                    weightBean.setWeight(weight);
                    weightBean.setMousic(mousic);
                    weightBean.setDate(time);
                    weightBean.setFat(fat);
                    list.add(weightBean);
                    cursor.close();
                    // true records that the comparison row came from the same time bucket as
                    // requested.
                    TrendContrastHelp.setWithTime(true);
                } else {
                    cursor.close();
                    // This fallback takes the latest earlier non-zero-fat row from any hour and
                    // sets the flag to false. If it also finds nothing, the list stays empty and
                    // TrendContrastHelp keeps whatever flag an earlier call left.
                    String sql4 = "select * FROM fat_data where "
                            + " fat_time <? and char_fat !='0.0' and char_user_id = ? ORDER BY fat_time desc limit 0,1";
                    Cursor cursor1 = db.rawQuery(sql4, args);
                    if (cursor1 != null) {
                        if (cursor1.moveToNext()) {
                            String weight = cursor1.getString(cursor1.getColumnIndex("char_weight"));
                            String fat = cursor1.getString(cursor1.getColumnIndex("char_fat"));
                            String mousic = cursor1.getString(cursor1.getColumnIndex("char_jrl"));
                            String time = cursor1.getString(cursor1.getColumnIndex("fat_time"));
                            ULog.i(TAG, "不在同一时间段的数据时间 = " + time);

                            WeightBean weightBean = new WeightBean();
                            weightBean.setWeight(weight);
                            weightBean.setMousic(mousic);
                            weightBean.setDate(time);
                            weightBean.setFat(fat);
                            list.add(weightBean);
                            TrendContrastHelp.setWithTime(false);
                        }
                        cursor1.close();
                    }

                }

            }
        }
        return list;
    }

    /**
     * Loads the user's newest record on a pool thread, regrades it and publishes it in two places.
     * Display tags go into the ModeMeasureValue singleton, and a new ModelMeasureBean is sent to
     * the Handler. When the user has no rows, the singleton is still cleared and an empty bean is
     * still sent.
     */
    public static void queryAHistosy(final Context context, final String userId, final String unit, final Handler mHandler) {
        UtilsThreadPoll.addFixedThreadPoll(new Runnable() {

            @Override
            public void run() {
                ProviderFatOpenHelper dataHelper = ProviderFatOpenHelper.getHelper();
                synchronized (dataHelper) {
                    SQLiteDatabase db = dataHelper.getReadableDatabase(PP.p());
                    ULog.i("database", " open45 = " + db.isOpen());
                    String sql = "select * from fat_data where char_user_id = ? ORDER BY fat_time DESC limit 0,1";
                    Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(userId)});
                    ULog.i("main", "-----rawQuery8------cursor = " + cursor);
                    ModelMeasureBean modelMeasureBean = new ModelMeasureBean();
                    if (cursor != null) {
                        // The singleton is cleared before the row is checked. A user with no
                        // records therefore sees no tags left over from an earlier load.
                        ModeMeasureValue mBean = ModeMeasureValue.getMeasureBean();
                        mBean.clearValue();
                        if (cursor.moveToFirst()) {
                            String char_weight = cursor.getString(cursor.getColumnIndex("char_weight"));
                            String char_fat = cursor.getString(cursor.getColumnIndex("char_fat"));
                            String char_sf = cursor.getString(cursor.getColumnIndex("char_sf"));
                            String char_jcdx = cursor.getString(cursor.getColumnIndex("char_jcdx"));
                            String char_rzzf = cursor.getString(cursor.getColumnIndex("char_rzzf"));
                            String char_jrl = cursor.getString(cursor.getColumnIndex("char_jrl"));
                            String char_gl = cursor.getString(cursor.getColumnIndex("char_gl"));
                            String char_bmi = cursor.getString(cursor.getColumnIndex("char_bmi"));
                            String char_physcail = cursor.getString(cursor.getColumnIndex("char_physacil_age"));
                            String char_scour = cursor.getString(cursor.getColumnIndex("char_scour"));
                            String char_dbz = cursor.getString(cursor.getColumnIndex("char_dbz"));
                            String fat_time = cursor.getString(cursor.getColumnIndex("fat_time"));
                            // For kg the char_jrl and char_gl text is rounded again through
                            // UtilsText.saveOneNum, and both the tags and the bean use the rounded
                            // text. Other units keep the stored text as read.
                            if (unit.equals("kg")) {
                                char_jrl = String.valueOf(UtilsText.saveOneNum(Float.parseFloat(char_jrl)));
                                char_gl = String.valueOf(UtilsText.saveOneNum(Float.parseFloat(char_gl)));
                            }
                            // Its return value is unused. It runs before the weight is written to
                            // CustomBean and before any MeasureStandUtils helper is called below.
                            ProviderUserDao.queryFirst(userId);

                            CustomBean.getCuesBean().setWeight(Float.parseFloat(char_weight));
                            // The stored char_bmi is replaced by the value
                            // MeasureStandUtils.getRefeBmi derives from the weight. The tag, the
                            // bean and the BMI label all use this recomputed figure, not the
                            // stored one.
                            char_bmi = MeasureStandUtils.getRefeBmi(char_weight);

                            ULog.i(TAG, "查询数据库出来的数据 char_weight=" + char_weight + " char_fat=" + char_fat + " char_sf="
                                    + char_sf + " char_jcdx=" + char_jcdx + " char_rzzf=" + char_rzzf + " char_jrl=" + char_jrl
                                    + " char_gl=" + char_gl + " char_bmi=" + char_bmi + " 身体年龄=" + char_physcail + " 得分=" + char_scour
                                    + " 蛋白质=" + char_dbz + " context=" + context + " 时间=" + fat_time);
                            cursor.getString(cursor.getColumnIndex("weightValue"));
                            cursor.getString(cursor.getColumnIndex("fatValue"));
                            // The water level text comes from the stored sfValue column, and the
                            // dbz label text from the physcailValue column. The fat, jcdx, rzzf,
                            // jrl and gl levels further down are instead recomputed from the
                            // numbers.
                            String sfValue = cursor.getString(cursor.getColumnIndex("sfValue"));
                            cursor.getString(cursor.getColumnIndex("jcdxValue"));
                            cursor.getString(cursor.getColumnIndex("rzzfValue"));
                            cursor.getString(cursor.getColumnIndex("jrlValue"));
                            cursor.getString(cursor.getColumnIndex("glValue"));
                            String dbzValue = cursor.getString(cursor.getColumnIndex("physcailValue"));
                            // The BMI label uses the 28/24/18.5 thresholds of
                            // weightcXinHChinaLeve. The weight label compares the weight with the
                            // three reference values that MeasureStandUtils returns.
                            String bmiValueText = weightcXinHChinaLeve(context, Float.parseFloat(char_bmi));
                            float[] weightStandVals = MeasureStandUtils.getRefeWeightTagVals();
                            String weightValueText = UtilsFat.getWeightLeve(context, Float.parseFloat(char_weight), weightStandVals);
                            ULog.i(TAG, "三种颜色划分 weightValueHis " + bmiValueText);
                            mBean.setTagWeight(char_weight);
                            mBean.setTagBmi(char_bmi);
                            mBean.setTagFat(char_fat);
                            mBean.setTagSf(char_sf);
                            mBean.setTagRzzf(char_rzzf);
                            mBean.setTagJcdx(char_jcdx);
                            mBean.setTagJrl(char_jrl);
                            mBean.setTagGl(char_gl);
                            mBean.setTagDbz(char_dbz);
                            mBean.setTagScoure(char_scour);
                            mBean.setTagAge(char_physcail);


                            // These labels are recomputed from the current numbers rather than
                            // read from the stored level columns. A change to the grading rules
                            // therefore also affects records that are already stored.
                            String boneValue = MeasureStandUtils.refeGlLeve(context, Float.parseFloat(char_gl));
                            String mousicValue = MeasureStandUtils.jrlRefeLeve(context, Float.parseFloat(char_jrl));
                            String jcValue = MeasureStandUtils.jcdxRefeLeve(context, Float.parseFloat(char_jcdx));
                            String fatValue_pare = MeasureStandUtils.fatRefeLeve(context, Float.parseFloat(char_fat));
                            String rzValue = UtilsFat.rzzfXinHLeve(context, Float.parseFloat(char_rzzf));

                            modelMeasureBean.setWeight(Float.parseFloat(char_weight));
                            modelMeasureBean.setFat(Float.parseFloat(char_fat));
                            modelMeasureBean.setSf(Float.parseFloat(char_sf));
                            modelMeasureBean.setJcdx(Float.parseFloat(char_jcdx));
                            modelMeasureBean.setRzzf(Float.parseFloat(char_rzzf));
                            modelMeasureBean.setJrl(Float.parseFloat(char_jrl));
                            modelMeasureBean.setGl(Float.parseFloat(char_gl));
                            modelMeasureBean.setDbz(Float.parseFloat(char_dbz));
                            modelMeasureBean.setBmi(Float.parseFloat(char_bmi));
                            // Score and physical age are stored as text that may carry a decimal
                            // point. They are parsed as float and then cast, which truncates; for
                            // example "87.6" becomes 87.
                            modelMeasureBean.setScour((int) (Float.parseFloat(char_scour)));
                            modelMeasureBean.setPhysicalAge((int) (Float.parseFloat(char_physcail)));
                            modelMeasureBean.setBmiValueText(bmiValueText);
                            modelMeasureBean.setWeightValueText(weightValueText);
                            modelMeasureBean.setFatValue(fatValue_pare);
                            modelMeasureBean.setSfValue(sfValue);
                            modelMeasureBean.setJcdxValue(jcValue);
                            modelMeasureBean.setRzzfValue(rzValue);
                            modelMeasureBean.setJcdxValue(jcValue);
                            modelMeasureBean.setBoneValue(boneValue);
                            modelMeasureBean.setMousicValue(mousicValue);
                            modelMeasureBean.setDbzValueText(dbzValue);
                        }
                        cursor.close();
                    }

                    // arg1 QUERU_ONE_NUM_DATA_ARGE marks obj as a ModelMeasureBean. The message is
                    // sent while the lock is still held, after the cursor is closed.
                    onGotData(mHandler, QUERU_TWO_NUM_DATA_WHAT, QUERU_ONE_NUM_DATA_ARGE, modelMeasureBean);
                }
            }
        });
    }

    /**
     * 按各项等级设置历史记录回看控件的文字和背景
     */
    public static void AValueBack(Context context, TextView fat, TextView sf,
                                  TextView jcdx, TextView rzzf, TextView jrl, TextView gl, TextView dbz,
                                  String fatValue, String sfValue, String jcdxValue, String rzzfValue,
                                  String jrlValue, String glValue, String dbzValue) {
        // Each label is compared exactly with the resource strings tested below, in the current
        // locale. Text that matches none of them falls through to that view's final else color. A
        // null label throws NullPointerException at its equals call.
        ULog.i(TAG, "三种颜色划分 fatValue= " + fatValue + " jcdxValue=" + jcdxValue
                + " rzzfValue=" + rzzfValue + " jrlValue=" + jrlValue + " glValue=" + glValue + " dbzValue=" + dbzValue + " sfValue = " + sfValue);
        // All seven views are made visible unconditionally, even when their labels are empty.
        fat.setVisibility(View.VISIBLE);
        sf.setVisibility(View.VISIBLE);
        jcdx.setVisibility(View.VISIBLE);
        rzzf.setVisibility(View.VISIBLE);
        jrl.setVisibility(View.VISIBLE);
        gl.setVisibility(View.VISIBLE);
        dbz.setVisibility(View.VISIBLE);

        // For fat, measure_fat_g is drawn home_pg_serious, pg home_pd_high and bz home_pg_normal.
        // Any other text, including measure_fat_pd or "", gets home_pg_low.
        if (fatValue.equals(context.getResources().getString(R.string.measure_fat_g))) {
            fat.setBackgroundResource(R.drawable.home_pg_serious);
        } else if (fatValue.equals(context.getResources().getString(R.string.measure_fat_pg))) {
            fat.setBackgroundResource(R.drawable.home_pd_high);
        } else if (fatValue.equals(context.getResources().getString(R.string.measure_fat_bz))) {
            fat.setBackgroundResource(R.drawable.home_pg_normal);
        } else {
            fat.setBackgroundResource(R.drawable.home_pg_low);
        }

        // 颜色
        if (sfValue.equals(context.getResources().getString(R.string.measure_sf_qs))) {
            // Water matches only qs and bz. The high level measure_sf_lh that sfXinHLeve can
            // return shares home_pg_low with any unknown text.
            sf.setBackgroundResource(R.drawable.home_pg_serious);
        } else if (sfValue.equals(context.getResources().getString(R.string.measure_sf_bz))) {
            sf.setBackgroundResource(R.drawable.home_pg_normal);
        } else {
            sf.setBackgroundResource(R.drawable.home_pg_low);
        }

        // Base metabolism maps pd to low and bz to normal. Anything else, such as measure_jcdx_pg
        // from jcdxXinHLeve, becomes home_pd_high.
        if (jcdxValue.equals(context.getResources().getString(R.string.measure_jcdx_pd))) {
            jcdx.setBackgroundResource(R.drawable.home_pg_low);
        } else if (jcdxValue.equals(context.getResources().getString(R.string.measure_jcdx_bz))) {
            jcdx.setBackgroundResource(R.drawable.home_pg_normal);
        } else {
            jcdx.setBackgroundResource(R.drawable.home_pd_high);
        }

        // Visceral fat uses four colors: standard is normal, mild is low, much is high, and
        // dangerous or any unmatched text is serious.
        if (rzzfValue.equals(context.getResources().getString(R.string.measure_rzzf_standard))) {
            rzzf.setBackgroundResource(R.drawable.home_pg_normal);
        } else if (rzzfValue.equals(context.getResources().getString(R.string.measure_rzzf_mild))) {
            rzzf.setBackgroundResource(R.drawable.home_pg_low);
        } else if (rzzfValue.equals(context.getResources().getString(R.string.measure_rzzf_much))) {
            rzzf.setBackgroundResource(R.drawable.home_pd_high);
        } else {
            rzzf.setBackgroundResource(R.drawable.home_pg_serious);
        }

        // jrl maps low to home_pg_low and standard to normal. measure_jrl_on_high and any other
        // text become home_pd_high.
        if (jrlValue.equals(context.getResources().getString(R.string.measure_jrl_low))) {
            jrl.setBackgroundResource(R.drawable.home_pg_low);
        } else if (jrlValue.equals(context.getResources().getString(R.string.measure_jrl_standard))) {
            jrl.setBackgroundResource(R.drawable.home_pg_normal);
        } else {
            jrl.setBackgroundResource(R.drawable.home_pd_high);

        }

        // gl has the same three-way mapping as jrl, with measure_gl_on_high falling to
        // home_pd_high.
        if (glValue.equals(context.getResources().getString(R.string.measure_gl_low))) {
            gl.setBackgroundResource(R.drawable.home_pg_low);
        } else if (glValue.equals(context.getResources().getString(R.string.measure_gl_standard))) {
            gl.setBackgroundResource(R.drawable.home_pg_normal);
        } else {
            gl.setBackgroundResource(R.drawable.home_pd_high);

        }

        // dbz is graded against the measure_age_* strings, which are the ones dbzXinHLeve returns.
        // No string set specific to dbz exists here.
        if (dbzValue.equals(context.getResources().getString(R.string.measure_age_pd))) {
            dbz.setBackgroundResource(R.drawable.home_pg_low);
        } else if (dbzValue.equals(context.getResources().getString(R.string.measure_age_zc))) {
            dbz.setBackgroundResource(R.drawable.home_pg_normal);
        } else {
            dbz.setBackgroundResource(R.drawable.home_pd_high);
        }


        // The text is set only after every background is chosen, and each label is shown
        // unchanged.
        fat.setText(fatValue);
        sf.setText(sfValue);
        jcdx.setText(jcdxValue);
        rzzf.setText(rzzfValue);
        jrl.setText(jrlValue);
        gl.setText(glValue);
        dbz.setText(dbzValue);

    }

    /**
     * Grades the labels from weightcXinHChinaLeve or weightXinHWTOLeve. The top band,
     * measure_weight_light, is drawn serious, overweight high and normal normal.
     * measure_weight_low, or any other text, is drawn low.
     */
    public static void AReportWeightValueBack(Context context, TextView data, String dataValue) {
        if (dataValue.equals(context.getResources().getString(R.string.measure_weight_light))) {
            data.setBackgroundResource(R.drawable.home_pg_serious);
        } else if (dataValue.equals(context.getResources().getString(R.string.measure_weight_overweight))) {
            data.setBackgroundResource(R.drawable.home_pd_high);
        } else if (dataValue.equals(context.getResources().getString(R.string.measure_weight_normal))) {
            data.setBackgroundResource(R.drawable.home_pg_normal);
        } else {
            data.setBackgroundResource(R.drawable.home_pg_low);
        }
        data.setText(dataValue);
    }

    /**
     * A single-view copy of the fat chain in AValueBack. The two must change together, or the
     * report screen and the history screen will color the same label differently.
     */
    public static void AReportFatValueBack(Context context, TextView data, String dataValue) {
        if (dataValue.equals(context.getResources().getString(R.string.measure_fat_g))) {
            data.setBackgroundResource(R.drawable.home_pg_serious);
        } else if (dataValue.equals(context.getResources().getString(R.string.measure_fat_pg))) {
            data.setBackgroundResource(R.drawable.home_pd_high);
        } else if (dataValue.equals(context.getResources().getString(R.string.measure_fat_bz))) {
            data.setBackgroundResource(R.drawable.home_pg_normal);
        } else {
            data.setBackgroundResource(R.drawable.home_pg_low);
        }
        data.setText(dataValue);
    }

    public static void AReportSfValueBack(Context context, TextView data, String dataValue) {
        // 颜色
        if (dataValue.equals(context.getResources().getString(R.string.measure_sf_qs))) {
            // Same water mapping as AValueBack: only qs and bz are matched, so measure_sf_lh is
            // drawn home_pg_low.
            data.setBackgroundResource(R.drawable.home_pg_serious);
        } else if (dataValue.equals(context.getResources().getString(R.string.measure_sf_bz))) {
            data.setBackgroundResource(R.drawable.home_pg_normal);
        } else {
            data.setBackgroundResource(R.drawable.home_pg_low);
        }
        data.setText(dataValue);
    }

    public static void AReportJcdxValueBack(Context context, TextView data, String dataValue) {
        // Same jcdx mapping as AValueBack: anything other than pd or bz, including
        // measure_jcdx_pg, is drawn home_pd_high.
        if (dataValue.equals(context.getResources().getString(R.string.measure_jcdx_pd))) {
            data.setBackgroundResource(R.drawable.home_pg_low);
        } else if (dataValue.equals(context.getResources().getString(R.string.measure_jcdx_bz))) {
            data.setBackgroundResource(R.drawable.home_pg_normal);
        } else {
            data.setBackgroundResource(R.drawable.home_pd_high);
        }
        data.setText(dataValue);
    }

    public static void AReportRzzfValueBack(Context context, TextView data, String dataValue) {
        // Same four-color rzzf mapping as AValueBack. measure_rzzf_dangerous is reached only
        // through the final else.
        if (dataValue.equals(context.getResources().getString(R.string.measure_rzzf_standard))) {
            data.setBackgroundResource(R.drawable.home_pg_normal);
        } else if (dataValue.equals(context.getResources().getString(R.string.measure_rzzf_mild))) {
            data.setBackgroundResource(R.drawable.home_pg_low);
        } else if (dataValue.equals(context.getResources().getString(R.string.measure_rzzf_much))) {
            data.setBackgroundResource(R.drawable.home_pd_high);
        } else {
            data.setBackgroundResource(R.drawable.home_pg_serious);
        }
        data.setText(dataValue);
    }

    public static void AReportJrlValueBack(Context context, TextView data, String dataValue) {
        // Same jrl mapping as AValueBack, with measure_jrl_on_high falling to home_pd_high.
        if (dataValue.equals(context.getResources().getString(R.string.measure_jrl_low))) {
            data.setBackgroundResource(R.drawable.home_pg_low);
        } else if (dataValue.equals(context.getResources().getString(R.string.measure_jrl_standard))) {
            data.setBackgroundResource(R.drawable.home_pg_normal);
        } else {
            data.setBackgroundResource(R.drawable.home_pd_high);

        }
        data.setText(dataValue);
    }

    public static void AReportGlValueBack(Context context, TextView data, String dataValue) {
        // Same gl mapping as AValueBack, with measure_gl_on_high falling to home_pd_high.
        if (dataValue.equals(context.getResources().getString(R.string.measure_gl_low))) {
            data.setBackgroundResource(R.drawable.home_pg_low);
        } else if (dataValue.equals(context.getResources().getString(R.string.measure_gl_standard))) {
            data.setBackgroundResource(R.drawable.home_pg_normal);
        } else {
            data.setBackgroundResource(R.drawable.home_pd_high);

        }
        data.setText(dataValue);
    }

    public static void AReportDbzValueBack(Context context, TextView data, String dataValue) {
        // Same dbz mapping as AValueBack, using the measure_age_* strings that dbzXinHLeve
        // produces.
        if (dataValue.equals(context.getResources().getString(R.string.measure_age_pd))) {
            data.setBackgroundResource(R.drawable.home_pg_low);
        } else if (dataValue.equals(context.getResources().getString(R.string.measure_age_zc))) {
            data.setBackgroundResource(R.drawable.home_pg_normal);
        } else {
            data.setBackgroundResource(R.drawable.home_pd_high);
        }
        data.setText(dataValue);
    }

    /**
     * 查询一条测量数据用于历史记录回看
     * style 为1时按用户id查最新一条，为2时按记录的_id查询
     */
    public static List<String> queryAHistosy(Context context, String unit, int style, String userId) {
        // Returns 21 strings in a fixed order, or an empty list when nothing matched. The order
        // is: 0 weight, 1 char_fat, 2 char_sf, 3 char_jcdx, 4 char_rzzf, 5 char_jrl, 6 char_gl, 7
        // char_dbz, 8 recomputed bmi, 9 score, 10 physical age, 11 weight label. Indices 12 to 17
        // hold the fat, sf, jcdx, rzzf, jrl and gl labels, 18 holds physcailValue, 19 the BMI
        // label and 20 fat_time. Callers read by position, so inserting an entry shifts every
        // later index.
        List<String> valueList = new ArrayList<String>();
        ProviderFatOpenHelper dataHelper = ProviderFatOpenHelper.getHelper();
        synchronized (dataHelper) {
            SQLiteDatabase db = dataHelper.getReadableDatabase(PP.p());
            ULog.i("database", " open46 = " + db.isOpen());
            String sql = "";
            String[] args = null;
            // In style 2 the userId argument carries a fat_data _id, not a user id.
            switch (style) {
                case 1:
                    sql = "select * from fat_data where char_user_id = ? ORDER BY fat_time DESC limit 0,1";
                    args = new String[]{String.valueOf(userId)};
                    break;
                case 2:
                    sql = "SELECT * from fat_data where _id = ?";
                    args = new String[]{String.valueOf(userId)};
                    break;
                default:
                    break;
            }
            Cursor cursor = db.rawQuery(sql, args);
            ULog.i("main", "-----rawQuery9------");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String char_weight = cursor.getString(cursor.getColumnIndex("char_weight"));
                    String char_fat = cursor.getString(cursor.getColumnIndex("char_fat"));
                    String char_sf = cursor.getString(cursor.getColumnIndex("char_sf"));
                    String char_jcdx = cursor.getString(cursor.getColumnIndex("char_jcdx"));
                    String char_rzzf = cursor.getString(cursor.getColumnIndex("char_rzzf"));
                    String char_jrl = cursor.getString(cursor.getColumnIndex("char_jrl"));
                    String char_gl = cursor.getString(cursor.getColumnIndex("char_gl"));
                    String char_dbz = cursor.getString(cursor.getColumnIndex("char_dbz"));
                    String char_bmi = cursor.getString(cursor.getColumnIndex("char_bmi"));
                    String char_scoure = cursor.getString(cursor.getColumnIndex("char_scour"));
                    String char_age = cursor.getString(cursor.getColumnIndex("char_physacil_age"));
                    cursor.getString(cursor.getColumnIndex("weightValue"));
                    String fatValue = cursor.getString(cursor.getColumnIndex("fatValue"));
                    String sfValue = cursor.getString(cursor.getColumnIndex("sfValue"));
                    String jcdxValue = cursor.getString(cursor.getColumnIndex("jcdxValue"));
                    String rzzfValue = cursor.getString(cursor.getColumnIndex("rzzfValue"));
                    String jrlValue = cursor.getString(cursor.getColumnIndex("jrlValue"));
                    String glValue = cursor.getString(cursor.getColumnIndex("glValue"));
                    String physcailValue = cursor.getString(cursor.getColumnIndex("physcailValue"));
                    String fat_time = cursor.getString(cursor.getColumnIndex("fat_time"));
                    // For kg the jrl and gl text is rounded through UtilsText.saveOneNum before
                    // entries 5 and 6 are added. That rounded text is also what the level helpers
                    // parse further down.
                    if (unit.equals("kg")) {
                        char_jrl = String.valueOf(UtilsText.saveOneNum(Float.parseFloat(char_jrl)));
                        char_gl = String.valueOf(UtilsText.saveOneNum(Float.parseFloat(char_gl)));
                    }
                    valueList.add(char_weight);


                    valueList.add(char_fat);
                    valueList.add(char_sf);
                    valueList.add(char_jcdx);
                    valueList.add(char_rzzf);
                    valueList.add(char_jrl);
                    valueList.add(char_gl);
                    valueList.add(char_dbz);
                    // Writes this record's weight into the shared CustomBean singleton, so viewing
                    // a history record changes the in-memory user weight. The write happens before
                    // getRefeBmi and the other MeasureStandUtils calls.
                    CustomBean.getCuesBean().setWeight(Float.parseFloat(char_weight));
                    char_bmi = MeasureStandUtils.getRefeBmi(char_weight);
                    valueList.add(char_bmi);
                    valueList.add(char_scoure);
                    valueList.add(char_age);
                    String bmiValueText = weightcXinHChinaLeve(context, Float.parseFloat(char_bmi));
                    float[] weightStandVals = MeasureStandUtils.getRefeWeightTagVals();
                    String weightValueText = UtilsFat.getWeightLeve(context, Float.parseFloat(char_weight), weightStandVals);
                    // Levels are recomputed only when char_fat has text. Otherwise the stored
                    // level columns are returned as read. The sf level and physcailValue always
                    // come from storage, whichever branch runs.
                    if (char_fat != null && !char_fat.equals("")) {
                        fatValue = MeasureStandUtils.fatRefeLeve(context, Float.parseFloat(char_fat));
                        jrlValue = MeasureStandUtils.jrlRefeLeve(context, Float.parseFloat(char_jrl));
                        jcdxValue = MeasureStandUtils.jcdxRefeLeve(context, Float.parseFloat(char_jcdx));
                        glValue = MeasureStandUtils.refeGlLeve(context, Float.parseFloat(char_gl));
                        rzzfValue = UtilsFat.rzzfXinHLeve(context, Float.parseFloat(char_rzzf));
                    }
                    valueList.add(weightValueText);
                    valueList.add(fatValue);
                    valueList.add(sfValue);
                    valueList.add(jcdxValue);
                    valueList.add(rzzfValue);
                    valueList.add(jrlValue);
                    valueList.add(glValue);
                    valueList.add(physcailValue);
                    valueList.add(bmiValueText);
                    valueList.add(fat_time);
                }
                cursor.close();
            }
            return valueList;
        }
    }

    /**
     * 返回有测量数据的日期列表
     */
    public static List<String> queryHistoryDateList(String userId) {
        // Returns one entry per calendar day that has data, newest day first, each in yyyy-MM-dd
        // form from strftime. Rows whose fat_time SQLite cannot parse produce a NULL day, and
        // these collapse into a single null entry.
        List<String> dateList = new ArrayList<String>();
        ProviderFatOpenHelper dataHelper = ProviderFatOpenHelper.getHelper();
        synchronized (dataHelper) {
            SQLiteDatabase db = dataHelper.getReadableDatabase(PP.p());
            ULog.i("database", " open48 = " + db.isOpen());
            // Aliasing the day as fat_time lets the code below read the column by that name. It
            // also makes order by sort on the day text.
            String sql = "select strftime('%Y-%m-%d', fat_time) as fat_time from fat_data "
                    + " where char_user_id = ?" + " group by strftime('%Y-%m-%d', fat_time) order by fat_time desc";

            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(userId)});
            ULog.i("main", "-----rawQuery17------");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String fatTime = cursor.getString(cursor.getColumnIndex("fat_time"));
                    ULog.i(TAG, "-----历史测量记录日期列表----=" + fatTime);
                    dateList.add(fatTime);
                }
                cursor.close();
            }
            return dateList;
        }
    }

    /**
     * 查询某一天的全部测量数据
     */
    public static List<ModeHistoryData> queryHistoryByDate(Context context, String userId, String date) {

        // Returns every row whose fat_time contains date as a substring, newest first. Weight and
        // fat levels are recomputed for each row rather than read from storage. A full yyyy-MM-dd
        // value therefore selects one day, and an empty string selects every row of the user.
        List<ModeHistoryData> list = new ArrayList<ModeHistoryData>();
        ProviderFatOpenHelper dataHelper = ProviderFatOpenHelper.getHelper();
        synchronized (dataHelper) {
            SQLiteDatabase db = dataHelper.getReadableDatabase(PP.p());
            ULog.i("database", " open49 = " + db.isOpen());
            String sql = "select * from fat_data"
                    + " where fat_time like ?" + " and char_user_id = ?" + " order by fat_time desc";
            // The % wildcards are added here, so callers pass plain date text without them.
            Cursor cursor = db.rawQuery(sql, new String[]{"%" + date + "%", String.valueOf(userId)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String _IDs = cursor.getString(cursor.getColumnIndex("_id"));
                    String aesWeights = cursor.getString(cursor.getColumnIndex("char_weight"));
                    String aesFats = cursor.getString(cursor.getColumnIndex("char_fat"));
                    String aesTimes = cursor.getString(cursor.getColumnIndex("fat_time"));
                    String aesSex = cursor.getString(cursor.getColumnIndex("char_sex"));
                    float[] weightStandVals = MeasureStandUtils.getRefeWeightTagVals();
                    // Float.parseFloat on a null or non-numeric weight or fat throws, and that
                    // aborts the whole query rather than skipping the one row.
                    String weightValues = getWeightLeve(context, Float.parseFloat(aesWeights), weightStandVals);
                    String fatValues = MeasureStandUtils.fatRefeLeve(context, Float.parseFloat(aesFats));
                    ModeHistoryData data = new ModeHistoryData();
                    data.setId(_IDs);
                    data.setWeight(aesWeights);
                    data.setFat(aesFats);
                    data.setSex(aesSex);
                    data.setTime(aesTimes);
                    data.setWeightValue(weightValues);
                    data.setFatValue(fatValues);
                    list.add(data);
                }
                cursor.close();
            }
            return list;
        }
    }

    /**
     * 查询最近3条测量数据，通过handler返回
     */
    public static void queryHistoryByDateTen(final String userId, final Handler mHabdler) {
        // Queries the three newest rows on a pool thread. Unlike queryHistoryByDate(Context, ...),
        // it returns the labels stored in weightValue and fatValue rather than regrading them.
        UtilsThreadPoll.addFixedThreadPoll(new Runnable() {

            @Override
            public void run() {
                List<ModeHistoryData> list = new ArrayList<ModeHistoryData>();
                ProviderFatOpenHelper dataHelper = ProviderFatOpenHelper.getHelper();
                synchronized (dataHelper) {
                    SQLiteDatabase db = dataHelper.getReadableDatabase(PP.p());
                    ULog.i("database", " open50 = " + db.isOpen());
                    String sql = "select * from fat_data where char_user_id = ?"
                            + " order by fat_time desc limit 0,3";
                    Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(userId)});
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            // 获取数据
                            String _IDs = cursor.getString(cursor.getColumnIndex("_id"));
                            String aesWeights = cursor.getString(cursor.getColumnIndex("char_weight"));
                            String aesFats = cursor.getString(cursor.getColumnIndex("char_fat"));
                            String aesTimes = cursor.getString(cursor.getColumnIndex("fat_time"));
                            String aesSex = cursor.getString(cursor.getColumnIndex("char_sex"));
                            String weightValues = cursor.getString(cursor.getColumnIndex("weightValue"));
                            String fatValues = cursor.getString(cursor.getColumnIndex("fatValue"));
                            ULog.i(TAG, "最近用户数据的时间=" + aesTimes + " 体重=" + aesWeights
                                    + " 脂肪=" + aesFats + " 性别=" + aesSex);
                            ModeHistoryData data = new ModeHistoryData();
                            data.setId(_IDs);
                            data.setWeight(aesWeights);
                            data.setFat(aesFats);
                            data.setSex(aesSex);
                            data.setTime(aesTimes);
                            data.setWeightValue(weightValues);
                            data.setFatValue(fatValues);
                            list.add(data);
                        }
                        cursor.close();
                        // A non-null cursor with no rows still reports QUERU_TTREE_NUM_DATA_ARGE
                        // with an empty list. QUERY_NO_DATA is sent only when the cursor is null.
                        onGotData(mHabdler, QUERU_TWO_NUM_DATA_WHAT, QUERU_TTREE_NUM_DATA_ARGE, list);
                    } else {
                        onGotData(mHabdler, QUERU_TWO_NUM_DATA_WHAT, QUERY_NO_DATA, list);
                    }
                }
            }
        });
    }

    /**
     * Builds a fresh CustomBean from the user_data row for user_id, without touching the
     * CustomBean singleton. When no row matches, every field keeps its default, including age 0.
     * When several rows match, the last one read wins. Parsing of user_id, height and sex is
     * unguarded, so bad text there throws to the caller.
     */
    private static CustomBean getHisDataToCucBean(String user_id) {
        CustomBean info = new CustomBean();
        ProviderUserOpenHelper dataHelper = ProviderUserOpenHelper.getHelper();
        synchronized (dataHelper) {
            SQLiteDatabase db = dataHelper.getReadableDatabase(PP.p());
            ULog.i("database", " open55 = " + db.isOpen());
            String sql = "select * from user_data where user_id = ?";
            Cursor c = db.rawQuery(sql, new String[]{String.valueOf(user_id)});
            if (c != null) {
                while (c.moveToNext()) {
                    String userId = c.getString(c.getColumnIndex("user_id"));
                    String hUid = c.getString(c.getColumnIndex("hu_id"));
                    String bt_id = c.getString(c.getColumnIndex("bt_id"));
                    String userName = c.getString(c.getColumnIndex("user_name"));
                    String height = c.getString(c.getColumnIndex("user_height"));
                    String weight = c.getString(c.getColumnIndex("user_weight"));
                    String impedance = c.getString(c.getColumnIndex("user_impedance"));
                    String sex = c.getString(c.getColumnIndex("user_sex"));
                    String birthday = c.getString(c.getColumnIndex("user_birthday"));
                    byte[] icon = c.getBlob(c.getColumnIndex("user_icon"));
                    String target = c.getString(c.getColumnIndex("user_target"));
                    String targetTime = c.getString(c.getColumnIndex("user_target_time"));
                    ULog.i(TAG, "找到当前登录的用户  USER_ID=" + userId + " hUid=" + hUid + " userName=" + userName);
                    String registTime = c.getString(c.getColumnIndex("user_regist_time"));

                    // Integer.parseInt requires a numeric user_id. A non-numeric value throws out
                    // of this method, and asOfflineFatValue calls it outside any try block.
                    info.setUid(Integer.parseInt(userId));
                    info.setHuId(hUid);
                    info.setBtId(bt_id);
                    info.setNike(userName);
                    // Weight is set only for non-empty text. Height keeps just the text before the
                    // first space, so "170 cm" and "170" both give 170.
                    if (weight != null && !weight.equals("")) {
                        info.setWeight(Float.parseFloat(weight));
                    }
                    if (height != null)
                        info.setHeight(Integer.parseInt(height.split(" ")[0]));
                    if (sex != null)
                        info.setSex(Integer.parseInt(sex));
                    // A null impedance becomes 65535 instead of being left at its default.
                    if (impedance != null) {
                        info.setImpedance(Float.parseFloat(impedance));
                    } else {
                        info.setImpedance(65535);
                    }


                    // birthday must be at least 10 characters with digits at positions 0-3, 5-6
                    // and 8-9, or this and the next two lines throw. A null or bad birthday then
                    // leaves birthday and age unset. The month and day results are discarded but
                    // still throw on non-digit text.
                    try {
                        int inpYear = Integer.parseInt(birthday.substring(0, 4));
                        Integer.parseInt(birthday.substring(5, 7));
                        Integer.parseInt(birthday.substring(8, 10));

                        int curYear = Integer.parseInt(UtilsData.getDate(100));
                        Integer.parseInt(UtilsData.getDate(7));
                        Integer.parseInt(UtilsData.getDate(112));

                        info.setBirthday(birthday);
                        // Age is the difference between the two year values only, ignoring month
                        // and day. A birthday later in the year still counts the full difference.
                        int userAge = curYear - inpYear;
                        info.setAge(userAge);
                    } catch (Exception e) {
                        ULog.i(TAG, "离线数据用户出生日期异常 " + e.getMessage());
                    }
                    if (icon != null) {
                        // The icon blob is converted to a bitmap only when present. Otherwise the
                        // bean's icon keeps its default.
                        info.setIcon(UtilsBitmap.Bytes2Bimap(icon));
                    }
                    if (target != null && !target.isEmpty()) {
                        info.setTarget(Float.parseFloat(target));
                    }
                    // Target time and registration time are copied as read, and either may be
                    // null.
                    info.setTargetTime(targetTime);
                    info.setRegistTime(registTime);
                }
                c.close();
            }
            return info;
        }
    }

    /**
     * 计算离线测量数据的各项值并入库，有争议的数据存入争议表
     */
    public static void asOfflineFatValue(Context context,
                                         CsAlgoBuilderEx csAlgoBuilderEx, FatResultBean fatResultBean,
                                         String unit, String time, String userId) {
        // 从数据库查询当前用户属性 性别 年龄
        CustomBean mBean = getHisDataToCucBean(userId);

        // Offline readings are graded against the stored profile of userId, not against the
        // CustomBean singleton. The algorithm uses an age clamped to 18–80, but the validity
        // checks below use the unclamped stored age. For example, a profile age of 15 is computed
        // as 18 yet stored with zeroed body values, and age 0 from a bad birthday does the same.
        int sex = mBean.getSex();
        int age = mBean.getAge();
        // 处理年龄
        if (age < 18) {
            age = 18;
        } else if (age > 80) {
            age = 80;
        }
        // 处理性别
        int erSex = 1 - sex;

        // The sex passed to csAlgoBuilderEx is flipped by 1 - sex, so a stored 0 becomes 1 and 1
        // becomes 0. The local grading helpers below receive the unflipped value. Resistance comes
        // from the reading itself, not from the profile.
        float resistance = fatResultBean.getResistance();
        csAlgoBuilderEx.setUserInfo(mBean.getHeight(), fatResultBean.getWeight(),
                (byte) erSex, age, resistance);
        ULog.i(TAG, "当前哪个用户接收离线数据 uid=" + mBean.getUid());
        ULog.i(TAG, "计算离线数据 " + "当前用户信息 " + "年龡=" + age + " 身高=" + mBean.getHeight()
                + " 体重=" + mBean.getWeight() + " 阻抗=" + resistance + " 单位=" + unit + " 性别=" + sex + " 取反后的性别=" + erSex);
        // Every algorithm output here passes through UtilsText.aData and is parsed back to a
        // float. In getUserMeasureFatValue, jrl and gl are instead used raw.
        float sf = Float.parseFloat(UtilsText.aData(csAlgoBuilderEx.getTFR()));
        float jcdx = Float.parseFloat(UtilsText.aData(csAlgoBuilderEx.getBMR()));
        float rzzf = Float.parseFloat(UtilsText.aData(csAlgoBuilderEx.getVFR()));
        float jrl = Float.parseFloat(UtilsText.aData(csAlgoBuilderEx.getSLM()));
        float gl = Float.parseFloat(UtilsText.aData(csAlgoBuilderEx.getMSW()));
        // The int cast truncates physical age toward zero.
        int phaysiaclAge = (int) csAlgoBuilderEx.getBodyAge();
        float dbz = Float.parseFloat(UtilsText.aData(csAlgoBuilderEx.getPM()));
        int scour = csAlgoBuilderEx.getScore();
        ULog.i(TAG, "离线数据 算出的各项值 身体年龄=" + phaysiaclAge
                + " 蛋白质=" + dbz + " 得分=" + scour
                + " 水分=" + sf + " 基础代谢=" + jcdx + " 内脏脂肪=" + rzzf + " 肌肉量=" + jrl + " 骨量=" + gl);

        //显示各项数据
        int userSex = mBean.getSex();
        float userHeight = mBean.getHeight();
        float userWeight = fatResultBean.getWeight();
        float fats = fatResultBean.getFat();
        // BMI uses the reading's weight and the profile height, squared and divided by 10000. For
        // example, 70 and 175 give 22.9.
        float bmi = getBmi(userWeight, userHeight);
        // dbz is converted to a percentage of body weight before it is graded and stored. For
        // example, 11 at weight 70 gives 15.7.
        dbz = dbzKgToPer(dbz, userWeight);
        ULog.i(TAG, "离线数据 算出的BMI = " + bmi);
        String bmiValueText = weightcXinHChinaLeve(context, bmi);
        String fatValue = fatXinHLeve(context, userSex, fatResultBean.getFat(), age);
        String sfValue = sfXinHLeve(context, userSex, sf);
        // Grading uses the clamped age, so a stored age of 85 is graded in the oldest band exactly
        // as 80 would be.
        String jcdxValue = jcdxXinHLeve(context, (int) jcdx, userSex, userWeight, userHeight, age);
        String rzzfValue = rzzfXinHLeve(context, rzzf);
        String glValue = glXinHLeve(context, gl, userSex, userWeight);
        String jrlValue = jrlXinHLeve(context, userSex, userHeight, jrl);
        String dbzValueText = dbzXinHLeve(context, dbz);
        ULog.i(TAG, "离线数据是否存在争议=" + fatResultBean.isSuspectedData());
        // A reading goes to the controversy table, where errorShow later keeps or drops it by _id,
        // if its year is before the one UtilsData.getDate(100) gives or if it is flagged suspect.
        // Any other reading goes straight to fat_data. time must start with four digits, or this
        // parse throws before any try block.
        if (Integer.parseInt(time.substring(0, 4)) < Integer.parseInt(UtilsData.getDate(100)) || fatResultBean.isSuspectedData()) {
            try {
                // A reading counts as valid only when fat is above 0, the stored age is 18 to 80
                // and jrl is above 20. An invalid one keeps weight, BMI, physical age, score and
                // dbz, but stores "0.0" for fat, sf, jcdx, rzzf, jrl and gl.
                if (fats > 0 && mBean.getAge() >= 18 && mBean.getAge() <= 80 && jrl > 20.0f) {
                    ULog.i(TAG, "离线数据 脂肪有效");
                    ProviderControversyDao.insert(context, userId,
                            String.valueOf(userWeight), String.valueOf(fatResultBean.getFat()), String.valueOf(resistance), String.valueOf(fatResultBean.getYear()),
                            String.valueOf(fatResultBean.getMonth()),
                            String.valueOf(fatResultBean.getDate()), String.valueOf(fatResultBean.getHour()),
                            String.valueOf(fatResultBean.getMinute()), String.valueOf(fatResultBean.getSecond()),
                            String.valueOf(sf), String.valueOf(jcdx), String.valueOf(rzzf),
                            String.valueOf(jrl), String.valueOf(gl), String.valueOf(bmi),
                            String.valueOf(phaysiaclAge), String.valueOf(scour),
                            String.valueOf(dbz), bmiValueText, fatValue, sfValue,
                            jcdxValue, rzzfValue, jrlValue, glValue, bmiValueText, dbzValueText, String.valueOf(sex), time);
                } else {
                    ULog.i(TAG, "离线数据-脂肪无效数据");
                    ProviderControversyDao.insert(context, userId,
                            String.valueOf(userWeight), "0.0", String.valueOf(

                                    resistance), String.valueOf(

                            fatResultBean.getYear()), String.valueOf(
                            fatResultBean.getMonth()),

                            String.valueOf(fatResultBean.getDate()),

                            String.valueOf(fatResultBean.getHour()),

                            String.valueOf(fatResultBean.getMinute()),

                            String.valueOf(fatResultBean.getSecond()),

                            "0.0", "0.0", "0.0", "0.0", "0.0", String
                                    .valueOf(bmi), String.valueOf(
                                    phaysiaclAge), String.valueOf(scour), String.valueOf(dbz), bmiValueText, fatValue, sfValue,
                            jcdxValue, rzzfValue, jrlValue, glValue, bmiValueText, dbzValueText, String.valueOf(sex), time);
                }
            } catch (Exception e) {
                // Insert failures in either controversy branch are logged and printed, not
                // rethrown, so the caller cannot tell that the row was not stored.
                ULog.i(TAG, "数据存在争议 插入异常" + e.toString());
                e.printStackTrace();
            }
        } else {
            try {
                // 判断离线数据是否比数据库中最新一条数据更新
                boolean isNext = UtilsFat.timeComp(userId, time);
                // timeComp runs before the insert, so the reading is compared with the newest row
                // already stored. Only a strictly later reading updates the profile. An earlier
                // one is still inserted below.
                if (isNext) {
                    ULog.i(TAG, "无争议数据是最新的一条数据 更新用户信息");
                } else {
                    ULog.i(TAG, "无争议数据不是最新的一条数据 略过");
                }
                if (isNext) {
                    // The profile update writes the reading's weight and resistance into both the
                    // CustomBean mode data and the user table. All other profile fields are kept
                    // as read from user_data.
                    CustomBean.setModeUserInfo(Integer.parseInt(userId), mBean.getHuId(), mBean.getNike(),
                            String.valueOf(mBean.getHeight()),
                            String.valueOf(userWeight),
                            resistance, mBean.getSex(),
                            mBean.getAge(), mBean.getBirthday(), mBean.getIcon(), mBean.getTarget(),
                            mBean.getTargetTime(),mBean.getRegistTime());
                    ProviderUserDao.checkOrProvider(context, mBean.getNike(), String.valueOf(mBean.getHeight())
                            , String.valueOf(userWeight), String.valueOf(resistance), mBean.getBirthday(),
                            String.valueOf(mBean.getSex()), mBean.getIcon(), "", "", Integer.parseInt(userId), null, "1");
                }

                // The same validity rule as the controversy branch applies here. Unlike there, the
                // invalid insert also zeroes score and dbz, while physical age and BMI are kept.
                if (fats > 0 && mBean.getAge() >= 18 && mBean.getAge() <= 80 && jrl > 20.0f) {
                    ULog.i(TAG, "数据正常插入 uid=" + userId);
                    ProviderFatDao.insert(context, userId, String.valueOf(userWeight),
                            String.valueOf(fats), String.valueOf(sf), String.valueOf(jcdx),
                            String.valueOf(rzzf), String.valueOf(jrl), String.valueOf(gl),
                            String.valueOf(bmi), String.valueOf(phaysiaclAge),
                            "", String.valueOf(sex), String.valueOf(scour),
                            String.valueOf(dbz), time, bmiValueText, fatValue, sfValue,
                            jcdxValue, rzzfValue, jrlValue, glValue, bmiValueText, dbzValueText, "1");
                } else {
                    ProviderFatDao.insert(context, userId,
                            String.valueOf(userWeight), "0.0",

                            "0.0",

                            "0.0",

                            "0.0",

                            "0.0",
                            "0.0",
                            String.valueOf(bmi),
                            String.valueOf(phaysiaclAge),
                            "",
                            String.valueOf(sex),
                            "0.0",
                            "0.0", time, bmiValueText, fatValue, sfValue,
                            jcdxValue, rzzfValue, jrlValue, glValue, bmiValueText, dbzValueText, "1");
                }

            } catch (Exception e) {
                e.printStackTrace();
                ULog.i(TAG, "获取历史纪录插入异常" + e.toString());
            }

        }
    }

    /**
     * 弹框让用户选择保留或丢弃一条争议数据
     */
    public static void errorShow(final Context context, final Handler mHandler, String unit, final Map<String, String> map, int errorNum) {
        // Shows one controversy record from map, whose keys must match those read below, and lets
        // the user keep or discard it. errorNum is shown next to the title. Both buttons finish by
        // sending what 2 with obj set to the user id from key "id". The key "_id" identifies the
        // controversy row to delete.
        final String _id = map.get("_id");
        final String id = map.get("id");
        // The weight is parsed right away, so a missing or non-numeric weight key throws before
        // any dialog is built.
        final float errorWeight = Float.parseFloat(map.get("weight"));
        final String fat = map.get("fat");
        final String zk = map.get("zk");
        final String year = map.get("year");
        final String month = map.get("month");
        final String data = map.get("data");
        final String hour = map.get("hour");
        final String minth = map.get("minth");
        final String second = map.get("second");
        final String sf = map.get("sf");
        final String jcdx = map.get("jcdx");
        final String rzzf = map.get("rzzf");
        final String jrl = map.get("jrl");
        final String gl = map.get("gl");
        final String bmi = map.get("bmi");
        final String physcialAge = map.get("physicalAge");
        final String scour = map.get("scour");
        final String dbz = map.get("dbz");
        final String s = map.get("weightValue");
        final String fatValue = map.get("fatValue");
        final String sfValue = map.get("sfValue");
        final String jcdxValue = map.get("jcdxValue");
        final String rzzfValue = map.get("rzzfValue");
        final String jrlValue = map.get("jrlValue");
        final String glValue = map.get("glValue");
        final String bmiValue = map.get("bmiValue");
        final String dbzValue = map.get("dbzValue");
        final String sex = map.get("sex");
        final String time = map.get("time");
        MyDialogOfflineStype.clearDialog();
        ULog.i(TAG, "开始弹框");
        // A record whose year is before the value UtilsData.getDate(100) gives is shown in
        // MyDialogOfflineErrorTime, with the raw time text. Any other record is shown in
        // MyDialogOfflineStype, with a dotted date. Apart from that the two branches behave the
        // same.
        if (Integer.parseInt(time.substring(0, 4)) < Integer.parseInt(UtilsData.getDate(100))) {
            MyDialogOfflineErrorTime.Builder builder = new MyDialogOfflineErrorTime.Builder(context);
            builder.setTitle(context.getString(R.string.history_lixian_syan) + "(");
            builder.setTitleNum(String.valueOf(errorNum));
            float weightFl = errorWeight;
            float fatFl = Float.parseFloat(fat);
            ULog.i(TAG, "数据争议体重提示=" + weightFl);
            // For non-kg units the message shows the weight converted by
            // UtilsText.originalKgTolbOneNum, with the alternate unit label. For kg it shows the
            // raw number followed by the kg unit label.
            if (!unit.equals("kg")) {
                builder.setMessageOne(context.getString(R.string.user_info_weight) + UtilsText.originalKgTolbOneNum(weightFl) + " " + context.getString(R.string.user_info_weight_unit_ft));
            } else {
                builder.setMessageOne(context.getString(R.string.user_info_weight) + " " + weightFl + context.getString(R.string.user_info_weight_unit));
            }
            String strMonth = month;
            String strDay = data;
            String strHour = hour;
            String strMinth = minth;
            // Month, day, hour and minute are zero-padded to two digits, so "3" becomes "03",
            // while seconds are used as given. strTime is used only for the timeComp check. The
            // stored row uses the map's time value.
            if (strMonth.length() == 1) {
                strMonth = "0" + strMonth;
            }

            if (strDay.length() == 1) {
                strDay = "0" + strDay;
            }

            if (strHour.length() == 1) {
                strHour = "0" + strHour;
            }

            if (strMinth.length() == 1) {
                strMinth = "0" + strMinth;
            }
            String strTime = year + "-" + strMonth + "-" + strDay + " "
                    + strHour + ":" + strMinth + ":" + second;
            ULog.i(TAG, "争议数据的测量时间" + strTime);
            // Shows the first 16 characters of time, which run through the minutes. A shorter time
            // string throws StringIndexOutOfBoundsException here.
            builder.setMessageTwo(context.getResources().getString(R.string.history_measure_time) + " " + time.substring(0, 16));
            builder.setPositiveButton(context.getResources().getString(R.string.system_clear_keep),
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                            final String wegiht = map.get("weight");
                            // The database work for keep runs on the pool, so the click handler
                            // returns at once. The dialog has already been dismissed by then.
                            UtilsThreadPoll.addFixedThreadPoll(new Runnable() {

                                @Override
                                public void run() {
                                    // The user lookup by id runs first. The lines after it read
                                    // the user from the CustomBean.getCuesBean() singleton, not
                                    // from map.
                                    ProviderUserDao.queryFirst(id);
                                    CustomBean mBean = CustomBean.getCuesBean();
                                    try {
                                        // Only a record newer than every stored row updates the
                                        // profile weight and impedance. Older records are inserted
                                        // without touching the profile.
                                        boolean isNext = UtilsFat.timeComp(id, strTime);
                                        if (isNext) {
                                            ULog.i(TAG, "争议数据是最新的一条数据 更新用户信息");
                                        } else {
                                            ULog.i(TAG, "争议数据不是最新的一条数据 略过");
                                        }
                                        if (isNext) {
                                            CustomBean.setModeUserInfo(mBean.getUid(), mBean.getHuId(),
                                                    mBean.getNike(),
                                                    String.valueOf(mBean.getHeight()),
                                                    wegiht,
                                                    Float.parseFloat(zk),
                                                    mBean.getSex(),
                                                    mBean.getAge(), mBean.getBirthday(), mBean.getIcon(), mBean.getTarget(),
                                                    mBean.getTargetTime(),mBean.getRegistTime());
                                            ProviderUserDao.checkOrProvider(context, mBean.getNike(), String.valueOf(mBean.getHeight())
                                                    , wegiht, zk, mBean.getBirthday(),
                                                    String.valueOf(mBean.getSex()), mBean.getIcon(), "", "", mBean.getUid(), null, "1");
                                        }
                                        // A fat of exactly 0 marks an invalid record. It is stored
                                        // with "0.0" for every body value, physical age, score and
                                        // dbz, while bmi and the labels are copied from map.
                                        if (fatFl == 0) {
                                            ProviderFatDao.insert(context, String.valueOf(id),
                                                    String.valueOf(Float.parseFloat(wegiht)),
                                                    "0.0",

                                                    "0.0",

                                                    "0.0",

                                                    "0.0",

                                                    "0.0",
                                                    "0.0",
                                                    bmi,
                                                    "0.0",
                                                    "",
                                                    String.valueOf(sex),
                                                    "0.0",
                                                    "0.0", time, bmiValue, fatValue, sfValue,
                                                    jcdxValue, rzzfValue, jrlValue, glValue, bmiValue, dbzValue, "1");
                                        } else {
                                            // For a valid record the numeric fields are
                                            // re-serialized through Float.parseFloat, so "45" is
                                            // stored as "45.0". jcdx, physical age and score pass
                                            // through as the map text.
                                            ProviderFatDao.insert(context, String.valueOf(id),
                                                    String.valueOf(Float.parseFloat(wegiht)),
                                                    String.valueOf(fatFl),

                                                    String.valueOf(Float.parseFloat(sf)),

                                                    jcdx,

                                                    String.valueOf(Float.parseFloat(rzzf)),

                                                    String.valueOf(Float.parseFloat(jrl)),
                                                    String.valueOf(Float.parseFloat(gl)),
                                                    bmi,
                                                    physcialAge,
                                                    "",
                                                    String.valueOf(sex),
                                                    scour,
                                                    String.valueOf(Float

                                                            .parseFloat(dbz)), time, bmiValue, fatValue, sfValue,
                                                    jcdxValue, rzzfValue, jrlValue, glValue, bmiValue, dbzValue, "1");
                                        }

                                        // The controversy row is deleted only after the insert
                                        // succeeds. An exception skips the delete, so the row
                                        // stays available for another prompt.
                                        int deleteId = ProviderControversyDao.deleteItemData(context, _id);
                                        ULog.i(TAG, "删除对应争议数据是否成功" + deleteId);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ULog.i(TAG, "争议纪录插入异常=" + e.toString());
                                    }
                                    ULog.i(TAG, "上传有争议云数据之前是否为华为用户 getHuId=" + mBean.getHuId() + " uid=" + mBean.getUid());
                                    // The message is sent after the try block, so the Handler
                                    // receives what 2 with the user id whether or not the insert
                                    // worked.
                                    Message msg = Message.obtain();
                                    msg.obj = id;
                                    msg.what = 2;
                                    mHandler.sendMessage(msg);
                                }
                            });
                        }

                    });

            builder.setNegativeButton(context.getResources().getString(R.string.system_clear_discarded), new android.content.DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Discard writes nothing to fat_data. It only deletes the controversy row,
                    // directly in the click handler on the UI thread, and then sends the same what
                    // 2 message.
                    dialog.dismiss();
                    // 仅删除争议数据
                    int deleteId = ProviderControversyDao.deleteItemData(context, _id);
                    ULog.i(TAG, "删除对应争议数据是否成功=" + deleteId);
                    Message msg = Message.obtain();
                    msg.obj = id;
                    msg.what = 2;
                    mHandler.sendMessage(msg);
                }
            });
            builder.create().show();
        } else {
            // Same flow as the branch above. Only the dialog class and the way the measurement
            // time is shown differ.
            MyDialogOfflineStype.Builder builder = new MyDialogOfflineStype.Builder(context);
            builder.setTitle(context.getString(R.string.history_lixian_syan) + "(");
            builder.setTitleNum(String.valueOf(errorNum));
            float weightFl = errorWeight;
            float fatFl = Float.parseFloat(fat);
            ULog.i(TAG, "数据争议体重提示=" + weightFl);
            if (!unit.equals("kg")) {
                builder.setMessageOne(context.getString(R.string.user_info_weight) + UtilsText.originalKgTolbOneNum(weightFl) + " " + context.getString(R.string.user_info_weight_unit_ft));
            } else {
                builder.setMessageOne(context.getString(R.string.user_info_weight) + " " + weightFl + context.getString(R.string.user_info_weight_unit));
            }
            String strMonth = month;
            String strDay = data;
            String strHour = hour;
            String strMinth = minth;
            if (strMonth.length() == 1) {
                strMonth = "0" + strMonth;
            }

            if (strDay.length() == 1) {
                strDay = "0" + strDay;
            }

            if (strHour.length() == 1) {
                strHour = "0" + strHour;
            }

            if (strMinth.length() == 1) {
                strMinth = "0" + strMinth;
            }
            // Declared final so that the keep handler's pool task can capture it for timeComp.
            final String strTime = year + "-" + strMonth + "-" + strDay + " "
                    + strHour + ":" + strMinth + ":" + second;
            ULog.i(TAG, "争议数据的测量时间" + strTime);
            // Shows year.MM.dd HH:mm built from the padded map fields. The raw time value is not
            // used for this text.
            builder.setMessageTwo(context.getResources().getString(R.string.history_measure_time) + " "
                    + year + "." + strMonth + "."
                    + strDay + "  " + strHour + ":"
                    + strMinth);
            builder.setPositiveButton(context.getResources().getString(R.string.system_clear_keep),
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                            final String wegiht = map.get("weight");
                            UtilsThreadPoll.addFixedThreadPoll(new Runnable() {

                                @Override
                                public void run() {
                                    ProviderUserDao.queryFirst(id);
                                    CustomBean mBean = CustomBean.getCuesBean();
                                    try {
                                        boolean isNext = UtilsFat.timeComp(id, strTime);
                                        if (isNext) {
                                            ULog.i(TAG, "争议数据是最新的一条数据 更新用户信息");
                                        } else {
                                            ULog.i(TAG, "争议数据不是最新的一条数据 略过");
                                        }
                                        if (isNext) {
                                            CustomBean.setModeUserInfo(mBean.getUid(), mBean.getHuId(),
                                                    mBean.getNike(),
                                                    String.valueOf(mBean.getHeight()),
                                                    wegiht,
                                                    Float.parseFloat(zk),
                                                    mBean.getSex(),
                                                    mBean.getAge(), mBean.getBirthday(), mBean.getIcon(), mBean.getTarget(), mBean
                                                            .getTargetTime(),mBean.getRegistTime());
                                            ProviderUserDao.checkOrProvider(context, mBean.getNike(), String.valueOf(mBean.getHeight())
                                                    , wegiht, zk, mBean.getBirthday(),
                                                    String.valueOf(mBean.getSex()), mBean.getIcon(), "", "", mBean.getUid(), null, "1");
                                        }
                                        if (fatFl == 0) {
                                            ProviderFatDao.insert(context, String.valueOf(id),
                                                    String.valueOf(Float.parseFloat(wegiht)),
                                                    "0.0",

                                                    "0.0",

                                                    "0.0",

                                                    "0.0",

                                                    "0.0",
                                                    "0.0",
                                                    bmi,
                                                    "0.0",
                                                    "",
                                                    String.valueOf(sex),
                                                    "0.0",
                                                    "0.0", time, bmiValue, fatValue, sfValue,
                                                    jcdxValue, rzzfValue, jrlValue, glValue, bmiValue, dbzValue, "1");
                                        } else {
                                            ProviderFatDao.insert(context, String.valueOf(id),
                                                    String.valueOf(Float.parseFloat(wegiht)),
                                                    String.valueOf(fatFl),

                                                    String.valueOf(Float.parseFloat(sf)),

                                                    jcdx,

                                                    String.valueOf(Float.parseFloat(rzzf)),

                                                    String.valueOf(Float.parseFloat(jrl)),
                                                    String.valueOf(Float.parseFloat(gl)),
                                                    bmi,
                                                    physcialAge,
                                                    "",
                                                    String.valueOf(sex),
                                                    scour,
                                                    String.valueOf(Float

                                                            .parseFloat(dbz)), time, bmiValue, fatValue, sfValue,
                                                    jcdxValue, rzzfValue, jrlValue, glValue, bmiValue, dbzValue, "1");
                                        }

                                        int deleteId = ProviderControversyDao.deleteItemData(context, _id);
                                        ULog.i(TAG, "删除对应争议数据是否成功" + deleteId);
                                        ULog.i(TAG, "哪个用户点了离线数据确认" + _id);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ULog.i(TAG, "争议纪录插入异常=" + e.toString());
                                    }
                                    ULog.i(TAG, "上传有争议云数据之前是否为华为用户 getHuId=" + mBean.getHuId() + " uid=" + mBean.getUid());
                                    Message msg = Message.obtain();
                                    msg.obj = id;
                                    msg.what = 2;
                                    mHandler.sendMessage(msg);
                                }
                            });
                        }

                    });

            builder.setNegativeButton(context.getResources().getString(R.string.system_clear_discarded), new android.content.DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // 仅删除争议数据
                    int deleteId = ProviderControversyDao.deleteItemData(context, _id);
                    ULog.i(TAG, "删除对应争议数据是否成功=" + deleteId);
                    Message msg = Message.obtain();
                    msg.obj = id;
                    msg.what = 2;
                    mHandler.sendMessage(msg);
                }
            });
            builder.create().show();
        }
    }


    /**
     * Returns true only when the user already has a row and time parses to a strictly later
     * instant than the newest fat_time. Equal times, no rows, or text that fails the yyyy-MM-dd
     * HH:mm:ss pattern all give false.
     */
    public static boolean timeComp(String userId, String time) {
        ProviderFatOpenHelper dataHelper = ProviderFatOpenHelper.getHelper();
        synchronized (dataHelper) {
            SQLiteDatabase db = dataHelper.getReadableDatabase(PP.p());
            ULog.i("database", " open56 = " + db.isOpen());
            boolean isNext = false;
            // A new SimpleDateFormat is created on each call. That class is not thread-safe, and
            // this method runs on pool threads from errorShow's keep action.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String sql = "SELECT * from fat_data where char_user_id=? ORDER BY fat_time DESC limit 0,1";
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(userId)});
            ULog.i(TAG, "离线测量的时间=" + time);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String fat_time = cursor.getString(cursor.getColumnIndex("fat_time"));
                    ULog.i(TAG, "数据库最新一条数据的时间=" + fat_time);
                    try {
                        Date dt1 = df.parse(time);
                        Date dt2 = df.parse(fat_time);
                        // For example, 10:00:05 checked against a newest row at 10:00:00 on the
                        // same day gives true. The reverse gives false.
                        if (dt1.getTime() > dt2.getTime()) {
                            isNext = true;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                cursor.close();
            }
            return isNext;
        }
    }


    /**
     * 处理体脂测量结果，计算并更新数据
     */
    public static void getUserMeasureFatValue(final BaseFragmentActivity activity, final Context context, final FatResultBean fatResultBean, final CsAlgoBuilderEx csAlgoBuilderEx, final String unit) {
        // Handles a live reading for the user held in the CustomBean singleton. It computes the
        // derived values and grades them. It then stores the reading, or defers to a confirm
        // dialog when the weight moved more than 2 from the last stored one. The direct-store path
        // needs a non-null activity, because insertData posts through it.
        List<String> valueList = new ArrayList<String>();
        List<String> valueStandardList = new ArrayList<>();
        valueStandardList.clear();
        valueList.clear();
        final CustomBean mBean;
        float weight = fatResultBean.getWeight();
        float fat = fatResultBean.getFat();
        final float zk = fatResultBean.getResistance();

        mBean = CustomBean.getCuesBean();
        ULog.i(TAG, " 计算各种测量值 userId=" + mBean.getUid());
        // The singleton's weight is overwritten with the new reading before the algorithm runs or
        // the reading is stored.
        mBean.setWeight(weight);
        int sex = mBean.getSex();
        int age = mBean.getAge();
        // The age is clamped to 18–80 for the algorithm and the grading only. The validity check
        // further down reads the unclamped mBean.getAge().
        if (age < 18) {
            age = 18;
        } else if (age > 80) {
            age = 80;
        }

        // The sex is flipped with 1 - sex for csAlgoBuilderEx only. The grading helpers below
        // receive the stored value through userSex.
        int orSex = 1 - sex;
        ULog.i(TAG, "传给SDK的参数 " +
                "身高=" + mBean.getHeight() +
				"体重="+weight+"阻抗="+zk+"性别="+sex
				+"取反后的性别="+orSex
				+" 年龄="+ age);
        csAlgoBuilderEx.setUserInfo(mBean.getHeight(), weight,
                (byte) orSex, age, zk);
        ULog.i(TAG, "处理前的年龡=" + age);
        ULog.i(TAG, "处理后的年龡=" + mBean.getAge());
        float sf = Float.parseFloat(UtilsText.aData(csAlgoBuilderEx.getTFR()));
        float jcdx = Float.parseFloat(UtilsText.aData(csAlgoBuilderEx.getBMR()));
        float rzzf = Float.parseFloat(UtilsText.aData(csAlgoBuilderEx.getVFR()));
        // jrl and gl are taken raw from csAlgoBuilderEx, without the UtilsText.aData rounding used
        // for the other values.
        float jrl = csAlgoBuilderEx.getSLM();
        float gl = csAlgoBuilderEx.getMSW();
        int physicalAge = (int) csAlgoBuilderEx.getBodyAge();
        float dbz = Float.parseFloat(UtilsText.aData(csAlgoBuilderEx.getPM()));
        int scour = csAlgoBuilderEx.getScore();

        ULog.i(TAG, "计算结果:  水分=" + csAlgoBuilderEx.getTFR() + "  基础代谢="
                + csAlgoBuilderEx.getBMR() + "  内脏脂肪=" + csAlgoBuilderEx.getVFR() + "  肌肉量=" + csAlgoBuilderEx.getSLM() +
                "  骨量=" + csAlgoBuilderEx.getMSW() + "  身体年龄=" + csAlgoBuilderEx.getBodyAge() + "  蛋白质="
                + csAlgoBuilderEx.getPM() + "  得分=" + csAlgoBuilderEx.getScore() + "  脂肪="
                + fat + "  体重=" + weight);

        int userSex = mBean.getSex();
        float userHeight = mBean.getHeight();

        // dbz becomes a percentage of this reading's weight, rounded to one decimal and capped at
        // 100. For example, 11 at weight 70 gives 15.7.
        dbz = dbzKgToPer(dbz, weight);
        float bmi = getBmi(fatResultBean.getWeight(), userHeight);
        ULog.i(TAG, "算出的BMI" + bmi);
        String bmiValueText = weightcXinHChinaLeve(context, bmi);
        String fatValue = fatXinHLeve(context, userSex, fat, age);
        String sfValue = sfXinHLeve(context, userSex, sf);
        String jcdxValue = jcdxXinHLeve(context, (int) jcdx, userSex, userHeight, userHeight, age);
        String rzzfValue = rzzfXinHLeve(context, rzzf);
        String boneValue = glXinHLeve(context, gl, userSex, fatResultBean.getWeight());
        String mousicValue = jrlXinHLeve(context, userSex, userHeight, jrl);
        String dbzValueText = dbzXinHLeve(context, dbz);

        // 入库数据的测量时间
        String month = String.valueOf(fatResultBean.getMonth());
        String day = String.valueOf(fatResultBean.getDate());
        String hour = String.valueOf(fatResultBean.getHour());
        String minth = String.valueOf(fatResultBean.getMinute());
        String second = String.valueOf(fatResultBean.getSecond());
        // Every part, including seconds, is padded to two digits. This yields yyyy-MM-dd HH:mm:ss,
        // which timeComp can parse and which sorts correctly as text in fat_data.
        if (month.length() == 1) {
            month = "0" + month;
        }

        if (day.length() == 1) {
            day = "0" + day;
        }

        if (hour.length() == 1) {
            hour = "0" + hour;
        }

        if (minth.length() == 1) {
            minth = "0" + minth;
        }

        if (second.length() == 1) {
            second = "0" + second;
        }
        int year = fatResultBean.getYear();
        StringBuffer dateTime = new StringBuffer()
                .append(year + "")
                .append("-").append(month + "")
                .append("-").append(day + "")
                .append(" ").append(hour + "")
                .append(":").append(minth + "")
                .append(":").append(second + "");
        String time = dateTime.toString();
        // The whole string is replaced, so the scale's month, day and clock are discarded along
        // with the bad year.
        if (year > 9999 || year < 1000) { // 年份超出合理范围时使用手机系统时间
            time = UtilsData.getDate(51);
        }
        // This runs synchronously on the caller's thread, before the new reading is stored.
        // hisWeight is therefore the previous measurement's weight.
        float hisWeight = UtilsFat.queryHistoryWeight(mBean.getUid() + "");
        ULog.i(TAG, "当前测量的体重=" + weight);
        ULog.i(TAG, "当前测量的时间=" + time);
        float fl = Math.abs(weight - hisWeight);
        ULog.i(TAG, "历史纪录与当前体重的偏差范围为=" + fl);
        ULog.i(TAG, "历史插入前单位是=" + unit);
        // For example, a previous 70.0 and a new 72.5 give 2.5 and the confirm dialog, while a new
        // 71.9 gives 1.9 and a direct insert. A hisWeight of 0, meaning no history, always leads
        // to a direct insert.
        if (fl > 2 && hisWeight > 0) {
            ULog.i(TAG, "收到测量结果大于正负两公斤");
            ModelMeasureBean modelMeasureBean = new ModelMeasureBean(mBean, weight, fat, sf, jcdx, rzzf, jrl,
                    gl, dbz, bmi, scour, physicalAge, zk, time, sex, bmiValueText, fatValue,
                    sfValue, jcdxValue, rzzfValue, mousicValue, boneValue, dbzValueText);
            measureValueBig(activity, context, modelMeasureBean);
        } else {
            // Same validity rule as the offline paths. An invalid reading keeps weight, BMI, sex
            // and the labels, but stores "0.0" for every other number.
            if (fat > 0 && mBean.getAge() >= 18 && mBean.getAge() <= 80 && jrl > 20.0f) {
                // The insert is posted to the UI thread. The profile update that follows therefore
                // runs on the current thread, possibly before the row is written.
                insertData(activity, context, String.valueOf(mBean.getUid()), String.valueOf(weight),
                        String.valueOf(fat), String.valueOf(sf), String.valueOf(jcdx),
                        String.valueOf(rzzf), String.valueOf(jrl),
                        String.valueOf(gl), String.valueOf(bmi),
                        String.valueOf(physicalAge), String.valueOf(scour), String.valueOf(dbz),
                        String.valueOf(sex), bmiValueText, fatValue, sfValue, jcdxValue, rzzfValue
                        , mousicValue, boneValue, dbzValueText, time, "1");
                try {
                    CustomBean.setModeUserInfo(mBean.getUid(), mBean.getHuId(), mBean.getNike(),
                            String.valueOf(mBean.getHeight()),
                            String.valueOf(weight),
                            zk, mBean.getSex(),
                            mBean.getAge(), mBean.getBirthday(), mBean.getIcon(), mBean.getTarget(),
                            mBean.getTargetTime(),mBean.getRegistTime());
                    ProviderUserDao.checkOrProvider(context, mBean.getNike(), String.valueOf(mBean.getHeight())
                            , String.valueOf(weight), String.valueOf(zk), mBean.getBirthday(),
                            String.valueOf(mBean.getSex()), mBean.getIcon(), "", "", mBean.getUid(), null, "1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ULog.i(TAG, "测量完成要更新的用户信息 id=" + mBean.getUid() + " 昵称="
                        + mBean.getNike() + " 身高="
                        + String.valueOf(mBean.getHeight()) + " 体重="
                        + String.valueOf(weight) + " 性别="
                        + mBean.getSex() + " 阻抗=" + zk);
            } else {
                insertData(activity, context, String.valueOf(mBean.getUid()), String.valueOf(weight),
                        "0.0", "0.0", "0.0",
                        "0.0", "0.0", "0.0",
                        String.valueOf(bmi), "0.0", "0.0", "0.0", String.valueOf(sex),
                        bmiValueText, fatValue, sfValue, jcdxValue, rzzfValue
                        , mousicValue, boneValue, dbzValueText, time, "1");
                try {
                    CustomBean.setModeUserInfo(mBean.getUid(), mBean.getHuId(), mBean.getNike(),
                            String.valueOf(mBean.getHeight()),
                            String.valueOf(weight),
                            zk,
                            mBean.getSex(),
                            mBean.getAge(), mBean.getBirthday(), mBean.getIcon(), mBean.getTarget(),
                            mBean.getTargetTime(),mBean.getRegistTime());
                    ProviderUserDao.checkOrProvider(context, mBean.getNike(), String.valueOf(mBean.getHeight())
                            , String.valueOf(weight), String.valueOf(zk), mBean.getBirthday(),
                            String.valueOf(mBean.getSex()), mBean.getIcon(), "", "", mBean.getUid(), null, "1");
                } catch (Exception e) {
                    ULog.i(TAG, "测量完更新的用户信息抛了异常");
                    e.printStackTrace();
                }
                ULog.i(TAG, "测量完成要更新的用户信息 "
                        + " id=" + mBean.getUid() + "昵称=" + mBean.getNike() + "身高=" + String.valueOf(mBean.getHeight()) + "体重="
                        + String.valueOf(weight) + "性别=" + mBean.getSex() + "阻抗=" + mBean.getImpedance());
            }
            // 回调接口
            if (ApplicationHelper.instance.officeDataHelp.timeOutCallBack != null) {
                // The callback fires here only on the direct-insert path. On the dialog path,
                // measureValueBig fires it after the user confirms.
                ApplicationHelper.instance.officeDataHelp.timeOutCallBack.getNormalMeasureValue();
            } else {
                ULog.i(TAG, "正常测量回调接口为空");
            }
        }

        // dealMeasurePrompt receives the raw fat and jrl on both paths, even while a large change
        // still awaits confirmation.
        if (activity != null) {
            activity.dealMeasurePrompt(fat,jrl);
        }
    }

    /**
     * Asks the user to confirm a reading whose weight jumped more than 2 from the last stored
     * value. When activity is null nothing is shown and nothing is stored.
     */
    private static void measureValueBig(final Activity activity,final Context context, final ModelMeasureBean mBean) {
        final CustomBean cuesBean = CustomBean.getCuesBean();
        ULog.i(TAG, "测量结果大于两公斤 getUid" + cuesBean.getUid());
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MyDialogWeightError.dialogDismiss();
                    MyDialogWeightError.Builder builder = new MyDialogWeightError.Builder(context);
                    builder.setDeleteType(1);
                    builder.setPositiveButton(context.getString(R.string.system_weight_ok), new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            BlueToothMessageListener btMessageListener = ApplicationHelper.instance.getBtMsgListener();
                            // Confirm stores the reading only while the listener reports a
                            // connection. Otherwise it shows a toast and leaves the dialog open,
                            // because dismiss is called only in the connected branch.
                            if (btMessageListener == null) {
                                UToast.ShowShort(context, context.getResources().getString(R.string.clock_please));
                            } else {
                                if (btMessageListener.getConnectState()) {
                                    UtilsThreadPoll.addFixedThreadPoll(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                ULog.i(TAG, "正负两公斤点了确认 uid=" + cuesBean.getUid() + "年龄=" + cuesBean.getAge());
                                                // Validity is checked with the singleton's unclamped
                                                // age and the bean's fat and jrl. An invalid reading
                                                // is stored with zeroed body values, score and dbz,
                                                // but keeps its physical age.
                                                if (mBean.getFat() > 0 && cuesBean.getAge() >= 18 && cuesBean.getAge() <= 80 && mBean.getJrl() > 20.0f) {
                                                    ProviderFatDao.insert(context, String.valueOf(cuesBean.getUid()), String.valueOf(mBean.getWeight()),
                                                            String.valueOf(mBean.getFat()), String.valueOf(mBean.getSf()), String.valueOf(mBean.getJcdx()),
                                                            String.valueOf(mBean.getRzzf()), String.valueOf(mBean.getJrl()),
                                                            String.valueOf(mBean.getGl()), String.valueOf(mBean.getBmi()),
                                                            String.valueOf(mBean.getPhysicalAge()), "", String.valueOf(mBean.getSex()),
                                                            String.valueOf(mBean.getScour()), String.valueOf(mBean.getDbz()),
                                                            mBean.getTime(), mBean.getBmiValueText(), mBean.getFatValue(), mBean.getSfValue()
                                                            , mBean.getJcdxValue(), mBean.getRzzfValue(), mBean.getMousicValue(),
                                                            mBean.getBoneValue(), mBean.getBmiValueText(), mBean.getDbzValueText(), "1");
                                                } else {
                                                    ProviderFatDao.insert(context, String.valueOf(cuesBean.getUid()), String.valueOf(mBean.getWeight()),
                                                            "0.0", "0.0", "0.0", "0.0", "0.0", "0.0", String.valueOf(mBean.getBmi())
                                                            , String.valueOf(mBean.getPhysicalAge()), "", String.valueOf(mBean.getSex()),
                                                            "0.0", "0.0", mBean.getTime(), mBean.getBmiValueText(), mBean.getFatValue(
                                                    ), mBean.getSfValue()
                                                            , mBean.getJcdxValue(), mBean.getRzzfValue(), mBean.getMousicValue(),
                                                            mBean.getBoneValue(), mBean.getBmiValueText(), mBean.getDbzValueText(), "1");
                                                }
                                                ULog.i(TAG, "正负两公斤点了确认要更新的用户信息 id=" + cuesBean.getUid() + " 昵称=" + cuesBean.getNike() +
                                                        " 身高=" + String.valueOf(cuesBean.getHeight()) + " 体重=" + mBean.getWeight() + " 性别=" + mBean.getSex()
                                                        + " 阻抗=" + mBean.getZk());

                                                // The profile is updated unconditionally here. The
                                                // offline paths first check timeComp, but a live
                                                // reading is always the newest.
                                                CustomBean.setModeUserInfo(cuesBean.getUid(), cuesBean.getHuId(), cuesBean.getNike(),
                                                        String.valueOf(cuesBean.getHeight()), String.valueOf(mBean.getWeight()),
                                                        mBean.getZk(), mBean.getSex(),
                                                        cuesBean.getAge(), cuesBean.getBirthday(), cuesBean.getIcon(), cuesBean.getTarget(),
                                                        cuesBean.getTargetTime(),cuesBean.getRegistTime());
                                                ProviderUserDao.checkOrProvider(context, cuesBean.getNike(), String.valueOf(cuesBean.getHeight())
                                                        , String.valueOf(mBean.getWeight()), String.valueOf(mBean.getZk()), cuesBean.getBirthday(),
                                                        String.valueOf(mBean.getSex()), cuesBean.getIcon(), "", "", cuesBean.getUid(), null, "1");

                                                // The normal-measurement callback fires only after
                                                // the insert and profile update succeed. An
                                                // exception skips it.
                                                if (ApplicationHelper.instance.officeDataHelp.timeOutCallBack != null) {
                                                    ApplicationHelper.instance.officeDataHelp.timeOutCallBack.getNormalMeasureValue();
                                                } else {
                                                    ULog.i(TAG, "正常测量回调接口为空");
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                ULog.i(TAG, "历史纪录插入异常 =" + e.toString());
                                            }
                                        }
                                    });
                                    dialog.dismiss();
                                } else {
                                    UToast.ShowShort(context, context.getResources().getString(R.string.clock_please));
                                }
                            }
                        }
                    });
                    // Cancel only dismisses the dialog, so the reading is not stored anywhere.
                    builder.setNegativeButton(context.getString(R.string.system_clear_cancl), new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            });
        }
    }

    /**
     * 插入数据库
     */
    public static void insertData(Activity activity, final Context context, final String uid, final String weight,
                                  final String fat, final String sf, final String jcdx, final String rzzf,
                                  final String jrl, final String gl, final String bmi, final String physcailAge,
                                  final String scour, final String dbz, final String sex,
                                  final String bmiValueText, final String fatValue, final String sfValue,
                                  final String jcdxValue, final String rzzfValue
            , final String mousicValue, final String boneValue, final String dbzValue, final String time, final String flag) {

        // The insert is posted to the UI thread through activity, so it runs after this method
        // returns, and activity must not be null. bmiValueText fills two label positions of
        // ProviderFatDao.insert. Exceptions are printed and not rethrown.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ULog.i(TAG, "insertData 肌肉量 = " + jrl);
                    ProviderFatDao.insert(context, uid, weight,
                            fat, sf, jcdx,
                            rzzf, jrl,
                            gl, String.valueOf(bmi),
                            physcailAge, "", String.valueOf(sex),
                            scour, dbz, time, bmiValueText, fatValue, sfValue,
                            jcdxValue, rzzfValue
                            , mousicValue, boneValue, bmiValueText, dbzValue, flag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 计算BMI，保留一位小数
     */
    public static float getBmi(float weight, float userHeight) {
        float bm;
        float bmi;
        // Height is squared and divided by 10000 before the weight is divided by it. For example,
        // height 175 gives 3.0625, and weight 70 then gives 22.857.
        bm = (userHeight * userHeight) / 10000;
        bmi = weight / bm;
        // Rounds to one decimal by scaling to tenths and back, so 22.857 becomes 229 and then
        // 22.9. A zero height does not throw: the float division yields infinity, and the rounding
        // turns it into a very large number.
        bmi = (float) Math.round(bmi * 10) / 10;
        return bmi;
    }

    /**
     * 通过BMI计算体型等级
     */
    public static String weightcXinHChinaLeve(Context context, float bmi) {
        String weightValueRes = "";
        // Bands are 28 and above, 24 to below 28, 18.5 to below 24, and below 18.5. For example,
        // 22.9 is normal and 29 is light. A NaN BMI matches no band and returns "".
        if (bmi >= 28) {
            weightValueRes = context.getResources().getString(R.string.measure_weight_light);
        } else if (bmi >= 24 && bmi < 28) {
            weightValueRes = context.getResources().getString(R.string.measure_weight_overweight);
        } else if (bmi >= 18.5 && bmi < 24) {
            weightValueRes = context.getResources().getString(R.string.measure_weight_normal);
        } else if (bmi < 18.5) {
            weightValueRes = context.getResources().getString(R.string.measure_weight_low);
        }
        return weightValueRes;
    }

    /**
     * 通过BMI计算体型等级
     */
    public static String weightXinHWTOLeve(Context context, float bmi) {
        String weightValueRes = "";
        // Same labels as weightcXinHChinaLeve, but with the 30 and 25 cut-offs. For example, BMI
        // 29 is overweight here, while the other method calls it light.
        if (bmi >= 30) {
            weightValueRes = context.getResources().getString(R.string.measure_weight_light);
        } else if (bmi >= 25 && bmi < 30) {
            weightValueRes = context.getResources().getString(R.string.measure_weight_overweight);
        } else if (bmi >= 18.5 && bmi < 25) {
            weightValueRes = context.getResources().getString(R.string.measure_weight_normal);
        } else if (bmi < 18.5) {
            weightValueRes = context.getResources().getString(R.string.measure_weight_low);
        }
        return weightValueRes;
    }

    /**
     * 按体重阈值计算体重等级
     */
    public static String getWeightLeve(Context context, float weight, float[] weightStandVals) {
        // 处理weight阈值
        weight = Math.min(weight, 150);
        // weightStandVals needs at least three entries, or this throws
        // ArrayIndexOutOfBoundsException. Weight is capped at 150 first, so 180 is graded as 150.
        float one = weightStandVals[0];
        float two = weightStandVals[1];
        float three = weightStandVals[2];
        String weightValueRes;
        // The first two bounds are exclusive and the third inclusive. A weight exactly equal to
        // three is chubby, and only values above it are obesity.
        if (weight < one) {
            weightValueRes = context.getResources().getString(R.string.measure_composition_weight_lean);
        } else if (weight < two) {
            weightValueRes = context.getResources().getString(R.string.measure_composition_weight_normal);
        } else if (weight <= three) {
            weightValueRes = context.getResources().getString(R.string.measure_composition_weight_chubby);
        } else {
            weightValueRes = context.getResources().getString(R.string.measure_composition_weight_obesity);
        }
        return weightValueRes;
    }

    /**
     * 按性别、年龄和体脂率计算脂肪等级
     */
    public static String fatXinHLeve(Context context, int userSex, float fats, float age) {
        String fatValue;
        // userSex 0 uses the first table, and any other value uses the second. Each table has age
        // bands of up to 39, 40–59 and above 59. For example, sex 0, age 30 and fat 22 fall in
        // 21–26, giving measure_fat_pg. Fat below the standard band, including 0, gives
        // measure_fat_pd.
        if (userSex == 0) {
            if (age <= 39) {
                if (fats >= 26) {
                    fatValue = context.getResources().getString(R.string.measure_fat_g);
                } else if (fats >= 21 && fats < 26) {
                    fatValue = context.getResources().getString(R.string.measure_fat_pg);
                } else if (fats >= 10 && fats < 21) {
                    fatValue = context.getResources().getString(R.string.measure_fat_bz);
                } else {
                    fatValue = context.getResources().getString(R.string.measure_fat_pd);
                }
            } else if (age > 39 && age <= 59) {
                if (fats >= 27) {
                    fatValue = context.getResources().getString(R.string.measure_fat_g);
                } else if (fats >= 22 && fats < 27) {
                    fatValue = context.getResources().getString(R.string.measure_fat_pg);
                } else if (fats >= 11 && fats < 22) {
                    fatValue = context.getResources().getString(R.string.measure_fat_bz);
                } else {
                    fatValue = context.getResources().getString(R.string.measure_fat_pd);
                }
            } else {
                if (fats >= 29) {
                    fatValue = context.getResources().getString(R.string.measure_fat_g);
                } else if (fats >= 24 && fats < 29) {
                    fatValue = context.getResources().getString(R.string.measure_fat_pg);
                } else if (fats >= 13 && fats < 24) {
                    fatValue = context.getResources().getString(R.string.measure_fat_bz);
                } else {
                    fatValue = context.getResources().getString(R.string.measure_fat_pd);
                }
            }
        } else {
            if (age <= 39) {
                if (fats >= 39) {
                    fatValue = context.getResources().getString(R.string.measure_fat_g);
                } else if (fats >= 34 && fats < 39) {
                    fatValue = context.getResources().getString(R.string.measure_fat_pg);
                } else if (fats >= 20 && fats < 34) {
                    fatValue = context.getResources().getString(R.string.measure_fat_bz);
                } else {
                    fatValue = context.getResources().getString(R.string.measure_fat_pd);
                }
            } else if (age > 39 && age <= 59) {
                if (fats >= 40) {
                    fatValue = context.getResources().getString(R.string.measure_fat_g);
                } else if (fats >= 35 && fats < 40) {
                    fatValue = context.getResources().getString(R.string.measure_fat_pg);
                } else if (fats >= 21 && fats < 35) {
                    fatValue = context.getResources().getString(R.string.measure_fat_bz);
                } else {
                    fatValue = context.getResources().getString(R.string.measure_fat_pd);
                }
            } else {
                if (fats >= 41) {
                    fatValue = context.getResources().getString(R.string.measure_fat_g);
                } else if (fats >= 36 && fats < 41) {
                    fatValue = context.getResources().getString(R.string.measure_fat_pg);
                } else if (fats >= 22 && fats < 36) {
                    fatValue = context.getResources().getString(R.string.measure_fat_bz);
                } else {
                    fatValue = context.getResources().getString(R.string.measure_fat_pd);
                }
            }
        }
        return fatValue;
    }

    /**
     * 按性别和身高计算肌肉量等级
     */
    public static String jrlXinHLeve(Context context, int userSex, float height, float jrl) {
        String levelW;
        // Bands depend on sex and height. For example, sex 0 at height 175 has a standard band of
        // 49.4 to 59.4 inclusive, so jrl 55 is standard and 60 is on high.
        if (userSex == 0) {
            if (height < 160) {
                if (jrl < 38.5) {
                    levelW = context.getResources().getString(R.string.measure_jrl_low);
                } else if (jrl >= 38.5 && jrl <= 46.5) {
                    levelW = context.getResources().getString(R.string.measure_jrl_standard);
                } else {
                    levelW = context.getResources().getString(R.string.measure_jrl_on_high);
                }
            } else if (height >= 160 && height < 170) {
                if (jrl < 44) {
                    levelW = context.getResources().getString(R.string.measure_jrl_low);
                } else if (jrl >= 44 && jrl <= 52.4) {
                    levelW = context.getResources().getString(R.string.measure_jrl_standard);
                } else {
                    levelW = context.getResources().getString(R.string.measure_jrl_on_high);
                }
            } else {
                if (jrl < 49.4) {
                    levelW = context.getResources().getString(R.string.measure_jrl_low);
                } else if (jrl >= 49.4 && jrl <= 59.4) {
                    levelW = context.getResources().getString(R.string.measure_jrl_standard);
                } else {
                    levelW = context.getResources().getString(R.string.measure_jrl_on_high);
                }
            }
        } else {
            if (height < 150) {
                if (jrl < 21.9) {
                    levelW = context.getResources().getString(R.string.measure_jrl_low);
                } else if (jrl >= 21.9 && jrl <= 34.7) {
                    levelW = context.getResources().getString(R.string.measure_jrl_standard);
                } else {
                    levelW = context.getResources().getString(R.string.measure_jrl_on_high);
                }
            } else if (height >= 150 && height < 160) {
                if (jrl < 32.9) {
                    levelW = context.getResources().getString(R.string.measure_jrl_low);
                } else if (jrl >= 32.9 && jrl <= 37.5) {
                    levelW = context.getResources().getString(R.string.measure_jrl_standard);
                } else {
                    levelW = context.getResources().getString(R.string.measure_jrl_on_high);
                }
            } else {
                if (jrl < 36.5) {
                    levelW = context.getResources().getString(R.string.measure_jrl_low);
                } else if (jrl >= 36.5 && jrl <= 42.5) {
                    levelW = context.getResources().getString(R.string.measure_jrl_standard);
                } else {
                    levelW = context.getResources().getString(R.string.measure_jrl_on_high);
                }
            }
        }
        return levelW;
    }

    /**
     * 按性别和体重计算骨量等级
     */
    public static String glXinHLeve(Context context, float gl, int userSex, float weight) {
        ULog.i(TAG, "glXinHLeve 重新计算骨量等级 weight = " + weight + " gl=" + gl + " userSex=" + userSex);
        String boneValue = "";
        float normal;
        // The reference value is picked by sex and weight, and the standard band is 85% to 115% of
        // it. For example, sex 0 at weight 70 gives 2.9, so the band is 2.465 to 3.335, and gl 3.0
        // is standard. A NaN gl matches no branch and returns "".
        if (userSex == 0) {
            if (weight < 60) {
                normal = 2.5f;
            } else if (weight >= 60 && weight < 75) {
                normal = 2.9f;
            } else {
                normal = 3.2f;
            }
        } else {
            if (weight < 45) {
                normal = 1.8f;
            } else if (weight >= 45 && weight < 60) {
                normal = 2.2f;
            } else {
                normal = 2.5f;
            }
        }

        float high = normal * 1.15f;
        float low = normal * 0.85f;
        if (gl < low) {
            boneValue = context.getResources().getString(R.string.measure_gl_low);
        } else if (gl >= low && gl <= high) {
            boneValue = context.getResources().getString(R.string.measure_gl_standard);
        } else if (gl > high) {
            boneValue = context.getResources().getString(R.string.measure_gl_on_high);
        }
        return boneValue;
    }

    /**
     * 水分等级
     */
    public static String sfXinHLeve(Context context, float userSex, float sf) {
        String leve = "";
        // userSex is a float here but is still compared with 0. Sex 0 has a standard band of 50 to
        // 65 inclusive, and any other value 45 to 60. Values below the band are qs and values
        // above it lh.
        if (userSex == 0) {
            if (sf < 50) {
                leve = context.getResources().getString(R.string.measure_sf_qs);
            } else if (sf >= 50 && sf <= 65) {
                leve = context.getResources().getString(R.string.measure_sf_bz);
            } else {
                leve = context.getResources().getString(R.string.measure_sf_lh);
            }
        } else {
            if (sf < 45) {
                leve = context.getResources().getString(R.string.measure_sf_qs);
            } else if (sf >= 45 && sf <= 60) {
                leve = context.getResources().getString(R.string.measure_sf_bz);
            } else {
                leve = context.getResources().getString(R.string.measure_sf_lh);
            }
        }
        return leve;
    }

    /**
     * 内脏脂肪等级
     */
    public static String rzzfXinHLeve(Context context, float rzzf) {
        String leve = "";
        // Up to 4.5 is standard, 5 to 9.5 mild and 10 to 14.5 much. Any other value, including
        // anything above 14.5, returns measure_rzzf_dangerous.
        if (rzzf <= 4.5) {
            leve = context.getResources().getString(R.string.measure_rzzf_standard);
        } else if (rzzf >= 5 && rzzf <= 9.5) {
            leve = context.getResources().getString(R.string.measure_rzzf_mild);
        } else if (rzzf >= 10 && rzzf <= 14.5) {
            leve = context.getResources().getString(R.string.measure_rzzf_much);
        } else {
            leve = context.getResources().getString(R.string.measure_rzzf_dangerous);
        }
        return leve;
    }

    /**
     * 按性别和年龄计算基础代谢等级
     */
    public static String jcdxXinHLeve(Context context, int jcdx, float userSex, float userWeight, float userHeight, float age) {
        String leve;
        float standardM;
        // The reference value depends only on sex and age band, and the standard band is 90% to
        // 110% of it. For example, sex 0 at age 30 gives 1500, so the band is 1350 to 1650, and
        // jcdx 1400 is bz. Values above the band are pg and values below it pd.
        if (userSex == 0) {
            if (age <= 29) {
                standardM = 1550;
            } else if (age > 29 && age <= 49) {
                standardM = 1500;
            } else if (age > 49 && age <= 69) {
                standardM = 1350;
            } else {
                standardM = 1220;
            }
        } else {
            if (age <= 29) {
                standardM = 1210;
            } else if (age > 29 && age <= 49) {
                standardM = 1170;
            } else if (age > 49 && age <= 69) {
                standardM = 1110;
            } else {
                standardM = 1010;
            }
        }
        float standardH = standardM * 1.1f;
        float standardL = standardM * 0.9f;
        if (jcdx > standardH) {
            leve = context.getResources().getString(R.string.measure_jcdx_pg);
        } else if (jcdx >= standardL && jcdx <= standardH) {
            leve = context.getResources().getString(R.string.measure_jcdx_bz);
        } else {
            leve = context.getResources().getString(R.string.measure_jcdx_pd);
        }
        return leve;
    }

    /**
     * 蛋白质等级
     */
    public static String dbzXinHLeve(Context context, float physicalAge) {
        String ageValue;
        // Callers pass the dbz percentage from dbzKgToPer. Below 16 is pd, 16 to 20 inclusive is
        // zc, and above 20 is pg, so 15.7 grades as pd.
        if (physicalAge < 16) {
            ageValue = context.getResources().getString(R.string.measure_age_pd);
        } else if (physicalAge >= 16 && physicalAge <= 20) {
            ageValue = context.getResources().getString(R.string.measure_age_zc);
        } else {
            ageValue = context.getResources().getString(R.string.measure_age_pg);
        }
        return ageValue;
    }

    /**
     * 蛋白质重量转换为占体重的百分比，保留一位小数，最大100
     */
    public static float dbzKgToPer(float dbz, float weight) {
        // dbz is divided by weight and scaled to a percentage. For example, 11 and 70 give 15.714.
        float preF = dbz / weight * 100;
        // Rounding to one decimal happens before the cap at 100. A zero weight does not throw: it
        // gives 100 for a positive dbz and 0 for a zero dbz.
        preF = Math.min((float) Math.round(preF * 10) / 10, 100);
        return preF;
    }

    /**
     * 通过Handler回传查询结果
     */
    private static void onGotData(Handler mHandler, int what, int arg1, Object data) {
        // With a null handler the result is dropped silently. Otherwise the message is queued to
        // the handler's thread, with what and arg1 telling the receiver how to cast obj.
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = arg1;
            msg.obj = data;
            mHandler.sendMessage(msg);
        }
    }


}
