/*
 * Shows a body report for one stored measurement. initData picks a record id from the Intent's
 * "hisStyle" extra and loads a list of strings through UtilsFat.queryAHistosy. It splits that list
 * into nine group values and a tail of extra values, then builds index-aligned lists of positions,
 * tag arrays and health texts. AdapterHistoryReport renders these in an expandable list that keeps
 * at most one group open. Trend texts depend on what UtilsHealth.trendChange returns. The share
 * button draws the whole ScrollView into the static bitmapByView, opens ShareActivity, and
 * restores the cleared backgrounds when that activity returns.
 */
package com.huawei.ch18.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvavex.btlibrary.ble.bean.CustomBean;
import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.R;
import com.huawei.ch18.adapter.AdapterHistoryReport;
import com.huawei.ch18.model.WeightBean;
import com.huawei.ch18.util.DensityUtil;
import com.huawei.ch18.util.MeasureStandUtils;
import com.huawei.ch18.util.UtilUnit;
import com.huawei.ch18.util.UtilsBitmap;
import com.huawei.ch18.util.UtilsData;
import com.huawei.ch18.util.UtilsFat;
import com.huawei.ch18.util.UtilsHealth;
import com.huawei.ch18.util.UtilsText;
import com.huawei.ch18.view.NestedExpandaleListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录(身体报告)
 */
public class ActivityHistoryReport extends BaseFragmentActivity {
    private static final String TAG = "ActivityHistoryReport";

    private ImageView mLeftTextView;
    private LinearLayout mainLeftTextView_rl;
    private ImageView mRightTextView_iv;
    private RelativeLayout mainRightTextView_rl;
    private TextView mTitltTextView;
    private TextView mHistoryReportUserName_tv;
    private TextView tv_report_scoure;
    private TextView tv_report_age;
    private TextView tv_report_leve;
    private TextView tv_report_sui;

    /**
     * The first nine strings of the queried record; indexes 0 to 8 are parsed below as weight,
     * fat, sf, jcdx, rzzf, jrl, gl, dbz and bmi, and their count is the adapter's group count.
     */
    private List<String> mGroupArray;
    private List<String> childArrayChild;
    /**
     * Entries from index 11 of the queried record onward; index 0 is shown as the level text, and
     * indexes 0, 1 and 5 feed UtilsHealth.getWfmLeve.
     */
    private List<String> mValueList;
    private List<List<String>> mChildArray;
    /**
     * listStnd, listTag and listHealth are only appended to in initData and must stay
     * index-aligned with mGroupArray, because the adapter reads entry i of each for group i.
     */
    private List<Float> listStnd = new ArrayList<>();
    private List<float[]> listTag = new ArrayList<>();
    private List<String> listHealth = new ArrayList<>();
    private CircleImageView mHistoryReportUserIcon_iv;
    private NestedExpandaleListView mHistoryReportGroud_elv;
    private AdapterHistoryReport aAdapterHistoryReport;
    private int screenWidth;
    private String measureTime;
    private LinearLayout ll_report_kuang;

    private LinearLayout ll_shenming;
    private TextView tv_shenming;
    private LinearLayout mLiCompare;
    private LinearLayout rl_report_trean;
    private TextView tv_reportHealht_trean;
    private ScrollView mScrollView;
    private TextView mTvCompare;
    private TextView tv_reportHealht;
    /**
     * Kept as "1" when "hisStyle" is neither "1" nor "2".
     */
    private String reportId = "1";
    /**
     * Request code checked in onActivityResult to undo the background changes made for the
     * screenshot.
     */
    private static final int SHARE_ACTIVITY = 1001;
    private LinearLayout rl_reportHealhtFxi_trean;
    /**
     * Profile of the current user from CustomBean.getCuesBean; its sex, age, height, weight and
     * uid drive the health texts and the trend lookup.
     */
    CustomBean bean;
    @Override
    protected int initLayout() {
        return R.layout.view_history_data_report;
    }


    /**
     * Gives the nested expandable list an explicit height equal to its rows, so it lays out at
     * full length inside the ScrollView; if no adapter is set yet, the helper returns and nothing
     * changes.
     */
    @Override
    protected void onStart() {
        super.onStart();
        setListViewHeightBasedOnChildren(mHistoryReportGroud_elv);
        mScrollView.requestLayout();
    }

