/*
 * Runs the user settings screen: it shows the current member's nickname and avatar, a
 * kg/other-unit switch, update badges for firmware and app, and rows that open other screens. The
 * base class drives setup: initView finds the widgets, initData takes the shared WeightDataHandle
 * and makes a UtilsScale, and bindEvent wires the clicks. Each onResume resets the firmware badge,
 * asks UtilsScale for version info, and calls onRese. UtilsScale returns its answer as messages to
 * mHnadler. onRese reloads the header and the unit switch from stored preferences and
 * CustomBean.getCuesBean(). A unit change is saved, copied into the static UnitBean fields and
 * sent to the scale only while the Bluetooth listener reports a connection.
 */
package com.huawei.ch18.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belvavex.btlibrary.ble.bean.CustomBean;
import com.belvavex.btlibrary.ble.bean.UnitBean;
import com.belvavex.btlibrary.ble.bluetooth.BlueToothMessageListener;
import com.belvavex.btlibrary.ble.bluetooth.device.WeightDataHandle;
import com.belvavex.btlibrary.util.AppConfig;
import com.belvavex.btlibrary.util.ULog;
import com.belvavex.btlibrary.util.UToast;
import com.huawei.ch18.ApplicationHelper;
import com.huawei.ch18.R;
import com.huawei.ch18.common.AppStateAuxiliary;
import com.huawei.ch18.model.UserInfoMap;
import com.huawei.ch18.sqlite.ProviderUserDao;
import com.huawei.ch18.util.UtilsBitmap;
import com.huawei.ch18.util.UtilsScale;
import com.huawei.ch18.util.UtilsText;

import java.util.HashMap;
import java.util.Map;

public class ActivityUserSetting extends BaseFragmentActivity {
    private static final String TAG = "ActivityUserSetting";
    // 转换
    private ToggleButton mUserSetting_unit_tv;
    // 我的家庭
    private RelativeLayout mUserSetting_family_rl;
    // 我的提醒
    private RelativeLayout mUserSetting_remind_rl;
    // 我的目标
    private RelativeLayout mUserSetting_target_rl;
    //我的设备
    private RelativeLayout mUserSetting_device_rl;
    // 关于
    private RelativeLayout userSetting_system_about_rl;
    // 帮助
    private RelativeLayout userSetting_system_help_rl;
    //论坛
    private RelativeLayout userSetting_system_bbs_rl;
    //健康科普
    private RelativeLayout userSetting_system_sc_rl;
    // 更新提示
    private ImageView iv_userSettingDeviceRound, iv_userSettingAppRound;
    // 头像
    private ImageView mUserSetting_icon;
    // 昵称
    private TextView mUserSetting_name;
    //蓝牙体重秤数据处理类
    private WeightDataHandle weightDataHandle;
    //体脂秤工具类
    private UtilsScale utilsScale;
    /**
     * Snapshot of CustomBean.getCuesBean() taken in onRese. setUserInfoToMap reads it, so it is
     * null until the first onResume has run.
     */
    private CustomBean mCustomBean;

    @Override
    protected int initLayout() {
        return R.layout.view_user_setting;
    }

    @Override
    protected void initView() {
        // 转换
        mUserSetting_unit_tv = (ToggleButton) findViewById(R.id.userSettingSwitch_btn);
        // 我的家庭
        mUserSetting_family_rl = (RelativeLayout) findViewById(R.id.userSetting_family_rl);
        // 我的提醒
        mUserSetting_remind_rl = (RelativeLayout) findViewById(R.id.userSetting_remind_rl);
        // 我的目标
        mUserSetting_target_rl = (RelativeLayout) findViewById(R.id.userSetting_target_rl);
        //我的设备
        mUserSetting_device_rl = (RelativeLayout) findViewById(R.id.userSetting_device_rl);
        // 关于
        userSetting_system_about_rl = (RelativeLayout) findViewById(R.id.userSetting_system_about_rl);
        // 帮助
        userSetting_system_help_rl = (RelativeLayout) findViewById(R.id.userSetting_system_help_rl);
        //论坛
        userSetting_system_bbs_rl = (RelativeLayout) findViewById(R.id.userSetting_system_bbs_rl);
        //健康科普
        userSetting_system_sc_rl = (RelativeLayout) findViewById(R.id.userSetting_system_sc_rl);
        // 头像
        mUserSetting_icon = (ImageView) findViewById(R.id.userSetting_icon);
        // 登陆昵称
        mUserSetting_name = (TextView) findViewById(R.id.userSetting_name);
        // 硬件提示
        iv_userSettingDeviceRound = (ImageView) findViewById(R.id.iv_userSettingDeviceRound);
        // 应用提示
        iv_userSettingAppRound = (ImageView) findViewById(R.id.iv_userSettingAppRound);

    }

