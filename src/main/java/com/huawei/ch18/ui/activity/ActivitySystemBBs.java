package com.huawei.ch18.ui.activity;

import com.huawei.ch18.R;

/**
 * Forum screen (论坛), opened from user settings: the same page as ActivitySystemSc with the forum notice.
 */
public class ActivitySystemBBs extends ActivitySystemSc {
    {
        titleRes = R.string.a_system_bbs;
        contentRes = R.string.a_system_bbs_content;
    }
}
