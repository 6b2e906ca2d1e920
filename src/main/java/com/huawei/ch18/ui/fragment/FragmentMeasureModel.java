/*
 * Drives a three-page measuring screen: page 0 holds the step-on prompt and the measuring
 * animation, page 1 repeats the user's icon and name, and page 2 holds a help link. Swiping is
 * blocked, so pages change only through setCurrentItem calls. getSaid and getMeassure switch page
 * 0 between the bobbing prompt and the animation, and record the phase in mStatus so
 * onHiddenChanged can restore it. In AUTO_TEST mode, virtualHandler runs a timed loop: prompt,
 * then measuring, then finish. On finish it queries stored trends for the current user, and if
 * none are found makeVirtualData feeds ten made-up results to onFinishedListener.
 */
package com.huawei.ch18.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.belvavex.btlibrary.ble.bean.CustomBean;
import com.belvavex.btlibrary.ble.bean.FatResultBean;
import com.belvavex.btlibrary.util.AppConfig;
import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.ApplicationHelper;
import com.huawei.ch18.R;
import com.huawei.ch18.adapter.MeasurePagerAdapter;
import com.huawei.ch18.model.BodyInfo;
import com.huawei.ch18.model.BodyTrend;
import com.huawei.ch18.ui.activity.ActivitySystemHelp;
import com.huawei.ch18.util.DensityUtil;
import com.huawei.ch18.util.TrendDBUtil;
import com.huawei.ch18.util.UtilsBitmap;
import com.huawei.ch18.util.UtilsText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FragmentMeasureModel extends BaseFragment implements ViewPager.OnPageChangeListener {

    public static final String TAG = "FragmentMeasureModel";

    /**
     * Pager holding the three inflated pages; null until initView runs, which every UI entry point
     * checks before touching views.
     */
    private ViewPager mMainMeasureModel_pager;

    private List<View> mViewList;

    private ImageView ivCheng, ivMeasure;

    private ImageView ivOneText;
    LottieAnimationView animationMeasure;
    private MeasureModelCallBack mCallBack;


    /**
     * Reset to true by getDisnncondr and onStop; no shown code reads it.
     */
    private boolean isSelector = true;
    private ImageView ivonOneIv;

    private ImageView ivonTwoIv;

    private TextView nameOneTv;

    private TextView nameTwoTv;

    private CustomBean userInfo;

    /**
     * MEASURING is set by getMeassure; IDLE is set by getSaid, by a finished measurement, or when
     * a handler step finds the fragment hidden.
     */
    public enum MeasureStatus { IDLE, MEASURING }
    private MeasureStatus mStatus = MeasureStatus.IDLE;

    /**
     * Notified when page 0 shows the prompt (measureOne) or the animation (measureTwo), and on
     * page selection with index 0, 1 or 2.
     */
    public interface MeasureModelCallBack {
        public void measureOne();

        public void measureTwo();

        public void measureThree();
    }

    public void setMeasureModelCallBack(MeasureModelCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    @Override
    protected int layoutResID() {
        return R.layout.fragment_main_measure_model;
    }

    @Override
    protected void initView() {
        mMainMeasureModel_pager = (ViewPager) mLayout.findViewById(R.id.mainMeasureModel_pager);

        // Returning true consumes every touch so the user cannot swipe between pages.
        mMainMeasureModel_pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        initViewpager();

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initBind() {
        // Relays each selected page index to the callback through onPageSelected.
        mMainMeasureModel_pager.setOnPageChangeListener(this);
    }

    private void initViewpager() {
        LayoutInflater lf = getActivity().getLayoutInflater();
        lf = LayoutInflater.from(getActivity());
        // Inflated with no parent; the adapter built from mViewList adds these views to the pager.
        View view1 = lf.inflate(R.layout.fragment_measure_model_one, null);
        View view2 = lf.inflate(R.layout.fragment_measure_model_two, null);
        View view3 = lf.inflate(R.layout.fragment_measure_model_three, null);


        ivCheng = (ImageView) view1.findViewById(R.id.measureModelOneBack_iv);
        ivOneText = (ImageView) view1.findViewById(R.id.one_ivtext);

        animationMeasure = (LottieAnimationView) view1.findViewById(R.id.animation_view);
        ivMeasure = (ImageView) view2.findViewById(R.id.measureModelTwoBack_iv);
        ivonOneIv = (ImageView) view1.findViewById(R.id.measureModelOneIcon_iv);
        nameOneTv = (TextView) view1.findViewById(R.id.measureModelOneName_tv);
        TextView helpTv = (TextView) view3.findViewById(R.id.measureModelThreeHelp_iv);
        ivonTwoIv = (ImageView) view2.findViewById(R.id.measureModelTwoIcon_iv);
        nameTwoTv = (TextView) view2.findViewById(R.id.measureModelTwoName_tv);

        helpTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ActivitySystemHelp.class));
            }
        });
        // List order fixes page indices: view1 is page 0, view2 page 1, view3 page 2, matching
        // setCurrentItem(0) and setCurrentItem(2) elsewhere.
        mViewList = new ArrayList<View>();

        mViewList.add(view1);
        mViewList.add(view2);
        mViewList.add(view3);

        // Passing true draws pages in reverse order, so the page sliding left is drawn over the
        // page fading in behind it.
        mMainMeasureModel_pager.setPageTransformer(true, new DepthPageTransformer());

        mMainMeasureModel_pager.setAdapter(new MeasurePagerAdapter(mViewList));

        // Shows the initial step-on prompt; this has no effect until a callback is set, because
        // getSaid only acts when mCallBack is non-null.
        getSaid();
        if (AppConfig.mode == AppConfig.AppMode.AUTO_TEST) {
            virtualMeasure();
        }
    }


    /**
     * Message codes for the auto-test loop; PLAY_INTERVAL is the 5000 ms delay before each step.
     */
    private static final int VIRTUAL_MEASURE = 1078;
    private static final int MEASURE_FINISHED = 1079;
    private static final int PLAY_INTERVAL = 5000;

    public void virtualMeasure() {
        ULog.i("aaaa"," ----sendEmptyMessageDelayed---" );
        virtualHandler.sendEmptyMessageDelayed(VIRTUAL_MEASURE, PLAY_INTERVAL);
    }
    /**
     * Bound to the main looper, so both steps run on the UI thread and may touch views directly.
     */
    private Handler virtualHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case VIRTUAL_MEASURE:
                    ULog.i(TAG," ----handleMessage---VIRTUAL_MEASURE---" );
                    // A hidden fragment drops the step and falls back to IDLE; onHiddenChanged
                    // restarts the loop when the fragment is shown again.
                    if (isHidden()) {
                        mStatus = MeasureStatus.IDLE;
                        break;
                    }
                    getMeassure();
                    break;

                // Ends a simulated measurement: stops the animation, then checks stored trends for
                // the current user, which may lead to virtual data being generated.
                case MEASURE_FINISHED:
                    animationMeasure.cancelAnimation();
                    CustomBean bean = CustomBean.getCuesBean();
                    ULog.i(TAG," ----handleMessage---MEASURE_FINISHED---" );
                    int userId = bean.getUid();
                    isDBDataExist(userId);
                    // The status returns to IDLE on every path, whether or not the fragment switch
                    // happens.
                    if (mShowFragmentTool != null) {
                        if (isHidden()) {
                            mStatus = MeasureStatus.IDLE;
                            break;
                        }
                        mShowFragmentTool.showOtherFragment(0);
                    }
                    mStatus = MeasureStatus.IDLE;
                    break;
            }
        }
    };
    @Override
    public void getSaid() {
        ULog.i(TAG, "切换上秤");
        // 当前视图为上秤提示
        if (mMainMeasureModel_pager == null || getActivity() == null) {
            return;
        }
        // runOnUiThread lets this be called from any thread; it runs at once if the caller is
        // already on the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no callback set, nothing in the view changes and the status stays as it
                // was.
                if (mCallBack != null) {
                    mCallBack.measureOne();
                    animationMeasure.setVisibility(View.GONE);
                    animationMeasure.cancelAnimation();
                    // Values are absolute pixels: the image moves from y=1 down to 30dp and back,
                    // each leg lasting 1000 ms, repeating forever (-1) with REVERSE.
                    TranslateAnimation animation = new TranslateAnimation(1, 1, 1, DensityUtil.dip2px(ApplicationHelper.getContext(), 30f));
                    animation.setDuration(1000);
                    animation.setRepeatCount(-1);
                    animation.setRepeatMode(Animation.REVERSE);
                    ivOneText.setAnimation(animation);
                    ivOneText.setVisibility(View.VISIBLE);

                    mStatus = MeasureStatus.IDLE;
                }
            }
        });
    }

    @Override
    public void getMeassure() {
        // The status is set before the guard, so a call made before the views exist is still
        // replayed by onHiddenChanged.
        mStatus = MeasureStatus.MEASURING;
        ULog.i(TAG, "切换测量");
        if (mMainMeasureModel_pager == null || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallBack != null) {
                    mCallBack.measureTwo();
                    ivOneText.clearAnimation();
                    ivOneText.setVisibility(View.GONE);
                    animationMeasure.setVisibility(View.VISIBLE);
                    animationMeasure.playAnimation();
                    // Only a visible auto-test run schedules the finish step, which then fires
                    // 5000 ms later.
                    if (AppConfig.mode == AppConfig.AppMode.AUTO_TEST
                            && ! isHidden()) {
                        virtualHandler.sendEmptyMessageDelayed(MEASURE_FINISHED, PLAY_INTERVAL);
                    }
                }
            }
        });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ULog.i(TAG," ----handleMessage---hidden = " + hidden );
        ULog.i(TAG, "-----onHiddenChanged切换上秤------" + getActivity());
        // Hiding cancels the animation and returns to page 0. Showing replays the measuring view
        // if a measurement was in progress. Otherwise, in auto-test mode, it shows the prompt and
        // re-queues the loop.
        if (hidden) {
            animationMeasure.cancelAnimation();
            mMainMeasureModel_pager.setCurrentItem(0);
        } else {
            if (mStatus == MeasureStatus.MEASURING) {
                getMeassure();
            }
            if (AppConfig.mode == AppConfig.AppMode.AUTO_TEST
                    && mStatus == MeasureStatus.IDLE) {
                getSaid();
                // Removing any pending VIRTUAL_MEASURE first keeps a single start message in the
                // queue when visibility toggles repeatedly.
                virtualHandler.removeMessages(VIRTUAL_MEASURE);
                virtualMeasure();
            }
        }
    }

    @Override
    public void onReceiveDataFromExternal(Object obj) {

    }

    @Override
    public void getBleError() {
        ULog.i(TAG, "-----onHiddenChanged切换出错------" + getActivity());
        if (mMainMeasureModel_pager == null || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Page 2 holds the help link shown after a Bluetooth error.
                mMainMeasureModel_pager.setCurrentItem(2);
            }
        });
    }

    @Override
    public void getDisnncondr() {
        isSelector = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isSelector = true;
    }

    @Override
    public void getUserBean(CustomBean bean, boolean isLoginPattren) {
        setUserInfo(bean,isLoginPattren);
    }

    /**
     * The visitor path (isLoginPattren true) shows a gender icon and a fixed label. The other path
     * shows the stored nickname and avatar, falling back to the gender icon when there is no
     * avatar. Sex 1 selects the view_model_icon_nv drawable; any other value selects
     * view_model_icon_nan.
     */
    private void setUserInfo(final CustomBean bean, final boolean isLoginPattren) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ULog.i(TAG, "----进入测量界面后---是否为访客=" + isLoginPattren);
                if (isLoginPattren) {
                    //访客 图标随着用户性别 变化
                    int sex = bean.getSex();
                    if (sex == 1) {
                        ivonOneIv.setImageResource(R.drawable.view_model_icon_nv);
                        ivonTwoIv.setImageResource(R.drawable.view_model_icon_nv);
                    } else {
                        ivonOneIv.setImageResource(R.drawable.view_model_icon_nan);
                        ivonTwoIv.setImageResource(R.drawable.view_model_icon_nan);
                    }
                    if (null != nameOneTv) {
                        nameOneTv.setText(getActivity().getResources().getString(R.string.main_pattren));
                        nameTwoTv.setText(getActivity().getResources().getString(R.string.main_pattren));
                    }
                } else {
                    //显示数据库自己的数据
                    bean.setNike(UtilsText.getNewName(bean.getNike()));
                    final Bitmap strIcon = bean.getIcon();
                    ULog.i(TAG,"当前用户头像 =" + bean.getIcon() + " 对应的用户ID = " + bean.getUid());
                    final String nike = bean.getNike();
                    // The literal "-1" is treated like null: the previous name stays on screen.
                    if (null != nike && !nike.equals("-1")){
                        if (null != nameOneTv){
                            getActivity().runOnUiThread(new Runnable(){
                                @Override
                                public void run() {
                                    nameOneTv.setText(nike);
                                    if (null != nameTwoTv){
                                        nameTwoTv.setText(nike);
                                    }
                                }
                            });

                        }
                    }
                    // Images and backgrounds are cleared first so a previous user's avatar never
                    // lingers when the new user has none.
                    ivonOneIv.setImageBitmap(null);
                    ivonTwoIv.setImageBitmap(null);
                    ivonOneIv.setBackgroundResource(0);
                    ivonTwoIv.setBackgroundResource(0);
                    if (null != ivonOneIv) {
                        if (strIcon != null) {
                            // The avatar is cropped to a circle through UtilsBitmap with the
                            // argument 80, and the same result is shown on pages 0 and 1.
                            ivonOneIv.setImageBitmap(UtilsBitmap.createCircleImage(strIcon, 80));
                            ivonTwoIv.setImageBitmap(UtilsBitmap.createCircleImage(strIcon, 80));
                        } else {
                            int sex = bean.getSex();
                            if (sex == 1) {
                                ivonOneIv.setImageResource(R.drawable.view_model_icon_nv);
                                ivonTwoIv.setImageResource(R.drawable.view_model_icon_nv);
                            } else {
                                ivonOneIv.setImageResource(R.drawable.view_model_icon_nan);
                                ivonTwoIv.setImageResource(R.drawable.view_model_icon_nan);
                            }
                        }
                    }

                }
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {
        CustomBean.getCuesBean();
        // Indices outside 0..2 are ignored.
        switch (index) {
            case 0:
                mCallBack.measureOne();
                break;
            case 1:
                mCallBack.measureTwo();
                break;
            case 2:
                mCallBack.measureThree();
                break;
        }
    }

    /**
     * Pages left of centre slide normally. A page to the right has its slide cancelled, so it
     * stays in place while it fades and shrinks. For example, at position 0.5 the alpha is 0.5,
     * the scale is 0.75 + 0.25 × 0.5 = 0.875, and translationX is -0.5 × width.
     */
    class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 0) { // [-1,0]
                // Use the default slide transition when moving to the left page
                view.setAlpha(1);
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);

            } else if (position <= 1) { // (0,1]
                // Fade the page out.
                view.setAlpha(1 - position);

                // Counteract the default slide transition
                view.setTranslationX(pageWidth * -position);

                // Scale the page down (between MIN_SCALE and 1)
                float scaleFactor = MIN_SCALE
                        + (1 - MIN_SCALE) * (1 - Math.abs(position));
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    /**
     * Slices the formatted current time by fixed offsets (year 0-4, hour 11-13, minute 14-16,
     * second 17-19); the month and day substrings are not used. It then emits ten records for
     * month 2, with days counting down from 28 to 19, all at the current time of day. Even i gives
     * 62.9 kg and odd i gives 61.9 kg, each with fat 17.3 and resistance 460. It always returns
     * true.
     */
    private boolean makeVirtualData(int userId) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String dateText = formatter.format(curDate);
        StringBuffer sb = new StringBuffer(dateText);
        String yearStr = sb.substring(0, 4);
        String monthStr = sb.substring(5, 7);
        String dayStr = sb.substring(8, 10);
        String hourStr = sb.substring(11, 13);
        String minuteStr = sb.substring(14, 16);
        String secStr = sb.substring(17, 19);

        int year = 0, month = 2, day = 28, hour = 0,
                minute = 0, sec = 0;
        try {
            year = Integer.parseInt(yearStr);
            hour = Integer.parseInt(hourStr);
            minute = Integer.parseInt(minuteStr);
            sec = Integer.parseInt(secStr);
        } catch (Exception e) {
            year = 0;
            hour = 0;
            minute = 0;
        }

        for (int i = 0; i < 10; i++) {
            FatResultBean fatResult = new FatResultBean();
            fatResult.setUserId(userId);
            fatResult.setYear(year);
            fatResult.setMonth(month);
            fatResult.setDate(day--);
            fatResult.setHour(hour);
            fatResult.setMinute(minute);
            fatResult.setSecond(sec);
            // 单位“公斤”
            if (i % 2 == 0) {
                fatResult.setFat(17.3f);
                fatResult.setWeight(62.9f); // 单位“公斤”
                fatResult.setResistance(460);
            } else {
                fatResult.setFat(17.3f);
                fatResult.setWeight(61.9f); // 单位“公斤”
                fatResult.setResistance(460);
            }

            fatResult.setSuspectedData(false);
            ULog.i("aaaaaaa","makeVirtualData ---- fatResult = " + fatResult);
            // With no listener registered, the records are built and logged but go nowhere.
            if (onFinishedListener != null) {
                onFinishedListener.onMeasureFinished(fatResult);
            }
        }
        return true;
    }
    /**
     * Starts a trend query for the user, grouped by "%Y:%m:%d" in "kg", with results delivered to
     * mHandler. The return value is fixed at false; the decision is made in mHandler.
     */
    private boolean isDBDataExist(int userId) {

        String logic = "%Y:%m:%d";
        TrendDBUtil.queryTrendInfoByLogic(""+userId, logic, "kg", mHandler);

        return false;
    }
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only DATE_TYPE carries the trend query result; any other code is dropped.
            if (msg.what != TrendDBUtil.DATE_TYPE) {
                return;
            }
            boolean isDataExist = false;
            // 查询数据库成功
            if (msg.arg1 == TrendDBUtil.ON_GOT_DATA) {
                BodyTrend bodyTrend = (BodyTrend) msg.obj;
                if (bodyTrend != null) {
                    BodyInfo bodyInfo = bodyTrend.getBodyInfo();
                    if (bodyInfo != null) {
                        List<String> timeLogic = bodyTrend.getMeasureDates();
                        if (timeLogic == null || timeLogic.isEmpty()) {
                            // 数据库还没有此用户数据，生成虚拟数据
                        } else {
                            // 数据库已经有此用户数据，不用生成虚拟数据
                            isDataExist = true;
                        }
                    }
                }
            }
            if (! isDataExist) {
                // Regenerates for the current user's uid, read again rather than taken from the
                // query.
                CustomBean bean = CustomBean.getCuesBean();
                makeVirtualData(bean.getUid());
            }
        }
    };

    @Override
    public void loadViewsOnDBDataChanged() {
    }
}
