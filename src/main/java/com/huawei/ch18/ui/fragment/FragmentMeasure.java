/*
 * Drives the home measurement screen: the latest weight and body-composition readings with their
 * level badges, an advice line, a recent-records list, a draggable target-weight ruler and a
 * target strip with an animated icon. The host enters through getUserId. With isLoginPattren set
 * it renders the in-memory ModePattren record; otherwise it positions the ruler and starts
 * UtilsFat.queryHistoryWeightTwoNum, whose replies arrive in mHandler and chain through
 * queryAHistory, showMeasureValue, getHistoryNew and refeListView, while getHisUserWeight fills
 * the target strip. getFat computes a full reading with CsAlgoBuilderEx and keeps it in
 * ModePattren without writing history. The ruler value flows through onValueChange into mWeight,
 * which the save button converts to kg and writes through ProviderUserDao on a pool thread, while
 * isDetach guards the data-driven methods against callbacks that arrive once the fragment is
 * detached.
 */
package com.huawei.ch18.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvavex.btlibrary.ble.bean.CustomBean;
import com.belvavex.btlibrary.ble.bean.UnitBean;
import com.belvavex.btlibrary.util.ULog;
import com.belvavex.btlibrary.util.UToast;
import com.chipsea.healthscale.CsAlgoBuilderEx;
import com.huawei.ch18.R;
import com.huawei.ch18.common.TargetHelp;
import com.huawei.ch18.adapter.AdapterItemHistoryDataMain;
import com.huawei.ch18.model.BodyIndex;
import com.huawei.ch18.model.ModeHistoryData;
import com.huawei.ch18.model.ModeMeasureValue;
import com.huawei.ch18.model.ModePattren;
import com.huawei.ch18.model.ModelMeasureBean;
import com.huawei.ch18.model.RadarIndex;
import com.huawei.ch18.model.RadarInfo;
import com.huawei.ch18.model.WeightBean;
import com.huawei.ch18.sqlite.ProviderFatOpenHelper;
import com.huawei.ch18.sqlite.ProviderUserDao;
import com.huawei.ch18.ui.activity.ActivityCompositionBmi;
import com.huawei.ch18.ui.activity.ActivityCompositionDbz;
import com.huawei.ch18.ui.activity.ActivityCompositionFat;
import com.huawei.ch18.ui.activity.ActivityCompositionGl;
import com.huawei.ch18.ui.activity.ActivityCompositionJcdx;
import com.huawei.ch18.ui.activity.ActivityCompositionJrl;
import com.huawei.ch18.ui.activity.ActivityCompositionRzzf;
import com.huawei.ch18.ui.activity.ActivityCompositionSf;
import com.huawei.ch18.ui.activity.ActivityCompositionWeight;
import com.huawei.ch18.ui.activity.ActivityHistoryReport;
import com.huawei.ch18.ui.activity.ActivityTarget;
import com.huawei.ch18.util.BodyIndexAnalyzer;
import com.huawei.ch18.util.DensityUtil;
import com.huawei.ch18.util.MeasureStandUtils;
import com.huawei.ch18.util.PopupWindowUtil;
import com.huawei.ch18.util.UtilsData;
import com.huawei.ch18.util.UtilsFat;
import com.huawei.ch18.util.UtilsHealth;
import com.huawei.ch18.util.UtilsText;
import com.huawei.ch18.util.UtilsThreadPoll;
import com.huawei.ch18.util.UtilsUser;
import com.huawei.ch18.view.MyScroView;
import com.huawei.ch18.view.ViewFontTextView;
import com.huawei.ch18.widget.WidgetDrawLine;
import com.huawei.ch18.widget.WidgetHalfProgressBar;
import com.huawei.ch18.widget.WidgetSmallRound;
import com.huawei.ch18.widget.rulerview.DecimalScaleRulerView;
import com.huawei.ch18.widget.rulerview.ScaleRulerCenterView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Screen hooks come from BaseFragment: layoutResID, initView, initData and initBind set the screen
 * up, while getUserId, getFat and checkMeasure are how the host pushes a login change, a fresh
 * scale reading or a reset into it. The fragment itself is the click listener for the tiles
 * registered in initView and initBind.
 */
public class FragmentMeasure extends BaseFragment {
    /**
     * Number of levels passed to RadarInfo when onClick opens the radar popup.
     */
    private static final int LEVEL_COUNT = 5;
    public static final String TAG = "FragmentMeasure";
    private ScaleRulerCenterView mWeightRulerView;
    /**
     * Value last reported by the ruler or set by initScale, unitChageScale or initNormalScale,
     * held in the unit currently shown (kg or LB). The save button reads it and converts it to kg
     * when the unit is not kg.
     */
    private float mWeight = 50;//当前体重值
    /**
     * Default ruler position in kg, used when no user is known; initNormalScale and
     * queryNoTargetWeightValue convert it with UtilsText.originalKgTolbOneNum when the unit is LB.
     */
    private float normalScale = 50;//体重初始值
    /**
     * These bounds are read only by the first ruler setup in initData; later setups pass the
     * TargetHelp kg or LB limits directly.
     */
    private float mMaxWeight = TargetHelp.KG_MAX_WEIGHT;
    private float mMinWeight = TargetHelp.KG_MIN_WEIGHT;

    /**
     * Average target weight of the current user, filled by getAvgTarget and clamped to the
     * TargetHelp kg limits. initScale and the unit-change branch of getUserId convert it to LB
     * when needed, and getUserId compares it with a fresh average to decide whether the ruler must
     * be rebuilt.
     */
    private float baseWeight;
    private ViewFontTextView mTvWeighttarget;
    private ViewFontTextView tvTargetUnit;
    private WidgetHalfProgressBar mProgress;
    private WidgetSmallRound v_measureNowScore_round;
    private ListView mListView;
    private TextView tv_measure_three_history;
    private View tv_measure_three_history_line;
    private AdapterItemHistoryDataMain mAdapterItemHistoryData;

    private TextView tv_measureHteal;//建议
    /**
     * Tiles of the value grid. Each has a matching _value TextView below that carries its level
     * badge.
     */
    private ViewFontTextView tv_measure_weight, tv_measure_fat, tv_measure_sf,//主界面显示测量值
            tv_measure_jcdx, tv_measure_rzzf, tv_measure_jrl, tv_measure_gl, tv_measure_dbz, tv_measure_bmi;


    private SQLiteDatabase db = null;

    private int dateIndex = 0;//测量历史记录索引

    /**
     * Lets onResume position the ruler for a logged-in id just once; after that, ruler updates
     * come from getUserId.
     */
    private boolean isInitScale = true;//初始化体重刻度尺（之初始化一次）
    /**
     * Id whose data is on screen, or "-1" when none. getUserId compares it with the incoming id to
     * tell a first load, a user switch and a repeat call apart, and the history and trend queries
     * use it as their key. initNormalScale and the reset branch of getUserId put "-1" back.
     */
    private String fragmentUserId = "-1";
    /**
     * Level badges beside the tiles. Their text and background come from level strings, and the
     * background is set to 0 when a tile has no value.
     */
    private TextView tv_measure_weight_value, tv_measure_fat_value, tv_measure_sf_value,//主界面显示测量值判断
            tv_measure_jcdx_value, tv_measure_rzzf_value, tv_measure_jrl_value, tv_measure_gl_value, tv_measure_dbz_value, tv_measure_bmi_value;

    private ViewFontTextView tv_measureWeight_unit;
    private TextView tv_measureNowBmi_value;
    private ViewFontTextView tv_measureNowWeight_value, tv_measureNowScore_value, tv_measureNowAge_value, tv_measureNowAge_sui;
    private RelativeLayout rl_measure_target_no_groud, rl_measure_target_is_groud, rl_measureNowAge_groud;

    private TextView tv_measureIsTarget_value;
    private WidgetDrawLine tv_measureIsTarget_progress;
    private ImageView iv_measureSaveTargetWeight;
    private RelativeLayout rl_measureJiu_weight;
    private RelativeLayout rl_measureJiu_fat;
    private RelativeLayout rl_measureJiu_sf;
    private RelativeLayout rl_measureJiu_jcdx;
    private RelativeLayout rl_measureJiu_rzzf;
    private RelativeLayout rl_measureJiu_jrl;
    private RelativeLayout rl_measureJiu_gl;
    private RelativeLayout rl_measureJiu_age;
    private RelativeLayout rl_measureJiu_bmi;
    private RelativeLayout rl_measureJiu_weight_no, rl_measureJiu_fat_no, rl_measureJiu_sf_no;
    private RelativeLayout rl_measureJiu_jcdx_no, rl_measureJiu_rzzf_no, rl_measureJiu_jrl_no, rl_measureJiu_gl_no, rl_measureJiu_dbz_no, rl_measureJiu_bmi_no;

    private ImageView ivBicycleTarget, iv_measure_card;//自行车动画图
    private int ivBicycleWidth;//图片宽度
    private LinearLayout ll_pares, ll_normal;//ll_pares 测量值 ll_normal *** kg
    /**
     * Labels from R.array.date_measure. showDate uses indexes 0 to 3 for readings taken 0 to 3
     * days ago, and clearTopData and the isLoginPattren branch of getUserId show index 0, so the
     * array needs at least four entries.
     */
    private String[] dateMeasure;
    private MyScroView main_measure_msv;//ScrollView

    /**
     * Set by getUserId. While true, the screen reads ModePattren instead of the database, hides
     * the history list and target strip, and onClick starts no composition screens.
     */
    private boolean isLoginPattren = false;//是否是游客登录
    private boolean isFirstAdmin = true;//是否进入序列帧动画
    /**
     * Starts true, so nothing touches views before onAttach. Handler replies and pool-thread tasks
     * can arrive after onDetach; the methods they reach check this flag first and return.
     */
    private boolean isDetach = true;


    /**
     * Body-age and radar popups. Opening one dismisses the other, and each field is set back to
     * null in its own dismiss callback, so a non-null value means that popup is showing.
     */
    private PopupWindow mBodyAgeView;
    private PopupWindow mRadarView;
    private ProviderFatOpenHelper mHelper;
    /**
     * Uid read from CustomBean on resume, on visibility change and before each popup; onClick uses
     * it as the key for BodyIndexAnalyzer.queryBodyIndexFromDB.
     */
    private int curUserId;

    private ArrayList<Double> yList = new ArrayList<>();
    /**
     * Summary of recent readings as strings, delivered by mHandler and null until the first reply.
     * showMeasureValue expects 5 or 10 entries: index 0 is the latest weight in kg, 1 its fat, 2 a
     * third value fed to the home advice, 4 its date, and 5 the earlier weight used for the trend
     * arrow.
     */
    List<String> hisList;

    @Override
    protected int layoutResID() {
        return R.layout.fragment_main_measure;
    }

