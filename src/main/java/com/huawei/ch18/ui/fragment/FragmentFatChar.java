/*
 * Drives the trend screen: a date pager (day, week, month, year) picks the time range, and a curve
 * pager (weight, fat, muscle) picks which measure is drawn. Both radio groups feed
 * onCheckedChanged, which moves the matching pager, and the pagers' page listeners then call
 * updateDateView or updateCurveView. updateDateView reloads the chosen date page, syncs the
 * indicator and the date tab, stores curVpIndex, and then redraws the current curve with that
 * page's DateType. Resume, unhide and database changes all rerun this path from the saved indices.
 */
package com.huawei.ch18.ui.fragment;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvavex.btlibrary.ble.bean.CustomBean;
import com.belvavex.btlibrary.ble.bean.UnitBean;
import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.R;
import com.huawei.ch18.adapter.CurvePagerAdapter;
import com.huawei.ch18.adapter.DatePagerAdapter;
import com.huawei.ch18.model.DateType;
import com.huawei.ch18.ui.pager.curve.BaseCurvePager;
import com.huawei.ch18.ui.pager.curve.FatPager;
import com.huawei.ch18.ui.pager.curve.MusclePager;
import com.huawei.ch18.ui.pager.curve.WeightPager;
import com.huawei.ch18.ui.pager.dateChange.BasePager;
import com.huawei.ch18.ui.pager.dateChange.DayPager;
import com.huawei.ch18.ui.pager.dateChange.MonthPager;
import com.huawei.ch18.ui.pager.dateChange.WeekPager;
import com.huawei.ch18.ui.pager.dateChange.YearPager;
import com.huawei.ch18.ui.view.NoScrollViewPager;
import com.huawei.ch18.widget.WidgetLineIndicatier;

import java.util.ArrayList;
import java.util.List;

