/*
 * Runs the app's main screen. A bottom RadioGroup switches between three title/fragment pairs that
 * FragmentTitleModelAdapter holds in a fixed order: 0 home, 1 measure, 2 trend. Four overlay
 * panels handle the family member list, visitor entry, the bind prompt and the create-user prompt.
 * App-state callbacks, scale events from the base class, local broadcasts and timeout callbacks
 * drive the screen, and many of them post what codes to MainHandler so view work runs on the main
 * thread. State is shared through the login_id preference, the CustomBean from getCuesBean that is
 * sent to the scale, curUserInfo and the visitor flag isLoginPattren. initView must run before
 * initData and bindEvent, because both use the views and the adapter it sets up.
 */
package com.huawei.ch18.ui.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.belvavex.btlibrary.ble.bean.CustomBean;
import com.belvavex.btlibrary.ble.bean.FatResultBean;
import com.belvavex.btlibrary.ble.bean.UnitBean;
import com.belvavex.btlibrary.ble.bluetooth.BlueToothMessageListener;
import com.belvavex.btlibrary.util.AppConfig;
import com.belvavex.btlibrary.util.ULog;
import com.belvavex.btlibrary.util.UToast;
import com.huawei.ch18.ApplicationHelper;
import com.huawei.ch18.R;
import com.huawei.ch18.adapter.FragmentTitleModelAdapter;
import com.huawei.ch18.adapter.MainUserListAdapter;
import com.huawei.ch18.common.AppStateAuxiliary;
import com.huawei.ch18.common.AppStateSendAuxiliary;
import com.huawei.ch18.interfaces.state_model.AppStateInterface;
import com.huawei.ch18.model.Birthday;
import com.huawei.ch18.model.FragmentTitleModel;
import com.huawei.ch18.model.ModePattren;
import com.huawei.ch18.model.UserInfo;
import com.huawei.ch18.sqlite.DbUtil;
import com.huawei.ch18.sqlite.ProviderUserDao;
import com.huawei.ch18.ui.fragment.BaseFragment;
import com.huawei.ch18.ui.fragment.FragmentFatChar;
import com.huawei.ch18.ui.fragment.FragmentMeasure;
import com.huawei.ch18.ui.fragment.FragmentMeasureModel;
import com.huawei.ch18.util.PopupWindowUtil;
import com.huawei.ch18.util.ScreenListener;
import com.huawei.ch18.util.UtilsBitmap;
import com.huawei.ch18.util.UtilsData;
import com.huawei.ch18.util.UtilsOfficeDataHelp;
import com.huawei.ch18.util.UtilsPackage;
import com.huawei.ch18.util.UtilsScale;
import com.huawei.ch18.util.UtilsText;
import com.huawei.ch18.util.UtilsThreadPoll;
import com.huawei.ch18.util.UtilsUser;
import com.huawei.ch18.view.MyDialogOfflineStype;
import com.huawei.ch18.view.MyDialogWeightError;
import com.huawei.ch18.view.MyUpdateAppDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <pre>
 *     desc   : 首页
 * </pre>
 */
public class ActivityMain extends BaseFragmentActivity implements AppStateInterface {

    private static final String TAG = "ActivityMain";

    public static List<Map<String, String>> clockList = new ArrayList<>();
    public static int clockSize = 0;

    /**
     * Fragment的适配器
     */
    private FragmentTitleModelAdapter fragmentAadapter;

    /**
     * Bottom tab group. Its checked id picks the tab through onCheckedChanged. Code elsewhere
     * calls rgMain.check, which re-enters onCheckedChanged whenever the id actually changes, so a
     * check from code runs the same tab logic as a tap.
     */
    private RadioGroup rgMain;
    private ProviderUserDao userDao;
    /**
     * The family member shown in the title bar, or null when no member is chosen or visitor mode
     * is on. onItemClick and ON_GOT_DATA set it, and pattrenStartMeasure and isLogined clear it.
     * saidPage refuses the trend tab while it is null.
     */
    private UserInfo curUserInfo;

    /**
     * Four overlay panels that lie over the tabs, shown and hidden through isUserListVisi,
     * isPattrenVisi, isBindVisi and isCreateVisi. bindEvent gives each one a touch listener that
     * consumes its touches, so the content underneath cannot be tapped while one is visible.
     */
    private RelativeLayout ppwUserList;
    private RelativeLayout ppwVisitorInfo;
    private RelativeLayout ppwBindDevice;
    private RelativeLayout ppwCreateUser;

    private ListView lvUserList;

    /**
     * These are the what values for mHandler. They must not collide with UtilsScale's update codes
     * and ProviderUserDao.ON_GOT_DATA that MainHandler also handles.
     */
    public static final int OK_HISTORY_DATA = 2;
    private static final int OK_OFFICE_DATA = 3;//离线数据---刷新界面
    private static final int OK_MEASURE_AFTER = 5;
    private static final int OK_MEASURE_UI = 6;
    public static final int POST_YUN = 8;
    public static final int SCASE_UPDATE = 11;
    /**
     * Request code used by every startActivityForResult in this class. onActivityResult acts only
     * on this code. It leaves visitor mode whichever screen returned, and it ignores the result
     * code and the data.
     */
    public static final int MAIN_CREATE_USER = 1002;

    private LinearLayout mllAdd, mllVistor;
    private ImageView ivCanclPpw;
    private MainUserListAdapter mAdapter;

    private ImageView mMainGuideBind_back, mMainCreateUser_back;
    private TextView mMainGuideBind_tv, mMainCreateUser_tv;

    private ToggleButton mMainPattrenSex_tgle;
    private RelativeLayout mMainPattrenHeight_rl, mMainPattrenBirthday_rl;
    private TextView mMainPattrenHeight_tv, mMainPattren_age_ts, mMainPattrenBirthday_tv,
            mMainPattrenStartMeasuee_tv;
    private ImageView iv_pattren_cancl_ppw;
    private ImageView iv_main_yiny, iv_main_pattren_yiny;
    private boolean isCheckAccount;
    /**
     * Default visitor birthday and height fed to the pickers; initPattrenInfo restores both.
     * showBirthdayt reads this string at fixed positions 0-4, 5-7 and 8-10, so it must be at least
     * ten characters long in that layout.
     */
    private String normalBirthday = UtilsUser.getNormalBirthday();
    private String normalHeight = UtilsUser.getNormalHeight();
    /**
     * Set true when the member list opens from the title avatar. While it is true, the back key
     * closes the list and visitor overlays instead of starting the exit sequence. Touching the
     * bare list overlay and that back press both reset it to false.
     */
    private boolean isCloseApp = false;
    /**
     * Visitor sex sent to the scale: 0 while the toggle is checked, 1 while it is unchecked. It
     * changes only when the toggle changes state.
     */
    private int mPattrenSex = 0;
    /**
     * Radio id of the last tab that onCheckedChanged accepted. onCheckedChanged and saidPage check
     * it again to undo a refused switch to the trend tab.
     */
    private int preCheckeId;
    private UtilsScale utilsScale;
    private TextView tvMeasureTitle;
    ScreenListener screenListener = null;
    private FragmentTitleModel curFragmentModel;
    /**
     * Date preset in the birthday picker. It is replaced only when the parsed default has a
     * positive year, month and day. Otherwise the previous value goes to the picker, which is null
     * on first use.
     */
    private Birthday preBirthday = null;
    private TextView tvUserName;
    private CircleImageView userInfoIcon;
    /**
     * Members shown in the overlay list. mAdapter is given this list. ON_GOT_DATA clears and
     * refills it in place before calling notifyDataSetChanged, so the field must not be
     * reassigned.
     */
    private List<UserInfo> userList = new ArrayList<UserInfo>();
    private ImageView ivTitleRound;//版本更新提示圆点

