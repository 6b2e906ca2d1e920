/*
 * Legal-notice menu: each of four rows opens ActivityTrenmContent with its own contentType extra,
 * from "3" to "6", and the back control closes the screen. The rows are found in initView and
 * their listeners are attached in initData, so initView has to run first or the fields would still
 * be null there.
 */
package com.huawei.ch18.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.ch18.R;

/**
 * 法律声明
 */
public class ActivitySystemAboutLaw extends BaseFragmentActivity {

    private RelativeLayout rl_LbsPrivate;
    private RelativeLayout rl_LbsServive;
    private RelativeLayout rl_LbsServiceStatement;
    private RelativeLayout rl_LbsLicense;

    @Override
    protected int initLayout() {
        return R.layout.view_system_about_lbs;
    }

    @Override
    protected void initView() {
        // The title is set directly on mTitltTextView, while the about screen goes through
        // setTitleTextView.
        mTitltTextView.setText(getResources().getString(R.string.system_about_law));
        setLeftTextViewBackgroup(R.drawable.view_left);

        rl_LbsPrivate = (RelativeLayout) findViewById(R.id.rl_lbs_private);
        rl_LbsServive = (RelativeLayout) findViewById(R.id.rl_lbs_service);
        rl_LbsServiceStatement = (RelativeLayout) findViewById(R.id.rl_lbs_service_statement);
        rl_LbsLicense = (RelativeLayout) findViewById(R.id.rl_lbs_license);

    }

    @Override
    protected void initData() {
        // Every row opens the same activity; only the contentType string tells
        // ActivityTrenmContent which text to show.
        rl_LbsPrivate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivitySystemAboutLaw.this, ActivityTrenmContent.class);
                // "3" goes with the private row, "4" with service, "5" with the service statement
                // and "6" with the license.
                intent.putExtra("contentType", "3");
                startActivity(intent);
            }
        });

        rl_LbsServive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivitySystemAboutLaw.this, ActivityTrenmContent.class);
                intent.putExtra("contentType", "4");
                startActivity(intent);
            }
        });
        rl_LbsServiceStatement.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivitySystemAboutLaw.this, ActivityTrenmContent.class);
                intent.putExtra("contentType", "5");
                startActivity(intent);
            }
        });
        rl_LbsLicense.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivitySystemAboutLaw.this, ActivityTrenmContent.class);
                intent.putExtra("contentType", "6");
                startActivity(intent);
            }
        });

    }

    @Override
    protected void bindEvent() {
        // Back closes this screen and returns to the about screen that started it.
        mLeftTextView_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

}
