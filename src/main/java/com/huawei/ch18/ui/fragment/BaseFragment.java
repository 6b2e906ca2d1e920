/*
 * Provides the shared base for the app's fragments: onCreateView inflates the layout named by
 * layoutResID, then calls the subclass hooks initView, initData and initBind in that order.
 * Resume, unhide and database-change events become messages on a private handler. That handler
 * either runs a one-shot resume listener or calls the subclass's loadViewsOnDBDataChanged. Host
 * screens inject their callbacks through setters, and the click, selection and measurement
 * interface methods get empty defaults so subclasses override only what they need.
 */
package com.huawei.ch18.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.belvavex.btlibrary.ble.bean.CustomBean;
import com.belvavex.btlibrary.ble.bean.FatResultBean;
import com.belvavex.btlibrary.util.ULog;
import com.chipsea.healthscale.CsAlgoBuilderEx;
import com.huawei.ch18.interfaces.HistyryChageCallBack;
import com.huawei.ch18.interfaces.MeasureModelCall;
import com.huawei.ch18.interfaces.MeasureResultFace;
import com.huawei.ch18.sqlite.ProviderFatOpenHelper;

import java.lang.ref.WeakReference;

// **********************************************************************************
//
// 概述
// Fragment的基类,抽取屏幕需求显示尺寸和接口,状态管理
//
//
// 特点
// 1, 状态致性
// 2, 接口统一
// 3, 尺寸对应
//
// **********************************************************************************
public abstract class BaseFragment extends Fragment implements View.OnClickListener,View.OnLongClickListener,
		AdapterView.OnItemSelectedListener, MeasureResultFace,HistyryChageCallBack,MeasureModelCall,OnDBDataChangedListener {

	protected Activity mActivity;
	/**
	 * Holds the application context taken from the host activity, not the activity itself.
	 */
	public Context mContext;
	public View mLayout;
	public static final String TAG = "BaseFragment";

	protected OnNewDateChangedListener newDateChangedListener;

	/**
	 * Message codes understood by FragmentHandler.
	 */
	private static final int ON_RESUME = 1000;
	private static final int ON_DB_DATA_CHANGED = 1001;

	/**
	 * Created along with the fragment, so it dispatches on the looper of the thread that built the
	 * fragment; it reaches the fragment only through a weak reference.
	 */
	private Handler mHandler=new FragmentHandler(this);
	protected MeasureHomePageCallBack mCallBack;

	/**
	 * One-shot: FragmentHandler clears it right after calling it.
	 */
	private OnFragmentResumeListener onResumeListener;
	protected OnMeasureFinishedListener onFinishedListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; mLayout must be set before initView runs, because subclasses
		// look up their views in it.
		mLayout=inflater.inflate(layoutResID(), null);
		mActivity=getActivity();
		mContext=mActivity.getApplicationContext();
		// Subclasses rely on this order: views exist before initData, and data is ready before
		// initBind attaches listeners.
		initView();
		initData();
		initBind();
		return mLayout;
	}
	public void setOnNewDateChangedListener(OnNewDateChangedListener listener){
		this.newDateChangedListener=listener;
	}
	/**
	 * 设置主页面的回调
	 * @param mCallBack
	 */
	public void setMeasureHomePageCallBack(MeasureHomePageCallBack mCallBack) {
		this.mCallBack = mCallBack;
	}
	/**
	 * 接受通过参数方式传入的数据
	 * @param obj
	 */
	public void onReceiveDataFromExternal(Object obj){
	}

    /**
     * 设置显示其他Fragment的回调
     *
     * @param callBack
     */
    protected ShowOtherFragmentTool mShowFragmentTool;
    public void setShowOtherFragmentTool(ShowOtherFragmentTool callBack) {
        this.mShowFragmentTool = callBack;
    }

	/**
	 * 设置测量结束的回调
	 * @param listener
	 */
	public void setOnMeasureFinishedListener(OnMeasureFinishedListener listener) {
		this.onFinishedListener = listener;
	}

	/**
	 * 设置Fragment恢复显示时的一次性回调
	 */
	public void setOnFragmentResumeListener(OnFragmentResumeListener listener){
		this.onResumeListener=listener;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The resume message is sent from a short-lived worker thread, so the resume listener runs
		// later on the handler's thread rather than inside onResume.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg=Message.obtain();
				msg.what=ON_RESUME;
				mHandler.sendMessage(msg);
			}
		}).start();
		ULog.i(TAG,"----BASE onResume------");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops any queued resume or database messages, so neither callback reaches the fragment
		// after it is destroyed.
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		ULog.i(TAG,"----BASE onHiddenChanged------hidden = " + hidden);
		super.onHiddenChanged(hidden);
		// Becoming visible again is treated like a resume and fires any pending one-shot listener.
		if (!hidden){
			Message msg=Message.obtain();
			msg.what=ON_RESUME;
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public void onClick(View arg0) {

	}

	@Override
	public boolean onLongClick(View v) {
		return false;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * 获得屏幕相关参数
	 *
	 * @param modeType
	 *            (1=得到屏幕宽度, 2=得到屏幕高度 )
	 */
	public int getDisplayMetrics(int modeType) {
		// Mode 1 returns the default display's width in pixels and mode 2 its height, both read
		// through the host activity's window manager; any other mode returns 0.
		int windowWidths = 0;
		int windowHeights = 0;
		if (1 == modeType) {
			DisplayMetrics metric = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(metric);
			windowWidths = metric.widthPixels;
			return windowWidths;
		} else if (2 == modeType) {
			DisplayMetrics metric = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(metric);
			windowHeights = metric.heightPixels;
			return windowHeights;
		} else {
			return 0;
		}
	}

	protected abstract int layoutResID();

	protected abstract void initView();

	protected abstract void initData();

	protected abstract void initBind();

	@Override
	public void getFat(float weight, float fat, float water,
			CsAlgoBuilderEx mAlgoBuilder, String Unit, ProviderFatOpenHelper mProviderFatOpenHelper) {

	}

	@Override
	public void getFatError() {

	}

	@Override
	public void checkMeasure() {

	}

	@Override
	public void getUserId(boolean isAK008, String id,
			ProviderFatOpenHelper mProviderFatOpenHelper, String Unit) {

	}

	@Override
	public void getSaid() {

	}

	@Override
	public void getMeassure() {

	}

	@Override
	public void getBleError() {

	}

	@Override
	public void getDisnncondr() {

	}

	@Override
	public void getUserBean(CustomBean bean, boolean isAK008) {

	}

	@Override
	public void getChageHistory() {


	}

	@Override
	public void onDBDataChanged() {
		// May be called from any thread; the view refresh is deferred to the handler, and the log
		// records which thread reported the change.
		Message msg=Message.obtain();
		msg.what=ON_DB_DATA_CHANGED;
		mHandler.sendMessage(msg);
		String threadId=Thread.currentThread().toString();
		ULog.i(TAG,"dbChangedHandler ---onDBDataChanged-- threadId = " + threadId);
	}

	/**
	 * 数据库发生变化时,刷新界面
	 */
	protected abstract void loadViewsOnDBDataChanged();

	//--------------------------------------------------------------
	// 测量结束回调
	//--------------------------------------------------------------
	/**
	 * 1, 主页面实现,接收测量结果
	 *
	 */
	public interface OnMeasureFinishedListener {

		void onMeasureFinished(FatResultBean weightBean);

	}
	//--------------------------------------------------------------
	// 界面数据刷新前的回调
	//--------------------------------------------------------------
	/**
	 * 1, 主页面实现,时间日期维度已切换
	 *
	 */
	public interface OnNewDateChangedListener {

		void onNewDateChanged(String tag,Object param);

	}
    public interface ShowOtherFragmentTool {
        public void showOtherFragment(int position);
    }
	public interface MeasureHomePageCallBack {
		void getSaid();
	}
	/**
	 * 获取页面是否是在又一页面跳回的
	 *
	 * 1, 主页面实现,
	 * 2, Fragment在每次作为目标Fragment时调用
	 * 3, 此接口只调用一次,然后就清除
	 *
	 */
	public interface OnFragmentResumeListener {
		void OnFragmentResume();
	}
	/**
	 *
	 * 在主线程分发恢复显示与数据库变化消息的Handler
	 *
	 */
 	private class FragmentHandler extends Handler{

		private WeakReference<BaseFragment> fragmentRef;

		public FragmentHandler(BaseFragment fragment) {
			fragmentRef = new WeakReference<BaseFragment>(fragment);
		}

		@Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
			// If the fragment has already been collected, the message is ignored.
			BaseFragment fragment=fragmentRef.get();
			if (fragment!=null){
				switch (msg.what) {
					case ON_RESUME:{
						if (fragment.onResumeListener!=null){
							fragment.onResumeListener.OnFragmentResume();
							// Clearing the listener makes it fire only on the first resume or
							// unhide after it was set.
							fragment.onResumeListener=null;
						}
						break;
					}

					case ON_DB_DATA_CHANGED:{
							// Runs on the handler's thread, so subclasses can touch their views
							// here.
							fragment.loadViewsOnDBDataChanged();
						break;
					}

					default:{
						break;
					}

				}
			}

       }
  }


}
