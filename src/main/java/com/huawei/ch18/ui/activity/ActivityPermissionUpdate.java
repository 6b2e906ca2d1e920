/*
 * Full-screen notice screen whose exit label leads on to ActivityTerms. The update label is only
 * made bold, while the exit label hands a Runnable to UtilsThreadPoll.addCachedThreadPoll that
 * starts ActivityTerms and finishes this screen. Back is consumed, so that label is the way
 * forward.
 */
package com.huawei.ch18.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.ch18.R;
import com.huawei.ch18.util.UtilsThreadPoll;

public class ActivityPermissionUpdate extends BaseFragmentActivity {
    private TextView tv_permission_update_exit;
    private TextView tv_permission_update;
    private final static String TAG = ActivityPermissionUpdate.class.getSimpleName();

    @Override
    protected int initLayout() {
        return R.layout.activity_permission_update_layout;
    }


    @Override
    protected void initView() {
        tv_permission_update_exit = findViewById(R.id.tv_permission_update_exit);
        tv_permission_update = findViewById(R.id.tv_permission_update);
    }

    @Override
    protected void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        tv_permission_update.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    protected void bindEvent() {
        tv_permission_update_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilsThreadPoll.addCachedThreadPoll(new Runnable() {
                    @Override
                    public void run() {
                        // ActivityPermissionUpdate.this is needed because plain this inside the
                        // Runnable refers to the Runnable, not the activity.
                        Intent intent = new Intent(ActivityPermissionUpdate.this, ActivityTerms.class);
                        startActivity(intent);
                        finish();
                    }
                });

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true swallows Back, so this screen cannot be left without going through
            // the exit label.
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