    @Override
    protected void initView() {
        // Binds every view used later. initData, initBind and the data methods dereference these
        // fields without null checks, so the layout has to contain all these ids.
        dateMeasure = mActivity.getResources().getStringArray(R.array.date_measure);

        mWeightRulerView = (ScaleRulerCenterView) mLayout.findViewById(R.id.main_rulerview);
        mTvWeighttarget = (ViewFontTextView) mLayout.findViewById(R.id.main_tv_mbtz);
        tvTargetUnit = (ViewFontTextView) mLayout.findViewById(R.id.tv_unit_target_main);
        mProgress = (WidgetHalfProgressBar) mLayout.findViewById(R.id.main_progress);
        v_measureNowScore_round = (WidgetSmallRound) mLayout.findViewById(R.id.v_measureNowScore_round);
        mListView = (ListView) mLayout.findViewById(R.id.main_listview);
        tv_measure_three_history = (TextView) mLayout.findViewById(R.id.tv_measure_three_history);
        tv_measure_three_history_line = mLayout.findViewById(R.id.tv_measure_three_history_line);

        // One adapter for the fragment's lifetime. refeListView and clearTopData swap its list and
        // set it on the ListView again, while clearMeasureData detaches it.
        mAdapterItemHistoryData = new AdapterItemHistoryDataMain(getActivity());

        tv_measureHteal = (TextView) mLayout.findViewById(R.id.tv_measureHteal);//身体报告建议
        tv_measure_weight = (ViewFontTextView) mLayout.findViewById(R.id.tv_measure_weight);
        tv_measure_fat = (ViewFontTextView) mLayout.findViewById(R.id.tv_measure_fat);
        tv_measure_sf = (ViewFontTextView) mLayout.findViewById(R.id.tv_measure_sf);
        tv_measure_jcdx = (ViewFontTextView) mLayout.findViewById(R.id.tv_measure_jcdx);
        tv_measure_rzzf = (ViewFontTextView) mLayout.findViewById(R.id.tv_measure_rzzf);
        tv_measure_jrl = (ViewFontTextView) mLayout.findViewById(R.id.tv_measure_jrl);
        tv_measure_gl = (ViewFontTextView) mLayout.findViewById(R.id.tv_measure_gl);
        tv_measure_dbz = (ViewFontTextView) mLayout.findViewById(R.id.tv_measure_dbz);
        tv_measure_bmi = (ViewFontTextView) mLayout.findViewById(R.id.tv_measure_bmi);//主界面显示数字

        tv_measure_weight_value = (TextView) mLayout.findViewById(R.id.tv_measure_weight_value);
        tv_measure_fat_value = (TextView) mLayout.findViewById(R.id.tv_measure_fat_value);
        tv_measure_sf_value = (TextView) mLayout.findViewById(R.id.tv_measure_sf_value);
        tv_measure_jcdx_value = (TextView) mLayout.findViewById(R.id.tv_measure_jcdx_value);
        tv_measure_rzzf_value = (TextView) mLayout.findViewById(R.id.tv_measure_rzzf_value);
        tv_measure_jrl_value = (TextView) mLayout.findViewById(R.id.tv_measure_jrl_value);
        tv_measure_gl_value = (TextView) mLayout.findViewById(R.id.tv_measure_gl_value);
        tv_measure_dbz_value = (TextView) mLayout.findViewById(R.id.tv_measure_dbz_value);
        tv_measure_bmi_value = (TextView) mLayout.findViewById(R.id.tv_measure_bmi_value);
        tv_measureWeight_unit = (ViewFontTextView) mLayout.findViewById(R.id.tv_measureWeight_unit);
        tv_measureNowBmi_value = (TextView) mLayout.findViewById(R.id.tv_measureNowBmi_value);
        tv_measureNowWeight_value = (ViewFontTextView) mLayout.findViewById(R.id.tv_measureNowWeight_value);
        tv_measureNowScore_value = (ViewFontTextView) mLayout.findViewById(R.id.tv_measureNowScore_value);
        tv_measureNowAge_value = (ViewFontTextView) mLayout.findViewById(R.id.tv_measureNowAge_value);
        tv_measureNowAge_sui = (ViewFontTextView) mLayout.findViewById(R.id.tv_measureNowAge_sui);
        iv_measure_card = (ImageView) mLayout.findViewById(R.id.iv_measure_card);

        //健康雷达图
        mLayout.findViewById(R.id.rl_body_score_main).setOnClickListener(this);
        //身体年龄
        mLayout.findViewById(R.id.rl_measureNowAge_groud).setOnClickListener(this);

        rl_measureJiu_weight = (RelativeLayout) mLayout.findViewById(R.id.rl_measureJiu_weight);
        rl_measureJiu_fat = (RelativeLayout) mLayout.findViewById(R.id.rl_measureJiu_fat);
        rl_measureJiu_sf = (RelativeLayout) mLayout.findViewById(R.id.rl_measureJiu_sf);
        rl_measureJiu_jcdx = (RelativeLayout) mLayout.findViewById(R.id.rl_measureJiu_jcdx);
        rl_measureJiu_rzzf = (RelativeLayout) mLayout.findViewById(R.id.rl_measureJiu_rzzf);
        rl_measureJiu_jrl = (RelativeLayout) mLayout.findViewById(R.id.rl_measureJiu_jrl);
        rl_measureJiu_gl = (RelativeLayout) mLayout.findViewById(R.id.rl_measureJiu_gl);
        // This field holds the view with id rl_measureJiu_dbz, and onClick handles its clicks
        // under that id, opening ActivityCompositionDbz.
        rl_measureJiu_age = (RelativeLayout) mLayout.findViewById(R.id.rl_measureJiu_dbz);
        rl_measureJiu_bmi = (RelativeLayout) mLayout.findViewById(R.id.rl_measureJiu_bmi);

        // Each _no container opens the same composition screen as its counterpart above; onClick
        // maps both ids to one activity.
        rl_measureJiu_weight_no = (RelativeLayout) mLayout.findViewById(R.id.rl_measureJiu_weight_no);
        rl_measureJiu_fat_no = (RelativeLayout) mLayout.findViewById(R.id.rl_measureJiu_fat_no);
        rl_measureJiu_sf_no = (RelativeLayout) mLayout.findViewById(R.id.rl_measureJiu_sf_no);
        rl_measureJiu_jcdx_no = (RelativeLayout) mLayout.findViewById(R.id.rl_measureJiu_jcdx_no);
        rl_measureJiu_rzzf_no = (RelativeLayout) mLayout.findViewById(R.id.rl_measureJiu_rzzf_no);
        rl_measureJiu_jrl_no = (RelativeLayout) mLayout.findViewById(R.id.rl_measureJiu_jrl_no);
        rl_measureJiu_gl_no = (RelativeLayout) mLayout.findViewById(R.id.rl_measureJiu_gl_no);
        rl_measureJiu_dbz_no = (RelativeLayout) mLayout.findViewById(R.id.rl_measureJiu_dbz_no);
        rl_measureJiu_bmi_no = (RelativeLayout) mLayout.findViewById(R.id.rl_measureJiu_bmi_no);
        iv_measureSaveTargetWeight = (ImageView) mLayout.findViewById(R.id.iv_measureSaveTargetWeight);

        rl_measure_target_no_groud = (RelativeLayout) mLayout.findViewById(R.id.rl_measure_target_no_groud);
        rl_measure_target_is_groud = (RelativeLayout) mLayout.findViewById(R.id.rl_measure_target_is_groud);
        // Found inside the target layout, which is made visible only when a target is saved or
        // already stored; startBicycleAnimation reads its width.
        ivBicycleTarget = (ImageView) rl_measure_target_is_groud.findViewById(R.id.iv_bicycle_target);
        tv_measureIsTarget_value = (TextView) mLayout.findViewById(R.id.tv_measureIsTarget_value);
        tv_measureIsTarget_progress = (WidgetDrawLine) mLayout.findViewById(R.id.tv_measureIsTarget_progress);

        // ll_pares and ll_normal are toggled as a pair: the value layout when a reading exists,
        // the placeholder layout otherwise.
        ll_pares = (LinearLayout) mLayout.findViewById(R.id.ll_pares);//测量值 如 ? kg
        ll_normal = (LinearLayout) mLayout.findViewById(R.id.ll_normal);//显示***kg

        main_measure_msv = (MyScroView) mLayout.findViewById(R.id.main_measure_msv);
        rl_measureNowAge_groud = (RelativeLayout) mLayout.findViewById(R.id.rl_measureNowAge_groud);
    }

    @Override
    protected void initData() {
        yList.clear();
        // Fonts and fake bold are applied before any value is written into these views.
        setTypeToText();
        // The ruler gets 10 dp between marks converted to pixels, equal heights from dp_40 for
        // long, middle and short marks, and sp_24 for the labels.
        int itemSpacing = DensityUtil.dip2px(mContext, 10);
        int maxLineH = (int) mContext.getResources().getDimension(R.dimen.dp_40);
        int middleLineH = (int) mContext.getResources().getDimension(R.dimen.dp_40);
        int minLineH = (int) mContext.getResources().getDimension(R.dimen.dp_40);
        int textSize = (int) mContext.getResources().getDimension(R.dimen.sp_24);
        mWeightRulerView.setParam(itemSpacing, maxLineH, middleLineH, minLineH, textSize);
        // The first ruler setup centres on normalScale (50) inside mMinWeight..mMaxWeight.
        // onResume or getUserId later replaces it with the user's target or the LB scale.
        mWeightRulerView.initViewParam(normalScale, mMinWeight, mMaxWeight, 1);
        // Returning false leaves long presses unconsumed, so the list keeps its default behaviour.
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return false;
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // curUserId is refreshed before the base class handles the change, and the page scrolls
        // back to the top whether it is being shown or hidden.
        curUserId = CustomBean.getCuesBean().getUid();
        super.onHiddenChanged(hidden);
        main_measure_msv.scrollTo(0, 0);
        ULog.i("FragmentMeasure", "回到首页");
    }

