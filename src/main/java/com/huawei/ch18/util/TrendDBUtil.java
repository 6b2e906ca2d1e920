/*
 * Reads a user's body measurements from the fat_data table through an SQLCipher database on a
 * thread pool. It averages them per time bucket and reports each result to the caller's Handler as
 * a Message. queryTrendInfoByLogic builds a BodyTrend holding weight, fat and muscle series plus
 * latest-versus-previous summaries, while queryBodyInfoByCurveType returns one column's series as
 * TrendData. Both hold the lock of the shared ProviderFatOpenHelper while querying, so they never
 * overlap with each other or with other code holding that lock. msg.what tells the two apart
 * (DATE_TYPE or EXPONENT_TYPE), and arg1 is ON_GOT_DATA or ON_QUERY_NO_DATA, with obj null when no
 * data is found.
 */
package com.huawei.ch18.util;

import android.os.Handler;
import android.os.Message;

import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.model.BodyInfo;
import com.huawei.ch18.model.BodyTrend;
import com.huawei.ch18.model.ExponentVariation;
import com.huawei.ch18.model.TrendData;
import com.huawei.ch18.sqlite.ProviderFatOpenHelper;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class TrendDBUtil {
    /* @Des TAG */
    private static final String TAG = "TrendDBUtil";

    /* @Des 查询失败 */
    public static final int ON_QUERY_NO_DATA = -1;
    /* @Des 查询成功 */
    public static final int ON_GOT_DATA = 1;
    /* @Des 系数 */
    public static final int EXPONENT_TYPE = 1;
    /* 日期 */
    public static final int DATE_TYPE = 2;
    private static final String [] sqlType = new String[]{"weight", "fat", "mousic"};
    /**
     * SQLite strftime formats that group fat_time by day, by year and week number, by year and
     * month, and by year.
     */
    private static final String [] sqlLogic = new String[]{"%Y:%m:%d", "%Y-%W", "%Y-%m", "%Y"};


    /**
     *
     * @param userId
     * @param queryLogic
     * @param unit
     */
    public static void queryTrendInfoByLogic(final String userId, final String queryLogic, final String unit, final Handler mHandler) {
        // The work runs off the caller's thread and its only output is a Message to mHandler; with
        // a null handler the queries run but nobody is told the result.
        UtilsThreadPoll.addFixedThreadPoll(new Runnable() {

            @Override
            public void run() {
                String todayTime;
                int maxDatasType = DATE_TYPE;
                ProviderFatOpenHelper helper = ProviderFatOpenHelper.getHelper();
                // The lock on the shared helper keeps this read from running at the same time as
                // any other block that synchronizes on it.
                synchronized (helper) {
                    SQLiteDatabase db = helper.getReadableDatabase(PP.p());
                    ULog.i("database"," open35 = "+db.isOpen());
                    ULog.i(TAG, "--queryTrendInfoByLogic----userId = " + userId + " --logic="+queryLogic);
                    // an unbound parameter is NULL, as the literal "null" was before
                    String[] userArgs = userId == null ? null : new String[]{userId};
                    /* 查询体重 */
                    String sqlWeight  = "SELECT AVG(char_weight)as weight,"
                            + "strftime('"+queryLogic+"',fat_time) ft_time"
                                  + " FROM fat_data "
                                  +"where char_user_id = ?"
                                  +" GROUP BY ft_time ORDER BY fat_time DESC";
                    // Rows are grouped by strftime(queryLogic, fat_time) and averaged, ordered by
                    // fat_time descending, so index 0 is the latest bucket and index 1 the one
                    // before. With "%Y-%m", three readings in one month become one row holding
                    // their mean. queryLogic is written into the SQL text and must be a strftime
                    // format, while userId is bound.
                    Cursor weightCursor = db.rawQuery( sqlWeight, userArgs);
                    if (weightCursor == null) {
                        onQueryNoData(mHandler, maxDatasType, ON_QUERY_NO_DATA);
                    } else {
                        String weight;
                        List<String> mesaureWeight = new ArrayList<String>();
                        List<String> measureTime = new ArrayList<String>();
                        while( weightCursor.moveToNext() ){
                            weight = weightCursor.getString(weightCursor.getColumnIndex( "weight"));
                            todayTime = weightCursor.getString(weightCursor.getColumnIndex("ft_time"));
                            // Weights and times are filtered separately, so a bucket whose average
                            // is NULL loses its weight but keeps its time, and the two lists can
                            // differ in length.
                            if (weight != null) {
                                mesaureWeight.add(weight);
                            }
                            if (todayTime != null) {
                                measureTime.add(todayTime);
                            }
                        }
                        weightCursor.close();
                        /* 查询脂肪和肌肉 */
                        String sqlBody  = "SELECT AVG(char_fat)as fat,AVG(char_jrl)as jrl,"
                                + "strftime('"+queryLogic+"',fat_time) ft_time"
                                + " FROM fat_data "
                                +"where char_user_id = ?" +" and "+ "char_fat !='0.0' "
                                +" GROUP BY ft_time ORDER BY fat_time DESC";
                        // This query leaves out rows whose char_fat text is '0.0', so it can
                        // return fewer buckets than the weight query. The fat and muscle lists may
                        // then be shorter than the weight and time lists.
                        Cursor bodyCursor = db.rawQuery( sqlBody, userArgs);
                        if (bodyCursor == null) {
                            onQueryNoData(mHandler, maxDatasType, ON_QUERY_NO_DATA);
                        } else {
                            String fat;
                            String jrl;
                            List<String> mesaureFat = new ArrayList<String>();
                            List<String> mesaureMuscle = new ArrayList<String>();
                            while( bodyCursor.moveToNext() ){
                                fat = bodyCursor.getString(bodyCursor.getColumnIndex( "fat"));
                                jrl = bodyCursor.getString(bodyCursor.getColumnIndex( "jrl"));
                                if (fat != null) {
                                    mesaureFat.add(fat);
                                }
                                if (jrl != null) {
                                    mesaureMuscle.add(jrl);
                                }
                            }
                            bodyCursor.close();

                            ULog.i(TAG,"--queryTrendInfoByLogic---queryLogic----mesaureWeight = "+mesaureWeight);
                            ULog.i(TAG,"--queryTrendInfoByLogic---queryLogic----mesaureFat = "+mesaureFat);
                            ULog.i(TAG,"--queryTrendInfoByLogic---queryLogic----mesaureMuscle = "+mesaureMuscle);

                            // Nothing is reported as found when no bucket has a weight, even if
                            // fat or muscle values exist.
                            if(mesaureWeight.isEmpty()){
                                onQueryNoData(mHandler, maxDatasType, ON_QUERY_NO_DATA);
                            }else{
                                BodyTrend bodyTrend = new BodyTrend();
                                BodyInfo bodyInfo = new BodyInfo();
                                // measureType is 1 for fat and 0 for weight and muscle, and is
                                // stored as each result's valueType.
                                ExponentVariation weightExponent = getExponentVariation(mesaureWeight, unit,0);
                                ExponentVariation fatExponent = getExponentVariation(mesaureFat, unit,1);
                                ExponentVariation muscleExponent = getExponentVariation(mesaureMuscle, unit,0);

                                // getExponentVariation returns null only when a value fails to
                                // parse, so this branch needs all three series to hold an
                                // unparseable value among their first two entries.
                                if ( weightExponent == null && fatExponent== null && muscleExponent == null) {
                                    onQueryNoData(mHandler, maxDatasType, ON_QUERY_NO_DATA);
                                } else {
                                    bodyTrend.setWeights(mesaureWeight);
                                    bodyTrend.setFats(mesaureFat);
                                    bodyTrend.setMuscles(mesaureMuscle);
                                    bodyTrend.setMeasureDates(measureTime);
                                    if (weightExponent != null) {
                                        bodyInfo.setWeightAverage(weightExponent.curExponent);
                                        bodyInfo.setWeightChange(weightExponent.getDiffExponent());
                                    }
                                    if (fatExponent != null) {
                                        bodyInfo.setFatAverage(fatExponent.curExponent);
                                        bodyInfo.setFatChange(fatExponent.getDiffExponent());
                                    }
                                    if (muscleExponent != null) {
                                        bodyInfo.setMuscleAverage(muscleExponent.curExponent);
                                        bodyInfo.setMuscleChange(muscleExponent.getDiffExponent());
                                    }
                                    bodyTrend.setBodyInfo(bodyInfo);
                                    if (mHandler != null) {
                                        // The full trend goes out as what = DATE_TYPE, arg1 =
                                        // ON_GOT_DATA and obj = the BodyTrend.
                                        Message msg = Message.obtain();
                                        msg.what = maxDatasType;
                                        msg.arg1 = ON_GOT_DATA;
                                        msg.obj = bodyTrend;
                                        mHandler.sendMessage(msg);
                                    }
                                }

                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * get ExponentVariation
     * @param exponents
     * @param unit
     * @param measureType
     * @return the variation, or null if a value can't be parsed
     */
    private static ExponentVariation getExponentVariation(List<String> exponents, String unit,int measureType ){

        // Only the first two entries count: index 0 becomes curExponent and index 1 preExponent,
        // so ["70.5", "71.0"] gives 70.5 and 71.0. An empty list still returns an object, with
        // both values left at ExponentVariation's defaults. An unparseable entry in either of the
        // first two places returns null.
        ExponentVariation exponent = new ExponentVariation();
        try {
            if (exponents.size() == 1) {
                exponent.curExponent = Float.parseFloat(exponents.get(0));
            }else if ( exponents.size() >= 2){
                exponent.curExponent = Float.parseFloat(exponents.get(0));
                exponent.preExponent = Float.parseFloat(exponents.get(1));
            }
            exponent.valueType = measureType;
            exponent.unit = unit;
        } catch (Exception e) {
            exponent = null;
        }
        return exponent;
    }

    /**
     *
     * @param userId
     * @param field
     * @param queryLogic
     * @param unit
     * @param mHandler
     */
    public static void queryBodyInfoByCurveType(final String userId, final String field, final String queryLogic, final String unit, final Handler mHandler) {
        UtilsThreadPoll.addFixedThreadPoll(new Runnable() {

            @Override
            public void run() {
                ULog.i(TAG, "----queryTrendInfoByCurveType----userId = " + userId + ", field = " + field + ", logic = "+queryLogic);
                String todayTime;
                float fval;
                int maxDatasType = EXPONENT_TYPE;
                ProviderFatOpenHelper helper = ProviderFatOpenHelper.getHelper();
                synchronized (helper) {
                    SQLiteDatabase db = helper.getReadableDatabase(PP.p());
                    ULog.i("database"," open36 = "+db.isOpen());
                    // field picks the column char_<field> and is also the alias read back from the
                    // cursor; for "fat" the query averages char_fat as fat. field is written into
                    // the SQL text, so it must match an existing column suffix.
                    String char_type = "char_"+field;
                    String condituon="";
                    if(!"weight".equals(field)) {
                        // For every field except weight, rows whose char_fat text is '0.0' are
                        // left out of the average.
                        condituon=" and char_fat !='0.0'";
                    }
                    String sql  = "SELECT AVG("+char_type +")as "+field+","+ "strftime('"+queryLogic+"',fat_time) ft_time"
                                + " FROM fat_data "
                                + "where char_user_id = ?"+condituon
                                + " GROUP BY ft_time ORDER BY fat_time DESC";
                    ULog.i(TAG, "----queryTrendInfoByCurveType...sql = "+sql);
                    // an unbound parameter is NULL, as the literal "null" was before
                    Cursor cursor = db.rawQuery( sql, userId == null ? null : new String[]{userId});

                    if (cursor == null ) {
                        onQueryNoData(mHandler, maxDatasType, ON_QUERY_NO_DATA);
                    } else {
                        String value;
                        List<String> mesaureTime = new ArrayList<String>();
                        List<String> mesaureData = new ArrayList<String>();
                        while( cursor.moveToNext() ){
                            value = cursor.getString(cursor.getColumnIndex( field));
                            todayTime = cursor.getString(cursor.getColumnIndex("ft_time"));
                            ULog.i(TAG, "----queryTrendInfoByCurveType----value = "+value+", fat_time = "+todayTime);
                            if ( value != null ){
                                // An average of exactly "0.0" is kept as text. Other values are
                                // parsed and turned back into strings, so "70.50" becomes "70.5".
                                // -1 marks a failed parse and that value is dropped, as is a value
                                // that really parses to -1.
                                if (value.equals("0.0")) {
                                    mesaureData.add(value);
                                } else {
                                    try {
                                        fval = Float.parseFloat(value);
                                    } catch (Exception e) {
                                        fval=-1;
                                    }
                                    if (fval != -1) {
                                        mesaureData.add(String.valueOf(fval));
                                    }
                                }
                                // The time is added whenever the value is non-null, even when the
                                // value itself was dropped, so the time list can be longer than
                                // the data list.
                                if (todayTime != null) {
                                    mesaureTime.add(todayTime);
                                }
                            }
                        }

                        cursor.close();


                        ULog.i(TAG, "----queryTrendInfoByCurveType----mesaureData.size() = "+mesaureData.size());

                        // Only the data list decides the outcome; a result with values but no
                        // times is still sent as found.
                        if(mesaureData.isEmpty()){
                            onQueryNoData(mHandler, maxDatasType, ON_QUERY_NO_DATA);
                        }else{
                            onGotData(mHandler, maxDatasType, ON_GOT_DATA, new TrendData(mesaureData, mesaureTime));
                        }

                    }
                }
            }
        });
    }

    /**
     * no data
     * @param mHandler
     * @param what
     * @param arg1
     */
    private static void onQueryNoData(Handler mHandler, int what, int arg1){
        // A null handler makes this helper do nothing, and Message.obtain takes a Message from the
        // shared pool instead of allocating a new one.
        if(mHandler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = arg1;
            msg.obj = null;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * has data
     * @param mHandler
     * @param what
     * @param arg1
     * @param data
     */
    private static void onGotData(Handler mHandler, int what, int arg1,Object data){
        // Same delivery as onQueryNoData, but carrying the result object in msg.obj for the
        // handler to cast according to msg.what.
        if(mHandler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = arg1;
            msg.obj = data;
            mHandler.sendMessage(msg);
        }
    }



}
