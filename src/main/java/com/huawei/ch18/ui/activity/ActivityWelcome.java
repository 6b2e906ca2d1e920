/*
 * Shows the first-run guide: four pages built in code from images and string resources, paged in a
 * ViewPager above a row of indicator dots. initView builds the pages, the dots and a one-time
 * measurement of the dot spacing, and bindEvent registers this activity as the page listener.
 * While the user swipes, onPageScrolled slides the selected dot in proportion to the scroll.
 * onPageSelected shows the start button only on the last page. That button opens the main screen,
 * stores is_first_enter as false in the "BoolFile" preferences and finishes this guide.
 */
package com.huawei.ch18.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvavex.btlibrary.helper.SharePrefrenceHelper;
import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.R;
import com.huawei.ch18.adapter.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ActivityWelcome extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {
    private static final String TAG = "ActivityWelcome";
    //引导界面图片资源
    private int[] imgIds = new int[]{
            R.drawable.yindao1,
            R.drawable.yindao2,
            R.drawable.yindao3,
            R.drawable.yindao4
    };
    //引导页Pager
    private ViewPager mWelcomePager;
    // item 对象集合
    private List<View> mViewList;
    //立即进入主页面按钮引用
    private ImageView btnStart;
    //引导指示点父节点
    private LinearLayout llGuidePoint;
    //选中指示点
    private View pointSelected;
    //指示点间距
    private int mPointWidth;
    private AtomicInteger what = new AtomicInteger(0);
    @Override
    protected int initLayout() {
        return R.layout.view_welcome;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void initView() {

        mWelcomePager = (ViewPager) findViewById(R.id.activityWelcomePager);
        llGuidePoint = (LinearLayout) findViewById(R.id.ll_guide_point);
        pointSelected = findViewById(R.id.view_point_select);
        btnStart = (ImageView) findViewById(R.id.btn_start);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the main screen, records that the guide has been passed, then closes the
                // guide so Back does not return to it.
                startActivity(new Intent(ActivityWelcome.this, ActivityMain.class));
                SharePrefrenceHelper sp = new SharePrefrenceHelper(ActivityWelcome.this);
                sp.open("BoolFile");
                sp.putBoolean("is_first_enter", false);
                finish();
            }
        });
        //生成item
        LayoutInflater lf = getLayoutInflater();
        mViewList = new ArrayList<View>();
        // The number of images sets both the page count and the dot count. An image beyond the
        // four cases below would get a null text, white color and default placement.
        int count = imgIds.length;
        for (int i = 0; i < count; i++) {
            //生成item视图
            ViewGroup itme = (ViewGroup) lf.inflate(R.layout.item_guide, null);
            ImageView ivGuide = (ImageView) itme.findViewById(R.id.iv_guide_item);
            TextView tvDescription = new TextView(itme.getContext());
            //默认白色
            int color = Color.WHITE;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Spannable span = null;
            switch (i) {
                case 0:
                    color = getResources().getColor(R.color.text_color_white);
                    String text1 = getString(R.string.yindao1);
                    String text1_help = getString(R.string.yindao1_help);
                    // Each highlight string must occur inside its page text. If it does not,
                    // indexOf returns -1 and setSpan rejects the range. The matched part is drawn
                    // at sp_78, larger than the sp_58 body text.
                    int start = text1.indexOf(text1_help);
                    int end = start + text1_help.length();
                    span = new SpannableString(text1);
                    span.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.sp_78)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int ly1MarginLeft = (int) getResources().getDimension(R.dimen.dp_90);
                    int ly1MarginTop = (int) getResources().getDimension(R.dimen.dp_730);
                    // Page 0's text is placed by left and top margins from the item's top-left
                    // corner.
                    lp.setMargins(ly1MarginLeft, ly1MarginTop, 0, 0);
                    break;
                case 1:
                    color = getResources().getColor(R.color.text_color_white);
                    String text2 = getString(R.string.yindao2);
                    String text2_one = getString(R.string.yindao2_one_help);
                    int start2_one = text2.indexOf(text2_one);
                    int end2_one = start2_one + text2_one.length();
                    span = new SpannableString(text2);
                    span.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.sp_78)), start2_one, end2_one, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    String text2_two = getString(R.string.yindao2_two_help);
                    int start2_two = text2.indexOf(text2_two);
                    int end2_two = start2_two + text2_two.length();
                    span.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.sp_78)), start2_two, end2_two, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int ly1MarginTopTwo = (int) getResources().getDimension(R.dimen.dp_330);
                    // Page 1's text is centered horizontally and pushed down by a top margin. It
                    // has two enlarged parts.
                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    lp.setMargins(0, ly1MarginTopTwo, 0, 0);
                    break;
                case 2:
                    color = getResources().getColor(R.color.text_color_white);
                    String text3 = getString(R.string.yindao3);
                    String text3_help = getString(R.string.yindao3_help);
                    int start3 = text3.indexOf(text3_help);
                    int end3 = start3 + text3_help.length();
                    span = new SpannableString(text3);
                    span.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.sp_78)), start3, end3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int ly3MarginRight = (int) getResources().getDimension(R.dimen.dp_78);
                    int ly3MarginTop = (int) getResources().getDimension(R.dimen.dp_350);
                    lp.setMargins(0, ly3MarginTop, ly3MarginRight, 0);
                    // Page 2's text is right-aligned, with right and top margins.
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    break;
                case 3:
                    // Page 3 uses brown text and anchors it to the bottom-right corner with bottom
                    // and right margins.
                    color = getResources().getColor(R.color.text_color_brown);
                    String text4 = getString(R.string.yindao4);
                    String text4_one = getString(R.string.yindao4_one_help);
                    int start4_one = text4.indexOf(text4_one);
                    int end4_one = start4_one + text4_one.length();
                    span = new SpannableString(text4);
                    span.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.sp_78)), start4_one, end4_one, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    String text4_two = getString(R.string.yindao4_two_help);
                    int start4_two = text4.indexOf(text4_two);
                    int end4_two = start4_two + text4_two.length();
                    span.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.sp_78)), start4_two, end4_two, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int ly4MarginRight = (int) getResources().getDimension(R.dimen.dp_78);
                    int ly4MarginBotton = (int) getResources().getDimension(R.dimen.dp_616);
                    lp.setMargins(0, 0, ly4MarginRight, ly4MarginBotton);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    break;
            }
            // 通过字体大小转换
            float textSize_58 = getResources().getDimension(R.dimen.sp_58);
            // 动态设置文字样式
            tvDescription.setLineSpacing(1.0f, 1.3f);
            ULog.w(TAG, "-----initView---------textSize = " + textSize_58);
            // getDimension already returns pixels, so the size is passed as PX; passing it as SP
            // would scale it twice.
            tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize_58);
            tvDescription.setTextColor(color);
            tvDescription.setText(span);
            itme.addView(tvDescription, lp);
            ivGuide.setBackgroundResource(imgIds[i]);
            //添加到集合
            mViewList.add(itme);
        }
        // The adapter is set only when there are pages to show.
        if (mViewList != null && !mViewList.isEmpty()) {
            mWelcomePager.setAdapter(new GuidePagerAdapter(mViewList));
        }
        // 根据图片数量添加引导图标数量
        int pointSize = (int) getResources().getDimension(R.dimen.dp_36);
        // Each dot is pointSize square, and every dot after the first gets a left margin of
        // pointSize. Left edges therefore sit two sizes apart; with a size of 36 px they fall at
        // 0, 72 and 144.
        for (int i = 0; i < count; i++) {
            View point = new View(this);
            point.setBackgroundResource(R.drawable.view_welcome_round_normal);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pointSize, pointSize);
            if (i > 0) {
                params.leftMargin = pointSize;
            }
            point.setLayoutParams(params);
            llGuidePoint.addView(point);
        }
        //等viewTree视图数改变后执行此监听
        llGuidePoint.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed on its first call, so the spacing is measured once,
                // after the first layout.
                llGuidePoint.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //两个圆点之间的间距距离
                mPointWidth = llGuidePoint.getChildAt(1).getLeft() - llGuidePoint.getChildAt(0).getLeft();
            }
        });
    }
    @Override
    protected void initData() {
    }
    @Override
    protected void bindEvent() {
        // Page callbacks go to this activity's onPageScrolled and onPageSelected.
        mWelcomePager.setOnPageChangeListener(this);
    }
    /**
     * Overridden with an empty body, so closing Bluetooth has no effect on this guide.
     */
    @Override
    public void onBluetoothClosed() {
    }
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 更新小点之间的间距=初始间距 + 移动的百分比 * 间距;
        int len = (int) (mPointWidth * positionOffset) + position * mPointWidth;
        // The cast requires the selected dot's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pointSelected.getLayoutParams();// 获取当前红点的布局参数
        params.leftMargin = len;// 修改左边距
        pointSelected.setLayoutParams(params);// 重新给小红点设置布局参数
    }
    @Override
    public void onPageSelected(int position) {
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
        // between pages.
        if (position == mViewList.size() - 1) { // 最后一个条目，显示开始体验按钮
            btnStart.setVisibility(View.VISIBLE);
        } else {
            btnStart.setVisibility(View.INVISIBLE);
        }
    }
}