    @Override
    public void onResume() {
        super.onResume();
        curUserId = CustomBean.getCuesBean().getUid();

        // Unit and login id are re-read on every resume. Defaults are "kg" and "-1", and the
        // "userId" placeholder counts as no user.
        SharedPreferences mSharedPreferences = getActivity().getSharedPreferences("user", Context.MODE_APPEND);
        // The unit read here goes into the field shared by the ruler listener, the save handler
        // and the display methods; writing it back makes the key exist after the first resume.
        unit = mSharedPreferences.getString("unit", "kg");
        mSharedPreferences.edit().putString("unit", unit).commit();
        String userId = mSharedPreferences.getString("login_id", "-1");
        // The listener is replaced on each resume and reads the unit field when it fires, so it
        // labels with whichever unit is current at that moment. The label is formatted to one
        // decimal, so 63.25 shows as "63.3", while mWeight keeps the raw value.
        mWeightRulerView.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                if (unit.equals("kg")) {
                    tv_measureWeight_unit.setText("kg");
                    mTvWeighttarget.setText(String.format("%.1f", value));
                    tvTargetUnit.setText("kg");
                    mWeight = value;
                } else {
                    tv_measureWeight_unit.setText("LB");
                    mTvWeighttarget.setText(String.format("%.1f", value));
                    tvTargetUnit.setText("LB");
                    mWeight = value;
                }
            }
        });

        // Here an id below 1, including 0, counts as no user, and the ruler goes back to
        // normalScale.
        if (userId == null || userId.equals("userId") || Integer.parseInt(userId) < 1) {
            initNormalScale();
        } else {
            // isInitScale keeps this to the first resume with a logged-in id. baseWeight may still
            // be 0 then, and initScale clamps it.
            if (isInitScale) {//初始化刻度尺（之初始化一次）
                ULog.i("FragmentMeasure", "初始化刻度尺");
                initScale(unit);
                isInitScale = false;
            }
        }
    }

    /**
     * Recomputes the target range through MeasureStandUtils, averages it in the current unit with
     * UtilsUser.avgTargetWeight and clamps the result to the TargetHelp kg limits. The result is
     * stored in baseWeight, which initScale reads, and the callers ignore the return value. An
     * average above KG_MAX_WEIGHT is stored as KG_MAX_WEIGHT.
     */
    private float getAvgTarget() {
        MeasureStandUtils.init();
        float[] beaseTarget = MeasureStandUtils.getWeightTagVals();
        baseWeight = UtilsUser.avgTargetWeight(beaseTarget, unit);
        ULog.i("FragmentMeasure", "当前用户目标体重范围值 =" + beaseTarget[0] + "  = " + beaseTarget[1]);
        if (baseWeight < TargetHelp.KG_MIN_WEIGHT) {
            baseWeight = TargetHelp.KG_MIN_WEIGHT;
        }
        if (baseWeight > TargetHelp.KG_MAX_WEIGHT) {
            baseWeight = TargetHelp.KG_MAX_WEIGHT;
        }
        ULog.i("FragmentMeasure", "当前用户目标体重均值=" + baseWeight);
        return baseWeight;
    }

    /**
     * Does the same computation as getAvgTarget but leaves baseWeight untouched, so getUserId can
     * compare the fresh average with the stored one before deciding to rebuild.
     */
    private float getAvgTargetUserChage() {
        MeasureStandUtils.init();
        float[] beaseTarget = MeasureStandUtils.getWeightTagVals();
        float avgWeight = UtilsUser.avgTargetWeight(beaseTarget, unit);
        ULog.i("FragmentMeasure", "当前用户切换目标体重范围值=" + beaseTarget[0] + "--" + beaseTarget[1]);
        if (avgWeight < TargetHelp.KG_MIN_WEIGHT) {
            avgWeight = TargetHelp.KG_MIN_WEIGHT;
        }
        if (avgWeight > TargetHelp.KG_MAX_WEIGHT) {
            avgWeight = TargetHelp.KG_MAX_WEIGHT;
        }
        ULog.i("FragmentMeasure", "当前用户切换目标体重均值=" + avgWeight);
        return avgWeight;
    }

    /**
     * Positions the ruler on the user's average target. The kg branch is chosen when unit equals
     * the R.string.user_info_weight_unit text; any other value takes the LB branch, which converts
     * baseWeight and uses the LB limits. The number shown comes from float-to-string, so 60
     * displays as "60.0".
     */
    private void initScale(String unit) {
        if (isDetach) {
            return;
        }
        if (unit.equals(getResources().getString(R.string.user_info_weight_unit))) {
            mWeight = baseWeight;
            if (mWeight < TargetHelp.KG_MIN_WEIGHT) {
                mWeight = TargetHelp.KG_MIN_WEIGHT;
            }
            if (mWeight > TargetHelp.KG_MAX_WEIGHT) {
                mWeight = TargetHelp.KG_MAX_WEIGHT;
            }

            ULog.i("FragmentMeasure", "目标体重值 = " + mWeight);
            mTvWeighttarget.setText(mWeight + "");
            tvTargetUnit.setText("kg");
            mWeightRulerView.initViewParam(mWeight, TargetHelp.KG_MIN_WEIGHT, TargetHelp.KG_MAX_WEIGHT, 1);
        } else {
            // baseWeight is in kg and still 0 if getAvgTarget has not run, so it is clamped to
            // 10..150 here and the converted value stays within the 22..330 ruler.
            mWeight = UtilsText.originalKgTolbOneNum(
                    Math.max(TargetHelp.KG_MIN_WEIGHT, Math.min(TargetHelp.KG_MAX_WEIGHT, baseWeight)));
            mTvWeighttarget.setText(mWeight + "");
            tvTargetUnit.setText("LB");
            mWeightRulerView.initViewParam(mWeight, TargetHelp.LB_MIN_WEIGHT, TargetHelp.LB_MAX_WEIGHT, 1);
        }
        // Each of the three ruler setups ends with hideCenterLine on the value just shown.
        mWeightRulerView.hideCenterLine(mWeight);
    }

    /**
     * Rebuilds the ruler after a unit switch, with a value already expressed in the new unit. Only
     * the kg branch clamps; the caller passes baseWeight converted to LB, and baseWeight is
     * already inside the kg limits.
     */
    private void unitChageScale(String unit, float unitChageWeight) {//切换单位
        if (isDetach) {
            return;
        }
        if (unit.equals(getResources().getString(R.string.user_info_weight_unit))) {
            mWeight = unitChageWeight;
            if (mWeight < TargetHelp.KG_MIN_WEIGHT) {
                mWeight = TargetHelp.KG_MIN_WEIGHT;
            }
            if (mWeight > TargetHelp.KG_MAX_WEIGHT) {
                mWeight = TargetHelp.KG_MAX_WEIGHT;
            }
            mTvWeighttarget.setText(mWeight + "");
            tvTargetUnit.setText("kg");
            mWeightRulerView.initViewParam(mWeight, TargetHelp.KG_MIN_WEIGHT, TargetHelp.KG_MAX_WEIGHT, 1);
        } else {
            mWeight = unitChageWeight;
            mTvWeighttarget.setText(mWeight + "");
            tvTargetUnit.setText("LB");
            mWeightRulerView.initViewParam(mWeight, TargetHelp.LB_MIN_WEIGHT, TargetHelp.LB_MAX_WEIGHT, 1);
        }
        mWeightRulerView.hideCenterLine(mWeight);
    }

    /**
     * Shows the ruler for no user. fragmentUserId goes back to "-1", so the next real id in
     * getUserId takes the first-load branch. The unit field can still be null here if onResume has
     * not run, so it falls back to kg.
     */
    private void initNormalScale() {//显示初始的刻度尺
        if (isDetach) {
            return;
        }
        fragmentUserId = "-1";
        if (unit == null) {
            unit = "kg";
        }

        if (unit.equals(getResources().getString(R.string.user_info_weight_unit))) {
            mWeight = normalScale;
            mTvWeighttarget.setText(mWeight + "");
            tvTargetUnit.setText("kg");
            mWeightRulerView.initViewParam(mWeight, TargetHelp.KG_MIN_WEIGHT, TargetHelp.KG_MAX_WEIGHT, 1);
        } else {
            // The 50 kg default is converted to LB with one decimal before it is placed on the LB
            // scale.
            mWeight = UtilsText.originalKgTolbOneNum(normalScale);
            mTvWeighttarget.setText(mWeight + "");
            tvTargetUnit.setText("LB");
            mWeightRulerView.initViewParam(mWeight, TargetHelp.LB_MIN_WEIGHT, TargetHelp.LB_MAX_WEIGHT, 1);
        }
        mWeightRulerView.hideCenterLine(mWeight);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pool-thread tasks and handler replies that are still pending see this flag and stop
        // before touching views.
        isDetach = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isDetach = false;
    }

    @Override
    public void onReceiveDataFromExternal(Object o) {

    }

    @Override
    protected void initBind() {
        // Composition tiles, the body-age area, the target strip and the advice text all route to
        // onClick below.
        rl_measureJiu_weight.setOnClickListener(this);
        rl_measureJiu_fat.setOnClickListener(this);
        rl_measureJiu_sf.setOnClickListener(this);
        rl_measureJiu_jcdx.setOnClickListener(this);
        rl_measureJiu_rzzf.setOnClickListener(this);
        rl_measureJiu_jrl.setOnClickListener(this);
        rl_measureJiu_gl.setOnClickListener(this);
        rl_measureJiu_age.setOnClickListener(this);
        rl_measureJiu_bmi.setOnClickListener(this);
        rl_measureJiu_weight_no.setOnClickListener(this);
        rl_measureJiu_fat_no.setOnClickListener(this);
        rl_measureJiu_sf_no.setOnClickListener(this);
        rl_measureJiu_jcdx_no.setOnClickListener(this);
        rl_measureJiu_rzzf_no.setOnClickListener(this);
        rl_measureJiu_jrl_no.setOnClickListener(this);
        rl_measureJiu_gl_no.setOnClickListener(this);
        rl_measureJiu_dbz_no.setOnClickListener(this);
        rl_measureJiu_bmi_no.setOnClickListener(this);
        rl_measureNowAge_groud.setOnClickListener(this);

        rl_measure_target_is_groud.setOnClickListener(this);
        tv_measureHteal.setOnClickListener(this);

        // Save-target flow: swaps to the target layout, compares the ruler value with the user's
        // last weight to fill the strip, then stores the target in kg. In kg, a last weight of
        // 72.0 and a ruler value of 65.0 give a difference of 7.0, progress (65, 72) and the icon
        // animation. Without history or a positive CustomBean weight, only the target text is
        // shown.
        iv_measureSaveTargetWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_measure_target_no_groud.setVisibility(View.GONE);
                rl_measure_target_is_groud.setVisibility(View.VISIBLE);

                final CustomBean mBean = CustomBean.getCuesBean();

                // Weightsave starts in the displayed unit and is converted to kg only after the
                // text is built, so the message matches the ruler while storage stays in kg.
                float Weightsave = mWeight;

                if (hisList != null && hisList.size() >= 1) {
                    // CustomBean's weight is set by showMeasureValue and asPattrenMeasureFatValue,
                    // so a positive value means a reading has been shown.
                    if (mBean.getWeight() > 0) {
                        isFirstAdmin = true;

                        float nowWeight = mBean.getWeight();
                        ULog.i("FragmentMeasure", "保存目标体重前用户的体重是=" + nowWeight);
                        ULog.i("FragmentMeasure", "选择的目标体重=" + Weightsave);

                        if (unit.equals("kg")) {
                            String avgWeight = UtilsText.aData(Math.abs(nowWeight - Weightsave));

                            startBicycleAnimation(1, Weightsave, nowWeight);
                            // Uses exact float equality, so any difference, however small, shows
                            // the distance text instead.
                            if (nowWeight == Weightsave) {
                                tv_measureIsTarget_value.setText(getResources().getString(R.string.target_your_weight_good));
                                tv_measureIsTarget_progress.setProgress(0f, 0f);
                            } else {
                                tv_measureIsTarget_value.setText(getResources().getString(R.string.measure_targetweight_no) + avgWeight + "kg" + getResources().getString(R.string.measure_targetweight_o));
                                // setProgress receives the smaller value first in both cases, as
                                // in getHisUserWeight.
                                if (nowWeight > Weightsave) {
                                    tv_measureIsTarget_progress.setProgress(Weightsave, nowWeight);
                                } else {
                                    tv_measureIsTarget_progress.setProgress(nowWeight, Weightsave);
                                }
                            }
                        } else {
                            // CustomBean holds kg, so the last weight is converted to LB before it
                            // is compared with the LB ruler value.
                            nowWeight = UtilsText.originalKgTolbOneNum(nowWeight);
                            ULog.i("FragmentMeasure", "保存目标体重---Weightsave=" + Weightsave);
                            ULog.i("FragmentMeasure", "保存目标体重---nowWeight=" + nowWeight);
                            String avgWeight = UtilsText.aData(Math.abs(nowWeight - Weightsave));
                            ULog.i("FragmentMeasure", "保存目标体重---avgWeight=" + avgWeight);
                            startBicycleAnimation(1, Weightsave, nowWeight);
                            if (nowWeight == Weightsave) {
                                tv_measureIsTarget_value.setText(getResources().getString(R.string.target_your_weight_good));
                                tv_measureIsTarget_progress.setProgress(0f, 0f);
                            } else {
                                tv_measureIsTarget_value.setText(getResources().getString(R.string.measure_targetweight_no) + avgWeight + "LB" + getResources().getString(R.string.measure_targetweight_o));
                                if (nowWeight > Weightsave) {
                                    tv_measureIsTarget_progress.setProgress(Weightsave, nowWeight);
                                } else {
                                    tv_measureIsTarget_progress.setProgress(nowWeight, Weightsave);
                                }
                            }
                            Weightsave = UtilsText.originalLbTokg(Weightsave);
                        }
                    } else {
                        saveNoMeasureWeightValue(Weightsave);
                        if (!unit.equals("kg")) {
                            Weightsave = UtilsText.originalLbTokg(Weightsave);
                        }
                    }
                } else {
                    saveNoMeasureWeightValue(Weightsave);
                    if (!unit.equals("kg")) {
                        Weightsave = UtilsText.originalLbTokg(Weightsave);
                    }
                    ULog.i("FragmentMeasure", "当前用户的要保存的目标体重=" + Weightsave);
                }

                // Captured as a final string because the write runs on a pool thread; the other
                // profile fields are read from mBean when that task runs.
                final String targetWeight = String.valueOf(Weightsave);
                // ProviderUserDao.checkOrProvider runs off the UI thread. An exception there is
                // only printed, and the toast below appears whether or not the write succeeded.
                UtilsThreadPoll.addFixedThreadPoll(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ProviderUserDao.checkOrProvider(getActivity(),
                                    mBean.getNike(),//nike
                                    String.valueOf(mBean.getHeight()),//height
                                    String.valueOf(mBean.getWeight()),//Weight
                                    String.valueOf(mBean.getImpedance()),//Impedance
                                    mBean.getBirthday(),//birthday
                                    String.valueOf(mBean.getSex()),//sex
                                    null,//imgPath
                                    targetWeight,//targetWeight
                                    "2016-02-34",//targetTime
                                    mBean.getUid(),//uid
                                    null,//timeType
                                    "1");//autograph
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The shared CustomBean gets the new target at once, so later reads on the UI
                // thread see it without waiting for the background write.
                mBean.setTargetTime("2016-02-34");
                mBean.setTarget(Weightsave);


                UToast.ShowShort(getActivity(), getResources().getString(R.string.target_save_soucd));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // intent collects the composition screen for a tile. Cases that return, or break with it
        // still null, start nothing at the bottom.
        super.onClick(v);

        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_body_score_main://健康雷达图
                // Radar popup. In isLoginPattren mode the index is built from ModePattren and
                // needs stored data, fat above 0, age of at least 18 and jrl above 20; otherwise
                // it is read from the database by uid. Without an index, nothing opens.
                BodyIndexAnalyzer analyzer = new BodyIndexAnalyzer();
                curUserId = CustomBean.getCuesBean().getUid();

                ULog.i(TAG, "计算雷达图信息 isLoginPattren=" + isLoginPattren);

                BodyIndex bodyIndex = null;
                if (isLoginPattren) {
                    ModePattren mBean = ModePattren.getCuesBean();
                    if (mBean.isHaveData() && mBean.getFat() > 0 && mBean.getAge() >= 18 && mBean.getJrl() > 20) {
                        bodyIndex = new BodyIndex();
                        //注入参数
                        bodyIndex.setFat(mBean.getFat());
                        bodyIndex.setBoneVolume(mBean.getGl());
                        bodyIndex.setMuscleVolume(mBean.getJrl());
                        bodyIndex.setVisceralFat(mBean.getRzzf());
                        bodyIndex.setBasalMetabolicRate(mBean.getJcdx());
                        bodyIndex.setWaterRate(mBean.getSf());
                        bodyIndex.setBmi(mBean.getBmi());
                        bodyIndex.setProtein(mBean.getDbz());
                        bodyIndex.setBodyScore(mBean.getScoure());
                    }
                } else {
                    bodyIndex = BodyIndexAnalyzer.queryBodyIndexFromDB(curUserId + "");
                }
                // defTitles is indexed in step with the eight-element scores array below, so the
                // titles array must not be longer than eight and must follow the same order.
                String[] defTitles = mContext.getResources().getStringArray(R.array.radar_info_titles);
                if (null == bodyIndex) {    //如果身体数据不足,则直接返回
                    break;
                }

                //计算各个指标的得分
                float frScore = analyzer.getFatRateScore(bodyIndex.getFat());
                float bvScore = analyzer.getBoneVolumeScore(bodyIndex.getBoneVolume());
                float mvScore = analyzer.getMuscleVolumeScore(bodyIndex.getMuscleVolume());
                float vfScore = analyzer.getVisceralFatScore(bodyIndex.getVisceralFat());
                float bmrScore = analyzer.getBasalMetabolicRateScore(bodyIndex.getBasalMetabolicRate());
                float wrScore = analyzer.getWaterRateScore(bodyIndex.getWaterRate());
                float bmiScore = analyzer.getBMIScore(bodyIndex.getBmi());
                float proteinScore = analyzer.getProteinScore(bodyIndex.getProtein());

                // A fat score of 0 or less keeps the popup closed even when the other scores
                // exist.
                if (frScore > 0) {
                    // Order of scores: bone, muscle, visceral fat, basal metabolic rate, water,
                    // fat rate, BMI and protein, matching the analyzer calls above.
                    float[] scores = new float[]{bvScore, mvScore, vfScore, bmrScore, wrScore, frScore, bmiScore, proteinScore};

                    List<RadarIndex> indexes = new ArrayList<>();
                    for (int i = 0; i < defTitles.length; i++) {
                        indexes.add(new RadarIndex(defTitles[i], scores[i]));
                    }
                    if (mBodyAgeView != null) {//关闭已打开的弹窗
                        mBodyAgeView.dismiss();
                    }
                    // The "show_pashage_yiny" broadcast goes out before the popup opens and
                    // "hold_pashage_yiny" when it is dismissed, so receivers get them one after
                    // the other.
                    getActivity().sendBroadcast(new Intent("show_pashage_yiny"));
                    mRadarView = PopupWindowUtil.openRadarView(mActivity,
                            new RadarInfo(indexes, LEVEL_COUNT),
                            bodyIndex.getBodyScore(),
                            new PopupWindowUtil.PopuWindow() {
                                @Override
                                public void popuDims() {
                                    getActivity().sendBroadcast(new Intent("hold_pashage_yiny"));

                                    mRadarView = null;
                                }
                            });
                }
                break;
            case R.id.rl_measureNowAge_groud://身体年龄
                // Body-age popup. It uses the same data-source rule as the radar case but needs
                // only fat and body age, and a fat value of 0 or less opens nothing.
                BodyIndexAnalyzer mBodyIndexAnalyzer = new BodyIndexAnalyzer();
                curUserId = CustomBean.getCuesBean().getUid();

                BodyIndex uerIndex = null;

                if (isLoginPattren) {
                    ModePattren mModePattren = ModePattren.getCuesBean();
                    ULog.i(TAG, "查询用户身体指标 isLoginPattren=" + isLoginPattren + "  " + mModePattren.isHaveData() + "   " + mModePattren.getFat() + "  " + mModePattren.getPhaysicalAge());
                    if (mModePattren.isHaveData() && mModePattren.getFat() > 0 && mModePattren.getAge() >= 18 && mModePattren.getJrl() > 20) {
                        uerIndex = new BodyIndex();
                        uerIndex.setFat(mModePattren.getFat());
                        uerIndex.setBodyAge(mModePattren.getPhaysicalAge());
                    }
                } else {
                    uerIndex = BodyIndexAnalyzer.queryBodyIndexFromDB(curUserId + "");
                }

                if (uerIndex == null || uerIndex.getFat() <= 0) {
                    break;
                }
                // Closing the radar popup first keeps a single popup on screen.
                if (mRadarView != null) {//关闭已打开的弹窗
                    mRadarView.dismiss();
                }
                getActivity().sendBroadcast(new Intent("show_pashage_yiny"));
                mBodyAgeView = PopupWindowUtil.openBodyAgeView(mActivity, uerIndex.getBodyAge(), new PopupWindowUtil.PopuWindow() {
                    @Override
                    public void popuDims() {
                        getActivity().sendBroadcast(new Intent("hold_pashage_yiny"));

                        mBodyAgeView = null;
                    }
                });
                break;
            case R.id.tv_measureHteal:
                // Advice text click. In isLoginPattren mode a toast explains that there is no
                // report. Otherwise the current text decides: empty text does nothing, the
                // main_measure_start prompt written by clearTopData shows a toast, and any other
                // advice opens ActivityHistoryReport with hisStyle "1" unless the CustomBean uid
                // is -1.
                if (isLoginPattren) {
                    UToast.ShowShort(getActivity(), getResources().getString(R.string.main_measure_pattren_no_health));
                    return;
                } else {
                    String strHealth = tv_measureHteal.getText().toString();
                    if (!strHealth.equals("")) {
                        if (strHealth.equals(getResources().getString(R.string.main_measure_start))) {
                            UToast.ShowShort(getActivity(), getResources().getString(R.string.main_measure_loog_health));
                        } else {
                            if (CustomBean.getCuesBean().getUid() == -1) {
                                ULog.i("FragmentMeasure", "未查到用户 拦截跳到身体报告界面");
                                return;
                            }
                            Intent intent1 = new Intent(getActivity(), ActivityHistoryReport.class);
                            intent1.putExtra("hisStyle", "1");
                            // The extra travels in a copy of intent1, and then the page is
                            // scrolled to the top after a 200 ms delay.
                            startActivity(new Intent(intent1));
                            initScrollyView();
                        }
                    }
                }
                break;
            case R.id.rl_measureJiu_weight_no:
                intent = new Intent(getActivity(), ActivityCompositionWeight.class);
                break;

            case R.id.rl_measureJiu_fat_no:
                intent = new Intent(getActivity(), ActivityCompositionFat.class);
                break;

            case R.id.rl_measureJiu_sf_no:
                intent = new Intent(getActivity(), ActivityCompositionSf.class);
                break;

            case R.id.rl_measureJiu_jcdx_no:
                intent = new Intent(getActivity(), ActivityCompositionJcdx.class);
                break;

            case R.id.rl_measureJiu_rzzf_no:
                intent = new Intent(getActivity(), ActivityCompositionRzzf.class);
                break;
            case R.id.rl_measureJiu_jrl_no:
                intent = new Intent(getActivity(), ActivityCompositionJrl.class);
                break;

            case R.id.rl_measureJiu_gl_no:
                intent = new Intent(getActivity(), ActivityCompositionGl.class);
                break;
            case R.id.rl_measureJiu_dbz_no:
                intent = new Intent(getActivity(), ActivityCompositionDbz.class);
                break;
            case R.id.rl_measureJiu_bmi_no:
                intent = new Intent(getActivity(), ActivityCompositionBmi.class);
                break;

            case R.id.rl_measureJiu_weight:
                intent = new Intent(getActivity(), ActivityCompositionWeight.class);
                break;

            case R.id.rl_measureJiu_fat:
                intent = new Intent(getActivity(), ActivityCompositionFat.class);
                break;

            case R.id.rl_measureJiu_sf:
                intent = new Intent(getActivity(), ActivityCompositionSf.class);
                break;

            case R.id.rl_measureJiu_jcdx:
                intent = new Intent(getActivity(), ActivityCompositionJcdx.class);
                break;

            case R.id.rl_measureJiu_rzzf:
                intent = new Intent(getActivity(), ActivityCompositionRzzf.class);
                break;
            case R.id.rl_measureJiu_jrl:
                intent = new Intent(getActivity(), ActivityCompositionJrl.class);
                break;

            case R.id.rl_measureJiu_gl:
                intent = new Intent(getActivity(), ActivityCompositionGl.class);
                break;
            case R.id.rl_measureJiu_dbz:
                intent = new Intent(getActivity(), ActivityCompositionDbz.class);
                break;
            case R.id.rl_measureJiu_bmi:
                intent = new Intent(getActivity(), ActivityCompositionBmi.class);
                break;
            // The target strip opens ActivityTarget directly and leaves intent null; in
            // isLoginPattren mode it does nothing.
            case R.id.rl_measure_target_is_groud:
                if (!isLoginPattren) {
                    startActivity(new Intent(getActivity(), ActivityTarget.class));
                }
                break;
        }
        // Composition screens open only outside isLoginPattren mode, and the page is then scrolled
        // back to the top.
        if (!isLoginPattren && intent != null) {
            startActivity(intent);
            initScrollyView();
        }
    }

    @Override
    public void onStop() {
        // Leaving the screen also schedules the scroll to the top.
        super.onStop();
        initScrollyView();
    }

    /**
     * Requests the recent records. The reply arrives in mHandler with arg1
     * QUERU_TTREE_NUM_DATA_ARGE and is passed to refeListView.
     */
    private void getHistoryNew(String userId) {
        UtilsFat.queryHistoryByDateTen(userId, mHandler);
        ULog.i(TAG, "查最近用户数据的ID=" + userId);
    }

    /**
     * Fills the recent-records list. A null or empty list, or a detached fragment, leaves the list
     * untouched. Sizes 1 and 2 pick their own count words, so two records read as recently +
     * main_measure_two_num + record; three or more keep count empty and fall back to
     * measure_three_history.
     */
    private void refeListView(final List<ModeHistoryData> list) {
        if (list != null && !list.isEmpty() && !isDetach) {
            String count = "";
            switch (list.size()) {
                case 0:
                    count = "0";
                    break;

                case 1:
                    count = getResources().getString(R.string.main_measure_one_num);
                    break;

                case 2:
                    count = getResources().getString(R.string.main_measure_two_num);
                    break;
            }

            tv_measure_three_history.setVisibility(View.VISIBLE);
            if (!count.equals("")) {
                tv_measure_three_history.setText(getResources().getString(R.string.recently) + count + getResources().getString(R.string.record));
            } else {
                tv_measure_three_history.setText(getResources().getString(R.string.measure_three_history));
            }

            if (count.equals("0")) {
                tv_measure_three_history.setVisibility(View.GONE);
            }

            // The list is handed to the adapter by setList and setData, and the adapter is set
            // again so the ListView redraws from scratch.
            mAdapterItemHistoryData.setList(list);
            mAdapterItemHistoryData.setData(list, mAdapterItemHistoryData, unit);
            mListView.setAdapter(mAdapterItemHistoryData);
        }
    }

    /**
     * Builds the header label for the newest reading. The string needs more than ten characters,
     * and its first ten (yyyy-MM-dd) are compared with today. A gap of 0 to 3 days picks a
     * dateMeasure label; anything else, including a negative gap for a later date, is reformatted
     * by TryDate. The text reaches the host only through newDateChangedListener.
     */
    private void showDate(String date) {
        if (isDetach) {
            return;
        }
        String text = "";
        if (date != null && date.length() > 10) {
            long dayDiff = CompareDate(date.substring(0, 10));
            ULog.i("date", date + "--" + dayDiff);
            if (dayDiff == 0) {
                text = dateMeasure[0];
            } else if (dayDiff == 1) {
                text = dateMeasure[1];
            } else if (dayDiff == 2) {
                text = dateMeasure[2];
            } else if (dayDiff == 3) {
                text = dateMeasure[3];
            } else {
                text = TryDate(date);
            }
            if (newDateChangedListener != null) {
                newDateChangedListener.onNewDateChanged(TAG, text);
            }
        } else {
            ULog.i(TAG, "标题无数据");
        }
    }

    /**
     * Shows the latest reading from mModelMeasureBean together with hisList, which must hold 5 or
     * 10 entries. With 10, the latest weight (index 0) is compared with the earlier one (index 5)
     * to pick an up or down arrow, and equal weights clear it; with 5 there is no comparison. The
     * weight at index 0 is copied into CustomBean for the target strip and the save flow.
     */
    private void showMeasureValue(ModelMeasureBean mModelMeasureBean) {
        ULog.i(TAG, " showMeasureValue = " + hisList);
        if (isDetach) {
            return;
        }
        if (hisList == null) {
            return;
        }
        ULog.i(TAG, "最近有历史记录List长度=" + hisList.size());
        ll_normal.setVisibility(View.GONE);
        ll_pares.setVisibility(View.VISIBLE);
        float measureFat = 0;
        String nowWeight = "";
        if (hisList.size() == 10) {
            nowWeight = hisList.get(0);
            String newFat = hisList.get(1);
            measureFat = Float.parseFloat(newFat);

            String hisWeight = hisList.get(5);

            float nWeight = Float.parseFloat(nowWeight);
            float hWeight = Float.parseFloat(hisWeight);

            ULog.i(TAG, "现在的体重=" + nWeight + " 历史的体重=" + hWeight);

            if (nWeight > hWeight) {
                iv_measure_card.setBackgroundResource(R.drawable.view_measure_tops);
            } else if (nWeight < hWeight) {
                iv_measure_card.setBackgroundResource(R.drawable.view_measure_bottoms);
            } else {
                iv_measure_card.setBackgroundResource(0);
            }
        } else if (hisList.size() == 5) {
            nowWeight = hisList.get(0);
            String newFat = hisList.get(1);
            measureFat = Float.parseFloat(newFat);
            iv_measure_card.setBackgroundResource(0);
        }

        CustomBean.getCuesBean().setWeight(Float.parseFloat(nowWeight));

        // BMI and the main weight come from mModelMeasureBean, while the trend arrow above came
        // from hisList.
        tv_measureNowBmi_value.setText("BMI " + (mModelMeasureBean.getBmi()));

        // Only an "LB" unit converts; any other unit shows the stored kg value.
        if (unit.equals("LB")) {
            String hisWeight = "" + UtilsText.originalKgTolbOneNum(mModelMeasureBean.getWeight());
            tv_measure_weight.setText(UtilsText.originalKgTolbOneNum(Float.valueOf(mModelMeasureBean.getWeight())) + getActivity().getResources().getString(R.string.user_info_weight_unit_ft));
            tv_measureNowWeight_value.setText(hisWeight);
            tvTargetUnit.setText(getActivity().getResources().getString(R.string.user_info_weight_unit_ft));
        } else {
            String hisWeight = "" + mModelMeasureBean.getWeight();
            tv_measure_weight.setText(mModelMeasureBean.getWeight() + getActivity().getResources().getString(R.string.user_info_weight_unit));
            tv_measureNowWeight_value.setText(hisWeight);
            tvTargetUnit.setText(getActivity().getResources().getString(R.string.user_info_weight_unit));
        }
        //主界面
        tv_measure_bmi.setText((mModelMeasureBean.getBmi()) + "");
        String bmiLeve = mModelMeasureBean.getBmiValueText();
        String weightLeve = mModelMeasureBean.getWeightValueText();
        tv_measure_weight_value.setText(weightLeve);
        tv_measure_bmi_value.setText(bmiLeve);

        tv_measure_weight_value.setVisibility(View.VISIBLE);
        tv_measure_bmi_value.setVisibility(View.VISIBLE);
        // Level text selects the badge: measure_weight_light gives home_pg_serious, overweight
        // gives home_pd_high, normal gives home_pg_normal, and any other text gives home_pg_low.
        // The BMI badge below follows the same mapping.
        if (weightLeve.equals(getResources().getString(R.string.measure_weight_light))) {
            tv_measure_weight_value.setBackgroundResource(R.drawable.home_pg_serious);
        } else if (weightLeve.equals(getResources().getString(R.string.measure_weight_overweight))) {
            tv_measure_weight_value.setBackgroundResource(R.drawable.home_pd_high);
        } else if (weightLeve.equals(getResources().getString(R.string.measure_weight_normal))) {
            tv_measure_weight_value.setBackgroundResource(R.drawable.home_pg_normal);
        } else {
            tv_measure_weight_value.setBackgroundResource(R.drawable.home_pg_low);
        }
        if (bmiLeve.equals(getResources().getString(R.string.measure_weight_light))) {
            tv_measure_bmi_value.setBackgroundResource(R.drawable.home_pg_serious);
        } else if (bmiLeve.equals(getResources().getString(R.string.measure_weight_overweight))) {
            tv_measure_bmi_value.setBackgroundResource(R.drawable.home_pd_high);
        } else if (bmiLeve.equals(getResources().getString(R.string.measure_weight_normal))) {
            tv_measure_bmi_value.setBackgroundResource(R.drawable.home_pg_normal);
        } else {
            tv_measure_bmi_value.setBackgroundResource(R.drawable.home_pg_low);
        }

        // A fat value of exactly 0 marks a weight-only reading: every composition tile, the score
        // and the body age show "--" and their badges are cleared.
        if (mModelMeasureBean.getFat() == 0f) {
            mProgress.setProgress(0);
            tv_measure_fat.setText("--");
            tv_measure_sf.setText("--");
            tv_measure_jcdx.setText("--");
            tv_measure_rzzf.setText("--");
            tv_measure_jrl.setText("--");
            tv_measure_gl.setText("--");
            tv_measure_dbz.setText("--");

            tv_measureNowAge_value.setText("--");
            tv_measureNowAge_sui.setText("");
            tv_measureNowScore_value.setText("--");

            tv_measure_fat_value.setBackgroundResource(0);
            tv_measure_sf_value.setBackgroundResource(0);
            tv_measure_jcdx_value.setBackgroundResource(0);
            tv_measure_rzzf_value.setBackgroundResource(0);
            tv_measure_jrl_value.setBackgroundResource(0);
            tv_measure_gl_value.setBackgroundResource(0);
            tv_measure_dbz_value.setBackgroundResource(0);

        } else {
            // Score bands: below 40 uses round_di and ring type 1, 40 to 60 inclusive uses
            // round_zhong and type 2, and above 60 uses round_gao and type 3. A score of 60 falls
            // in the middle band, and 61 in the top one.
            int score = mModelMeasureBean.getScour();
            if (score < 40) {
                mProgress.setProgress(score);
                mProgress.drawProgressBack(getResources().getColor(R.color.round_di));
                v_measureNowScore_round.setRoundType(1);
            } else if (score >= 40 && score <= 60) {
                mProgress.setProgress(score);
                mProgress.drawProgressBack(getResources().getColor(R.color.round_zhong));
                v_measureNowScore_round.setRoundType(2);
            } else {
                mProgress.setProgress(score);
                mProgress.drawProgressBack(getResources().getColor(R.color.round_gao));
                v_measureNowScore_round.setRoundType(3);
            }
            int integerJcdx = UtilsText.giveNum(mModelMeasureBean.getJcdx() + "");

            tv_measure_fat.setText(mModelMeasureBean.getFat() + "%");
            tv_measure_sf.setText(mModelMeasureBean.getSf() + "%");
            tv_measure_jcdx.setText(integerJcdx + "kcal/d");

            tv_measure_rzzf.setText(mModelMeasureBean.getRzzf() + getResources().getString(R.string.measure_leve));
            tv_measure_dbz.setText(mModelMeasureBean.getDbz() + "%");

            tv_measureNowAge_sui.setText(getResources().getString(R.string.main_pashage_sui));
            // Body age is written only when positive; otherwise the previous text stays.
            if (mModelMeasureBean.getPhysicalAge() > 0) {
                tv_measureNowAge_value.setText(Math.round(mModelMeasureBean.getPhysicalAge()) + "");
            }
            tv_measureNowScore_value.setText(mModelMeasureBean.getScour() + "");
            // The muscle and bone tiles convert to LB whenever unit differs from the
            // R.string.user_info_weight_unit text.
            if (!unit.equals(getResources().getString(R.string.user_info_weight_unit))) {
                tv_measure_jrl.setText(UtilsText.originalKgTolbOneNum(Float.valueOf(mModelMeasureBean.getJrl())) + "LB");
                tv_measure_gl.setText(UtilsText.originalKgTolbOneNum(Float.valueOf(mModelMeasureBean.getGl())) + "LB");
            } else {
                tv_measure_jrl.setText((mModelMeasureBean.getJrl()) + "kg");
                tv_measure_gl.setText((mModelMeasureBean.getGl()) + "kg");
            }

            // UtilsFat.AValueBack sets the seven right-hand badges from the bean's level strings.
            UtilsFat.AValueBack(getActivity(),
                    tv_measure_fat_value,
                    tv_measure_sf_value,
                    tv_measure_jcdx_value,
                    tv_measure_rzzf_value,
                    tv_measure_jrl_value,
                    tv_measure_gl_value,
                    tv_measure_dbz_value,
                    mModelMeasureBean.getFatValue(),
                    mModelMeasureBean.getSfValue(),
                    mModelMeasureBean.getJcdxValue(),
                    mModelMeasureBean.getRzzfValue(),
                    mModelMeasureBean.getMousicValue(),
                    mModelMeasureBean.getBoneValue(),
                    mModelMeasureBean.getDbzValueText());
        }

        CustomBean mBean = CustomBean.getCuesBean();
        String healthStr = "";
        // Advice source. When the fat at hisList index 1 is above 0, UtilsHealth.trendChange is
        // asked for an earlier reading. A null or empty result gives plain fat advice for the
        // user's sex and age. Otherwise the day gap between the newest date (index 4) and that
        // reading feeds getHomePageHealth, and queryTrendHealth(2, id) turns the id into text.
        // Without fat, the age decides between the under-18 message and the barefoot-measure
        // message.
        if (measureFat > 0) {
            List<WeightBean> list = UtilsHealth.trendChange(unit, fragmentUserId, hisList.get(4),
                    Float.parseFloat(hisList.get(0)),
                    Float.parseFloat(hisList.get(1)),
                    0f,
                    tv_measureHteal);
            CustomBean mCustomBean = CustomBean.getCuesBean();
            if (list != null) {//有对比值
                if (list.size() == 0) {//有首页上无对比的
                    healthStr = UtilsHealth.getFatHealth(mCustomBean.getSex(), mCustomBean.getAge(), Float.parseFloat(hisList.get(1)));
                    tv_measureHteal.setText(healthStr);
                    ULog.i(TAG, "首页 没有比对");
                } else {
                    WeightBean mWeightBean = list.get(0);
                    String hisDate = hisList.get(4);//以最新的日期为主
                    // Both dates are cut to their first ten characters before
                    // UtilsData.CompareDate; when the newest date has ten characters or fewer,
                    // this branch writes no advice.
                    if (hisDate != null && hisDate.length() > 10) {
                        long day = UtilsData.CompareDate(hisDate.substring(0, 10), mWeightBean.getDate().substring(0, 10));
                        ULog.i(TAG, "首页 有比对 用户id=" + fragmentUserId + " 时间=" + hisDate.substring(0, 10) + " 历史时间" + mWeightBean.getDate().substring(0, 10));
                        String healthId = UtilsHealth.getHomePageHealth(day, Float.parseFloat(hisList.get(0)),
                                Float.parseFloat(hisList.get(1)),
                                Float.parseFloat(hisList.get(2)),
                                Float.parseFloat(mWeightBean.getWeight()),
                                Float.parseFloat(mWeightBean.getFat()),
                                Float.parseFloat(mWeightBean.getMousic()));
                        ULog.i(TAG, "----首页----有比对------建议id=" + healthId);
                        healthStr = UtilsHealth.queryTrendHealth(2, healthId);//获取首页建议
                        tv_measureHteal.setText(healthStr);
                    } else {
                        ULog.i(TAG, "-----趋势对比  标题为空--无数据--");
                    }
                }
            } else {
                healthStr = UtilsHealth.getFatHealth(mCustomBean.getSex(), mCustomBean.getAge(), Float.parseFloat(hisList.get(1)));
                tv_measureHteal.setText(healthStr);
                ULog.i(TAG, "------首页--没有比对------");
            }
        } else {//体脂为空时
            if (mBean.getAge() < 18) {
                healthStr = getActivity().getString(R.string.user_info_age_);
                tv_measureHteal.setText(healthStr);
            } else {
                healthStr = getActivity().getString(R.string.history_barefootmeasure_report);
                tv_measureHteal.setText(healthStr);
            }
        }
    }

    /**
     * Runs for each history summary. With at least one entry, it asks UtilsFat for the latest
     * reading (answered as QUERU_ONE_NUM_DATA_ARGE) and for its date (QUERU_ONE_NUM_DATA_TIME).
     * With none, it clears the shared ModeMeasureValue, switches to the placeholder layout and
     * resets the top area.
     */
    private void queryAHistory(String userid, List<String> list) {
        if (isDetach) {
            return;
        }
        if (list != null && list.size() >= 1) {//最近有历史数据
            ULog.i(TAG, "queryAHistory 得到最近的一条数据 hisList.size()" + list.size() + " userid = " + userid);
            UtilsFat.queryAHistosy(mContext, userid, unit, mHandler);//显示最近有的历史信息
            UtilsFat.queryHistoryLastDate(userid, mHandler);
        } else {//最近无历史数据
            ModeMeasureValue.getMeasureBean().clearValue();
            ULog.i(TAG, "-----最近无历史记录----");
            ll_pares.setVisibility(View.GONE);
            ll_normal.setVisibility(View.VISIBLE);
            clearTopData();
        }
    }

    /**
     * Counts whole days from the given yyyy-MM-dd date to today. Today is formatted in the device
     * time zone, then both strings are parsed in UTC, so both become midnight UTC and the
     * difference is an exact multiple of a day. Yesterday's date gives 86,400,000 ms / 86,400,000
     * = 1. A parse failure leaves time at 0, which showDate reads as today.
     */
    private long CompareDate(String date) {//获取当前时间与时间差
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        String str = sdf.format(curDate);
        // Order matters: switching to UTC before the format call would give today's UTC date
        // instead of the local one.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date d1 = null;
        Date d2 = null;
        long time = 0;
        try {
            d1 = sdf.parse(str);
            d2 = sdf.parse(date);
            time = d1.getTime() - d2.getTime();
        } catch (ParseException e) {

            e.printStackTrace();
        }
        return time / (24 * 60 * 60 * 1000);
    }

    /**
     * Turns a full yyyy-MM-dd HH:mm:ss timestamp into yyyy.MM.dd; a string that does not parse
     * yields an empty label.
     */
    private String TryDate(String date) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        String s = "";
        try {
            Date d1 = sdf1.parse(date);
            s = sdf.format(d1);
        } catch (ParseException e) {

            e.printStackTrace();
        }

        return s;
    }

    /**
     * Resets the top summary for the no-data case. The advice is set to main_measure_start, the
     * exact text onClick checks so that it shows a toast instead of opening the report, and the
     * list gets an empty list.
     */
    private void clearTopData() {
        if (isDetach) {
            return;
        }
        if (newDateChangedListener != null) {
            newDateChangedListener.onNewDateChanged(TAG, dateMeasure[0]);
        }
        mProgress.setProgress(0);
        tv_measureHteal.setText(getResources().getString(R.string.main_measure_start));

        tv_measureNowWeight_value.setText("00.0");
        tv_measureNowBmi_value.setText(getResources().getString(R.string.main_measure_no));

        tv_measureNowScore_value.setText("--");
        tv_measureNowAge_value.setText("--");
        tv_measureNowAge_sui.setText("");
        iv_measure_card.setBackgroundResource(0);

        tv_measure_three_history.setVisibility(View.GONE);

        List<ModeHistoryData> list = new ArrayList<ModeHistoryData>();
        mAdapterItemHistoryData.setList(list);
        mAdapterItemHistoryData.setData(list, mAdapterItemHistoryData, unit);
        mListView.setAdapter(mAdapterItemHistoryData);
    }

    /**
     * Unit shared by the display code, the ruler listener and the save flow. onResume sets it from
     * preferences, and initNormalScale defaults it to kg. The unit parameter of getUserId shadows
     * it without updating it, and queryNoMeasureWeightValue reads its own copy from preferences.
     */
    String unit;


    /**
     * Results come back on the main looper, keyed by arg1 under what QUERU_TWO_NUM_DATA_WHAT.
     * QUERU_TWO_NUM_DATA_ARGE is the history summary (hisList), QUERU_TTREE_NUM_DATA_ARGE the
     * recent-record list, QUERU_ONE_NUM_DATA_ARGE the latest measurement, and QUERU_ONE_NUM_DATA_TIME
     * its date. The recent list is requested only after a latest measurement has been shown.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the QUERU_TWO_NUM_DATA_WHAT code is handled. arg1 tells the reply types apart,
            // and obj carries the payload cast to the type that query returns.
            switch (msg.what) {
                case UtilsFat.QUERU_TWO_NUM_DATA_WHAT:
                    int arg = msg.arg1;
                    if (arg == UtilsFat.QUERU_TWO_NUM_DATA_ARGE) {
                        // hisList has to be replaced before queryAHistory and getHisUserWeight,
                        // since both read it.
                        hisList = null;
                        hisList = (List<String>) msg.obj;
                        queryAHistory(fragmentUserId, hisList);
                        getHisUserWeight();
                    } else if (arg == UtilsFat.QUERU_TTREE_NUM_DATA_ARGE) {

                        List<ModeHistoryData> list = (List<ModeHistoryData>) msg.obj;
                        ULog.i(TAG, " 最近3条记录 = " + list.size());
                        refeListView(list);
                    } else if (arg == UtilsFat.QUERU_ONE_NUM_DATA_ARGE) {
                        ModelMeasureBean mModelMeasureBean = (ModelMeasureBean) msg.obj;
                        showMeasureValue(mModelMeasureBean);

                        getHistoryNew(fragmentUserId);
                    } else if (arg == UtilsFat.QUERU_ONE_NUM_DATA_TIME) {//日期
                        String date = (String) msg.obj;
                        ULog.i(TAG, "最近一条数据的日期 date=" + date);
                        showDate(date);
                    }
                    break;
            }
        }
    };

    /**
     * Fills the target strip, calling ProviderUserDao.queryFirst before CustomBean's target is
     * read. A positive target with a positive latest weight shows the distance, the progress and
     * the icon. A target without a usable weight shows only the target, and no target switches to
     * the ruler layout.
     */
    private void getHisUserWeight() {
        if (isDetach) {
            return;
        }
        ProviderUserDao.queryFirst(fragmentUserId);
        CustomBean mInfo = CustomBean.getCuesBean();
        float targetWeight = mInfo.getTarget();
        ULog.i(TAG, "getHisUserWeight 当前用户保存的目标体重=" + targetWeight + "fragmentUserId=" + fragmentUserId);

        if (targetWeight > 0) {
            rl_measure_target_no_groud.setVisibility(View.GONE);
            rl_measure_target_is_groud.setVisibility(View.VISIBLE);

            if (hisList != null && hisList.size() >= 1) {
                // Latest weight from hisList index 0, rounded to one decimal by saveOneNum.
                float nowWeight = UtilsText.saveOneNum(Float.parseFloat(hisList.get(0)));
                ULog.i(TAG, "getHisUserWeight 当前用户保存的体重=" + nowWeight);

                if (nowWeight > 0) {
                    if (unit.equals("kg")) {
                        // The kg target goes through aData and back to float, then into the kg
                        // limits, so the comparison and the text use the same rounded number. A
                        // target of 65.0 with a weight of 72.0 gives a distance of 7.0 and
                        // progress (65, 72).
                        float ftTargetWeight = Float.parseFloat(UtilsText.aData(targetWeight));
                        if (ftTargetWeight < TargetHelp.KG_MIN_WEIGHT) {
                            ftTargetWeight = TargetHelp.KG_MIN_WEIGHT;
                        }
                        if (ftTargetWeight > TargetHelp.KG_MAX_WEIGHT) {
                            ftTargetWeight = TargetHelp.KG_MAX_WEIGHT;
                        }

                        float nowWegiht = nowWeight;

                        String avgWeight = UtilsText.aData(Math.abs(nowWegiht - ftTargetWeight));
                        if (nowWegiht == ftTargetWeight) {
                            tv_measureIsTarget_value.setText(getResources().getString(R.string.target_your_weight_good));
                            tv_measureIsTarget_progress.setProgress(0f, 0f);
                        } else {
                            tv_measureIsTarget_value.setText(getResources().getString(R.string.measure_targetweight_no) + avgWeight + "kg" + getResources().getString(R.string.measure_targetweight_o));
                            if (nowWegiht > ftTargetWeight) {
                                tv_measureIsTarget_progress.setProgress(ftTargetWeight, nowWegiht);
                            } else {
                                tv_measureIsTarget_progress.setProgress(nowWegiht, ftTargetWeight);
                            }
                        }
                        startBicycleAnimation(1, ftTargetWeight, nowWegiht);
                    } else {
                        // On the LB path, both target and weight are converted from kg, and the
                        // target is clamped to the LB limits before the same comparison.
                        float ftTargetWeight = UtilsText.originalKgTolbOneNum(targetWeight + "");
                        if (ftTargetWeight < TargetHelp.LB_MIN_WEIGHT) {
                            ftTargetWeight = TargetHelp.LB_MIN_WEIGHT;
                        }
                        if (ftTargetWeight > TargetHelp.LB_MAX_WEIGHT) {
                            ftTargetWeight = TargetHelp.LB_MAX_WEIGHT;
                        }

                        float nowWegiht = UtilsText.originalKgTolbOneNum(nowWeight);
                        String avgWeight = UtilsText.aData(Math.abs(nowWegiht - ftTargetWeight));

                        if (nowWegiht == ftTargetWeight) {
                            tv_measureIsTarget_value.setText(getResources().getString(R.string.target_your_weight_good));
                            tv_measureIsTarget_progress.setProgress(0f, 0f);
                        } else {
                            tv_measureIsTarget_value.setText(getResources().getString(R.string.measure_targetweight_no) + avgWeight + "LB" + getResources().getString(R.string.measure_targetweight_o));
                            if (nowWegiht > ftTargetWeight) {
                                tv_measureIsTarget_progress.setProgress(ftTargetWeight, nowWegiht);
                            } else {
                                tv_measureIsTarget_progress.setProgress(nowWegiht, ftTargetWeight);
                            }
                        }
                        startBicycleAnimation(1, ftTargetWeight, nowWegiht);
                    }
                } else {
                    queryNoMeasureWeightValue(targetWeight);
                }
            } else {
                queryNoMeasureWeightValue(targetWeight);
            }
        } else {
            queryNoTargetWeightValue();
        }
    }

    /**
     * Shows the saved target when no usable weight exists. The icon is reset and the progress
     * cleared, and the target is printed in kg within the kg limits or converted to LB within the
     * LB limits. The unit comes from preferences here, not from the field.
     */
    private void queryNoMeasureWeightValue(float targetWeight) {//有保存目标体重
        if (isDetach) {
            return;
        }
        SharedPreferences mSharedPreferences = getActivity().getSharedPreferences("user", Context.MODE_APPEND);

        String unit = mSharedPreferences.getString("unit", "kg");
        ULog.i(TAG, "queryNoMeasureWeightValue unit=" + unit);
        startBicycleAnimation(0, 0f, 0f);
        tv_measureIsTarget_progress.setProgress(0f, 0f);
        if (unit != null) {
            if (unit.equals("kg")) {
                float fTargetWeight = Float.parseFloat(UtilsText.aData(targetWeight));
                if (fTargetWeight < TargetHelp.KG_MIN_WEIGHT) {
                    fTargetWeight = TargetHelp.KG_MIN_WEIGHT;
                }
                if (fTargetWeight > TargetHelp.KG_MAX_WEIGHT) {
                    fTargetWeight = TargetHelp.KG_MAX_WEIGHT;
                }

                tv_measureIsTarget_value.setText(getResources().getString(R.string.measure_targetweight_your) + UtilsText.aData(fTargetWeight) + "kg");
            } else {
                float fTargetWeight = UtilsText.originalKgTolbOneNum(targetWeight);
                if (fTargetWeight < TargetHelp.LB_MIN_WEIGHT) {
                    fTargetWeight = TargetHelp.LB_MIN_WEIGHT;
                }
                if (fTargetWeight > TargetHelp.LB_MAX_WEIGHT) {
                    fTargetWeight = TargetHelp.LB_MAX_WEIGHT;
                }

                tv_measureIsTarget_value.setText(getResources().getString(R.string.measure_targetweight_your) + fTargetWeight + "LB");
            }
        }
    }

    /**
     * Switches to the ruler layout when no target is saved, clears the progress, puts the default
     * normalScale into the target text and resets the icon.
     */
    private void queryNoTargetWeightValue() {
        if (isDetach) {
            return;
        }

        tv_measureIsTarget_progress.setProgress(0f, 0f);
        ULog.i(TAG, "显示刻度尺--2--");
        rl_measure_target_is_groud.setVisibility(View.GONE);
        rl_measure_target_no_groud.setVisibility(View.VISIBLE);
        if (unit != null) {
            if (unit.equals("kg")) {
                tv_measureIsTarget_value.setText(normalScale + "kg");
            } else {
                tv_measureIsTarget_value.setText(UtilsText.originalKgTolbOneNum(Float.valueOf(normalScale)) + "LB");
            }
        }
        startBicycleAnimation(0, 0f, 0f);
    }

    /**
     * Text for a freshly saved target without a reading. The kg branch prints the value passed in.
     * The LB branch prints mWeight, which the save handler passed as that same value before
     * converting it.
     */
    private void saveNoMeasureWeightValue(float Weightsave) {
        if (isDetach) {
            return;
        }
        startBicycleAnimation(0, 0f, 0f);
        if (unit.equals("kg")) {
            tv_measureIsTarget_value.setText(getResources().getString(R.string.measure_targetweight_your) + Weightsave + "kg");
        } else {
            Float.parseFloat(UtilsText.lbTokg(mWeight));
            tv_measureIsTarget_value.setText(getResources().getString(R.string.measure_targetweight_your) + mWeight + "LB");
        }
    }

    /**
     * @param type 1、显示自行车动画 0、没有测量值时
     */
    private void startBicycleAnimation(int type, float targeWeight, float nowWeihgt) {
        ULog.i(TAG, "对比的目标体重=" + targeWeight + " 现在的体重=" + nowWeihgt);
        if (isDetach) {
            return;
        }
        float weight, target;
        if (targeWeight >= nowWeihgt) {
            weight = nowWeihgt;
            target = targeWeight;
        } else {
            weight = targeWeight;
            target = nowWeihgt;
        }

        final float tarWeigh = target;
        final float remainder = Math.abs(target - weight);//相差多少
        ULog.i(TAG, "对比体重后的差值=" + remainder);
        ULog.i(TAG, "是否首次动画=" + isFirstAdmin);
        ULog.i(TAG, "目标类型=" + type);

        UtilsThreadPoll.addFixedThreadPoll(new Runnable() {
            @Override
            public void run() {
                if (isDetach) {
                    return;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (isDetach) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isFirstAdmin = false;
                        // The icon width is read on the UI thread at animation time rather than
                        // when the call was made; bicycleAnimation subtracts it from the end
                        // position.
                        ivBicycleWidth = ivBicycleTarget.getWidth();

                        bicycleAnimation(type, remainder, tarWeigh);
                    }
                });
            }
        });
    }

    /**
     * Type 0 parks the icon at its start with a zero-length translation. Otherwise the end x is
     * the strip width minus the gap's share of that width minus the icon width. Width 600 px,
     * target 80, remainder 8 and a 60 px icon give 600 − 7.5 × 8 − 60 = 480, animated over 2000 ms
     * and held there by setFillAfter. An end of 0 or less keeps the icon at the start.
     */
    private void bicycleAnimation(int type, float remainder, float target) {
        if (isDetach) {
            return;
        }
        if (type == 0) {
            ivBicycleTarget.clearAnimation();
            TranslateAnimation animBicycle = new TranslateAnimation(0, 0, 0, 0);
            animBicycle.setFillAfter(true);
            ivBicycleTarget.startAnimation(animBicycle);
        } else {
            ULog.i(TAG, "目标差值=" + remainder);
            ULog.i(TAG, "目标体重=" + target);
            int distance = tv_measureIsTarget_progress.getWidth();
            ULog.i(TAG, "目标宽度=" + distance);

            float to = distance * 1f - (distance * 1f / target) * remainder - ivBicycleWidth;
            ULog.i(TAG, "目标x轴=" + to);
            if (to > 0) {
                ivBicycleTarget.clearAnimation();
                TranslateAnimation animBicycle = new TranslateAnimation(0, to, 0, 0);
                animBicycle.setDuration(2000);
                animBicycle.setFillAfter(true);
                ivBicycleTarget.startAnimation(animBicycle);
            } else {
                ivBicycleTarget.clearAnimation();
                TranslateAnimation animBicycle = new TranslateAnimation(0, 0, 0, 0);
                animBicycle.setFillAfter(true);
                ivBicycleTarget.startAnimation(animBicycle);
            }
        }
    }

    /**
     * Reset for a mode change. On the UI thread it detaches the list adapter, blanks all tiles and
     * badges, shows the no-target layout and ends with initNormalScale, which also resets
     * fragmentUserId.
     */
    private void clearMeasureData() {//模式的切换，是否为用户的变换
        if (isDetach) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mListView.setAdapter(null);
                tv_measure_weight.setText("--");
                tv_measure_fat.setText("--");
                tv_measure_sf.setText("--");
                tv_measure_jcdx.setText("--");
                tv_measure_rzzf.setText("--");
                tv_measure_jrl.setText("--");
                tv_measure_gl.setText("--");
                tv_measure_dbz.setText("--");
                tv_measure_bmi.setText("--");
                //左侧
                tv_measure_weight_value.setText("");
                tv_measure_fat_value.setText("");
                tv_measure_sf_value.setText("");
                tv_measure_jcdx_value.setText("");
                tv_measure_rzzf_value.setText("");
                tv_measure_jrl_value.setText("");
                tv_measure_gl_value.setText("");
                tv_measure_dbz_value.setText("");
                tv_measure_bmi_value.setText("");

                tv_measure_weight_value.setBackgroundResource(0);
                tv_measure_fat_value.setBackgroundResource(0);
                tv_measure_sf_value.setBackgroundResource(0);
                tv_measure_jcdx_value.setBackgroundResource(0);
                tv_measure_rzzf_value.setBackgroundResource(0);
                tv_measure_jrl_value.setBackgroundResource(0);
                tv_measure_gl_value.setBackgroundResource(0);
                tv_measure_dbz_value.setBackgroundResource(0);
                tv_measure_bmi_value.setBackgroundResource(0);
                //target 测试模式不显示动画
                rl_measure_target_no_groud.setVisibility(View.VISIBLE);
                rl_measure_target_is_groud.setVisibility(View.GONE);
                tv_measure_three_history.setVisibility(View.GONE);

                initNormalScale();
            }
        });
    }

    @Override
    public void getFat(float weight, float zk, float fat, CsAlgoBuilderEx csAlgo, String unit, ProviderFatOpenHelper mHelper) {
        // A new scale reading; all computation happens in asPattrenMeasureFatValue.
        asPattrenMeasureFatValue(weight, zk, fat, csAlgo, unit, mHelper);
    }

    /**
     * Builds a full isLoginPattren reading from weight, impedance zk and fat. The age passed to
     * CsAlgoBuilderEx is clamped to 18..80, and the sex is flipped with 1 − sex, so 1 becomes 0.
     * Levels are derived with UtilsFat and everything is stored in ModePattren without writing
     * history. Only the advice text is shown here; the numbers reach the screen through
     * setPattrenInfo.
     */
    private void asPattrenMeasureFatValue(float weight, float zk, float fat, CsAlgoBuilderEx csAlgo, String unit, ProviderFatOpenHelper mHelper) {
        if (isDetach) {
            return;
        }
        if (getActivity() != null) {
            ll_pares.setVisibility(View.VISIBLE);//显示测量值
            ll_normal.setVisibility(View.GONE);//不显示***kg

            CustomBean mBean = CustomBean.getCuesBean();
            int sex = mBean.getSex();

            int age = mBean.getAge();
            if (age < 18) {
                age = 18;
            } else if (age > 80) {
                age = 80;
            }

            String target = mBean.getTarget() + "";
            int orSex = 1 - sex;
            csAlgo.setUserInfo(mBean.getHeight(), weight, (byte) orSex, age, zk);

            ULog.i(TAG, "访客要计算的信息" + "----年龄=" + age + "---身高--" + mBean.getHeight() + "---体重--" + weight + "----阻抗---" + zk + "----目标体重---" + target + "----性别----=" + sex + "---取反后的性别--=" + orSex);
            // Each algorithm result passes through aData and back to float, so the stored values
            // carry that rounding.
            float sf = Float.parseFloat(UtilsText.aData(csAlgo.getTFR()));
            float jcdx = Float.parseFloat(UtilsText.aData(csAlgo.getBMR()));
            float rzzf = Float.parseFloat(UtilsText.aData(csAlgo.getVFR()));
            float jrl = Float.parseFloat(UtilsText.aData(csAlgo.getSLM()));
            float gl = Float.parseFloat(UtilsText.aData(csAlgo.getMSW()));
            float dbz = Float.parseFloat(UtilsText.aData(csAlgo.getPM()));
            int physicalAge = (int) csAlgo.getBodyAge();
            int scour = csAlgo.getScore();

            ULog.i(TAG, "访客得到的各种测量值  " + "sf=" + sf + " jcdx=" + jcdx + " rzzf=" + rzzf + " jrl=" + jrl + " gl=" + gl + " fat=" + fat + " weight=" + weight + "  physicalAge=" + physicalAge + " scour=" + scour + " dbz = " + dbz);

            final int userSex = mBean.getSex();
            final float userHeight = mBean.getHeight();
            final float userWeight = weight;
            final float fats = fat;
            // dbz from the algorithm is turned into a percentage of the body weight before the
            // level is derived and the value stored.
            dbz = UtilsFat.dbzKgToPer(dbz, userWeight);
            final float bmi = UtilsFat.getBmi(userWeight, userHeight);
            ULog.i(TAG, "访客算出的BMI" + bmi);
            final String bmiValueText = UtilsFat.weightcXinHChinaLeve(mContext, bmi);//bmi Leve
            final float[] weightStandVals = MeasureStandUtils.getRefeWeightTagVals();
            String weightValueText = UtilsFat.getWeightLeve(mContext, userWeight, weightStandVals);//weightValueText
            String fatValue = UtilsFat.fatXinHLeve(mContext, userSex, fat, age);
            String sfValue = UtilsFat.sfXinHLeve(mContext, userSex, sf);
            String jcdxValue = UtilsFat.jcdxXinHLeve(mContext, (int) jcdx, userSex, userWeight, userHeight, age);
            String rzzfValue = UtilsFat.rzzfXinHLeve(mContext, rzzf);
            String boneValue = UtilsFat.glXinHLeve(mContext, gl, userSex, weight);
            ULog.i(TAG, " 访客骨量 boneValue=" + boneValue);
            String mousicValue = UtilsFat.jrlXinHLeve(mContext, userSex, userHeight, jrl);
            String dbzValueText = UtilsFat.dbzXinHLeve(mContext, dbz);
            mBean.setWeight(userWeight);

            setPattrenMeasureValue(mBean.getAge(), weight, fats, sf, jcdx, rzzf, jrl, gl, dbz, zk, bmi,
                    scour, physicalAge, bmiValueText, weightValueText, fatValue, sfValue, jcdxValue, rzzfValue, mousicValue, boneValue, dbzValueText);

            ULog.i(TAG, "是访客   不保存历史记录");
            String healthStr;
            // The advice checks the unclamped profile age, while getFatHealth receives the clamped
            // one. An adult reading with fat above 0 but jrl of 20 or less also triggers the
            // measure_please_a toast.
            if (mBean.getAge() < 18) {
                healthStr = getActivity().getString(R.string.user_info_age_);
            } else if (fats > 0 && jrl > 20) {
                healthStr = UtilsHealth.getFatHealth(userSex, age, fat);
            } else {
                healthStr = getActivity().getString(R.string.history_barefootmeasure_report);
            }
            ULog.i(TAG, "访客建议 = " + healthStr);
            tv_measureHteal.setText(healthStr);
            if (mBean.getAge() >= 18 && fats > 0 && jrl <= 20) {
                UToast.ShowShort(getActivity(), getResources().getString(R.string.measure_please_a));
            }
        } else {
            ULog.i(TAG, "---getActivity----" + getActivity());
        }
    }

    /**
     * Copies one reading into the shared ModePattren and marks it as holding data. pattrenAge is
     * the unclamped profile age, so the age checks in onClick see the real value.
     */
    private void setPattrenMeasureValue(int pattrenAge, float weight, float fats, float sf, float jcdx, float rzzf,
                                        float jrl, float gl, float dbz, float zk, float bmi, int scour,
                                        int physicalAge, String bmiLeve, String weightLeve, String fatValue,
                                        String sfValue, String jcdxValue, String rzzfValue, String mousicValue,
                                        String boneValue, String dbzValueText) {
        if (isDetach) {
            return;
        }
        ModePattren patten = ModePattren.getCuesBean();
        patten.setIsHaveData(true);
        patten.setAge(pattrenAge);
        patten.setWeight(weight);
        patten.setFat(fats);
        patten.setSf(sf);
        patten.setJcdx(jcdx);
        patten.setRzzf(rzzf);
        patten.setJrl(jrl);
        patten.setGl(gl);
        patten.setDbz(dbz);
        patten.setZk(zk);
        patten.setBmiValue(bmiLeve);
        patten.setWeightValue(weightLeve);
        patten.setFatValue(fatValue);
        patten.setSfValue(sfValue);
        patten.setJcdxValue(jcdxValue);
        patten.setRzzfValue(rzzfValue);
        patten.setJrlValue(mousicValue);
        patten.setGlValue(boneValue);
        patten.setDbzValue(dbzValueText);
        patten.setBmi(bmi);
        patten.setScoure(scour);
        patten.setPhaysicalAge(physicalAge);
    }

    /**
     * Host reset; every displayed value is cleared through clearMeasureData.
     */
    @Override
    public void checkMeasure() {
        clearMeasureData();
    }

    /**
     * Waits 200 ms on a pool thread, then scrolls the page to the top on the UI thread. It runs
     * after another screen is opened, in onStop and in getUserId.
     */
    public void initScrollyView() {
        //自适应界面
        UtilsThreadPoll.addFixedThreadPoll(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The null check covers calls made before initView has bound the scroll view, and
                // posting runs scrollTo on the UI thread.
                if (main_measure_msv != null) {
                    main_measure_msv.post(new Runnable() {
                        @Override
                        public void run() {
                            main_measure_msv.scrollTo(0, 0);
                        }
                    });
                }
            }
        });
    }

    /**
     * Entry point when the login, user or unit changes. The unit argument drives the labels and
     * ruler here but shadows the unit field, which keeps the value read in onResume. In
     * isLoginPattren mode the history and target sections are hidden and ModePattren is shown.
     * Otherwise the id decides between reset, first load, user switch and same-user refresh, and
     * history loading starts.
     */
    @Override
    public void getUserId(boolean isLoginPattren, String userid, ProviderFatOpenHelper mHelper, final String unit) {
        if (isDetach) {
            return;
        }
        initScrollyView();
        this.isLoginPattren = isLoginPattren;

        if (unit.equals("kg")) {
            tv_measureWeight_unit.setText("kg");
        } else {
            tv_measureWeight_unit.setText("LB");
        }
        // The score ring starts at type 3 until a reading sets its band.
        v_measureNowScore_round.setRoundType(3);

        if (isLoginPattren) {//用户游客登录时

            ULog.i(TAG, "查历史纪录前 当前登录是访客");
            ModePattren mModePattren = ModePattren.getCuesBean();
            mListView.setVisibility(View.GONE);
            tv_measure_three_history.setVisibility(View.GONE);
            tv_measure_three_history_line.setVisibility(View.GONE);
            rl_measure_target_no_groud.setVisibility(View.GONE);
            rl_measure_target_is_groud.setVisibility(View.GONE);
            tv_measureIsTarget_progress.setProgress(0f, 0f);
            if (mModePattren.isHaveData()) {
                ULog.i(TAG, "---访客有测量数据----");

                if (newDateChangedListener != null) {
                    newDateChangedListener.onNewDateChanged(TAG, dateMeasure[0]);
                }

                //有值页面
                ll_pares.setVisibility(View.VISIBLE);
                ll_normal.setVisibility(View.GONE);

                setPattrenInfo(mModePattren, unit);
            } else {
                ULog.i(TAG, "---访客无测量数据----");
                //无值页面
                ll_pares.setVisibility(View.GONE);
                ll_normal.setVisibility(View.VISIBLE);
                clearTopData();
            }
        } else {//用户登录不是游客时
            ULog.i(TAG, "查历史纪录前 当前登录不是访客 userid=" + userid);
            mListView.setVisibility(View.VISIBLE);
            tv_measure_three_history.setVisibility(View.VISIBLE);
            tv_measure_three_history_line.setVisibility(View.VISIBLE);

            // A missing or negative id, or the "userId" placeholder, resets to the anonymous ruler
            // and clears all values.
            if (userid == null || userid.equals("userId") || Integer.parseInt(userid) < 0) {
                fragmentUserId = "-1";
                initNormalScale();
                clearTopData();
                checkMeasure();
            } else {
                // First id after a reset: store it, compute the average target into baseWeight,
                // then position the ruler.
                if (fragmentUserId == "-1") {
                    fragmentUserId = userid;

                    getAvgTarget();
                    initScale(unit);
                } else if (!fragmentUserId.equals(userid)) {//不同的用户 判断是否是同一用户切换
                    getAvgTarget();//提供给锁屏换用户更新目标体重
                    initScale(unit);
                    fragmentUserId = userid;//同用户锁定则不走此方法
                } else {
                    // Same user: the fresh average is compared with baseWeight without overwriting
                    // it first. A change rebuilds the ruler; otherwise a pending
                    // UnitBean.unitChage flag is consumed and the ruler is redrawn in the new
                    // unit. With baseWeight 60 and unit LB, 60 kg converted to LB is passed on.
                    float avgWeight = getAvgTargetUserChage();//获取当前用户目标体重
                    ULog.i(TAG, "目标体重均值=" + avgWeight);
                    if (avgWeight != baseWeight) {//解锁屏显示新用户时目标体重是否发生改变了
                        baseWeight = avgWeight;
                        ULog.i(TAG, "用户目标体重均值发生变化");
                        initScale(unit);
                    } else {
                        ULog.i(TAG, "用户目标体重均值未改变");
                        if (UnitBean.unitChage) {
                            UnitBean.unitChage = false;
                            ULog.i(TAG, "用户目标体重单位发生改变 baseWeight=" + baseWeight);
                            if (unit.equals("kg")) {
                                unitChageScale(unit, avgWeight);
                            } else {
                                float chageWeight = UtilsText.originalKgTolbOneNum(baseWeight);
                                unitChageScale(unit, chageWeight);
                            }
                        }
                    }
                }
                // Starts the history chain. Its reply arrives in mHandler as arg1 QUERU_TWO_NUM_DATA_ARGE.
                UtilsFat.queryHistoryWeightTwoNum(userid, mHandler);
            }
        }
    }

    /**
     * Shows the stored ModePattren reading. A weight level of "-1" skips the weight and BMI
     * badges. Composition tiles are filled only when fat is above 0, the profile age is 18 to 80
     * and jrl is above 20; otherwise they show "--" with cleared badges. The weight is shown in
     * both cases and converted when the unit is "LB".
     */
    private void setPattrenInfo(ModePattren mModePattren, String unit) {
        if (isDetach) {
            return;
        }
        ULog.i(TAG, "单位 setPattrenInfo unit = " + unit);

        String weightValue = mModePattren.getWeightValue();
        String bmiValue = mModePattren.getBmiValue();
        tv_measureNowBmi_value.setText(getResources().getString(R.string.main_measure_bmi) + " " + (mModePattren.getBmi()));
        tv_measure_bmi.setText((mModePattren.getBmi()) + "");
        ULog.i(TAG, "------访客体重范围值----" + weightValue + "--" + mModePattren.getWeightValue());
        if (!weightValue.equals("-1")) {
            tv_measure_weight_value.setVisibility(View.VISIBLE);
            tv_measure_bmi_value.setVisibility(View.VISIBLE);
            tv_measure_weight_value.setText(weightValue);
            tv_measure_bmi_value.setText(bmiValue);
            if (bmiValue.equals(getResources().getString(R.string.measure_weight_light))) {
                tv_measure_bmi_value.setBackgroundResource(R.drawable.home_pg_serious);
            } else if (bmiValue.equals(getResources().getString(R.string.measure_weight_overweight))) {
                tv_measure_bmi_value.setBackgroundResource(R.drawable.home_pd_high);
            } else if (bmiValue.equals(getResources().getString(R.string.measure_weight_normal))) {
                tv_measure_bmi_value.setBackgroundResource(R.drawable.home_pg_normal);
            } else {
                tv_measure_bmi_value.setBackgroundResource(R.drawable.home_pg_low);
            }
            if (weightValue.equals(getResources().getString(R.string.measure_weight_light))) {
                tv_measure_weight_value.setBackgroundResource(R.drawable.home_pg_serious);
            } else if (weightValue.equals(getResources().getString(R.string.measure_weight_overweight))) {
                tv_measure_weight_value.setBackgroundResource(R.drawable.home_pd_high);
            } else if (weightValue.equals(getResources().getString(R.string.measure_weight_normal))) {
                tv_measure_weight_value.setBackgroundResource(R.drawable.home_pg_normal);
            } else {
                tv_measure_weight_value.setBackgroundResource(R.drawable.home_pg_low);
            }
        }
        CustomBean mBean = CustomBean.getCuesBean();
        ULog.d(TAG, mModePattren.getFat() + "---------mBean.getAge()=" + mBean.getAge());
        if (mModePattren.getFat() > 0 && mBean.getAge() >= 18 && mBean.getAge() <= 80 && mModePattren.getJrl() > 20) {
            tv_measure_fat.setText(mModePattren.getFat() + "%");
            tv_measure_sf.setText(mModePattren.getSf() + "%");
            int integerJcdx = UtilsText.giveNum(String.valueOf(mModePattren.getJcdx()));
            tv_measure_jcdx.setText(integerJcdx + "kcal/d");
            tv_measure_rzzf.setText(mModePattren.getRzzf() + getResources().getString(R.string.measure_leve));
            tv_measure_dbz.setText(mModePattren.getDbz() + "%");
            if (unit.equals("kg")) {
                tv_measure_jrl.setText(mModePattren.getJrl() + getActivity().getResources().getString(R.string.user_info_weight_unit));
                tv_measure_gl.setText(mModePattren.getGl() + getActivity().getResources().getString(R.string.user_info_weight_unit));
            } else {
                tv_measure_jrl.setText(UtilsText.originalKgTolbOneNum(Float.valueOf(mModePattren.getJrl())) + getActivity().getResources().getString(R.string.user_info_weight_unit_ft));
                tv_measure_gl.setText(UtilsText.originalKgTolbOneNum(Float.valueOf(mModePattren.getGl())) + getActivity().getResources().getString(R.string.user_info_weight_unit_ft));
            }

            tv_measureNowScore_value.setText(mModePattren.getScoure() + "");
            tv_measureNowAge_value.setText(Math.round(mModePattren.getPhaysicalAge()) + "");
            tv_measureNowAge_sui.setText(getResources().getString(R.string.main_pashage_sui));
            mProgress.setProgress(mModePattren.getScoure());


            // Same score bands as in showMeasureValue: below 40, 40 to 60, and above 60.
            int score = mModePattren.getScoure();
            if (score < 40) {
                v_measureNowScore_round.setRoundType(1);
                mProgress.drawProgressBack(getResources().getColor(R.color.round_di));
                mProgress.setProgress(score);
            } else if (score >= 40 && score <= 60) {
                v_measureNowScore_round.setRoundType(2);
                mProgress.drawProgressBack(getResources().getColor(R.color.round_zhong));
                mProgress.setProgress(score);
            } else {
                v_measureNowScore_round.setRoundType(3);
                mProgress.drawProgressBack(getResources().getColor(R.color.round_gao));
                mProgress.setProgress(score);
            }

            ULog.i(TAG, " 访客 " + mModePattren.getFatValue() + "--" + mModePattren.getSfValue() + "--" + mModePattren.getJrlValue() + "--" + mModePattren.getGlValue());
            UtilsFat.AValueBack(getContext(), tv_measure_fat_value, tv_measure_sf_value,//右侧表
                    tv_measure_jcdx_value, tv_measure_rzzf_value, tv_measure_jrl_value, tv_measure_gl_value, tv_measure_dbz_value,
                    mModePattren.getFatValue(), mModePattren.getSfValue(), mModePattren.getJcdxValue(), mModePattren.getRzzfValue(),
                    mModePattren.getJrlValue(), mModePattren.getGlValue(), mModePattren.getDbzValue());
        } else {
            mProgress.setProgress(0);
            tv_measure_fat_value.setBackgroundResource(0);
            tv_measure_sf_value.setBackgroundResource(0);
            tv_measure_jcdx_value.setBackgroundResource(0);
            tv_measure_rzzf_value.setBackgroundResource(0);
            tv_measure_jrl_value.setBackgroundResource(0);
            tv_measure_gl_value.setBackgroundResource(0);
            tv_measure_dbz_value.setBackgroundResource(0);
            tv_measure_fat.setText("--");
            tv_measure_sf.setText("--");
            tv_measure_jcdx.setText("--");
            tv_measure_rzzf.setText("--");
            tv_measure_jrl.setText("--");
            tv_measure_gl.setText("--");
            tv_measure_dbz.setText("--");
            tv_measureNowAge_sui.setText("");

            tv_measureNowScore_value.setText("--");
            tv_measureNowAge_value.setText("--");
        }
        if (unit.equals("LB")) {
            ULog.i(TAG, "访客测量设置磅");
            tv_measure_weight.setText(UtilsText.originalKgTolbOneNum(Float.valueOf(mModePattren.getWeight())) + getActivity().getResources().getString(R.string.user_info_weight_unit_ft));
            tv_measureNowWeight_value.setText(UtilsText.originalKgTolbOneNum(Float.valueOf(mModePattren.getWeight())) + "");
        } else {
            tv_measure_weight.setText(mModePattren.getWeight() + getActivity().getResources().getString(R.string.user_info_weight_unit));
            tv_measureNowWeight_value.setText(mModePattren.getWeight() + "");
        }
    }

    @Override
    public void loadViewsOnDBDataChanged() {

    }

    /**
     * Applies the custom font to the four large values and fake bold to the nine tiles. It is
     * called from initData, so the views must already be bound.
     */
    private void setTypeToText() {
        tv_measureNowWeight_value.setType(getActivity(), tv_measureNowWeight_value);
        tv_measureNowScore_value.setType(getActivity(), tv_measureNowScore_value);
        tv_measureNowAge_value.setType(getActivity(), tv_measureNowAge_value);
        tv_measureWeight_unit.setType(getActivity(), tv_measureWeight_unit);

        TextPaint tpWeight = tv_measure_weight.getPaint();
        TextPaint tpFat = tv_measure_fat.getPaint();
        TextPaint tpSf = tv_measure_sf.getPaint();
        TextPaint tpJcdx = tv_measure_jcdx.getPaint();
        TextPaint tpRzzf = tv_measure_rzzf.getPaint();
        TextPaint tpJrl = tv_measure_jrl.getPaint();
        TextPaint tpGl = tv_measure_gl.getPaint();
        TextPaint tpDbz = tv_measure_dbz.getPaint();
        TextPaint tpBmi = tv_measure_bmi.getPaint();

        tpWeight.setFakeBoldText(true);
        tpFat.setFakeBoldText(true);
        tpSf.setFakeBoldText(true);
        tpJcdx.setFakeBoldText(true);
        tpRzzf.setFakeBoldText(true);
        tpJrl.setFakeBoldText(true);
        tpGl.setFakeBoldText(true);
        tpDbz.setFakeBoldText(true);
        tpBmi.setFakeBoldText(true);
    }
}