    @Override
    protected int initLayout() {
        return R.layout.view_main;
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initView() {
        // Drops the window background, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
        // Runs before the view lookups below because it inflates the title bar and creates
        // fragmentAadapter, which showFragment in initData needs.
        initFragmentsAndTitles();

        rgMain = (RadioGroup) findViewById(R.id.rg_main);
        rgMain.setOnCheckedChangeListener(this);

        ppwUserList = (RelativeLayout) findViewById(R.id.ppw_mian_user_list);
        ppwVisitorInfo = (RelativeLayout) findViewById(R.id.ppw_mian_visitor_info);
        ppwBindDevice = (RelativeLayout) findViewById(R.id.ppw_mian_hint_bind_device);
        ppwCreateUser = (RelativeLayout) findViewById(R.id.ppw_mian_hint_create_user);

        iv_main_yiny = (ImageView) findViewById(R.id.iv_main_yiny);

        // These views sit inside the member list overlay, so they are looked up through
        // ppwUserList rather than the whole window. The lookups for the other overlays below work
        // the same way.
        mllAdd = (LinearLayout) ppwUserList.findViewById(R.id.ll_add);
        mllVistor = (LinearLayout) ppwUserList.findViewById(R.id.ll_vistor);
        ivCanclPpw = (ImageView) ppwUserList.findViewById(R.id.iv_cancl_main_ppw);
        ivCanclPpw.setOnClickListener(this);

        iv_pattren_cancl_ppw = (ImageView) findViewById(R.id.iv_pattren_cancl_ppw);
        iv_pattren_cancl_ppw.setOnClickListener(this);

        lvUserList = (ListView) ppwUserList.findViewById(R.id.mainShadow_list);
        // The adapter is built over userList, the list that ON_GOT_DATA later refills.
        mAdapter = new MainUserListAdapter(userList);
        lvUserList.setAdapter(mAdapter);
        lvUserList.setOnItemClickListener(this);

        mMainGuideBind_back = (ImageView) ppwBindDevice.findViewById(R.id.mainGuideBind_back);
        mMainGuideBind_tv = (TextView) ppwBindDevice.findViewById(R.id.mainGuideBind_tv);

        mMainCreateUser_back = (ImageView) ppwCreateUser.findViewById(R.id.mainCreateUser_back);
        mMainCreateUser_tv = (TextView) ppwCreateUser.findViewById(R.id.mainCreateUser_tv);

        iv_main_pattren_yiny = (ImageView) ppwVisitorInfo.findViewById(R.id.iv_main_pattren_yiny);

        mMainPattrenSex_tgle = (ToggleButton) ppwVisitorInfo.findViewById(R.id.mainPattrenSex_tgle);
        mMainPattrenHeight_rl = (RelativeLayout) ppwVisitorInfo.findViewById(R.id.mainPattrenHeight_rl);
        mMainPattrenBirthday_rl = (RelativeLayout) ppwVisitorInfo.findViewById(R.id.mainPattrenBirthday_rl);
        mMainPattrenHeight_tv = (TextView) ppwVisitorInfo.findViewById(R.id.mainPattrenHeight_tv);
        mMainPattren_age_ts = (TextView) ppwVisitorInfo.findViewById(R.id.mainPattren_age_ts);
        mMainPattrenBirthday_tv = (TextView) ppwVisitorInfo.findViewById(R.id.mainPattrenBirthday_tv);
        mMainPattrenStartMeasuee_tv = (TextView) ppwVisitorInfo.findViewById(R.id.mainPattrenStartMeasuee_tv);
    }

    @Override
    protected void initData() {

        // onResume uses utilsScale for the version check. userDao.queryAll later posts
        // ProviderUserDao.ON_GOT_DATA to mHandler.
        utilsScale = new UtilsScale();

        userDao = new ProviderUserDao();

        String strBindDeviceType = getIntent().getStringExtra("searchDeviceType");
        // Only the extra value "2" opens the bind screen at once, after a 20 ms sleep on the main
        // thread. A missing extra or any other value carries on normally. An interrupted sleep
        // only prints the stack trace and still calls startBind.
        if (strBindDeviceType != null)
            if (strBindDeviceType.equals("2")) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ULog.i(TAG, "解除绑定的跳转到绑定界面");
                startBind();
            }

        // Shows the home fragment directly; the radio group's checked state is not changed here.
        showFragment(0);
        mllAdd.setOnClickListener(this);
        mllVistor.setOnClickListener(this);

        // Registered once here, and onDisApp, run from onDestroy, is the matching unregister. Of
        // these actions, receiver acts on refe_userinfo, measure_update_ui, refe_office_view_data
        // and the two yiny actions.
        IntentFilter filter = new IntentFilter();
        filter.addAction("refe_userinfo");//刷新用户列表
        filter.addAction("sport_health_back");
        filter.addAction("measure_update_ui");
        filter.addAction("measure_normal_update_ui");//正常测量结束后更新UI
        filter.addAction("start_queryOffice_data");
        filter.addAction("refe_office_view_data");
        filter.addAction("create_huawei_user");
        filter.addAction("show_pashage_yiny");
        filter.addAction("hold_pashage_yiny");
        registerReceiver(receiver, filter);

        // Hands this activity to appState as its AppStateInterface, so isLogin, isLogined, isBind,
        // isBinded and isCertification below are called through it.
        AppStateSendAuxiliary.getInstant().appState.initAppStateInterFace(this);


        // Timeout and offline-data callbacks. Those that refresh views post a what code to
        // mHandler rather than touch views here, and jrLinvalidData uses runOnUiThread for its
        // toast.
        ApplicationHelper.instance.officeDataHelp.setTimeOutCallBack(new UtilsOfficeDataHelp.TimeOutCallBack() {
            @Override
            public void timeOutCallBack() {
                // On timeout the error state for the logged-in id is shown, then OK_OFFICE_DATA is
                // posted. MainHandler refreshes for it only when isOfficeData has been set;
                // otherwise it just logs.
                String user_id = getDataEditor("login_id");
                showError(user_id);
                //发送一条刷新界面的消息
                Message msg = Message.obtain();
                msg.what = OK_OFFICE_DATA;
                mHandler.sendMessage(msg);

            }

            @Override
            public void whereGetOfficeData() {
                // Without weightDataHandle nothing can be requested, so isHaveData is set false.
                // Otherwise the bean is read right after queryFirst(login_id), as at the other
                // call sites. startTimeOutData runs before the record request, so the timeout
                // covers it.
                if (weightDataHandle != null) {
                    ApplicationHelper.instance.isHaveData = true;
                    ApplicationHelper.instance.timeGeiHis = "";
                    String login_id = getDataEditor("login_id");

                    ProviderUserDao.queryFirst(login_id);
                    CustomBean mBean = CustomBean.getCuesBean();
                    ULog.i(TAG, "3 秒循环获取离线数据 用户列表发生变化 没有获取离线数据  开始获取");
                    ApplicationHelper.instance.officeDataHelp.startTimeOutData();
                    ApplicationHelper.instance.userGeiHisId = String.valueOf(mBean.getUid());
                    // A member without a btId gets one built from the genertMac value, a colon and
                    // the uid in hex; for example, uid 26 gives the suffix ":1a". The id is stored
                    // in the bean and written to the database before sendGetRecord uses it.
                    if (mBean.getBtId() == null) {
                        String btid = UtilsPackage.genertMac(ActivityMain.this) + ":" + Integer.toHexString(mBean.getUid());
                        mBean.setBtId(btid);
                        UserInfo info = new UserInfo();
                        info.setUid(mBean.getUid());
                        info.setBtId(btid);
                        ProviderUserDao.updateUserBtidToOffice(info);
                    }
                    ULog.i(TAG, "开始查历史 BT_ID=" + mBean.getBtId());
                    weightDataHandle.sendGetRecord(mBean.getBtId());
                } else {
                    ULog.i(TAG, "获取离线数据  weightDataHandle为null");
                    ApplicationHelper.instance.isHaveData = false;
                }
            }

            @Override
            public void getNormalMeasureValue() {
                // Both the normal-measure notice and the offline-data notice go to mHandler, so
                // the refresh work in MainHandler runs on the main thread.
                Message msg = Message.obtain();
                msg.what = POST_YUN;
                mHandler.sendMessage(msg);
            }

            @Override
            public void officeDataCallBack() {
                Message msg = Message.obtain();
                msg.what = OK_OFFICE_DATA;
                mHandler.sendMessage(msg);
            }

            @Override
            public void jrLinvalidData() {
                // runOnUiThread runs the toast at once when already on the main thread and posts
                // it otherwise, so the caller's thread does not matter.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UToast.ShowShort(ActivityMain.this, getResources().getString(R.string.measure_please_a));
                    }
                });
            }
        });
    }

    @Override
    protected void bindEvent() {
        // Touching the dimmed area of the member list closes it and clears isCloseApp; returning
        // true consumes the event.
        ppwUserList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isCloseApp = false;
                isUserListVisi(0);
                return true;
            }
        });
        // The other three overlays consume their touches so taps never reach the tabs underneath.
        // They close only through the code that calls their visibility helpers.
        ppwVisitorInfo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        ppwCreateUser.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        ppwBindDevice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        mMainGuideBind_tv.setOnClickListener(this);
        mMainCreateUser_tv.setOnClickListener(this);

        // Keeps mPattrenSex in step with the toggle: checked gives 0, unchecked gives 1.
        mMainPattrenSex_tgle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mPattrenSex = 0;
                } else {
                    mPattrenSex = 1;
                }
            }
        });

        mMainPattrenHeight_rl.setOnClickListener(this);
        mMainPattrenBirthday_rl.setOnClickListener(this);
        mMainPattrenStartMeasuee_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pattrenStartMeasure();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen state listener. On screen off it asks the Bluetooth listener to delay its
        // disconnect and stop scanning. It is unregistered in onDestroy, or earlier in exit, which
        // also sets the field to null.
        screenListener = new ScreenListener(this);
        screenListener.begin(new ScreenListener.ScreenStateListener() {

            @Override
            public void onUserPresent() {
                ULog.i(TAG, "onUserPresent");
            }

            @Override
            public void onScreenOn() {
                ULog.i(TAG, "onScreenOn");
            }

            @Override
            public void onScreenOff() {
                ULog.i(TAG, "onScreenOff");
                BlueToothMessageListener btListener = ApplicationHelper.instance.getBtMsgListener();
                if (btListener != null) {
                    btListener.delayDisconnectAndStopScan();
                }
            }
        });

        BlueToothMessageListener btListener = ApplicationHelper.instance.getBtMsgListener();
        if (btListener != null) {
            btListener.setListenerBluetoothState(true);//监听蓝牙状态改变从新扫描连接设备
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The update dot is hidden on every resume. It shows again only when MainHandler gets
        // SCALE_NEED_UPDATE or APP_NEED_UPDATE from the checks below.
        ivTitleRound.setVisibility(View.GONE);

        //检查是否需要升级
        if (AppStateAuxiliary.getInstant().isViersionUpdate()){
            // With the update flag set, checkOta compares the stored scaleVer and bleVer and
            // reports to mHandler. Otherwise utilsScale.initVersion runs with the same handler.
            // onDestroy clears the flag.
            if (mHandler != null)
                UtilsScale.checkOta(mHandler,getDataEditor("scaleVer"),getDataEditor("bleVer"));
        }else {
            if (utilsScale != null)
                utilsScale.initVersion(mHandler, this);
        }

        // The stored bind address is handed to AppStateSendAuxiliary and its state is sent again
        // on every resume, not only on the first start.
        String address = getDataEditor("address");
        ULog.w(TAG, "---------onResume-----------address = " + address);
        AppStateSendAuxiliary.getInstant().getBingAddress(address);
        AppStateSendAuxiliary.getInstant().sendBingAddressState();

    }

    @Override
    protected void onDestroy() {
        // onDisApp runs first because it unregisters receiver and rewrites login_id. The
        // screenListener null check is needed because exit may already have unregistered it and
        // set it to null.
        super.onDestroy();
        ULog.i(TAG, "首页面销毁");
        onDisApp();
        if (screenListener != null) {
            screenListener.unregisterListener();
            screenListener = null;
        }
        // Pending MainHandler messages are dropped here so none of them reaches the views of this
        // destroyed activity. The database is closed last.
        mHandler.removeCallbacksAndMessages(null);
        AppStateAuxiliary.getInstant().setViersionUpdate(false);
        ApplicationHelper.instance.isSleep = false;
        MyDialogOfflineStype.clearDialog();
        MyDialogWeightError.dialogDismiss();
        MyUpdateAppDialog.updateAppDialogdismiss();

        DbUtil.closeDb();
    }

    /**
     * 初始化连接设备bean的信息
     */
    private void initCustomBean(UserInfo huaweiUser) {
        ULog.i(TAG, "初始化Bean的信息  btid=" + huaweiUser.getBtId() + " huid=" + huaweiUser.gethUid()
                + " uid=" + huaweiUser.getUid() + " isRelevance=" + huaweiUser.isRelevance() + " 体重=" + huaweiUser.getWeight());
        // Copies the chosen member's fields into the CustomBean from getCuesBean, the object that
        // sendUserBeanToBle and the measure fragment read.
        CustomBean mBean = CustomBean.getCuesBean();
        mBean.setImgUrl(huaweiUser.getImgUrl());
        mBean.setIcon(huaweiUser.getIcon());
        mBean.setAge(huaweiUser.getAge());
        mBean.setNike(huaweiUser.getNike());
        mBean.setSex(huaweiUser.getSex());
        mBean.setBtId(huaweiUser.getBtId());//桦为用户下的第x号秤
        mBean.setUid(huaweiUser.getUid());
        mBean.setHuId(huaweiUser.gethUid());//桦为的ID号
        mBean.setImpedance(huaweiUser.getImpedance());
        mBean.setRegistTime(huaweiUser.getRegistTime());
        mBean.setHeight(huaweiUser.getHeight());
        mBean.setWeight(huaweiUser.getWeight());
        mBean.setBirthday(huaweiUser.getBirthday());
    }

    private void updateUserViews() {
        // Draws curUserInfo in the title, then sendMeasureUserId refreshes the home fragment for
        // login_id. A bitmap takes precedence over the sex icon. A sex other than 0 or 1 leaves
        // the icon empty once it has been cleared.
        ULog.i(TAG, "updateUserViews curUserInfo=" + curUserInfo);
        if (curUserInfo != null) {
            int sex = curUserInfo.getSex();
            String name = curUserInfo.getNike();
            Bitmap bitmap = curUserInfo.getIcon();
            userInfoIcon.setBackgroundResource(0);
            userInfoIcon.setImageBitmap(null);
            if (bitmap != null) {
                userInfoIcon.setImageBitmap(UtilsBitmap.createCircleImage(bitmap, 32));
            } else {
                if (sex == 0) {
                    userInfoIcon.setImageResource(R.drawable.view_fimaly_icon_nan);
                } else if (sex == 1) {
                    userInfoIcon.setImageResource(R.drawable.view_fimaly_icon_nv);
                }
            }
            // Names that UtilsText.isChineseChar accepts are cut to four characters and other
            // names to six. For example, "Alexander" shows as "Alexan", and a three-character name
            // shows whole.
            if (UtilsText.isChineseChar(name)) {
                if (name.length() > 4) {
                    tvUserName.setText(name.substring(0, 4));
                } else {
                    tvUserName.setText(name);
                }
            } else {
                if (name.length() > 6) {
                    tvUserName.setText(name.substring(0, 6));
                } else {
                    tvUserName.setText(name);
                }
            }
        } else {
            // With no member, the male default icon and an empty name are shown.
            userInfoIcon.setBackgroundResource(0);
            userInfoIcon.setImageBitmap(null);
            userInfoIcon.setImageResource(R.drawable.view_fimaly_icon_nan);
            tvUserName.setText("");
        }
        sendMeasureUserId();//更新用户信息到每个FR
    }

    int selectorBtn = -1;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the tab ids to fragment indexes 0, 1 and 2; any other id leaves index at -1 and
        // nothing happens. Choosing the measure tab first runs modelPage, which may bounce the
        // selection back to home or open the measure fragment through saidRemind.
        int index = -1;
        switch (checkedId) {
            case R.id.rb_first:
                index = 0;
                selectorBtn = 0;
                break;
            case R.id.rb_measure:
                index = 1;
                selectorBtn = 1;
                modelPage();
                break;
            case R.id.rb_trend:
                index = 2;
                break;
        }
        if (index > -1) {
            // Visitor mode has no stored history, so the trend tab is refused. The group is
            // checked back to preCheckeId, which re-enters this method for that id.
            if (isLoginPattren && index == 2) {
                UToast.ShowShort(this, getResources().getString(R.string.current_pattren_no_history));
                rgMain.check(preCheckeId);
            } else {
                showFragment(index);
                preCheckeId = checkedId;
            }
        }
    }

    @Override
    public void onClick(final View v) {
        // super.onClick runs first for every view. The cases below then handle this screen's ids,
        // and any other id has no effect here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_main_first_left_circle://首页左边用户头像
                ULog.i(TAG, "点了头像按钮");
                // Sets isCloseApp, so a back press now closes the list instead of counting toward
                // exit.
                isCloseApp = true;
                isUserListVisi(1);
                break;
            case R.id.ll_mian_first_title_right:
                Intent intentSetting = new Intent(ActivityMain.this, ActivityUserSetting.class);
                startActivityForResult(intentSetting, MAIN_CREATE_USER);
                // In visitor mode, the member stored under login_id is reloaded into the bean and
                // sent to the scale with type 3, which sendUserBeanToBle passes on as 4. The
                // settings screen opens at the same time.
                if (isLoginPattren) {
                    String userLogin = getDataEditor("login_id");
                    ProviderUserDao.queryFirst(userLogin);
                    CustomBean mBean = CustomBean.getCuesBean();
                    sendUserBeanToBle(mBean, 3);
                }
                break;
            case R.id.tv_mian_first_title_right://首页右边更改用户信息
                ULog.i(TAG, "点了用户设置按钮");
                Intent intent = new Intent(ActivityMain.this, ActivityUserSetting.class);
                startActivityForResult(intent, MAIN_CREATE_USER);
                if (isLoginPattren) {
                    String userLogin = getDataEditor("login_id");
                    ProviderUserDao.queryFirst(userLogin);
                    CustomBean mBean = CustomBean.getCuesBean();
                    sendUserBeanToBle(mBean, 3);
                }
                break;
            case R.id.tv_mian_trend_title_right://历史设置
                ULog.i(TAG, "点了历史设置按钮");
                Intent intent2 = new Intent(ActivityMain.this, ActivityHistoryData.class);
                startActivityForResult(intent2, MAIN_CREATE_USER);
                break;
            case R.id.mainGuideBind_tv://绑定设备
                ULog.i(TAG, "点了绑定按钮");
                startBind();
                break;
            case R.id.mainCreateUser_tv://创建用户
                ULog.i(TAG, "点了创建按钮");
                createUserPrompt();
                break;
            case R.id.iv_cancl_main_ppw://关闭用户列表黑色界面
                isUserListVisi(0);
                break;
            case R.id.ll_add://添加成员
                ULog.i(TAG, "点了添加成员");
                Intent intentOtherDevice = new Intent(ActivityMain.this, ActivityUserInfo.class);
                intentOtherDevice.putExtra("flag", "2");
                startActivityForResult(intentOtherDevice, MAIN_CREATE_USER);
                // Same visitor-mode resend as in the two settings cases above.
                if (isLoginPattren) {
                    String userLogin = getDataEditor("login_id");
                    ProviderUserDao.queryFirst(userLogin);
                    CustomBean mBean = CustomBean.getCuesBean();
                    sendUserBeanToBle(mBean, 3);
                }
                break;
            case R.id.ll_vistor:
                selectorPattrenBtn();
                break;
            case R.id.iv_pattren_cancl_ppw:
                // Cancelling the visitor panel clears the age hint, restores the default birthday
                // and height, and hides both overlays. It leaves visitor mode as it was.
                mMainPattren_age_ts.setText("");
                initPattrenInfo();
                isUserListVisi(0);
                isPattrenVisi(0);
                break;
            case R.id.mainPattrenBirthday_rl:
                showBirthdayt();
                break;
            case R.id.mainPattrenHeight_rl:
                showHeight();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        isUserListVisi(0);

        // position indexes userList directly, which matches the rows because mAdapter shows that
        // list.
        curUserInfo = userList.get(position);

        ULog.i(TAG, "点了首页用户列表中的哪个用户 curUserInfo=" + curUserInfo);
        if (curUserInfo != null) {
            String userId = String.valueOf(curUserInfo.getUid());
            // The uid makes a round trip through a string: it is saved as login_id, then parsed
            // back for setModeUserInfo, which refills the bean before btId and hUid are set.
            pullDataEditor("login_id", userId);
            setTitltUserInfo(curUserInfo.getIcon(), curUserInfo.getNike(), curUserInfo.getSex());
            CustomBean.setModeUserInfo(Integer.parseInt(userId), curUserInfo.gethUid(), curUserInfo.getNike(),
                    curUserInfo.getHeight() + "", curUserInfo.getWeight() + "", curUserInfo.getImpedance(),
                    curUserInfo.getSex(), curUserInfo.getAge(), curUserInfo.getBirthday(), curUserInfo.getIcon(),
                    curUserInfo.getTarget(), curUserInfo.getTargetTime(), curUserInfo.getRegistTime());
            CustomBean bean = CustomBean.getCuesBean();
            // Only a member with isRelevance above zero keeps btId and hUid in the bean; for other
            // members both are set to null.
            if (curUserInfo.isRelevance() > 0) {//进行判断是否绑定桦为用户，如果绑定就把桦为ID传给BLE
                bean.setBtId(curUserInfo.getBtId());
                bean.setHuId(curUserInfo.gethUid());
            } else {
                bean.setBtId(null);
                bean.setHuId(null);
            }
            // Choosing a member always leaves visitor mode. The bean goes to the scale with type
            // 4, passed on as 5, only while the listener reports a connection.
            isLoginPattren = false;
            showError(String.valueOf(userId));
            BlueToothMessageListener btMsgListener = ApplicationHelper.instance.getBtMsgListener();
            if (btMsgListener != null && btMsgListener.getConnectState()) {//已连接
                bean.setIsLoginPattren(isLoginPattren);
                sendUserBeanToBle(bean, 4);
            }
            updateUserViews();
        }

    }


    /**
     * 切换Fragment
     */
    private void showFragment(int position) {
        // With a null adapter this does nothing. Otherwise the adapter swaps the content to the
        // given index and returns its model.
        if (fragmentAadapter != null) {
            curFragmentModel = fragmentAadapter.showFragmentByIndex(position);
        }
    }


    /**
     * 初始化需要显示的Fragments和Titles，如添加底部Tab则在此添加
     */
    private void initFragmentsAndTitles() {
        // Builds the title bar with three sections and pairs each one with a fragment. The list
        // order fixes the indexes used everywhere else: 0 is FragmentMeasure, 1 is
        // FragmentMeasureModel and 2 is FragmentFatChar.
        FrameLayout titleView = (FrameLayout) findViewById(R.id.fl_main_title);
        // mActionbarRelativeLayout and mTitltTextView are base-class fields assigned here; later
        // title updates rely on them.
        mActionbarRelativeLayout = (RelativeLayout) View.inflate(this, R.layout.layout_main_title, null);
        titleView.addView(mActionbarRelativeLayout);

        //首页布局
        View firstTitle = mActionbarRelativeLayout.findViewById(R.id.rl_main_first);
        tvUserName = (TextView) firstTitle.findViewById(R.id.iv_main_first_username);
        ivTitleRound = (ImageView) firstTitle.findViewById(R.id.iv_mian_first_title_round);
        userInfoIcon = (CircleImageView) firstTitle.findViewById(R.id.iv_main_first_left_circle);
        mTitltTextView = (TextView) firstTitle.findViewById(R.id.tv_mian_first_title_middle);
        userInfoIcon.setOnClickListener(this);
        firstTitle.findViewById(R.id.tv_mian_first_title_right).setOnClickListener(this);
        firstTitle.findViewById(R.id.ll_mian_first_title_right).setOnClickListener(this);

        //测量布局
        View measureTitle = mActionbarRelativeLayout.findViewById(R.id.rl_main_measure);
        tvMeasureTitle = (TextView) measureTitle.findViewById(R.id.tv_mian_maesure_title_middle);

        //历史趋势布局
        View trendTitle = mActionbarRelativeLayout.findViewById(R.id.rl_main_trend);
        trendTitle.findViewById(R.id.tv_mian_trend_title_right).setOnClickListener(this);

        //*********************FR布局*************************

        //首页的FR
        final BaseFragment firsTfragment = new FragmentMeasure();
        // The home fragment can ask for the trend tab through saidPage and for any tab index
        // through showFragment. The latter swaps the content without changing the radio group.
        firsTfragment.setMeasureHomePageCallBack(new BaseFragment.MeasureHomePageCallBack() {
            @Override
            public void getSaid() {
                ULog.i(TAG, "------首页点了趋势图------");
                saidPage();
            }
        });

        firsTfragment.setShowOtherFragmentTool(new BaseFragment.ShowOtherFragmentTool() {
            @Override
            public void showOtherFragment(int index) {
                showFragment(index);
            }
        });


        firsTfragment.setOnNewDateChangedListener(new BaseFragment.OnNewDateChangedListener() {
            @Override
            public void onNewDateChanged(String tragClass, Object value) {
                // Only the FragmentMeasure tag is handled: its value's toString becomes the home
                // title text.
                switch (tragClass) {
                    case "FragmentMeasure"://首页更新用户
                        mTitltTextView.setText(value.toString());
                        break;
                }
            }
        });

        //模式的FR
        final BaseFragment measureFragment = new FragmentMeasureModel();
        ((FragmentMeasureModel) measureFragment).setMeasureModelCallBack(new FragmentMeasureModel.MeasureModelCallBack() {
            // Each of the measure fragment's three callbacks sets one status title, wrapped in
            // runOnUiThread so the caller's thread does not matter.
            @Override
            public void measureOne() {
                ActivityMain.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvMeasureTitle.setText(getResources().getString(R.string.measure_model_title_plase_said));
                    }
                });
            }

            @Override
            public void measureTwo() {
                ActivityMain.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvMeasureTitle.setText(getResources().getString(R.string.measure_model_title_said_s));
                    }
                });
            }

            @Override
            public void measureThree() {
                ActivityMain.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvMeasureTitle.setText(getResources().getString(R.string.measure_model_title_device_error));
                    }
                });
            }

        });
        // In AUTO_TEST mode the measure fragment may return only to index 0, which also checks the
        // group's first child. Its results go straight to onFatMeasureResult.
        if (AppConfig.mode == AppConfig.AppMode.AUTO_TEST) {
            measureFragment.setShowOtherFragmentTool(new BaseFragment.ShowOtherFragmentTool() {
                @Override
                public void showOtherFragment(int index) {
                    if (index == 0) {
                        showFragment(index);
                        rgMain.check(rgMain.getChildAt(0).getId());
                    }
                }
            });
            measureFragment.setOnMeasureFinishedListener(new BaseFragment.OnMeasureFinishedListener() {
                @Override
                public void onMeasureFinished(FatResultBean fatResultBean) {
                    onFatMeasureResult(fatResultBean);
                }
            });
        }

        //趋势的FR
        final BaseFragment trendFragment = new FragmentFatChar();

        //*******************初始化*****************

        List<FragmentTitleModel> models = new ArrayList<>();

        models.add(new FragmentTitleModel(firstTitle, firsTfragment));
        models.add(new FragmentTitleModel(measureTitle, measureFragment));
        models.add(new FragmentTitleModel(trendTitle, trendFragment));

        // The adapter is created only once, while setBindViewParent attaches the fragments to
        // fl_main_content on every call.
        if (fragmentAadapter == null) {
            fragmentAadapter = new FragmentTitleModelAdapter(models);
        }
        fragmentAadapter.setBindViewParent(this, R.id.fl_main_content);

    }

    /**
     * 显示或隐藏界面
     *
     * @param type 0:隐藏； 1：显示
     */
    private void isBindVisi(int type) {
        // Any type other than 1 hides the panel, not only 0. The three helpers below follow the
        // same rule.
        if (type == 1) {
            ppwBindDevice.setVisibility(View.VISIBLE);
        } else {
            ppwBindDevice.setVisibility(View.GONE);
        }

    }

    /**
     * 显示或隐藏界面
     *
     * @param type 0:隐藏； 1：显示
     */
    private void isCreateVisi(int type) {
        if (type == 1) {
            ppwCreateUser.setVisibility(View.VISIBLE);
        } else {
            ppwCreateUser.setVisibility(View.GONE);
        }
    }

    /**
     * 显示或隐藏界面
     *
     * @param type 0:隐藏； 1：显示
     */
    private void isUserListVisi(int type) {
        if (type == 1) {
            ppwUserList.setVisibility(View.VISIBLE);
        } else {
            ppwUserList.setVisibility(View.GONE);
        }
    }

    /**
     * 显示或隐藏界面
     *
     * @param type 0:隐藏； 1：显示
     */
    private void isPattrenVisi(int type) {
        if (type == 1) {
            ppwVisitorInfo.setVisibility(View.VISIBLE);
        } else {
            ppwVisitorInfo.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event of a press is handled; repeats from a held key go to
        // super. If no overlay was opened from the avatar, the press counts toward exit. Otherwise
        // it resets the visitor defaults, hides both overlays and clears isCloseApp.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (!isCloseApp) {
                exit();
            } else {
                initPattrenInfo();
                isUserListVisi(0);
                isPattrenVisi(0);
                isCloseApp = false;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isExit = false;

    /**
     * Two back presses within 2000 ms close the app. The first press shows a toast, and a Timer
     * resets isExit after 2000 ms on its own thread. For example, presses at 0 s and 1.5 s exit,
     * while presses at 0 s and 2.5 s only show the toast twice.
     */
    public void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, getResources().getString(R.string.main_exit), Toast.LENGTH_SHORT).show();
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            // The exit path stops screen and Bluetooth-state listening, disconnects and stops
            // scanning, and only then do stopApp and clearTask end the app.
            screenListener.unregisterListener();
            screenListener = null;
            BlueToothMessageListener btListener = ApplicationHelper.instance.getBtMsgListener();
            if (btListener != null) {
                btListener.setListenerBluetoothState(false);//取消监听 蓝牙状态改变
                btListener.disConnectAndStopScan();//关闭蓝牙 停止搜索
            }
            stopApp();
            clearTask();
        }
    }


    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Any return from a screen started with MAIN_CREATE_USER leaves visitor mode. The member
        // list is hidden as well when the application's isAddFimaly flag is set.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case MAIN_CREATE_USER:
                isLoginPattren = false;
                if (((ApplicationHelper) getApplication()).isAddFimaly) {
                    isUserListVisi(0);
                }
                break;
        }
    }

    /*****************************************************************************************************************************/

    private BroadcastReceiver battReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered only from the update dialog. ACTION_BATTERY_CHANGED is sticky, so the
            // current level arrives right after registration, and the receiver unregisters itself
            // on that first delivery.
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                unregisterReceiver(battReceiver);
                int level = intent.getExtras().getInt("level");
                int scale = intent.getExtras().getInt("scale");
                // percent is level scaled to 100; for example, level 45 with scale 100 gives 45.
                // At 10 or less only a low-battery toast appears. Above 10, SCASE_UPDATE opens the
                // scale update screen.
                int percent = level * 100 / scale;
                ULog.i(TAG, "当前手机电量 percent=" + percent);
                if (percent <= 10) {
                    UToast.ShowShort(ActivityMain.this, getResources().getString(R.string.phone_low_batter));
                } else {
                    Message msg = new Message();
                    msg.what = SCASE_UPDATE;
                    mHandler.sendMessage(msg);
                }

            }
        }
    };

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            // Turns broadcasts into mHandler messages. The yiny view is changed directly, since a
            // receiver registered without a handler runs onReceive on the main thread.
            String action = intent.getAction();

            if (action.equals("refe_userinfo")) {
                Message msg = Message.obtain();
                ULog.i(TAG, "收到一次测量完下发用户信息信号广播");
                msg.what = OK_MEASURE_AFTER;
                mHandler.sendMessage(msg);
            } else if (action.equals("measure_update_ui")) {
                Message msg = Message.obtain();
                msg.what = OK_MEASURE_UI;
                mHandler.sendMessage(msg);
            } else if (action.equals("refe_office_view_data")) {
                Message msg = Message.obtain();
                msg.what = OK_HISTORY_DATA;
                mHandler.sendMessage(msg);
            } else if (action.equals("show_pashage_yiny")) {
                iv_main_yiny.setVisibility(View.VISIBLE);
            } else if (action.equals("hold_pashage_yiny")) {
                iv_main_yiny.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Created during field initialisation, so this Handler uses the Looper of the thread that
     * builds the activity, the main thread.
     */
    private Handler mHandler = new MainHandler(this);

    /**
     * Dispatches the what codes posted by this screen, by UtilsScale and by ProviderUserDao. Each
     * case runs on the main thread, so it may touch views directly.
     */
    private class MainHandler extends Handler {
        private WeakReference<ActivityMain> wr;

        public MainHandler(ActivityMain activity) {
            wr = new WeakReference<ActivityMain>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case OK_HISTORY_DATA:
                    // History data: broadcasts the two refresh actions, refreshes the home
                    // fragment and lets the visible fragment reload from the database.
                    sendBroadcast(new Intent("refe_data"));
                    sendBroadcast(new Intent("target_office_data"));//刷新离线目标不能量
                    //获取离线数据后，要更新首页的用户信息
                    sendMeasureUserId();
                    BaseFragment showErrorBf = fragmentAadapter.getCurFragment();
                    if (showErrorBf != null) {
                        showErrorBf.onDBDataChanged();//如果在趋势界面要刷新趋势
                    }
                    break;
                case OK_OFFICE_DATA:
                    //如果收到离线数据后
                    if (ApplicationHelper.instance.isOfficeData) {
                        // isOfficeData is cleared before the refresh, so only the first
                        // OK_OFFICE_DATA after data arrives shows the toast and refreshes; later
                        // ones just log.
                        ApplicationHelper.instance.isOfficeData = false;
                        UToast.ShowShort(ActivityMain.this, getResources().getString(R.string.history_title_right_his_souca));
                        sendMeasureUserId();
                        BaseFragment bf = fragmentAadapter.getCurFragment();
                        if (bf != null) {
                            bf.onDBDataChanged();
                        }
                        sendBroadcast(new Intent("refe_data"));
                        sendBroadcast(new Intent("target_office_data"));
                    } else {
                        ULog.i(TAG, "没有接受到离线数据");
                    }
                    break;
                case POST_YUN:
                    ULog.i(TAG, "正常收到一次上传云的信号");
                    CustomBean bean = CustomBean.getCuesBean();
                    // A finished normal measurement sends the bean with type 1, passed on as 2,
                    // and broadcasts the refreshes. On the measure tab, checking rb_first switches
                    // to home through onCheckedChanged before sendMeasureUserId runs. On any other
                    // tab the home fragment is reloaded directly, with the stored unit as it is
                    // and the title colour unchanged.
                    sendUserBeanToBle(bean, 1);
                    sendBroadcast(new Intent("refe_data"));
                    sendBroadcast(new Intent("target_office_data"));
                    //测量结束后如果在测量页则切回首页并更新用户信息，否则直接更新首页的用户信息
                    if (rgMain.getCheckedRadioButtonId() == R.id.rb_measure) {
                        ULog.i(TAG, "收到测量结果时 在测量页");
                        rgMain.check(R.id.rb_first);
                        sendMeasureUserId();
                    } else {
                        ULog.i(TAG, "收到测量结果时 不在测量页");
                        String userIdTrend = getDataEditor("login_id");
                        String yun_unit = getDataEditor("unit");
                        BaseFragment firstFragment = fragmentAadapter.getModels().get(0).getmFragment();
                        firstFragment.getUserId(isLoginPattren, userIdTrend, ((ApplicationHelper) getApplicationContext()).mProviderFatOpenHelper, yun_unit);
                    }
                    BaseFragment bfss = fragmentAadapter.getCurFragment();
                    if (bfss != null) {
                        bfss.onDBDataChanged();
                    }
                    break;
                case SCASE_UPDATE: //如果手机电量大于10 且条件符合提醒电子秤升级
                    Intent intentApp = new Intent(ActivityMain.this, ActivitySystem.class);
                    intentApp.putExtra("scaleUpdateType", "1");
                    startActivity(intentApp);
                    break;
                // Shows the update dot and dismisses any earlier dialog before a new one is built,
                // so only one is open. Confirming needs a connected scale; battReceiver is then
                // registered to check the phone battery before SCASE_UPDATE. Cancelling sets the
                // application's isUpdate flag.
                case UtilsScale.SCALE_NEED_UPDATE://区分app是否需要更新
                    ivTitleRound.setVisibility(View.VISIBLE);
                    MyUpdateAppDialog.updateAppDialogdismiss();
                    MyUpdateAppDialog.Builder builder = new MyUpdateAppDialog.Builder(
                            ActivityMain.this);
                    builder.setMeassureType(2);
                    builder.setPositiveButton(getResources().getString(R.string.system_update_app),
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    BlueToothMessageListener btMessageListener = ApplicationHelper.instance.getBtMsgListener();
                                    if (btMessageListener == null) {
                                        Toast.makeText(ActivityMain.this, getResources().getString(R.string.scanning_device_please), Toast.LENGTH_LONG)
                                                .show();
                                        ULog.i(TAG, "----恢复出厂设置------btMessageListener为null");
                                    } else if (!btMessageListener.getConnectState()) {
                                        Toast.makeText(ActivityMain.this, getResources().getString(R.string.scanning_device_please), Toast.LENGTH_LONG)
                                                .show();
                                        ULog.i(TAG, "----恢复出厂设置------未连接秤");
                                    } else {
                                        dialog.dismiss();
                                        IntentFilter batterFilter = new IntentFilter();
                                        batterFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
                                        registerReceiver(battReceiver, batterFilter);
                                        sendBroadcast(new Intent("ACTION_BATTERY_CHANGED"));
                                    }
                                }
                            });
                    builder.setNegativeButton(
                            getResources().getString(R.string.system_clear_cancl),
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    ((ApplicationHelper) getApplication()).isUpdate = true;
                                    dialog.dismiss();

                                }
                            });
                    builder.create().show();
                    break;
                case UtilsScale.SCALE_NO_UPDATE:
                    ivTitleRound.setVisibility(View.GONE);
                    MyUpdateAppDialog.updateAppDialogdismiss();
                    break;
                case UtilsScale.APP_NEED_UPDATE:
                    ivTitleRound.setVisibility(View.VISIBLE);
                    break;
                case UtilsScale.APP_NO_UPDATE:
                    ivTitleRound.setVisibility(View.GONE);
                    break;
                /**********************主页面首页用户信息更新*********************************/
                case ProviderUserDao.ON_GOT_DATA:
                    // msg.obj is cast unchecked to a list of UserInfo. userList is refilled, and
                    // curUserInfo becomes the member whose uid matches login_id. When nothing
                    // matches or the list is empty, curUserInfo keeps its earlier value.
                    List<UserInfo> users = (List<UserInfo>) msg.obj;
                    ULog.i(TAG, "查到的所有用户 handleMessage= " + users);
                    userList.clear();
                    if (users != null && !users.isEmpty()) {
                        userList.addAll(users);
                        String login_id = getDataEditor("login_id");
                        ULog.i(TAG, "handler 当前登录的ID=" + login_id);
                        if (login_id != null) {
                            for (UserInfo user : userList) {
                                ULog.i(TAG, "查到的所有用户 huid= " + user.gethUid() + " 昵称=" + user.getNike() + " 阻抗=" + user.getImpedance());
                                if (login_id.equals(String.valueOf(user.getUid()))) {
                                    pullDataEditor("login_id", String.valueOf(user.getUid()));
                                    curUserInfo = user;
                                    break;
                                }
                            }
                        }
                    }
                    //根据用户的数目去现实 创建按钮是否显示
                    if (userList.size() >= 10) {
                        mllAdd.setVisibility(View.GONE);
                    } else {
                        mllAdd.setVisibility(View.VISIBLE);
                    }
                    // The bean is refilled from curUserInfo before the title and list are redrawn.
                    if (curUserInfo != null) {
                        initCustomBean(curUserInfo);
                    }
                    updateUserViews();
                    mAdapter.notifyDataSetChanged();
                    break;

            }

        }
    }

    /*****************************************************************************************************************************/

    private void sendMeasureUserId() {
        // Returns when there is no adapter or no models. A missing unit preference defaults to
        // "kg" and is also written to UnitBean.unit. The home fragment then reloads for login_id
        // with the visitor flag, and the title text turns white.
        if (fragmentAadapter == null || fragmentAadapter.getModels() == null || fragmentAadapter.getModels().isEmpty())
            return;
        //刷新首页
        String login_id = getDataEditor("login_id");
        ULog.i(TAG, "当前在哪个界面 首页界面 login_id=" + login_id);

        final BaseFragment firstFragment = fragmentAadapter.getModels().get(0).getmFragment();
        if (firstFragment != null) {
            String unit = getDataEditor("unit");
            if (unit == null)
                unit = "kg";
            UnitBean.unit = unit;
            ULog.i(TAG, "开始刷新首页数据");
            firstFragment.getUserId(isLoginPattren, login_id,
                    ((ApplicationHelper) getApplicationContext()).mProviderFatOpenHelper,
                    unit);
            mTitltTextView.setTextColor(getResources().getColor(R.color.white));
        } else {
            ULog.i(TAG, "sendMeasureUserId firstFragment为空");
        }
    }

    /**
     * 选择测量模式
     */
    private void saidRemind() {
        // The measure tab is checked first; if it was not already checked, this re-enters
        // onCheckedChanged. showFragmentByIndex(1) then shows the fragment whether or not the
        // check changed anything.
        rgMain.check(R.id.rb_measure);
        if (fragmentAadapter == null || fragmentAadapter.getModels() == null || fragmentAadapter.getModels().isEmpty())
            return;
        ULog.i(TAG, "当前在哪个界面 测量界面");
        final BaseFragment measureFragment = fragmentAadapter.getModels().get(1).getmFragment();
        fragmentAadapter.showFragmentByIndex(1);
        if (measureFragment != null) {
            // The choice is made when the fragment next resumes, not now. The bean and visitor
            // flag are passed in. getMeassure is used only when the scale is connected and isSleep
            // is true, and getSaid in every other case. With no Bluetooth listener, nothing is
            // called.
            measureFragment.setOnFragmentResumeListener(new BaseFragment.OnFragmentResumeListener() {

                @Override
                public void OnFragmentResume() {
                    BlueToothMessageListener btMsgListener = ApplicationHelper.instance.getBtMsgListener();
                    if (btMsgListener != null) {
                        CustomBean bean = CustomBean.getCuesBean();
                        ULog.i(TAG, "进入测量界面前  的用户信息 getUid=" + bean.getUid() + "getNike=" + bean.getNike() + "getSex="
                                + bean.getSex() + "是否为访客=" + isLoginPattren);
                        measureFragment.getUserBean(bean, isLoginPattren);

                        ULog.i(TAG, "切换模式前称是否休眠" + ApplicationHelper.instance.isSleep);
                        if (!btMsgListener.getConnectState()) {
                            measureFragment.getSaid();
                        } else {
                            if (ApplicationHelper.instance.isSleep) {
                                measureFragment.getMeassure();
                            } else {
                                measureFragment.getSaid();
                            }
                        }

                    }
                }
            });
        }
    }

    /**
     * 选择趋势
     */
    private void saidPage() {
        // Without curUserInfo there is no history to show, so the trend tab is refused and the
        // previous tab is checked again. Otherwise isQuryHistory is set, and the trend fragment
        // calls getChageHistory on its next resume.
        ULog.i(TAG, "进入趋势页 当前登陆是否为访客=" + isLoginPattren);
        if (curUserInfo == null) {
            UToast.ShowShort(this, getResources().getString(R.string.current_pattren_no_history));
            rgMain.check(preCheckeId);
        } else {
            rgMain.check(R.id.rb_trend);
            ((ApplicationHelper) getApplication()).isQuryHistory = true;
            if (fragmentAadapter == null || fragmentAadapter.getModels() == null || fragmentAadapter.getModels().isEmpty())
                return;
            final BaseFragment trendFragment = fragmentAadapter.getModels().get(2).getmFragment();
            if (trendFragment != null) {
                trendFragment.setOnFragmentResumeListener(new BaseFragment.OnFragmentResumeListener() {
                    @Override
                    public void OnFragmentResume() {
                        trendFragment.getChageHistory();
                    }
                });
            }
        }
    }

    /**
     * 设置首页三个Title的值
     *
     * @param bitmap 头像
     * @param name   名字
     * @param sex    性别
     */
    private void setTitltUserInfo(Bitmap bitmap, String name, int sex) {
        // Draws the title avatar and name without touching curUserInfo or calling
        // sendMeasureUserId, unlike updateUserViews. A null bitmap falls back to the sex icon, and
        // a sex other than 0 or 1 leaves the icon empty.
        if (bitmap != null) {
            userInfoIcon.setBackgroundResource(0);
            userInfoIcon.setImageBitmap(null);
            userInfoIcon.setImageBitmap(UtilsBitmap.createCircleImage(bitmap, 32));
        } else {
            userInfoIcon.setBackgroundResource(0);
            userInfoIcon.setImageBitmap(null);
            if (sex == 0) {
                userInfoIcon.setImageResource(R.drawable.view_fimaly_icon_nan);
            } else if (sex == 1) {
                userInfoIcon.setImageResource(R.drawable.view_fimaly_icon_nv);
            }
        }
        // Same cut as in updateUserViews: four characters for names accepted by isChineseChar, six
        // for others. An empty name, as passed by setNoUserTitleInfo, shows empty.
        int nameLenght = name.length();
        if (UtilsText.isChineseChar(name)) {
            if (nameLenght >= 4) {
                tvUserName.setText(name.substring(0, 4));
            } else {
                tvUserName.setText(name);
            }
        } else {
            if (nameLenght >= 6) {
                tvUserName.setText(name.substring(0, 6));
            } else {
                tvUserName.setText(name);
            }
        }
    }

    /**
     * 判断是否有用户，再去判断是否有秤，最后真正去选择模式
     */
    private void modelPage() {
        // A member login needs a login_id other than null and "-1", the value onDisApp stores when
        // there is no member. Otherwise the tab goes back to home with a toast. Visitor mode
        // always goes on to saidRemind.
        String userIdModel = getDataEditor("login_id");
        if (!isLoginPattren) {//不是访客
            if (userIdModel == null || userIdModel.equals("-1")) {
                rgMain.check(R.id.rb_first);
                UToast.ShowShort(this, getResources().getString(R.string.target_selector_family));
            } else {
                saidRemind();
            }
        } else {//是访客
            saidRemind();
        }
    }

    /**
     * 跳转到连接界面
     */
    private void startBind() {
        // The bind screen is started for a result, so its return goes through onActivityResult,
        // which clears visitor mode.
        Intent intent = new Intent(ActivityMain.this, ActivityBind.class);
        startActivityForResult(intent, MAIN_CREATE_USER);
    }

    /**
     * 创建用户提示
     */
    private void createUserPrompt() {
        ULog.i(TAG, "点了创建成员");
        // Opens the member editor with flag "2", as the add entry in the member list does, but
        // sends nothing to the scale.
        Intent intent = new Intent(ActivityMain.this, ActivityUserInfo.class);
        intent.putExtra("flag", "2");
        startActivityForResult(intent, MAIN_CREATE_USER);
    }

    /**
     * 创建用户列表
     */
    private void familyList() {
        isCloseApp = true;
        String login_id = getDataEditor("login_id");
        int id;
        if (login_id != null && !login_id.equals("userId")) {
            id = Integer.parseInt(login_id);
            String titleName = "";
            if (!titleName.equals(getResources().getString(R.string.main_pattren))) {
                if (id < 1) {
                    mMainCreateUser_back.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                }
            }
        } else {
            String titleName = "";
            if (!titleName.equals(getResources().getString(R.string.main_pattren))) {
                mMainCreateUser_back.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }
        }
    }

    /**
     * 程序退出
     */
    private void onDisApp() {
        // This unregisters receiver, so it must run only once per registration; a second
        // unregisterReceiver throws IllegalArgumentException. login_id is normalised so that any
        // stored id below 1, "0" for example, becomes "-1"; the "userId" placeholder is kept.
        if (MyDialogOfflineStype.offlineStypeDialog != null) {
            // The shared offline dialog is dismissed and its static reference is cleared.
            MyDialogOfflineStype.offlineStypeDialog.dismiss();
            MyDialogOfflineStype.offlineStypeDialog = null;
        }
        ApplicationHelper.instance.officeDataHelp.noIffice = 0;
        unregisterReceiver(receiver);
        String usId = getDataEditor("login_id");
        if (usId != null && !usId.equals("userId")) {
            int uid = Integer.parseInt(usId);
            if (uid >= 1) {
                ULog.i(TAG, "要退出的用户ID=" + uid);
                pullDataEditor("login_id", String.valueOf(uid));
            } else {
                ULog.i(TAG, "要退出了  无用户ID");
                pullDataEditor("login_id", "-1");
            }
        } else if (usId == null) {
            ULog.i(TAG, "要退出了  无用户ID");
            pullDataEditor("login_id", "-1");
        }
        // Shared history state and the bean are reset, so the next start does not carry over this
        // session's member.
        ApplicationHelper.instance.timeGeiHis = "";
        ApplicationHelper.instance.isHaveData = false;

        CustomBean.getCuesBean().clearData();

    }

    private void sendUserBeanToBle(final CustomBean mBean, final int type) {
        // Nothing is sent without weightDataHandle. The work runs on the fixed thread pool, and
        // types 1 to 4 are passed on as 2 to 5; any other type becomes 0. For example, onItemClick
        // passes 4, and filterUserInfo receives 5 along with the stored bluemac, which is read on
        // the pool thread.
        if (weightDataHandle != null) {
            UtilsThreadPoll.addFixedThreadPoll(new Runnable() {
                @Override
                public void run() {
                    ULog.i(TAG, "下发前的用户  昵称=" + mBean.getNike());
                    int type2 = 0;
                    switch (type) {
                        case 1:
                            type2 = 2;
                            break;
                        case 2:
                            type2 = 3;
                            break;
                        case 3:
                            type2 = 4;
                            break;
                        case 4:
                            type2 = 5;
                            break;
                    }
                    UtilsUser.filterUserInfo(mBean, getDataEditor("bluemac"), weightDataHandle, type2);
                }
            });
        }
    }

    private void addUserToMeasure(String userId) {
        // Runs once per added member: isAddFimaly is cleared before the member is loaded, sent
        // with type 2 (passed on as 3), and the measure tab is opened.
        if (((ApplicationHelper) getApplication()).isAddFimaly) {//是否添加成员
            ((ApplicationHelper) getApplication()).isAddFimaly = false;
            ProviderUserDao.queryFirst(userId);
            CustomBean mBean = CustomBean.getCuesBean();
            sendUserBeanToBle(mBean, 2);
            saidRemind();
        }
    }

    /**
     * 根据数据更新界面
     */
    private void setHaveUserTitleInfo() {
        // A null nickname or "-1" shows an empty name. The visitor name shows the sex icon, and
        // any other name shows the bean's own icon.
        CustomBean info = CustomBean.getCuesBean();
        ULog.i(TAG, "名称 " + info.getNike() + " ");
        if (info.getNike() == null || info.getNike().equals("-1")) {
            setTitltUserInfo(null, "", info.getSex());
        } else {
            if (info.getNike().equals(getResources().getString(R.string.main_pattren))) {
                setTitltUserInfo(null, info.getNike(), info.getSex());
            } else {
                setTitltUserInfo(info.getIcon(), info.getNike(), info.getSex());
            }
        }
    }

    /**
     * 无用户时的标题刷新
     */
    private void setNoUserTitleInfo() {
        // No member: an empty name and the sex 0 icon.
        setTitltUserInfo(null, "", 0);
    }

    private void selectorPattrenBtn() {
        // The login_id must be a number of at least 1, parsed with Float.parseFloat so "3.0" also
        // passes, and must not be the "userId" placeholder; only then are the visitor fields
        // cleared. Otherwise a create-user toast shows, but the visitor panel opens in every case,
        // still holding any earlier input.
        String _id = getDataEditor("login_id");
        ULog.i(TAG, "当前登陆的用户ID-----=" + _id);
        if (_id != null) {
            if (!_id.equals("userId") && Float.parseFloat(_id) >= 1) {
                addPattrenInfo();
                ULog.d("fangke", "--f");
            } else {
                UToast.ShowShort(this, getResources().getString(R.string.user_info_please_create));
            }
        } else {
            UToast.ShowShort(this, getResources().getString(R.string.user_info_please_create));
        }
        isUserListVisi(0);
        isPattrenVisi(1);
    }

    /**
     * 显示身高
     */
    private void showHeight() {
        // iv_main_pattren_yiny stays visible while the picker is open, and the dismiss callback
        // hides it. Non-digits are stripped from normalHeight for the log; for example, "170cm"
        // becomes "170". The same Matcher is then handed to the picker.
        iv_main_pattren_yiny.setVisibility(View.VISIBLE);
        String sWeight = normalHeight;
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher mHeight = p.matcher(sWeight);
        ULog.i(TAG, " 身高值=" + mHeight.replaceAll("").trim());
        PopupWindowUtil.showHeight(this,
                mHeight, new PopupWindowUtil.OnHeightClickListener() {

                    @Override
                    public void onHeightClick(View v, int height) {

                    }
                }, new PopupWindowUtil.OnHeightClickListener() {
                    @Override
                    public void onHeightClick(View v, int height) {
                        // The row text is the number, a space and the unit; pattrenStartMeasure
                        // splits it on that space.
                        mMainPattrenHeight_tv.setText(height + " "
                                + getResources().getString(R.string.user_info_height_unit));
                    }
                }, new PopupWindowUtil.PopuWindow() {

                    @Override
                    public void popuDims() {
                        iv_main_pattren_yiny.setVisibility(View.GONE);
                    }
                });

    }

    /**
     * 显示生日
     */
    private void showBirthdayt() {
        iv_main_pattren_yiny.setVisibility(View.VISIBLE);
        String strBirthday = normalBirthday;
        // The default is read at fixed positions, so "1990-05-20" gives 1990, 5 and 20 whatever
        // the separator characters are. A string shorter than ten characters makes substring
        // throw.
        int year = Integer.parseInt(strBirthday.substring(0, 4));
        int month = Integer.parseInt(strBirthday.substring(5, 7));
        int day = Integer.parseInt(strBirthday.substring(8, 10));
        ULog.i(TAG, "----提取的生日----" + "year=" + year + "---month--=" + month + "---day--=" + day);
        if (year > 0 && month > 0 && day > 0) {
            preBirthday = new Birthday(year, month, day);
        }
        PopupWindowUtil.showBirthdayPicker(this,
                preBirthday,
                new PopupWindowUtil.OnBirthdayClickListener() {
                    @Override
                    public void onBirthdayClick(View v, Birthday birthday,
                                                int userAge) {

                    }
                }, new PopupWindowUtil.OnBirthdayClickListener() {
                    @Override
                    public void onBirthdayClick(View v, Birthday birthday,
                                                int userAge) {
                        int curYear = Integer.parseInt(UtilsData.getDate(100));
                        int curMonth = Integer.parseInt(UtilsData.getDate(7));
                        int curDay = Integer.parseInt(UtilsData.getDate(112));
                        userAge = UtilsText.getAge(curYear, curMonth, curDay, birthday.getYear(),
                                birthday.getMonth(), birthday.getDay());
                        ULog.i(TAG, "------访客年龄----userAge=" + userAge);
                        String strYear = String.valueOf(birthday.getYear());
                        String strMonth = String.valueOf(birthday.getMonth());
                        String strDay = String.valueOf(birthday.getDay());
                        String birth;
                        // Month and day are padded to two digits, so 1990, 5, 3 becomes "1990",
                        // the year label, "05", the month label, "03" and the day label.
                        // pattrenStartMeasure reads this text at positions 0-4, 5-7 and 8-10,
                        // which line up only when each label is a single character.
                        if (strYear.length() == 1) {
                            strYear = "0" + strYear;
                        }
                        if (strMonth.length() == 1) {
                            strMonth = "0" + strMonth;
                        }
                        if (strDay.length() == 1) {
                            strDay = "0" + strDay;
                        }
                        birth = strYear + getResources().getString(R.string.user_info_birthday_year)
                                + strMonth + getResources().getString(R.string.user_info_birthday_month)
                                + strDay + getResources().getString(R.string.user_info_birthday_day);
                        mMainPattrenBirthday_tv.setText(birth);
                        // The hint shows when i, UtilsData.getDate(102) minus the picked year,
                        // falls outside 18 to 80 inclusive. For example, 17 or 81 show it, while
                        // 18 and 80 clear it.
                        int i = Integer.parseInt(UtilsData.getDate(102)) - birthday.getYear();
                        if (i >= 18 && i <= 80) {
                            mMainPattren_age_ts.setText("");
                        } else {
                            mMainPattren_age_ts.setText(getResources().getString(R.string.user_info_age_));
                        }
                    }
                }, new PopupWindowUtil.PopuWindow() {

                    @Override
                    public void popuDims() {
                        iv_main_pattren_yiny.setVisibility(View.GONE);
                    }
                });
    }

    private void pattrenStartMeasure() {
        // Both a birthday and a height must have been picked; otherwise a toast names the missing
        // one and nothing changes.
        if (mMainPattrenBirthday_tv.getText().equals("")) {
            UToast.ShowShort(this, getResources().getString(R.string.user_info_birthday_null));
        } else if (mMainPattrenHeight_tv.getText().equals("")) {
            UToast.ShowShort(this, getResources().getString(R.string.user_info_height_null));
        } else {
            // Entering visitor mode drops the current member and clears the bean. The birthday and
            // height texts can still be read afterwards because initPattrenInfo resets only the
            // defaults and the age hint, not these fields.
            curUserInfo = null;
            CustomBean.getCuesBean().clearData();
            mMainPattren_age_ts.setText("");
            initPattrenInfo();
            isUserListVisi(0);
            isPattrenVisi(0);
            String birthday = mMainPattrenBirthday_tv.getText().toString();
            String height = mMainPattrenHeight_tv.getText().toString().split(" ")[0]; // the row shows "172 cm"
            int inpYear = Integer.parseInt(birthday.substring(0, 4));
            int inpMonth = Integer.parseInt(birthday.substring(5, 7));
            int inpDay = Integer.parseInt(birthday.substring(8, 10));
            int curYear = Integer.parseInt(UtilsData.getDate(100));
            int curMonth = Integer.parseInt(UtilsData.getDate(7));
            int curDay = Integer.parseInt(UtilsData.getDate(112));

            int userAge = UtilsText.getAge(curYear, curMonth, curDay, inpYear, inpMonth, inpDay);
            userAge = curYear - inpYear;
            isLoginPattren = true;
            // The visitor is stored with uid 0, a fixed nickname, weight "0.0" and the chosen sex,
            // and the birthday text goes in as shown.
            CustomBean.setModeUserInfo(0, null, "访客", height, "0.0", 0, mPattrenSex,
                    userAge, birthday, null, -1, null, null);

            CustomBean bean = CustomBean.getCuesBean();
            bean.setIsLoginPattren(isLoginPattren);

            //进行判断点了正常测量的开始测量，如果是连接状态 需要把用户信息下发给称
            BlueToothMessageListener btMsgListener = ApplicationHelper.instance.getBtMsgListener();
            // The visitor is sent to the scale only while it is connected. A missing mac is first
            // taken from the stored bluemac.
            if (btMsgListener != null && btMsgListener.getConnectState()) {
                if (bean.getMac() == null) {
                    bean.setMac(getDataEditor("bluemac"));
                }
                if (weightDataHandle != null) {
                    // Only the copy sent to the scale is clamped to 18..80. For example, age 15 is
                    // sent as 18 and age 85 as 80, and then the bean gets its real age back.
                    int nowAge = bean.getAge();
                    int ageBle = bean.getAge();
                    if (ageBle < 18) {
                        ageBle = 18;
                    } else if (ageBle > 80) {
                        ageBle = 80;
                    }
                    bean.setAge(ageBle);
                    weightDataHandle.sendUserInfo(bean);
                    bean.setAge(nowAge);
                }
                ULog.i(TAG, "访客开始测量下发信息 = " + bean.toString());
            }
            BaseFragment firsTfragment = null;
            if (fragmentAadapter != null && fragmentAadapter.getModels() != null && !fragmentAadapter.getModels().isEmpty()) {
                firsTfragment = fragmentAadapter.getModels().get(0).getmFragment();
            }
            if (firsTfragment != null) {
                firsTfragment.checkMeasure();
            } else {
                ULog.i(TAG, "访客----mMeasureResultFace-----" + firsTfragment);
            }
            // The previous visitor result is cleared, and the title shows the visitor name with
            // the chosen sex icon. Checking the measure tab may itself reach saidRemind through
            // onCheckedChanged and modelPage, and saidRemind runs again at the end.
            ModePattren pattren = ModePattren.getCuesBean();
            pattren.setIsHaveData(false);
            pattren.clearMode();
            setTitltUserInfo(null, getResources().getString(R.string.main_pattren), mPattrenSex);
            rgMain.check(R.id.rb_measure);
            sendMeasureUserId();
            saidRemind();
        }
    }

    private void initPattrenInfo() {
        // Restores the picker defaults and clears the age hint; the chosen birthday and height
        // texts stay.
        normalBirthday = UtilsUser.getNormalBirthday();
        normalHeight = UtilsUser.getNormalHeight();
        mMainPattren_age_ts.setText("");
    }

    private void addPattrenInfo() {
        // Clears the visitor fields and checks the sex toggle, which sets mPattrenSex to 0 when
        // this changes the toggle's state.
        mMainPattrenHeight_tv.setText("");
        mMainPattrenBirthday_tv.setText("");
        mMainPattrenSex_tgle.setChecked(true);

    }

    @Override
    public void isLogin() {
        ULog.i(TAG, "isLogin 已创建用户");
        String loginUserId = getDataEditor("login_id");
        if (loginUserId != null) {
            if (!isLoginPattren) {
                isCreateVisi(0);
                setHaveUserTitleInfo();
                showError(String.valueOf(loginUserId));
                addUserToMeasure(loginUserId);
                userDao.queryAll(mHandler);
            } else {
                ULog.i(TAG, " isLogin 当前登录的是访客");
            }
        } else {
            ULog.i(TAG, " isLogin  用户ID = " + loginUserId);
        }
    }

    @Override
    public void isLogined() {
        // No member exists: the title empties and the create prompt shows. curUserInfo and the
        // bean are cleared before the home fragment refreshes.
        ULog.i(TAG, "isLogined 未创建用户");
        setNoUserTitleInfo();
        isCreateVisi(1);
        curUserInfo = null;
        CustomBean.getCuesBean().clearData();
        sendMeasureUserId();
    }

    @Override
    public void isBind() {
        ULog.i(TAG, "isBind 已绑定设备");
        // Hides the bind prompt and reports the login id as an int. Any value not caught by the
        // checks below must be an integer, or parseInt throws.
        isBindVisi(0);
        ULog.i(TAG, "当前登录的是否为访客  onResume isLoginPattren=" + isLoginPattren);
        String loginId = getDataEditor("login_id");
        // A null or empty login_id, or the "userId" placeholder, is sent as -1.
        if (loginId != null && !loginId.equals("") && !loginId.equals("userId")) {
            AppStateSendAuxiliary.getInstant().getLoginUserId(Integer.parseInt(loginId));
        } else {
            AppStateSendAuxiliary.getInstant().getLoginUserId(-1);
        }
        AppStateSendAuxiliary.getInstant().sendLoginState();
    }

    @Override
    public void isBinded() {
        ULog.i(TAG, "isBinded 未绑定设备");
        AppStateSendAuxiliary.getInstant().setCertificationType(1);

        String loginUserId = getDataEditor("login_id");

        // With short-circuit evaluation, the id is parsed only after the string checks pass, and
        // the list is reloaded only for ids of 1 or more, so "-1" skips it.
        if (loginUserId != null && !loginUserId.equals("") && !loginUserId.equals("userId") && (Integer.parseInt(loginUserId) >= 1)) {
            userDao.queryAll(mHandler);
        }

        // The bind prompt is shown through runOnUiThread, and its back image gets a listener that
        // consumes every touch.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isBindVisi(1);
                mMainGuideBind_back.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }
        });
        sendMeasureUserId();
    }

    /**
     * 绑定的称认证
     */
    @Override
    public void isCertification(boolean isCertification) {
        ULog.i(TAG, " isCertification  认证的标记 = " + isCertification);

        // A failed certification sets type 2. Unless the current activity name already ends with
        // ActivityBindMyDevice, it then clears the stored versions and opens that screen, but only
        // when a bind address is stored. A passed certification sets type 3.
        if (!isCertification) {

            AppStateSendAuxiliary.getInstant().setCertificationType(2);

            ULog.i(TAG, " isCertification  activityName = " + AppStateSendAuxiliary.getInstant().getActivityName());

            if (AppStateSendAuxiliary.getInstant().getActivityName().endsWith("ActivityBindMyDevice")) {
                ULog.i(TAG, "isCertification 认证失效 已跳到我的设备重新认证,过滤不跳转");

            } else {
                ULog.i(TAG, "isCertification 认证失效 跳到我的设备重新认证");
                AppStateSendAuxiliary.getInstant().setCertificationType(2);
                String address = getDataEditor("address");
                if (address != null && !address.equals("")) {
                    AppStateSendAuxiliary.getInstant().setgetCertificationBindAddress(address);

                    pullDataEditor("bleVer", "");
                    pullDataEditor("scaleVer", "");
                    Intent intent = new Intent(this, ActivityBindMyDevice.class);
                    intent.putExtra("isBind", "no");
                    intent.putExtra("address", "");
                    startActivity(intent);
                }
            }

        } else {
            AppStateSendAuxiliary.getInstant().setCertificationType(3);
        }
    }

    @Override
    public void onScaleWake() {//秤唤醒
        // Scale wake and sleep both go to the measure fragment at index 1: getMeassure on wake,
        // getSaid on sleep. With no models, nothing happens.
        super.onScaleWake();
        BaseFragment measureFragment = null;
        if (fragmentAadapter != null && fragmentAadapter.getModels() != null && !fragmentAadapter.getModels().isEmpty()) {
            measureFragment = fragmentAadapter.getModels().get(1).getmFragment();
        }
        if (measureFragment != null) {
            measureFragment.getMeassure();
        }

    }

    @Override
    public void onScaleSleep() {//秤进入休眠
        super.onScaleSleep();
        BaseFragment measureFragment = null;
        if (fragmentAadapter != null && fragmentAadapter.getModels() != null && !fragmentAadapter.getModels().isEmpty()) {
            measureFragment = fragmentAadapter.getModels().get(1).getmFragment();
        }
        if (measureFragment != null) {
            measureFragment.getSaid();
        }
    }

    @Override
    public void onDisConnected() {
        super.onDisConnected();
        //接受到蓝牙断开的通知，重置秤的休眠标记
        ApplicationHelper.instance.isSleep = false;

        // saidRemind checks isSleep, so once it is reset here, a later resume of the measure
        // fragment uses getSaid until the flag is set again.
        BaseFragment measureFragment = null;
        if (fragmentAadapter != null && fragmentAadapter.getModels() != null && !fragmentAadapter.getModels().isEmpty()) {
            measureFragment = fragmentAadapter.getModels().get(1).getmFragment();
        }
        if (measureFragment != null) {
            measureFragment.getSaid();
        }
    }

    @Override
    public void onFatMeasureError(int errorCode) {//秤测量出错: the weigh tab's error page
        super.onFatMeasureError(errorCode);
        if (fragmentAadapter != null && fragmentAadapter.getModels() != null && !fragmentAadapter.getModels().isEmpty()) {
            fragmentAadapter.getModels().get(1).getmFragment().getBleError();
        }
    }

    @Override
    public void onFatMeasureResult(final FatResultBean fatResultBean) {
        super.onFatMeasureResult(fatResultBean);
        // Only visitor mode handles results here, and a weight of 0 is ignored. The tab switch and
        // the display run through runOnUiThread.
        if (isLoginPattren) {
            ULog.i(TAG, "访客收到测量结果 getWeight" + fatResultBean.getWeight());
            if (fatResultBean.getWeight() != 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rgMain.check(R.id.rb_first);
                        pattrenValue(fatResultBean);
                    }
                });
            }
        }
    }

    private void pattrenValue(FatResultBean fatResultBean) {
        // The unit is passed as stored and may be null, whereas sendMeasureUserId defaults it to
        // kg. The home fragment gets the weight, resistance and fat, then reloads as the visitor
        // with id "0".
        String unit = getDataEditor("unit");

        ModePattren pattren = ModePattren.getCuesBean();
        pattren.clearMode();

        BaseFragment firsTfragment = null;
        if (fragmentAadapter != null && fragmentAadapter.getModels() != null && !fragmentAadapter.getModels().isEmpty()) {
            firsTfragment = fragmentAadapter.getModels().get(0).getmFragment();
        }
        if (firsTfragment != null) {
            firsTfragment.getFat(fatResultBean.getWeight(), fatResultBean.getResistance(),
                    fatResultBean.getFat(), ((ApplicationHelper) getApplicationContext()).mBuilderEx,
                    unit, null);
            firsTfragment.getUserId(isLoginPattren, "0", ((ApplicationHelper) getApplicationContext()).mProviderFatOpenHelper, unit);
        }

    }

    @Override
    public void onGotScaleVersion(int bleVer, int scaleVer, int coefficientVer, int arithmeticVer) {
        super.onGotScaleVersion(bleVer, scaleVer, coefficientVer, arithmeticVer);
        // The OTA check uses the stored scaleVer and bleVer preferences, not the parameters just
        // received. Its result reaches mHandler as one of the UtilsScale what codes.
        if (mHandler != null)
            UtilsScale.checkOta(mHandler, getDataEditor("scaleVer"), getDataEditor("bleVer"));

    }


}