// **********************************************************************************
//
// 概述
// tab曲线界面逻辑控制
//
// 逻辑
// 1, 主线(x轴日期维度): 用户对rgDate做的操作, 包括左右滑动, 点击底部tab
// 2, 子线(y轴曲线维度): 用户控制rgCurve
// 3, xy双线筛选, 只会请求对应曲线指数和对应时间区域的数据
// 4, 曲线图滑动时, 维系xy双线
//
// **********************************************************************************
public class FragmentFatChar extends BaseFragment implements
		RadioGroup.OnCheckedChangeListener {

	public static final String TAG = "FragmentFatChar";
	private Activity mActivity;

	private ViewPager vpCurve;
	private RadioGroup rgCurve;
	private RadioGroup rgDate;
	private WidgetLineIndicatier mHistory_indicatier;
	/**
	 * Curve pages in tab order: 0 weight, 1 fat, 2 muscle.
	 */
	List<BaseCurvePager> curvePagers;
	/**
	 * Date pages in tab order: 0 day, 1 week, 2 month, 3 year; the indices match the date radio
	 * buttons.
	 */
	private List<BasePager> pagers;

	private ViewPager vpDate;

	private TextView tvQueryNoData;
	private TextView tvDonotShowForever;

	private boolean isQueryHis = false;
	private int weekOrMonth = 1;
	private int seleceorIndex = 1;
	private int mCurdex = -1;

	private String userId;
	private int windowHeights;
	private float target;
	private String unit;

	/**
	 * Last selected curve tab; -1 until a tab is chosen, and treated as 0 by updateCurveView.
	 */
	private int curCurveIndex=-1;
	private boolean isHome=false;
	/**
	 * 此记录会在日期维度改变时,改变为当前选中的日期维度索引
	 */
	private int curVpIndex=-1;

	// ----------------------------------------
	// Fragment生命周期基本回调
	// ----------------------------------------
	@Override
	protected int layoutResID() {
		return R.layout.fragment_far_char;
	}

	@Override
	protected void initView() {
		vpCurve = (NoScrollViewPager) mLayout.findViewById(R.id.vp_curve_trend);

		rgCurve = (RadioGroup) mLayout.findViewById(R.id.rg_trend_history);
		rgCurve.setOnCheckedChangeListener(this);

		rgDate = (RadioGroup) mLayout.findViewById(R.id.rg_trend_date);
		rgDate.setOnCheckedChangeListener(this);

		tvQueryNoData = (TextView) mLayout.findViewById(R.id.tv_query_no_data);
		tvDonotShowForever = (TextView) mLayout.findViewById(R.id.tv_donot_show_forever);

		vpDate = (ViewPager) mLayout.findViewById(R.id.historyPager);
		// Pages turn about their vertical edge as they scroll; see RotatePageTransformer.
		vpDate.setPageTransformer(true, new RotatePageTransformer());
		mHistory_indicatier = (WidgetLineIndicatier) mLayout.findViewById(R.id.history_indicatier);

		// This listener is already attached, so checking the first tab runs onCheckedChanged.
		rgCurve.check(rgCurve.getChildAt(0).getId());

		initViewPager();
	}

	@Override
	protected void initData() {
		// Four sections, one for each date page.
		mHistory_indicatier.setSectionCount(4);

		readUserInfo();

		ULog.i(TAG, "---------趋势接收到的----id---" + userId);
		ULog.i(TAG, "---------趋势接收到的----单位---" + unit);

		seleceorIndex = 1;
		weekOrMonth = 1;
	}

	/**
	 * 读取当前用户的ID、单位和目标值
	 */
	private void readUserInfo(){

		CustomBean mBean = CustomBean.getCuesBean();
		unit= UnitBean.unit;

		ULog.i(TAG, "当前登录的用户 ID=" + mBean.getUid());

		userId = String.valueOf(mBean.getUid());

		try {
			// If reading the target throws, the target falls back to 0.
			target = mBean.getTarget();

		} catch (Exception e) {
			target = 0;
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		// On the first resume curVpIndex is -1, so the day page (index 0) is loaded.
		updateDateView(curVpIndex);

	}


	@Override
	public void onStop() {
		super.onStop();

		isHome=true;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After clearing, updateDateView does nothing until initViewPager refills the list in the
		// next onCreateView.
		pagers.clear();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// ----------------------------------------
	// 逻辑绑定
	// ----------------------------------------
	@Override
	protected void initBind() {

		vpDate.addOnPageChangeListener(new DatePagerChangedListener());
		vpCurve.addOnPageChangeListener(new CurvePagerChangedListener());

	}

	// ----------------------------------------
	// View事件
	// ----------------------------------------
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	private void selectView(int index) {
		// Ignores indices beyond the date tabs, so the indicator only moves to an existing tab.
		if (index < rgDate.getChildCount()) {
			mHistory_indicatier.setIndex(index);
		}
	}

	// ----------------------------------------
	// 回调接口
	// ----------------------------------------

	@Override
	public void getChageHistory() {

	}

	// ----------------------------------------
	// 逻辑/接口
	// ----------------------------------------


	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		if (!hidden){

			// Refreshes right away, while the base class only fires the resume listener.
			loadViewsOnDBDataChanged();

		}
	}

	public void updateDateView(int dateIndex){

		ULog.i(TAG, "----updateDateView---dateIndex = " + dateIndex);

		// Maps the unset value -1 to the day page.
		dateIndex=dateIndex<0?0:dateIndex;

		if (pagers!=null){
			if (!pagers.isEmpty()){

				//更新日期维度数据
				BasePager pager=pagers.get(dateIndex);
				// Reloads the page for the current user and unit each time it is shown.
				pager.initData(userId, unit);

				//更新日期维度标识
				selectView(dateIndex);

				// The listener is detached while checking, so rgDate.check does not re-enter
				// onCheckedChanged and move vpDate again. That avoids a loop back through
				// onPageSelected.
				rgDate.setOnCheckedChangeListener(null);
				rgDate.check(rgDate.getChildAt(dateIndex).getId());
				rgDate.setOnCheckedChangeListener(this);

				curVpIndex=dateIndex;

				//更新曲线
				updateCurveView(curCurveIndex);

			}

		}

	}

	public void updateCurveView(int curveIndex){

		ULog.i(TAG, "----updateCurveView---curveIndex = " + curveIndex);

		// Maps -1 to the weight curve.
		curveIndex=curveIndex<0?0:curveIndex;

		//更新刷新曲线图
		BaseCurvePager pager=curvePagers.get(curveIndex);
		if (pager!=null){

			if (curVpIndex==-1){
				curVpIndex=0;
			}
			// The curve's time range comes from the current date page, so curve data is filtered
			// by both measure and period.
			DateType dateType=pagers.get(curVpIndex).mDateType;
			pager.initData(userId, dateType, unit);

			// The listener stays attached here, so a change of tab goes through onCheckedChanged,
			// which sets curCurveIndex and the vpCurve page.
			rgCurve.check(rgCurve.getChildAt(curveIndex).getId());

		}

	}
	//----------------------------------------
	// 初始化curve与date的ViewPager
	//----------------------------------------

	private void initViewPager() {
		curvePagers=new ArrayList<BaseCurvePager>();
		curvePagers.add(new WeightPager(mContext));
		curvePagers.add(new FatPager(mContext));
		curvePagers.add(new MusclePager(mContext));
		CurvePagerAdapter adapter = new CurvePagerAdapter(curvePagers);
		vpCurve.setAdapter(adapter);
		
		pagers=new ArrayList<BasePager>();
		pagers.add(new DayPager(mContext));
		pagers.add(new WeekPager(mContext));
		pagers.add(new MonthPager(mContext));
		pagers.add(new YearPager(mContext));
		DatePagerAdapter dateAdapter = new DatePagerAdapter(pagers);
		vpDate.setAdapter(dateAdapter);

	}


	@Override
	public void onCheckedChanged(RadioGroup group,int checkedId) {

		// Both radio groups share this listener; an unknown id leaves business null, and nothing
		// happens.
		int index = -1;
		TrendBusiness business=null;
		switch (checkedId) {
			case R.id.rb_trend_weight:
				index = 0;
				business=TrendBusiness.CURVE_DRAW;
				break;
			case R.id.rb_trend_fat:
				index = 1;
				business=TrendBusiness.CURVE_DRAW;
				break;
			case R.id.rb_trend_muscle:
				index = 2;
				business=TrendBusiness.CURVE_DRAW;
				break;


			case R.id.historyDay_rb:
				index = 0;
				business=TrendBusiness.EXPONENT_CHANGE;
				break;
			case R.id.historyWeek_rb:
				index = 1;
				business=TrendBusiness.EXPONENT_CHANGE;
				break;
			case R.id.historyMonth_rb:
				index = 2;
				business=TrendBusiness.EXPONENT_CHANGE;
				break;
			case R.id.historyYear_rb:
				index = 3;
				business=TrendBusiness.EXPONENT_CHANGE;
				break;

			default:
				break;
		}

		// Curve tabs only switch the page; the resulting onPageSelected calls updateCurveView,
		// which draws the curve.
		if (business==TrendBusiness.CURVE_DRAW){
			//1, 绘制曲线
			vpCurve.setCurrentItem(index,false);

			//2, 记录当前索引,用于在其他界面跳回来时刷新
			curCurveIndex=index;

		}

		// Date tabs move the indicator and the date pager, whose onPageSelected then runs
		// updateDateView. For example, the week tab gives index 1 and loads the week page.
		if (business==TrendBusiness.EXPONENT_CHANGE){
			//1, 滑动日期刻度
			selectView(index);

			//2, 滑动
			vpDate.setCurrentItem(index, false);

		}

	}

	/**
	 *
	 * 数据库数据发生变更,所有信息需要刷新
	 *
	 * 1, TabIndex
	 * 2, dateIndex
	 *
	 */
	@Override
	public void loadViewsOnDBDataChanged() {

		//每次跳回页面是,刷新数据
		readUserInfo();

		// The user, unit and target are read again first, because the page and curve reloads use
		// them.
		updateDateView(curVpIndex);
	}


	// ----------------------------------------
	// 整个Fragment中最内部使用的类
	// ----------------------------------------
	private class DatePagerChangedListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int pagerIndex) {

			ULog.i(TAG, "----onPageSelected ---position = " + pagerIndex);

			// Swiping and tab clicks both arrive here, so every date change goes through
			// updateDateView.
			updateDateView(pagerIndex);

		}

	}

	private class CurvePagerChangedListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int pagerIndex) {
			updateCurveView(pagerIndex);
		}

	}

	public class RotatePageTransformer implements ViewPager.PageTransformer {
		private static final float MIN_SCALE = 0.75f;

		public void transformPage(View view, float position) {
			raised3D(view, position);
		}


		public void raised3D(View view, float position) {
			// Only pages within one page width of the centre are rotated. A page at position -0.5
			// pivots on its right edge and turns -45 degrees; a page at 0.5 pivots on its left
			// edge and turns 45 degrees.
			if (position >= -1 && position <= 1) {
				view.setPivotX((position < 0) ? view.getWidth() : 0);
				view.setRotationY(90f * position);
			}
		}
	}

}