    @Override
    protected void initData() {
        setLeftTextViewBackgroup(R.drawable.view_left);
        setTitleTextView(getResources().getString(R.string.user_setting));
        // 蓝牙数据处理
        weightDataHandle = ((ApplicationHelper) getApplicationContext()).getWeightDataHandler();
        // Made here so that onResume, which runs after setup, can call initVersion on it; onResume
        // still checks it for null.
        utilsScale = new UtilsScale();
    }

    @Override
    protected void bindEvent() {
        mLeftTextView_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mUserSetting_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The literal "userId" is excluded before parsing, so any other stored value must
                // be an integer string. Only ids of 1 or more open the editor; for example "0"
                // does nothing.
                String mlogin_id = getDataEditor("login_id");
                if (mlogin_id != null && !mlogin_id.equals("userId")) {
                    if (Integer.parseInt(mlogin_id) >= 1) {
                        setUserInfoToMap();
                    }
                }
            }
        });

        mUserSetting_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the avatar click, so tapping the nickname and tapping the avatar
                // behave the same way.
                String mlogin_id = getDataEditor("login_id");
                if (mlogin_id != null && !mlogin_id.equals("userId")) {
                    if (Integer.parseInt(mlogin_id) >= 1) {
                        setUserInfoToMap();
                    }
                }
            }
        });
        // These rows pass this activity as the listener, so their taps are handled by the switch
        // in onClick(View).
        mUserSetting_family_rl.setOnClickListener(this);
        mUserSetting_remind_rl.setOnClickListener(this);
        mUserSetting_target_rl.setOnClickListener(this);
        mUserSetting_device_rl.setOnClickListener(this);
        userSetting_system_about_rl.setOnClickListener(this);
        userSetting_system_help_rl.setOnClickListener(this);
        userSetting_system_bbs_rl.setOnClickListener(this);
        userSetting_system_sc_rl.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 隐藏硬件更新提示
        iv_userSettingDeviceRound.setVisibility(View.GONE);
        // The badge is hidden first and shown again only when the flag is set. The mHnadler
        // messages started just below can change it again later.
        if (AppStateAuxiliary.getInstant().isViersionUpdate()) {
            //有新固件时显示
            iv_userSettingDeviceRound.setVisibility(View.VISIBLE);
        }
        // 获取最新固件信息，通过mHnadler 返回结果
        if (utilsScale != null) {
            // The result comes back asynchronously as a message to mHnadler, which toggles the two
            // badges.
            utilsScale.initVersion(mHnadler, this);
        }
        // Runs on every resume, so changes made in screens opened from here show up on return.
        onRese();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // 点击事件处理
    @Override
    public void onClick(View v) {
        // The base class handles the click first; ids not listed below fall through and do
        // nothing.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.userSetting_family_rl:
                startActivity(new Intent(this, ActivityAddFamily.class));
                break;
            case R.id.userSetting_remind_rl:
                CustomBean mClock = CustomBean.getCuesBean();
                // A selected member (uid > 0) is required. In AUTO_TEST mode the clock screen
                // opens before the connection check, and that check still runs, so a disconnected
                // scale both opens the screen and shows the toast. In other modes the screen opens
                // only while connected.
                if (mClock.getUid() > 0) {
                    if (AppConfig.mode == AppConfig.AppMode.AUTO_TEST) {
                        startActivity(new Intent(this, ActivityClock.class));
                    }
                    //判断蓝牙是否连接
                    BlueToothMessageListener btMessageListener = ApplicationHelper.instance.getBtMsgListener();
                    if (btMessageListener != null && btMessageListener.getConnectState()) {
                        if (AppConfig.mode != AppConfig.AppMode.AUTO_TEST) {
                            startActivity(new Intent(this, ActivityClock.class));
                        }
                    } else {
                        UToast.ShowShort(this, getResources().getString(R.string.clock_please));
                    }
                } else {
                    UToast.ShowShort(this, getResources().getString(R.string.clock_selector_family));
                }
                break;
            case R.id.userSetting_target_rl:
                CustomBean mTarget = CustomBean.getCuesBean();
                // Like the reminder row, this needs a selected member, but it needs no Bluetooth
                // connection.
                if (mTarget.getUid() > 0) {
                    startActivity(new Intent(this, ActivityTarget.class));
                } else {
                    UToast.ShowShort(this, getResources().getString(R.string.target_selector_family));
                }
                break;
            case R.id.userSetting_device_rl:
                startActivity(new Intent(this, ActivitySystem.class));
                break;
            case R.id.userSetting_system_sc_rl:
                startActivity(new Intent(this, ActivitySystemSc.class));
                break;
            case R.id.userSetting_system_bbs_rl:
                startActivity(new Intent(this, ActivitySystemBBs.class));
                break;
            case R.id.userSetting_system_help_rl:
                Intent intent = new Intent(this, ActivityTrenmContent.class);
                // The help page reuses the content activity and picks its content through the
                // "contentType" extra.
                intent.putExtra("contentType", "7");
                startActivity(intent);
                break;
            case R.id.userSetting_system_about_rl:
                startActivity(new Intent(this, ActivitySystemAbout.class));
                break;
        }
    }

    /**
     * Refreshes the unit switch and header from preferences and the current CustomBean, then
     * reattaches the unit listener. onResume calls it, and onUnitSet calls it on the UI thread.
     */
    private void onRese() {

        // Showing the stored unit must not send it back to the scale.
        mUserSetting_unit_tv.setOnCheckedChangeListener(null);
        String unit = getDataEditor("unit");
        // Any stored unit other than the ft string checks the switch, so "kg" gives checked and
        // the ft string gives unchecked. A null unit leaves the switch in its last state.
        if (unit != null) {
            if (!unit.equals(getResources().getString(R.string.user_info_weight_unit_ft))) {
                mUserSetting_unit_tv.setChecked(true);
            } else {
                if (unit.equals(getResources().getString(R.string.user_info_weight_unit_ft))) {
                    mUserSetting_unit_tv.setChecked(false);
                }
            }
            ULog.i(TAG, "当前的单位为 =" + unit);
        }
        //获取登录id
        String _id = getDataEditor("login_id");
        ULog.i(TAG, "当前登陆的用户ID =" + _id);
        if (_id != null) {
            // For a registered id (1 or more), the user record is queried. "userId", an id below
            // 1, or a missing id instead stops scanning and disconnects the scale.
            if (!_id.equals("userId") && Float.parseFloat(_id) >= 1) {
                //id >=1 说明是注册用户，直接从数据库读取数据
                ProviderUserDao.queryFirst(_id);
            } else {
                //停止扫描并且断开设备
                BlueToothMessageListener btMsgListener = ApplicationHelper.instance.getBtMsgListener();
                if (btMsgListener != null) {
                    btMsgListener.stopScanDevice();
                    btMsgListener.disConnectDevice();
                }
            }
        } else {
            //停止扫描并且断开设备
            BlueToothMessageListener btMsgListener = ApplicationHelper.instance.getBtMsgListener();
            if (btMsgListener != null) {
                btMsgListener.stopScanDevice();
                btMsgListener.disConnectDevice();
            }
        }


        mCustomBean = null;
        // 显示抬头
        mCustomBean = CustomBean.getCuesBean();
        String nineName = mCustomBean.getNike();
        if (nineName != null) {
            // The normalized nickname is written back into the bean, so the reads below and
            // setUserInfoToMap see the same form.
            nineName = UtilsText.getNewName(nineName);
            mCustomBean.setNike(nineName);
        }
        Bitmap strIcon = mCustomBean.getIcon();
        String nike = mCustomBean.getNike();
        ULog.i(TAG, "用户信息---昵称=" + mCustomBean.getNike() + "----性别=" + mCustomBean.getSex() + "----年龄=" + mCustomBean.getAge() + "---id=" + mCustomBean.getUid() + "-----阻抗=" + mCustomBean.getImpedance() + "-----身高=" + mCustomBean.getHeight() + "-----体重=" + mCustomBean.getWeight() + " 头像 = " + strIcon);
        // A nickname of "-1" is treated the same as no nickname and leaves the label empty.
        if (nike != null && !mCustomBean.getNike().equals("-1")) {
            mUserSetting_name.setText(mCustomBean.getNike());
        } else {
            mUserSetting_name.setText("");
        }
        if (strIcon != null) {
            // 有头像
            mUserSetting_icon.setImageBitmap(null);
            // Both the bitmap and the background are cleared first, so a previous default or
            // custom image does not remain underneath.
            mUserSetting_icon.setBackgroundResource(0);
            // 获得圆形图片
            mUserSetting_icon.setImageBitmap(UtilsBitmap.createCircleImage(strIcon, 70));
        } else {
            // 没有头像，根据不同的性别显示默认的
            mUserSetting_icon.setImageBitmap(null);
            mUserSetting_icon.setBackgroundResource(0);
            // Sex 1 selects one default icon; every other value, including an unset one, selects
            // the other.
            if (mCustomBean.getSex() == 1) {
                mUserSetting_icon.setImageResource(R.drawable.view_fimaly_icon_nv);
            } else {
                mUserSetting_icon.setImageResource(R.drawable.view_fimaly_icon_nan);
            }
        }
        // 点击单位改变事件
        mUserSetting_unit_tv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                BlueToothMessageListener btMessageListener = ApplicationHelper.instance.getBtMsgListener();
                if (btMessageListener != null && btMessageListener.getConnectState()) {
                    ULog.i(TAG, "----点了单位切换----");
                    // unitChage becomes true only when the new choice differs from the captured
                    // unit. Stored "kg" and checked gives false; stored ft and checked gives true.
                    // A null stored unit takes the else branch, the same as ft.
                    if ("kg".equals(unit)) {
                        if (isChecked) {
                            UnitBean.unitChage = false;
                        } else {
                            UnitBean.unitChage = true;
                        }
                    } else {
                        if (!isChecked) {
                            UnitBean.unitChage = false;
                        } else {
                            UnitBean.unitChage = true;
                        }
                    }
                    // Checked means kg. The preference, UnitBean.unit and the scale command are
                    // all updated together, so the screen and the device agree.
                    if (isChecked) {
                        pullDataEditor("unit", "kg");
                        UnitBean.unit = "kg";
                        weightDataHandle.sendSetUnit(WeightDataHandle.WeightUnit.UNIT_KG);
                    } else {
                        pullDataEditor("unit", getResources().getString(R.string.user_info_weight_unit_ft));
                        UnitBean.unit = getResources().getString(R.string.user_info_weight_unit_ft);
                        weightDataHandle.sendSetUnit(WeightDataHandle.WeightUnit.UNIT_POWND);
                    }
                } else {
                    UToast.ShowShort(mContext, mContext.getResources().getString(R.string.user_setting_please_connect));
                    // Without a connection the switch is set back, so it keeps showing the unit
                    // that is actually in effect.
                    if (isChecked) {
                        mUserSetting_unit_tv.setChecked(false);
                    } else {
                        mUserSetting_unit_tv.setChecked(true);
                    }
                }
            }
        });
    }

    /**
     * 跳转用户信息编辑页面
     */
    private void setUserInfoToMap() {
        // This is null only before onRese has run, and then it only logs.
        if (mCustomBean == null) {
            ULog.i(TAG, " setUserInfoToMap mCustomBean=" + mCustomBean);
        } else {
            Intent intent = new Intent(this, ActivityUserInfo.class);
            Map<String, Object> info = null;
            // The profile fields go into a map that is wrapped in UserInfoMap and sent as the
            // Serializable "fimalyBundle". The avatar bitmap travels separately as the "icon"
            // extra.
            String userName = UtilsText.getNewName(mCustomBean.getNike());
            info = new HashMap<String, Object>();
            info.put("loginId", mCustomBean.getUid());
            info.put("name", userName);
            info.put("sex", mCustomBean.getSex());
            info.put("height", mCustomBean.getHeight());
            info.put("birthday", mCustomBean.getBirthday());
            info.put("userAge", mCustomBean.getAge());
            intent.putExtra("icon", mCustomBean.getIcon());
            intent.putExtra("flag", "1");
            UserInfoMap myMap = new UserInfoMap();
            myMap.setMap(info);
            Bundle bundle = new Bundle();
            bundle.putSerializable("fimalyBundle", myMap);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /** A unit changed on the scale shows on the switch at once. */
    @Override
    public void onUnitSet(WeightDataHandle.WeightUnit weightUnit) {
        super.onUnitSet(weightUnit);
        // Wrapped in runOnUiThread so that onRese touches the widgets on the UI thread, whichever
        // thread delivered the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onRese();
            }
        });
    }

    @Override
    public void onGotScaleVersion(int bleVer, int scaleVer, int coefficientVer, int arithmeticVer) {
        super.onGotScaleVersion(bleVer, scaleVer, coefficientVer, arithmeticVer);
        if (mHnadler != null) {
            // The comparison uses the stored "scaleVer" and "bleVer" preferences, not this
            // callback's arguments. Its result arrives at mHnadler.
            UtilsScale.checkOta(mHnadler, getDataEditor("scaleVer"), getDataEditor("bleVer"));
        }
    }

    /**
     * 该Handler 是对比 服务器与体脂秤的固件版本，判断是否需要更新
     */
    private Handler mHnadler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each of the four UtilsScale codes toggles one badge, and unknown codes are ignored.
            // The no-argument Handler runs on the thread that built the activity.
            switch (msg.what) {
                case UtilsScale.SCALE_NEED_UPDATE:
                    iv_userSettingDeviceRound.setVisibility(View.VISIBLE);
                    break;
                case UtilsScale.SCALE_NO_UPDATE:
                    iv_userSettingDeviceRound.setVisibility(View.GONE);
                    break;
                case UtilsScale.APP_NEED_UPDATE:
                    iv_userSettingAppRound.setVisibility(View.VISIBLE);
                    break;
                case UtilsScale.APP_NO_UPDATE:
                    iv_userSettingAppRound.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

        ;
    };


}
