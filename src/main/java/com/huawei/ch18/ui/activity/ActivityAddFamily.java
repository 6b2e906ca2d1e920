/*
 * Lists the family members in a grid and opens ActivityUserInfo to edit a member or add a new one.
 * On each resume, ProviderUserDao.queryAll is asked for all users, and the reply reaches
 * RelevanceUserHandler. The handler refills userList, adds an "add" cell while there are fewer
 * than 10 members, sets isHaveFamily and refreshes the adapter. Tapping a member copies its data
 * into CustomBean and sends a UserInfoMap with flag "1"; tapping the add cell sends flag "2".
 * isHaveFamily decides whether leaving pops two activities or only finishes this one.
 */
package com.huawei.ch18.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.belvavex.btlibrary.ble.bean.CustomBean;
import com.belvavex.btlibrary.ble.bluetooth.BlueToothMessageListener;
import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.ApplicationHelper;
import com.huawei.ch18.R;
import com.huawei.ch18.adapter.FamilyMemberAdapter;
import com.huawei.ch18.model.UserInfo;
import com.huawei.ch18.model.UserInfoMap;
import com.huawei.ch18.sqlite.ProviderUserDao;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加成员
 */
public class ActivityAddFamily extends BaseFragmentActivity {
    /**
     * Request code used for both ActivityUserInfo launches; onActivityResult reacts only to this
     * code.
     */
    private static final int ADD_CREATE_USER = 101;
    private static final String TAG = "ActivityAddFamily" ;
    /**
     * Bundle key for the member's UserInfoMap. It is public so the receiving activity can read it
     * with the same key.
     */
    public static final String fimalyBundle = "fimalyBundle";
    private GridView mFamily_gv;

    /**
     * Adapter data: the queried users, possibly followed by one placeholder UserInfo with id -1.
     * It is cleared and refilled in place, so the adapter keeps the same list object.
     */
    private List<UserInfo> userList = new ArrayList<UserInfo>();
    private FamilyMemberAdapter mAdapter;
    private ProviderUserDao userDao ;
    /**
     * Stays false until a query returns at least one member; the back arrow, the back key and the
     * empty-result branch depend on it.
     */
    private boolean isHaveFamily = false ;
    public static boolean isDeleteFamily = false;
    /**
     * The handler holds the activity only through a WeakReference; onDestroy removes its pending
     * messages.
     */
    private Handler mHandler = new RelevanceUserHandler(this);
    @Override
    protected int initLayout() {
        return R.layout.view_add_family;
    }

    @Override
    protected void initView() {
        mFamily_gv = (GridView) findViewById(R.id.family_gv);
    }
    @Override
    protected void initData() {
        setLeftTextViewBackgroup(R.drawable.view_left);
        setTitleTextView(getResources().getString(R.string.famial_person));
        userDao = new ProviderUserDao();
        // The adapter is built once over userList; later loads only change the list and call
        // notifyDataSetChanged.
        if(mAdapter == null) {
            mAdapter = new FamilyMemberAdapter(userList);
        }
        mFamily_gv.setAdapter(mAdapter);
    }

