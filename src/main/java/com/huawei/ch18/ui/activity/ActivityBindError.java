/*
 * Shows the bind-failure page. The back arrow, the retry image and Bluetooth being turned on all
 * just finish it. Control then returns to ActivityBind, whose onResume restarts the scan and its
 * 30-second timeout.
 */
package com.huawei.ch18.ui.activity;

import android.view.View;
import android.widget.ImageView;

import com.huawei.ch18.R;

/**
 * 绑定失败
 */

public class ActivityBindError extends BaseFragmentActivity {

    private ImageView bindErrpr_res;

    @Override
    protected int initLayout() {
        return R.layout.view_bind_error;
    }

    @Override
    protected void initView() {
     bindErrpr_res = (ImageView) findViewById(R.id.bindErrpr_res);
    }

    @Override
    protected void initData() {
        mTitltTextView.setTextColor(getResources().getColor(R.color.main_measure_jiu));
        setTitleTextView("搜索设备");
        setLeftTextViewBackgroup(R.drawable.view_left);
    }

    @Override
    protected void bindEvent() {
        mLeftTextView_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bindErrpr_res.setOnClickListener(new View.OnClickListener() {//重试
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Turning Bluetooth on closes this page too, so the caller's next scan can start without a
     * tap.
     */
    @Override
    public void onBluetoothOpened() {
        finish();
    }
}