    @Override
    protected void initView() {
        bean = CustomBean.getCuesBean();
        mLeftTextView = (ImageView) findViewById(R.id.mainLeftTextView);
        mainLeftTextView_rl = (LinearLayout) findViewById(R.id.mainLeftTextView_rl);
        mainRightTextView_rl = (RelativeLayout) findViewById(R.id.mainrRightTextView_rl);
        mRightTextView_iv = (ImageView) findViewById(R.id.mainRightTextView_iv);
        mTvCompare= (TextView) findViewById(R.id.report_tv_copare);

        mTitltTextView = (TextView) findViewById(R.id.mainTitleTextView);
        mActionbarRelativeLayout = (RelativeLayout) findViewById(R.id.mainActionbarRrelativeLayout);
        mLeftTextView.setBackgroundResource(R.drawable.view_left);
        mRightTextView_iv.setBackgroundResource(R.drawable.view_share_icon);

        ll_report_kuang = (LinearLayout) findViewById(R.id.ll_report_kuang);

        ll_shenming = (LinearLayout) findViewById(R.id.ll_shenming);
        tv_shenming = (TextView) findViewById(R.id.tv_shenming);
        mLiCompare= (LinearLayout) findViewById(R.id.report_ll_compare);
        rl_report_trean= (LinearLayout) findViewById(R.id.rl_report_trean);
        rl_reportHealhtFxi_trean= (LinearLayout) findViewById(R.id.rl_reportHealhtFxi_trean);
       tv_reportHealht= (TextView) findViewById(R.id.tv_reportHealht);
        tv_reportHealht_trean= (TextView) findViewById(R.id.tv_reportHealht_trean);

        mScrollView = (ScrollView) findViewById(R.id.scroview);


        mHistoryReportUserIcon_iv = (CircleImageView) findViewById(R.id.historyReportUserIcon_iv);
        mHistoryReportUserName_tv = (TextView) findViewById(R.id.tv_report_name);


        tv_report_scoure = (TextView) findViewById(R.id.tv_report_scoure);
        tv_report_sui = (TextView) findViewById(R.id.tv_report_sui);
        tv_report_age = (TextView) findViewById(R.id.tv_report_age);
        tv_report_leve = (TextView) findViewById(R.id.tv_report_leve);


        mHistoryReportGroud_elv = (NestedExpandaleListView) findViewById(R.id.historyReportGroud_elv);
        mScrollView.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus,View newFocus) {

            }
        });
        mScrollView.smoothScrollTo(0,10);

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * initData reads views that initView looked up (for example mTitltTextView), so initView must
     * have run first.
     */
    @Override
    protected void initData() {

        Intent intent = getIntent();
        if (intent != null) {
            String strHisStyle = intent.getStringExtra("hisStyle");
            // A missing or empty "hisStyle" returns here, so no adapter is set, the title stays
            // unchanged and the lists stay empty.
            if (strHisStyle == null || strHisStyle.equals("")) {
                return;
            } else {
                // "1" uses the stored "login_id" value as the report id, "2" takes the "reportId"
                // extra, and any other value keeps the default.
                if (strHisStyle.equals("1")) {
                    reportId = getDataEditor("login_id");//查询最新的一条数据
                } else if (strHisStyle.equals("2")) {
                    reportId = intent.getStringExtra("reportId");
                }


                // The style string is also passed as an int to the query; a non-numeric value
                // throws NumberFormatException here.
                int hisStylr = Integer.parseInt(strHisStyle);
                mTitltTextView.setText(getResources().getString(R.string.history_body_report));

                screenWidth = UtilUnit.getScreenWidth(this);

                // Removes the default expand arrow from the group rows.
                mHistoryReportGroud_elv.setGroupIndicator(null);

                mGroupArray = new ArrayList<>();
                mChildArray = new ArrayList<>();
                mValueList = new ArrayList<>();
                childArrayChild = new ArrayList<>();
                // Called before any of the MeasureStandUtils tag and position getters below.
                MeasureStandUtils.init();
                ULog.i(TAG, "传过来的历史报告ID =" + reportId);

               String unit = getDataEditor("unit");
                List<String> list = UtilsFat.queryAHistosy(this, unit, hisStylr, reportId);
                // Indexes 0 to 8 go to mGroupArray, 9 and 10 are skipped here and read directly as
                // score and age, and 11 onward go to mValueList; a 20-entry list gives 9 groups
                // and 9 values (indexes 11 to 19).
                for (int i = 0; i < list.size(); i++) {
                    if (i <= 8) {
                        mGroupArray.add(list.get(i));
                    } else if (i > 10) {
                        mValueList.add(list.get(i));
                    }
                }

                // Needs at least nine entries that parse as floats, or this throws
                // IndexOutOfBoundsException or NumberFormatException.
                float weight = Float.parseFloat(mGroupArray.get(0));
                float fat = Float.parseFloat(mGroupArray.get(1));
                float sf = Float.parseFloat(mGroupArray.get(2));
                float jcdx = Float.parseFloat(mGroupArray.get(3));
                // jcdx is turned into an int by UtilsText.giveNum on its string form; that int
                // feeds the BMR position and the jcdx health text.
                int intergetJcdx = UtilsText.giveNum(String.valueOf(jcdx));
                float rzzf = Float.parseFloat(mGroupArray.get(4));
                float jrl = Float.parseFloat(mGroupArray.get(5));
                float gl = Float.parseFloat(mGroupArray.get(6));
                float dbz = Float.parseFloat(mGroupArray.get(7));


                float bmi = Float.parseFloat(mGroupArray.get(8));
                // The last entry is the measurement time; it is later passed to trendChange and
                // cut to its first ten characters for the day comparison.
                measureTime = list.get(list.size() - 1);

                measureTime = list.get(list.size() - 1);
                // Needs at least twelve entries in the record, so that mValueList has an index 0.
                tv_report_leve.setText(mValueList.get(0) + getResources().getString(R.string.history_report_xing));
                // Score and age come from indexes 9 and 10 only when fat is positive; otherwise
                // tv_report_sui is hidden and both fields show "--".
                if (fat > 0) {
                    String str_scoure = list.get(9);
                    String str_age = list.get(10);
                    tv_report_scoure.setText(str_scoure);
                    tv_report_age.setText(str_age);
                } else {
                    tv_report_sui.setVisibility(View.GONE);
                    tv_report_scoure.setText("--");
                    tv_report_age.setText("--");
                }


                // listTag follows the group order: weight, fat, water, the BMR array twice (groups
                // 3 and 4), muscle, the bone array twice (groups 6 and 7), and weight again for
                // the bmi group.
                float[] weightStandVals = MeasureStandUtils.getRefeWeightTagVals();

                float[] fatPercentText = MeasureStandUtils.getFatPercentTagVals();
                float[] waterPercentText = MeasureStandUtils.getWaterPercentTagVals();
                float[] bmrText = MeasureStandUtils.getBMRTagVals();
                float[] muscleVals = MeasureStandUtils.getMuscleTagVals();
                float[] bondVals = MeasureStandUtils.refeBoneTagVals();
                listTag.add(weightStandVals);
                listTag.add(fatPercentText);
                listTag.add(waterPercentText);
                listTag.add(bmrText);
                listTag.add(bmrText);
                listTag.add(muscleVals);
                listTag.add(bondVals);
                listTag.add(bondVals);
                listTag.add(weightStandVals);


                // One position per group value, added in group order, so listStnd index i belongs
                // to mGroupArray index i.
                float positionOne = MeasureStandUtils.getWeightPercentStand(weight, weightStandVals);
                float positionTwo = MeasureStandUtils.getFatPercentStand(fat);
                float positionThree = MeasureStandUtils.getWaterPercentStand(sf);
                float positionFour = MeasureStandUtils.getBMRStand(intergetJcdx, weight);
                float positionFive = MeasureStandUtils.getFatLevelStand(rzzf);
                float positionSix = MeasureStandUtils.getMuscleStand(jrl);
                float positionSereng = MeasureStandUtils.getBoneStand(gl);
                float positionEight = MeasureStandUtils.getDbzStand(dbz);
                float positionTen = MeasureStandUtils.getBmiPercentStand(bmi);
                listStnd.add(positionOne);
                listStnd.add(positionTwo);
                listStnd.add(positionThree);
                listStnd.add(positionFour);
                listStnd.add(positionFive);
                listStnd.add(positionSix);
                listStnd.add(positionSereng);
                listStnd.add(positionEight);
                listStnd.add(positionTen);

                // The same one-element list is added nine times, so every group has exactly one
                // child row; changing it changes the child of all groups.
                childArrayChild.add("1");
                mChildArray.add(childArrayChild);
                mChildArray.add(childArrayChild);
                mChildArray.add(childArrayChild);
                mChildArray.add(childArrayChild);
                mChildArray.add(childArrayChild);
                mChildArray.add(childArrayChild);
                mChildArray.add(childArrayChild);
                mChildArray.add(childArrayChild);
                mChildArray.add(childArrayChild);

                ULog.i(TAG, "身体报告用户信息 id=" + bean.getUid() + " 性别=" + bean.getSex() + " 年龄=" + bean.getAge() + " 昵称=" + bean.getNike());

                //所有的健康状态判读

                int userSex = bean.getSex();
                int userAge = bean.getAge();

                // Weight health uses a BMI recomputed from the measured weight by
                // MeasureStandUtils.getBmi, jrl health uses the profile height, and gl health uses
                // the profile weight; the bmi group reuses weightHealthStr.
                String weightHealthStr = UtilsHealth.getWeightHealth(userSex, userAge, MeasureStandUtils.getBmi(weight));
                String fatHealthStr = UtilsHealth.getFatHealth(userSex, userAge, fat);
                String sfHealthStr = UtilsHealth.getSfHealth(userSex, userAge, sf);
                String jcdxHealthStr = UtilsHealth.getJcdxHealth(userSex, userAge, intergetJcdx);
                String rzzfHealthStr = UtilsHealth.getRzzfHealth(userSex, userAge, rzzf);
                String jrlHealthStr = UtilsHealth.getJrlHealth(userSex, userAge, bean.getHeight(), jrl);
                String glHealthStr = UtilsHealth.getGlHealth(userSex, userAge, bean.getWeight(), gl);
                String dbzHealthStr = UtilsHealth.getDbzHealth(userSex, userAge, dbz);

                listHealth.add(weightHealthStr);
                listHealth.add(fatHealthStr);
                listHealth.add(sfHealthStr);
                listHealth.add(jcdxHealthStr);
                listHealth.add(rzzfHealthStr);
                listHealth.add(jrlHealthStr);
                listHealth.add(glHealthStr);
                listHealth.add(dbzHealthStr);
                listHealth.add(weightHealthStr);
                //执行对比
               List<WeightBean> list1=UtilsHealth.trendChange(unit,String.valueOf(bean.getUid()),list.get(list.size() - 1),weight,fat,jrl,mTvCompare);
                if (fat>0){

                    //没有对比
                    if (list1==null){
                        if (bean.getAge()<18){
                            tv_reportHealht.setText(getResources().getString(R.string.user_info_age_));
                        }else {
                            tv_reportHealht.setText(getResources().getString(R.string.history_barefootmeasure_report));
                        }

                        mLiCompare.setVisibility(View.GONE);
                        rl_reportHealhtFxi_trean.setVisibility(View.GONE);
                    }else {
                        // With an empty list, only the overall text from getWfmLeve is shown,
                        // queried as trend type 1; the compare row and rl_report_trean are hidden.
                        if (list1.size()==0){
                            mLiCompare.setVisibility(View.GONE);
                            rl_report_trean.setVisibility(View.GONE);

                            String healthId= UtilsHealth.getWfmLeve(this, mValueList.get(0), mValueList.get(1), mValueList.get(5));
                            ULog.i(TAG, "--------没有比对------id=" + healthId);
                            String health= UtilsHealth.queryTrendHealth(1, healthId);
                            tv_reportHealht_trean.setText(health);
                        }else {//有对比


                            WeightBean weightBean = list1.get(0);

                            // The day gap is taken from the first ten characters of each
                            // timestamp, so both strings must be at least ten characters long.
                            long day = UtilsData.CompareDate(list.get(list.size() - 1).substring(0, 10), weightBean.getDate().substring(0, 10));

                            // The compared record's weight, fat and mousic strings must parse as
                            // floats; the resulting id is queried as type 2 for tv_reportHealht,
                            // while the overall type 1 text still goes to tv_reportHealht_trean.
                            String healthId = UtilsHealth.getHomePageHealth(day, weight, fat, jrl, Float.parseFloat(weightBean.getWeight()), Float.parseFloat(weightBean.getFat()), Float.parseFloat(weightBean.getMousic()));
                            ULog.i(TAG, "--------有比对------id=" + healthId);
                            String health = UtilsHealth.queryTrendHealth(2, healthId);
                            tv_reportHealht.setText(health);


                            String healthIdZong = UtilsHealth.getWfmLeve(this, mValueList.get(0), mValueList.get(1), mValueList.get(5));
                            ULog.i(TAG, "--------没有比对------id=" + healthIdZong);
                            String healthZong = UtilsHealth.queryTrendHealth(1, healthIdZong);
                            tv_reportHealht_trean.setText(healthZong);
                        }

                    }

                }else {
                    if (bean.getAge()<18){
                        tv_reportHealht.setText(getResources().getString(R.string.user_info_age_));
                    }else {
                        tv_reportHealht.setText(getResources().getString(R.string.history_barefootmeasure_report));
                    }
                    mLiCompare.setVisibility(View.GONE);
                    rl_reportHealhtFxi_trean.setVisibility(View.GONE);
                }



                aAdapterHistoryReport = new AdapterHistoryReport(this, mGroupArray, mChildArray, listStnd, listTag, listHealth);
                // The adapter also receives the tail values, the screen width and the unit.
                aAdapterHistoryReport.setValueData(mValueList, screenWidth,unit);
                mHistoryReportGroud_elv.setAdapter(aAdapterHistoryReport);

                // Expanding a group collapses every other one, so at most one group is open at a
                // time.
                mHistoryReportGroud_elv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                    @Override
                    public void onGroupExpand(int groupPosition) {
                        for (int i = 0; i < aAdapterHistoryReport.getGroupCount(); i++) {
                            if (groupPosition != i) {
                                mHistoryReportGroud_elv.collapseGroup(i);
                            }
                        }
                    }
                });

                mHistoryReportGroud_elv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        // Returning true consumes the click, so a group whose value parses to 0
                        // never expands; other groups use the default toggle.
                        return Float.parseFloat(mGroupArray.get(groupPosition)) == 0;
                    }
                });

                setUserInfo();

            }
        } else {
            ULog.i(TAG, "身体报告Intent为null");
        }
    }

    /**
     * Shows the profile name and icon. A name that passes isChineseChar is cut to 4 characters,
     * any other name to 6, so "Alexander" shows as "Alexan".
     */
    private void setUserInfo() {
        CustomBean mCustomBean = CustomBean.getCuesBean();
        Bitmap strIcon = mCustomBean.getIcon();
        String nike = mCustomBean.getNike();
        ULog.e("TAG","-----设置----"+nike+"-------strIcon-----"+strIcon);
        nike = UtilsText.getNewName(nike);
        int nameLenght = nike.length();

        if (UtilsText.isChineseChar(nike)) {
            if (nameLenght >= 4) {
                mHistoryReportUserName_tv.setText(nike.substring(0, 4));
            } else {
                mHistoryReportUserName_tv.setText(nike);
            }
        } else {
            if (nameLenght >= 6) {
                mHistoryReportUserName_tv.setText(nike.substring(0, 6));
            } else {
                mHistoryReportUserName_tv.setText(nike);
            }
        }

        // A profile bitmap is drawn through UtilsBitmap.createCircleImage with 70; without one,
        // sex 1 gets view_fimaly_icon_nv and any other value gets view_fimaly_icon_nan.
        if (strIcon != null) {
            mHistoryReportUserIcon_iv.setImageBitmap(null);
            mHistoryReportUserIcon_iv.setImageBitmap(UtilsBitmap.createCircleImage(strIcon, 70));
        } else {
            mHistoryReportUserIcon_iv.setImageBitmap(null);
            if (mCustomBean.getSex() == 1) {
                mHistoryReportUserIcon_iv.setImageResource(R.drawable.view_fimaly_icon_nv);
            } else {
                mHistoryReportUserIcon_iv.setImageResource(R.drawable.view_fimaly_icon_nan);
            }
        }

        String unit = getDataEditor("unit");

        String target = mCustomBean.getTarget() + "";
        float hisWeight = UtilsFat.queryHistoryWeight(String.valueOf(mCustomBean.getUid()));
        if (target != null && !target.equals("")) {
            ULog.i(TAG, "--------目标体重--------" + target);
            // A stored history weight of 0 skips the target comparison.
            if (hisWeight != 0) {
                ULog.i(TAG, "--------目标体重--------" + target);
                float tar = Float.parseFloat(target);
                float dWeight = hisWeight;

                // The gap is always larger minus smaller, so it is never negative, and the prefix
                // resource shows which side of the target the weight is on. For example, 70
                // against a target of 65 gives 5 with measure_yes_treat_weight; non-kg units go
                // through originalKgTolbOneNum.
                if (unit.equals("kg")) {
                    if (dWeight > tar) {
                        float weig = dWeight - tar;
                        String s = getResources().getString(R.string.measure_yes_treat_weight) + UtilsText.aData(weig) + " kg";
                    } else {
                        float weig = tar - dWeight;
                        String s = getResources().getString(R.string.measure_treat_weight) + UtilsText.aData(weig) + " kg";
                    }
                } else {
                    if (dWeight > tar) {
                        float weig = dWeight - tar;
                        String s = getResources().getString(R.string.measure_yes_treat_weight) + UtilsText.originalKgTolbOneNum(weig) + getResources().getString(R.string.user_info_weight_unit_ft);
                    } else {
                        float weig = tar - dWeight;
                        String s = getResources().getString(R.string.measure_treat_weight) + UtilsText.originalKgTolbOneNum(weig) + getResources().getString(R.string.user_info_weight_unit_ft);
                    }
                }
            }
        }
    }

    @Override
    protected void bindEvent() {
        mainLeftTextView_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // isFastDoubleClick filters repeated taps. Only measureTime goes in the Intent, while the
        // captured image is held in the static bitmapByView.
        mainRightTextView_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DensityUtil.isFastDoubleClick()) {

                    ULog.i(TAG, "---share--onClick");
                    bitmapByView = null;
                    bitmapByView = getBitmapByView(mScrollView);

                    if (bitmapByView != null) {
                        Intent intent = new Intent(ActivityHistoryReport.this, ShareActivity.class);
                        intent.putExtra("measureTime", measureTime);
                        startActivityForResult(intent, SHARE_ACTIVITY);
                    } else {
                        ULog.i(TAG, "bitmapByView 截图为null");
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Restores the backgrounds that getBitmapByView set to transparent, whatever resultCode
        // is.
        if (requestCode == SHARE_ACTIVITY) {
            ll_report_kuang.setBackgroundColor(getResources().getColor(R.color.white));
            ll_shenming.setBackgroundColor(getResources().getColor(R.color.report_backound));
            tv_shenming.setBackgroundColor(getResources().getColor(R.color.report_backound));
        }
    }

    /**
     * Holds the most recent screenshot of the report; it is reset and reassigned on each share
     * click.
     */
    public static Bitmap bitmapByView;

    /**
     * The height is the sum of the ScrollView's children, so the bitmap covers the full scrolled
     * content and not just the visible part. For example, a 1080 px wide view with a 3200 px child
     * gives 1080 × 3200 × 4 = 13,824,000 bytes. createBitmap throws IllegalArgumentException if
     * the width or height is 0.
     */
    public Bitmap getBitmapByView(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap = null;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }

        // The three backgrounds are made transparent before drawing so the capture shows no fill
        // there; they stay transparent until onActivityResult restores them.
        ll_report_kuang.setBackgroundColor(getResources().getColor(R.color.transparent));
        ll_shenming.setBackgroundColor(getResources().getColor(R.color.transparent));
        tv_shenming.setBackgroundColor(getResources().getColor(R.color.transparent));

        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * Stacks second below first on a canvas as wide as the wider bitmap and as tall as both. first
     * is drawn 50 px to the left, so its leftmost 50 px are cut off.
     */
    private Bitmap addBitmap(Bitmap first, Bitmap second) {
        int width = Math.max(first.getWidth(), second.getWidth());
        int height = first.getHeight() + second.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(first, -50, 0, null);
        canvas.drawBitmap(second, 0, first.getHeight(), null);
        return result;
    }

    /**
     * Sums the measured heights of the rows the adapter currently exposes, then adds one divider
     * height between each pair of rows. For example, 9 rows of 120 px with a 2 px divider give
     * 1080 + 16 = 1096. measure(0, 0) passes an UNSPECIFIED spec, so each row takes its natural
     * height.
     */
    public static void setListViewHeightBasedOnChildren(ExpandableListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到的总高度包含了多个子项之间的分隔符的高度
        listView.setLayoutParams(params);
    }

}