    @Override
    protected void bindEvent() {
        mLeftTextView_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no members yet, two activities are popped via removeTopActivity instead of
                // finishing only this one.
                if(!isHaveFamily){
                    removeTopActivity();
                    removeTopActivity();
                }else{
                    finish();
                }
            }
        }) ;
        mFamily_gv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        int uSize = userList.size();
        ULog.w(TAG ,"点击  userList的长度 = " + uSize);
        // position indexes userList directly because the adapter shows that same list; when
        // present, the add placeholder is the last entry.
        UserInfo mUserInfo  = userList.get(position);
        if(mUserInfo.getId() != -1){//点击的是家庭成员
            try {
                String name = mUserInfo.getNike();
                int loginId = mUserInfo.getUid();
                String huid = mUserInfo.gethUid();
                int height = mUserInfo.getHeight();
                float weight = mUserInfo.getWeight();
                float impedance = mUserInfo.getImpedance();
                int sex = mUserInfo.getSex();
                String birthday = mUserInfo.getBirthday();
                Bitmap icon = mUserInfo.getIcon();
                int userAge = mUserInfo.getAge();
                // birthday may be null, in which case its length is logged as null.
                ULog.w(TAG, "点了第" + position + " 个成员name=" + name + " loginId=" + loginId + " icon=" + icon + " birthday="
                                      + birthday + "userAge=" + userAge + " birthday.length()" + (birthday == null ? "null" : String.valueOf(birthday.length())) + " height=" + height + " weight=" + weight + " impedance=" + impedance + "  huid=" + huid);

                //更新设备中的个人用户信息
                float target = mUserInfo.getTarget();
                // Height and weight go in as strings by concatenation, e.g. 170 becomes "170" and
                // 65.5f becomes "65.5".
                CustomBean.setModeUserInfo(loginId, huid, name, height+"", weight+"", impedance, sex, userAge, birthday,icon,target,"",null);

                // The map carries only these six fields; the icon travels as a separate extra, and
                // weight, impedance, huid and target are not passed on.
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("loginId", loginId);
                params.put("name", name);
                params.put("sex", sex);
                params.put("height", height);
                params.put("birthday", birthday);
                params.put("userAge", userAge);
                Intent intent = new Intent(this, ActivityUserInfo.class);
                //编辑家庭成员
                intent.putExtra("flag", "1");
                intent.putExtra("icon", icon);
                UserInfoMap params1 = new UserInfoMap();
                params1.setMap(params);
                Bundle bd = new Bundle();
                bd.putSerializable(fimalyBundle, params1);
                intent.putExtras(bd);
                // Any exception before this call is only logged, and then no activity starts.
                startActivityForResult(intent, ADD_CREATE_USER);
            }catch(Exception e){
                ULog.e("ActivityAddFamily","onItemClick--- e = " + e.getMessage());
                e.printStackTrace();
            }
        }else{
            ULog.i("ActivityAddFamily","点了添加成员");
            Intent intent = new Intent(this ,ActivityUserInfo.class);
            //添加家庭成员
            intent.putExtra("flag","2");
            startActivityForResult(intent ,ADD_CREATE_USER);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on every resume, so members added or edited in ActivityUserInfo
        // show on return. The result arrives as ProviderUserDao.ON_GOT_DATA.
        userDao.queryAll(mHandler);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // ret records whether the key was consumed; unconsumed keys fall through to super.
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first back event acts, so holding the key does not pop extra
                // activities.
                if(event.getRepeatCount()==0){
                    if(!isHaveFamily){
                        removeTopActivity();
                        removeTopActivity();
                    }else{
                        finish();
                    }
                    ret = true;
                }
                break;
        }
        if(!ret){
            ret = super.onKeyDown(keyCode,event);
        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any query reply still queued, so handleMessage does not run after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == ADD_CREATE_USER) {
            ApplicationHelper app = (ApplicationHelper) getApplication();
            // When the application's isAddFimaly flag is set after returning from
            // ActivityUserInfo, two activities are popped.
            if(app.isAddFimaly){
                removeTopActivity();
                removeTopActivity();
            }
        }
    }

    private class RelevanceUserHandler extends Handler {
        private WeakReference<ActivityAddFamily> wr;
        public RelevanceUserHandler(ActivityAddFamily activity) {
            this.wr = new WeakReference<ActivityAddFamily>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ActivityAddFamily activity = wr.get();
            // 查询全部用户的结果
            if(msg.what == ProviderUserDao.ON_GOT_DATA) {
                // The list is cleared before every reload, so repeated resumes do not duplicate
                // members.
                activity.userList.clear();
                List<UserInfo> userInfos = (List<UserInfo>) msg.obj;
                int uSize = 0 ;
                if (userInfos != null && !userInfos.isEmpty()){
                     uSize = userInfos.size();
                    activity.userList.addAll(userInfos);
                    ULog.w(TAG, "总共有多少个家庭成员 =" + uSize);
                }
                // The add cell appears only below 10 members: 9 members give 10 cells including
                // "add", and 10 members give 10 cells with no "add".
                if(uSize < 10){
                    activity.userList.add(new UserInfo(-1));
                }

                // With zero members, scanning is stopped and the device disconnected through the
                // app-wide Bluetooth listener.
                if(uSize == 0){
                    ULog.w(TAG, "无家庭成员");
                    activity.isHaveFamily = false ;
                    BlueToothMessageListener ms = ApplicationHelper.instance.getBtMsgListener();
                    if (ms != null) {
                        ms.stopScanDevice();
                        ms.disConnectDevice();
                    }

                }else{
                    activity.isHaveFamily = true ;
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

}
