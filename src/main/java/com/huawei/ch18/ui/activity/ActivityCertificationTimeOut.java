/*
 * Shows the certification-failure screen that ActivityBindMyDevice opens after a timeout. initData
 * sets the title and disconnects and stops scanning through the shared Bluetooth listener when
 * there is one. The back area and tv_certificationErrpr_res only finish this screen.
 */
package com.huawei.ch18.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.belvavex.btlibrary.ble.bluetooth.BlueToothMessageListener;
import com.huawei.ch18.ApplicationHelper;
import com.huawei.ch18.R;

public class ActivityCertificationTimeOut extends BaseFragmentActivity {
    private TextView tv_certificationErrpr_res;

    @Override
    protected int initLayout() {
        return R.layout.activity_certification_timeout_layout;
    }

    @Override
    protected void initView() {
        tv_certificationErrpr_res = (TextView) findViewById(R.id.tv_certificationErrpr_res);
    }

    @Override
    protected void initData() {
        setLeftTextViewBackgroup(R.drawable.view_left);
        setTitleTextView(getResources().getString(R.string.certification_failure));
        // Runs once at creation, separately from the disconnect that the bind screen queues 500 ms
        // after a timeout.
        BlueToothMessageListener onResumeBtMsgListener = ApplicationHelper.instance.getBtMsgListener();
        if (onResumeBtMsgListener != null) {
            onResumeBtMsgListener.disConnectAndStopScan();
        }
    }

    @Override
    protected void bindEvent() {
        mLeftTextView_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityCertificationTimeOut.this.finish();
            }
        });
        tv_certificationErrpr_res.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityCertificationTimeOut.this.finish();
            }
        });
    }

}
