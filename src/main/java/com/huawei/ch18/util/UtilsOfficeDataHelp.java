/*
 * Schedules timers for receiving offline data on one Handler, which binds to the Looper of the
 * thread that constructs the object. whereRunn reposts itself every 3 seconds and asks the
 * callback to fetch offline data while ApplicationHelper.instance.isHaveData is false. runn and
 * officeDataRunn are one-shot timeouts of 2 s and 1.5 s, each started and cancelled by its own
 * pair of methods. Both reset the shared timeGeiHis and isHaveData fields, and officeDataRunn also
 * fires timeOutCallBack when isOfficeData is set.
 */
package com.huawei.ch18.util;

import android.app.Activity;
import android.os.Handler;

import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.ApplicationHelper;

public class UtilsOfficeDataHelp {
    private static final String TAG = "UtilsOfficeDataHelp";

    public Activity context;

    public TimeOutCallBack timeOutCallBack;

    public int noIffice = 0;

    public void setTimeOutCallBack(TimeOutCallBack timeOutCallBack) {
        this.timeOutCallBack = timeOutCallBack;
    }

    /**
     * new Handler() needs a Looper on the constructing thread, and every runnable here then runs
     * on that thread.
     */
    public Handler mHandler = new Handler();

    /**
     * 每3s检查一次是否获取到离线数据
     */

    public Runnable whereRunn = new Runnable() {
        @Override
        public void run() {
            if (!ApplicationHelper.instance.isHaveData) {
                ULog.i(TAG, "3秒 没有获取离线数据" + "  开始获取");
                if (timeOutCallBack != null) {
                    timeOutCallBack.whereGetOfficeData();
                }
            } else {
                ULog.i(TAG, "3秒， 正在获取离线数据" + "  不在下发获取");
            }

            // 3秒后再次检查
            if (mHandler != null) {
                // Removing before posting leaves one pending copy after each run; the loop never
                // stops by itself, only when a caller calls removeCallbacks on whereRunn.
                mHandler.removeCallbacks(whereRunn);
                mHandler.postDelayed(whereRunn, 3 * 1000);
            }
        }
    };


    /**
     * 数据超时监听
     */

    private Runnable runn = new Runnable() {
        @Override
        public void run() {
            ULog.i(TAG, "开始获取离线数据 2秒未收到秤指令超时，恢复默认初始化状态");
            ApplicationHelper.instance.timeGeiHis = "";
            ApplicationHelper.instance.isHaveData = false;
        }
    };


    /**
     * 离线数据强制接收 超时监听
     */

    private Runnable officeDataRunn = new Runnable() {
        @Override
        public void run() {
            ApplicationHelper.instance.timeGeiHis = "";
            ApplicationHelper.instance.isHaveData = false;

            // The two fields are reset even when no callback fires, so a late timeout always
            // returns the shared state to "no data".
            if (ApplicationHelper.instance.isOfficeData && timeOutCallBack != null) {
                ULog.i(TAG, "开始获取离线数据 1.5秒后未收到离线数据或上传完毕超时，有获取到离线数据");
                timeOutCallBack.timeOutCallBack();
            }
        }
    };

    /**
     * 轮空查询离线数据接口
     */

    public interface TimeOutCallBack {
        // 离线数据未测量存储
        public void jrLinvalidData();

        // 超时回调（包括：离线数据强制超时，离线数据接收超时）
        public void timeOutCallBack();

        // 开始测量
        public void getNormalMeasureValue();

        // 离线数据完成
        public void officeDataCallBack();

        // 三秒获取离线数据
        public void whereGetOfficeData();
    }

    /**
     * 超时计数开启
     */
    public void startTimeOutData() {
        if (mHandler != null) {
            // Starting twice without a stop queues two copies; stopTimeOutData removes every
            // pending copy at once.
            mHandler.postDelayed(runn, 2 * 1000);
        }
    }


    /**
     * 超时计数停止
     */
    public void stopTimeOutData() {
        if (mHandler != null) {
            mHandler.removeCallbacks(runn);
        }
    }

    /**
     * 离线数据超时计数开启
     */
    public void startOfficeTimeOutData() {
        if (mHandler != null) {
            mHandler.postDelayed(officeDataRunn, 1500);
        }
    }

    /**
     * 离线数据超时计数停止
     */
    public void stopOfficeTimeOutData() {
        if (mHandler != null) {
            mHandler.removeCallbacks(officeDataRunn);
        }
    }
}
