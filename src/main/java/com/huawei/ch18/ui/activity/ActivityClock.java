/*
 * Shows the alarm clocks stored on a Bluetooth-connected device, plus a day/hour/minute countdown
 * to the nearest enabled one. On entry it posts a six-second timeout and asks the device for slot
 * 0. Each onGotAlarm reply requests the next slot until slots 0 to 4 have arrived; then the list
 * is sorted and shown, and the timeout is cancelled. Toggling a row resends that alarm to the
 * device, and onSetClockAck recomputes the countdown when isClockSent is set. Add, edit and delete
 * happen in ActivityClockCreate, whose result code tells onActivityResult how to patch clockList
 * and the free-slot list noList, while MainHandler drives the once-per-second countdown and the
 * timeout.
 */
package com.huawei.ch18.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvavex.btlibrary.ble.bean.AlarmClockBean;
import com.belvavex.btlibrary.ble.bluetooth.BlueToothMessageListener;
import com.belvavex.btlibrary.ble.bluetooth.device.WeightDataHandle;
import com.belvavex.btlibrary.util.AppConfig;
import com.belvavex.btlibrary.util.ULog;
import com.belvavex.btlibrary.util.UToast;
import com.huawei.ch18.ApplicationHelper;
import com.huawei.ch18.R;
import com.huawei.ch18.adapter.AdapterClock;
import com.huawei.ch18.model.CutdowmTime;
import com.huawei.ch18.model.ModeClock;
import com.huawei.ch18.model.NowClock;
import com.huawei.ch18.util.CutdownUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityClock extends BaseFragmentActivity {

	/**
	 * Intent extra key whose value, KEY_EDIT_CLOCK or KEY_ADD_CLOCK, tells ActivityClockCreate
	 * whether it opens an existing alarm or a new one.
	 */
	public final static String KEY_CLOCK = "clockType";
	
	public final static String KEY_EDIT_CLOCK = "1";
	
	public final static String KEY_ADD_CLOCK = "2";

	private static final String TAG = "ActivityClock";
	
	/**
	 * Delay in milliseconds between the countdown ticks that MainHandler reposts to itself.
	 */
	private static final int REFRESH_INTERVAL = 1000;
	
	/**
	 * Message what for one countdown tick.
	 */
	private static final int REFRESH_CUTDOWN = 1;
	
	/**
	 * Message what for the fetch timeout that runn posts.
	 */
	private static final int REFRESH_CLOCK = 2;
	
	// 闹钟创建返回CODE
	public static  int CREATE_CLOCK_CODE = 1;
	
	// 闹钟修改返回CODE
	public static int MODIFY_CLOCK_CODE = 2;
	
	// 闹钟删除返回CODE
	public static int DELETE_CLOCK_CODE = 3;
	
	private ListView mClockList_lv;

	private RelativeLayout rl_clock_yes;

	private View clockBottom_yiny;

	private ProgressBar pb_clockProgress;

	private ImageView clockAdd;

	private ImageView iv_clock_no;

	private TextView clockDay_one, clockDay_two, clockHour_one, clockHour_two, clockMinth_one, clockMinth_two;

	private AdapterClock mAdapterClock;

	/**
	 * Alarms read from the device or changed locally, at most five; after each full load or result
	 * it is replaced by the sorted list, and the adapter is given that same list.
	 */
	public List<ModeClock> clockList = new ArrayList<ModeClock>();
	
	/**
	 * Nearest upcoming enabled alarm the countdown runs toward; null when no enabled alarm repeats
	 * on any weekday.
	 */
	private NowClock curClock;
	
	/**
	 * Alarm the countdown was last started for; updateClockView restarts the tick only when the
	 * newly computed alarm is not equal to it.
	 */
	private NowClock preClock;
	
	// 计时面板是否正常走时
	private boolean isHelpSecs=true;
	
	//帮助计时
	private int helpSecs;
	
	//业务处理
	private WeightDataHandle weightDataHandle;
		
	// 用于设置闹钟后重新刷新数据用的
	public static boolean isClockSent;

	/**
	 * Number of the slot last requested from the device; replies keep requesting until it reaches
	 * 4, so slots 0 through 4 are read.
	 */
	private int numClock = 0;
	
	/**
	 * Keeps slot 0 from being added twice; it is reset with the rest of the load state whenever
	 * slot 0 arrives.
	 */
	private boolean firstNumClock = false;
	
	/**
	 * Slot numbers with no alarm. Replies whose hour or minute is 255 and deletions add to it,
	 * creations remove from it, and it is passed to the create screen as infoList.
	 */
	private List<Integer> noList = new ArrayList<Integer>();
	
	/**
	 * Request code for the add screen; the edit screen uses 2, but onActivityResult branches only
	 * on the result code.
	 */
	private int MAIN_CREATE_USER_CLOCK = 1;	
	
	/**
	 * Slot numbers already added during this load, appended as digits; indexOf on it skips a
	 * repeated slot, which works because slot numbers are single digits.
	 */
	private String noCache = "";
	
	/**
	 * Created while the activity is constructed on the main thread, so its messages run there and
	 * may touch views directly.
	 */
	private Handler mHandler = new MainHandler(this);
	
	/**
	 * Posted six seconds after entry; if the five slot replies have not all arrived by then, the
	 * REFRESH_CLOCK message closes the screen.
	 */
	private Runnable runn = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			msg.what = REFRESH_CLOCK;
			mHandler.sendMessage(msg);
		}
	};

	@Override
	protected int initLayout() {
		
		return R.layout.view_clock;
	}

	@Override
	protected void initView() {

		mClockList_lv = (ListView) findViewById(R.id.clockList_lv);

		iv_clock_no = (ImageView) findViewById(R.id.iv_clock_no);
		rl_clock_yes = (RelativeLayout) findViewById(R.id.rl_clock_yes);

		clockAdd = (ImageView) findViewById(R.id.clockAdd);
		// 自动测试模式下直接显示闹钟添加按钮
		if (AppConfig.mode == AppConfig.AppMode.AUTO_TEST) {
			clockAdd.setVisibility(View.VISIBLE);
		}

		clockDay_one = (TextView) findViewById(R.id.clockDay_one);
		clockDay_two = (TextView) findViewById(R.id.clockDay_two);
		clockHour_one = (TextView) findViewById(R.id.clockHour_one);
		clockHour_two = (TextView) findViewById(R.id.clockHour_two);
		clockMinth_one = (TextView) findViewById(R.id.clockMinth_one);
		clockMinth_two = (TextView) findViewById(R.id.clockMinth_two);

		clockBottom_yiny = findViewById(R.id.clockBottom_yiny);

		pb_clockProgress = (ProgressBar) findViewById(R.id.pb_clockProgress);

	}

	@Override
	protected void initData() {
		
		// 设置标题
		setTitleTextView(getResources().getString(R.string.clock_title));
		setLeftTextViewBackgroup(R.drawable.view_left);
		// Shared device handler used for every read and write of alarm slots.
		weightDataHandle = ((ApplicationHelper)getApplicationContext()).getWeightDataHandler();
		BlueToothMessageListener btMsgListener = ApplicationHelper.instance.getBtMsgListener();
		
		// 进来后启动获取闹钟的超时计时
		mHandler.postDelayed(runn, 6000);
		
		// With no listener or no connection, no request is sent, so only the six-second timeout
		// ends the loading state.
		if(btMsgListener!=null){
			ULog.i(TAG, "----闹钟界面-蓝牙是否连接---"+btMsgListener.getConnectState());
			if(btMsgListener.getConnectState())
			{
				// Starts the chained read at slot 0; onGotAlarm requests the remaining slots one
				// by one.
				weightDataHandle.sendGetAlarmClockByNo(0/*no*/);
			}
		}
		
		// 设置布局委托
		if(mAdapterClock==null){
			mAdapterClock = new AdapterClock();
		}
		
		//Item点击查看闹钟详情
		mAdapterClock.setOnItemClickListener(new AdapterClock.onItemClickListener(){

			@Override
			public void onItemClick(View v, int position) {
				// The edit screen gets two string flags: whether any listed alarm is a lazy clock,
				// and whether the tapped one is.
				boolean isLanClock = false;
				for (ModeClock clock : clockList) {
					if(clock.isLanClock()){
						isLanClock = true;
						break;
					}
				}
				
				ModeClock mode = clockList.get(position);
				boolean isOpenClock = mode.isLanClock();
				Intent intent = new Intent(ActivityClock.this, ActivityClockCreate.class);
				intent.putExtra(ActivityClock.KEY_CLOCK, ActivityClock.KEY_EDIT_CLOCK);
				intent.putExtra("Clock", mode);
				ULog.i(TAG, "----懒人闹钟是否打开----isOpenLanClock="+isOpenClock+"----是否存在----isLanClock="+isLanClock);
				intent.putExtra("isLanClock", String.valueOf(isLanClock));
				intent.putExtra("isOpenClock", String.valueOf(isOpenClock));
				// Request code 2; the outcome is handled by result code in onActivityResult.
				startActivityForResult(intent, 2);
			}
		});
		
		// 设置开关监听
		mAdapterClock.setOnCheckedChangeListener(new AdapterClock.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(View v, int position, boolean isChecked) {

				// The local status changes at once, before the device acknowledges the write.
				ModeClock clock = clockList.get(position);
				clock.setStatus(isChecked);

				AlarmClockBean mBean = new AlarmClockBean();

				// 取得各个关键参数
				mBean.setOnOff(isChecked);
				int[] week = clock.getWeek();
				ULog.i(TAG, "点了第几组闹钟的开关键下发的ID  clock.getId()="+clock.getId());
				ULog.i(TAG, "点了第几组闹钟的开关键下发的小时  clock.getHour()="+clock.getHour());
				ULog.i(TAG, "点了第几组闹钟的开关键下发的分钟  clock.getMinute()="+clock.getMinute());
				
			 	mBean.setWeekRepeat(week);
				mBean.setNo(clock.getId());
				mBean.setHour(clock.getHour());
				mBean.setMinute(clock.getMinute());
				mBean.setLoonState(clock.isLanClock());

				// The whole alarm is resent, keyed by its slot number, with only the on/off value
				// changed.
				weightDataHandle.sendSetAlarmClock(mBean);

				// Lets onSetClockAck show the edit toast and recompute the countdown for this
				// write.
				isClockSent = true;
			}
		});

		mClockList_lv.setAdapter(mAdapterClock);
		
		
	}
	

	@Override
	protected void bindEvent() {

		mLeftTextView_rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();

			}
		});

		clockAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The device holds five slots, so adding is refused once five alarms are listed.
				if (clockList.size() < 5) {
					Intent intent = new Intent(mContext,ActivityClockCreate.class);
					intent.putExtra(KEY_CLOCK, KEY_ADD_CLOCK);
					// Here the flag is true only when no listed alarm is a lazy clock, the
					// opposite sense of the flag sent by the edit path.
					boolean isLanClock = true;
					for (ModeClock clock : clockList) {
						if(clock.isLanClock()){
							isLanClock = false;
							break;
						}
					}
					ULog.i(TAG, "添加闹钟前 是否存在懒人闹钟 isLanClock="+isLanClock);
					intent.putExtra("isLanClock", String.valueOf(isLanClock));
					// noList is declared as an ArrayList, so the cast holds; it carries the free
					// slot numbers the new alarm may use.
					intent.putIntegerArrayListExtra("infoList", (ArrayList<Integer>) noList);
					startActivityForResult(intent, MAIN_CREATE_USER_CLOCK);
				} else {
					UToast.ShowShort(ActivityClock.this, getResources().getString(R.string.clock_big_five));
				}
			}
		});

	}
	
	@Override
	protected void onResume() {
		super.onResume();

	}
	
	@Override
	protected void onDestroy() {
		// Drops pending ticks and the fetch timeout so nothing updates views or calls finish after
		// destruction.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onGotAlarm(final AlarmClockBean bean) {
		
		ULog.i(TAG, "-----查到的闹钟信息----"+"第几组="+bean.getNo()+"-----小时="+bean.getHour()+"-----分钟="+bean.getMinute()+"-----开或关="+bean.isOnOff()+"-----是否懒人="+bean.isLoonState()+
		"-----周期7="+bean.getWeekRepeatNum()[6]+"---周期6="+bean.getWeekRepeatNum()[5]+"---周期5="+bean.getWeekRepeatNum()[4]+"---周期4="+bean.getWeekRepeatNum()[3]+"---周期3="+bean.getWeekRepeatNum()[2]+"---周期2="+bean.getWeekRepeatNum()[1]+"---周期1="+bean.getWeekRepeatNum()[0]);
		// List and view changes are posted to the UI thread, which also keeps them in order with
		// the countdown handler's work.
		runOnUiThread(new Runnable(){

			@Override
			public void run() {
				// A reply for slot 0 starts a new pass, so all state from an earlier load is
				// cleared, including any list built by local edits.
				if(bean.getNo()==0){
					numClock=0;
					noList.clear();
					firstNumClock = false;
					clockList.clear();
					noCache ="";
				}
				// An hour or minute of 255 marks an empty slot, which goes to noList instead of
				// the list.
				if(bean.getHour()!=255 && bean.getMinute()!=255){
					if(bean.getNo()==0){
						if(!firstNumClock){
							if(noCache.indexOf(""+bean.getNo())==-1){
								noCache += bean.getNo();
								firstNumClock = true;
								ModeClock beanClock = new ModeClock();
								beanClock.setId(bean.getNo());
								beanClock.setHour(bean.getHour());
								beanClock.setMinute(bean.getMinute());
								beanClock.setWeek(bean.getWeekRepeatNum());
								beanClock.setStatus((bean.isOnOff()==true)?true:false);
								beanClock.setIsLanClock((bean.isLoonState()==true)?true:false);
								clockList.add(beanClock);
							}
						}
					} else {
						if(noCache.indexOf(""+bean.getNo())==-1){
							noCache += bean.getNo();
							ModeClock beanClock = new ModeClock();
							beanClock.setId(bean.getNo());
							beanClock.setHour(bean.getHour());
							beanClock.setMinute(bean.getMinute());
							beanClock.setWeek(bean.getWeekRepeatNum());
							beanClock.setStatus((bean.isOnOff()==true)?true:false);
							beanClock.setIsLanClock((bean.isLoonState()==true)?true:false);
							clockList.add(beanClock);
						}
					}
					
				} else {
					noList.add(bean.getNo());
				}
				// numClock goes 1, 2, 3, 4, which makes four more requests after slot 0; the reply
				// for slot 4 finds numClock at 4 and finishes the load.
				if(numClock<=3 ){
					numClock++;
					weightDataHandle.sendGetAlarmClockByNo(numClock/*no*/);
					ULog.i(TAG, "-------查到第几组闹钟-----"+numClock);
				} else {
					ULog.i(TAG, "-----闹钟adapter-大小----"+clockList.size());
					// Same rules as in onActivityResult: the add button is hidden at five alarms,
					// and the empty-state image is shown when there are none.
					if(clockList.size()>=5){
						clockAdd.setVisibility(View.GONE);
					} else {
						clockAdd.setVisibility(View.VISIBLE);
					}
					if(clockList.size()>=1){
						updateClockView(clockList);
						iv_clock_no.setVisibility(View.GONE);
						rl_clock_yes.setVisibility(View.VISIBLE);
						mClockList_lv.setVisibility(View.VISIBLE);
						clockBottom_yiny.setVisibility(View.VISIBLE);
					} else {
						iv_clock_no.setVisibility(View.VISIBLE);
						rl_clock_yes.setVisibility(View.GONE);
						mClockList_lv.setVisibility(View.GONE);
					}
					pb_clockProgress.setVisibility(View.GONE);
					// All slots have arrived, so the timeout no longer needs to fire.
					mHandler.removeCallbacks(runn);
					// The field is replaced by the sorted result, and the adapter is then given
					// that list.
					clockList = CutdownUtil.clockSorting(clockList);
					for(int i=0;i<clockList.size();i++){
						ULog.i(TAG, "排序后的闹钟 小时 = "+clockList.get(i).getHour()+" 分钟 = "+clockList.get(i).getMinute());
					}
					mAdapterClock.setListData(clockList);
					mAdapterClock.notifyDataSetChanged();
				}
			}
			
		});
		
		// 自动测试模式下直接显示闹钟添加按钮
		if (AppConfig.mode == AppConfig.AppMode.AUTO_TEST) {
			clockAdd.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		
		ULog.i(TAG, "onActivityResult, resultCode is :"+resultCode );

		int [] addWeek;
		int addId,addHour,addMinth;
		int clockId;
		int dataIndex;
		
		// Branches on the result code, not on requestCode, so a result from either screen is
		// handled by what it reports.
		if(resultCode == CREATE_CLOCK_CODE){
			ModeClock beanClock = new ModeClock();
			// A new alarm is stored with its status on, and its slot number is taken out of
			// noList.
			addId = data.getIntExtra("no", 0);
			addHour = data.getIntExtra("hour", 0);
			addMinth = data.getIntExtra("minute", 0);
			ULog.i(TAG, "添加的闹钟 addId="+addId);
			ULog.i(TAG, "添加的闹钟 addHour="+addHour);
			ULog.i(TAG, "添加的闹钟 addMinth="+addMinth);
			ULog.i(TAG, "添加的闹钟 是否懒人="+data.getBooleanExtra("isLanClock", false));
			
			addWeek = data.getIntArrayExtra("weekClock");
			beanClock.setId(addId);
			beanClock.setHour(addHour);
			beanClock.setMinute(addMinth);
			beanClock.setIsLanClock(data.getBooleanExtra("isLanClock", false));
			beanClock.setWeek(addWeek);
			beanClock.setStatus(true);
			
			clockList.add(beanClock);
			// Boxing the id makes remove() delete by value; a plain int would be taken as an
			// index.
			noList.remove(new Integer(beanClock.getId()));
		} else if(resultCode == MODIFY_CLOCK_CODE){
			clockId = data.getIntExtra("no", 0);
			// If no alarm has the returned slot number, dataIndex stays 0 and the first alarm is
			// the one changed.
			dataIndex = 0;
			for(int i=0;i<clockList.size();i++){
				if(clockList.get(i).getId()==clockId){
					dataIndex = i;
					break;
				}
			}
			addId=data.getIntExtra("no", 0);
			addHour=data.getIntExtra("hour", 0);
			addMinth=data.getIntExtra("minute", 0);
			ULog.i(TAG, "编辑的闹钟 addId="+addId);
			ULog.i(TAG, "编辑的闹钟 addHour="+addHour);
			ULog.i(TAG, "编辑的闹钟 addMinth="+addMinth);
			ULog.i(TAG, "编辑的闹钟 是否懒人="+data.getBooleanExtra("isLanClock", false));
			
			addWeek=data.getIntArrayExtra("weekClock");
			// Without a weekClock array, the edit result leaves the alarm untouched; otherwise the
			// same object is updated and put back at its index.
			if(addWeek!=null){
				ModeClock beanClock=clockList.get(dataIndex);
				beanClock.setId(addId);
				beanClock.setHour(addHour);
				beanClock.setMinute(addMinth);
				beanClock.setWeek(addWeek);
				beanClock.setIsLanClock(data.getBooleanExtra("isLanClock", false));
				beanClock.setStatus(data.getBooleanExtra("onOrOff", false));
				clockList.remove(dataIndex);
				clockList.add(dataIndex,beanClock);
			}
		} else if(resultCode == DELETE_CLOCK_CODE){
			// The deleted alarm's slot number rejoins noList, so a later add can reuse it.
			clockId = data.getIntExtra("clockId", 0);
			ULog.i(TAG,"删除的闹钟ID ="+clockId);
			dataIndex = 0;
			for(int i=0;i<clockList.size();i++){
				if(clockList.get(i).getId()==clockId){
					dataIndex = i;
					break;
				}
			}
			clockList.remove(dataIndex);
			noList.add(clockId);
		}

		for(ModeClock clock : clockList){
			ULog.i(TAG, "闹钟总数 clock addId="+clock.getId());
			ULog.i(TAG, "闹钟总数 clock addHour="+clock.getHour());
			ULog.i(TAG, "闹钟总数 clock addMinth="+clock.getMinute());
		}
		ULog.i(TAG, "添加的闹钟 clockList.size ="+clockList.size());

		if(clockList.size()>=5){
			clockAdd.setVisibility(View.GONE);
		}else{
			clockAdd.setVisibility(View.VISIBLE);
		}
		
		if (clockList.size() >= 1) {
			updateClockView(clockList);
			iv_clock_no.setVisibility(View.GONE);
			rl_clock_yes.setVisibility(View.VISIBLE);
			mClockList_lv.setVisibility(View.VISIBLE);
			clockBottom_yiny.setVisibility(View.VISIBLE);
		} else {
			// With no alarms left, the countdown tick chain is stopped.
			mHandler.removeMessages(REFRESH_CUTDOWN);
			iv_clock_no.setVisibility(View.VISIBLE);
			rl_clock_yes.setVisibility(View.GONE);
			clockBottom_yiny.setVisibility(View.GONE);			
			mClockList_lv.setVisibility(View.GONE);
		}
		
		clockList = CutdownUtil.clockSorting(clockList);
		for(int i=0;i<clockList.size();i++){
			ULog.i(TAG, "排序后的闹钟 小时 = "+clockList.get(i).getHour()+" 分钟 = "+clockList.get(i).getMinute());
		}

		mAdapterClock.setListData(clockList);
		mAdapterClock.notifyDataSetChanged();
	}

	@Override
	public void onSetClockAck() {

		ULog.i(TAG, "闹钟状态发生变化");

		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// Only writes made by this screen's switch produce the toast, and the flag is
				// cleared after the first acknowledgement.
				if (isClockSent) {

					UToast.ShowShort(ActivityClock.this, getResources().getString(R.string.clock_edit_clock));
					updateClockView(clockList);
					isClockSent = false;
				}
			}
		});

		super.onSetClockAck();
	}
	
	// 从集合中获取一个最接近当前时间的闹钟
	private NowClock getRecentlyClockList(List<ModeClock> modeClocks) {

		// Disabled alarms and alarms with no repeat day add no candidate; CutdownUtil picks the
		// nearest among the per-alarm candidates.
		List<NowClock> clocks = new ArrayList<NowClock>();
		NowClock clock;

		for(ModeClock modeClock: modeClocks) {
			if(modeClock.isStatus()) {
				clock = getRecentlyClockByModeClock(modeClock);
				if (clock != null)
					clocks.add(clock);
			}
		}

		NowClock recentlyClock = CutdownUtil.getRecentlyClock(clocks);
		
		return recentlyClock;
	}
	
	// 从ModeClock 获取最近的一条闹钟
	private NowClock getRecentlyClockByModeClock(ModeClock clock) {
		ULog.i(TAG, " 从秤获取最近的一条闹钟为 getId="+ clock.getId()+" getHour="+clock.getHour() + " getHour="+clock.getMinute()+" 是否打开 ="+clock.isStatus());
		
		// Stays null unless at least one weekday entry is nonzero, so an alarm without repeat days
		// never drives the countdown.
		NowClock nowClock = null;
		boolean isStartTime = false;

		int[] weekRepeat = clock.getWeek();
		for (int week : weekRepeat) {
			if (week != 0) {
				isStartTime = true;
				break;
			}
		}
		
		List<NowClock> clocks = new ArrayList<NowClock>();
		// The test compares each entry's value, not its position, with length minus one. For a
		// seven-day array of 0s and 1s it always passes, so weekIndex becomes the 1-based
		// position. Example: {0,0,1,0,0,0,1} yields candidates for days 3 and 7 at the alarm's
		// hour and minute.
		int weekIndex = 0;
		for (int week : weekRepeat) {
			ULog.i(TAG, "---周期--- position ="+week);
			if (week<weekRepeat.length-1) {
				weekIndex++;
				if(week == 1) {
					clocks.add(new NowClock(weekIndex, clock.getHour(), clock.getMinute(), 0));
				}
			}
		}
		
		if(isStartTime)
			nowClock = CutdownUtil.getRecentlyClock(clocks);
		return nowClock;
	}
	
	
	/**
	 * Stops the tick chain, shows all zeros and clears curClock.
	 */
	private void onNoClock() {
		mHandler.removeMessages(REFRESH_CUTDOWN);
		clockDay_one.setText("0");
		clockDay_two.setText("0");
		clockHour_one.setText("0");
		clockHour_two.setText("0");
		clockMinth_one.setText("0");
		clockMinth_two.setText("0");
		curClock = null;
	}
	
	/**
	 * Restarts the countdown with an immediate tick and removes any pending one first, so only one
	 * tick chain runs at a time.
	 */
	private void onHasClocks() {
		mHandler.removeMessages(REFRESH_CUTDOWN);
		mHandler.sendEmptyMessageDelayed(REFRESH_CUTDOWN, 0);
		clockBottom_yiny.setVisibility(View.VISIBLE);	
		mClockList_lv.setVisibility(View.VISIBLE);
		rl_clock_yes.setVisibility(View.VISIBLE);
		iv_clock_no.setVisibility(View.GONE);
	}
	
	/**
	 * Splits a value into tens and units text: 7 gives "0" and "7", 42 gives "4" and "2", and 123
	 * gives "12" and "3".
	 */
	private String[] getStringFromInt(int value) {

		String [] text = new String[]{value/10+"", value%10 + ""};

		return text;
	}
	
	
	// 刷新所有界面
	private void updateClockView(List<ModeClock> clocks) {
		
		// Recomputes the nearest alarm; the tick chain restarts only when it is not equal to
		// preClock, and otherwise a running chain just continues.
		curClock = getRecentlyClockList(clocks);
		ULog.i(TAG, "---updateClockView---curClock = "+curClock);
		if(curClock!=null){
			if(!curClock.equals(preClock)){
				onHasClocks();
				preClock=curClock;
			}
		} else {
			onNoClock();
		}
	}
	
	/**
	 * Handles the countdown tick and the fetch timeout on the main looper, reading the activity's
	 * fields through the enclosing instance.
	 */
	private class MainHandler extends Handler{
		
		private WeakReference<ActivityClock> wr;
		
		public MainHandler(ActivityClock activity){
			wr = new WeakReference<ActivityClock>(activity);
		}
		
		@Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(msg.what == REFRESH_CUTDOWN){
            	
    			if (curClock != null) {
    				CutdowmTime cutdowmTime = CutdownUtil.doCutdown(curClock);

    				int day = cutdowmTime.getDays();
    				int hour = cutdowmTime.getHours();
    				int minute = cutdowmTime.getMinutes();
    				int secs = cutdowmTime.getSecs();
    				ULog.i(TAG, "正在走的时差 day="+day+" hour = "+hour +" minute = "+minute + " sec="+secs);
    				
    				// The first tick after a restart records the seconds, and later ticks compare
    				// against the stored value. A change of more than one second, such as a clock
    				// jump or the seconds wrapping from 0 to 59, forces a recompute instead of
    				// another tick.
    				boolean isRefeTime = false;
    				if(isHelpSecs){
    					isHelpSecs = false;
    					helpSecs = secs;
    					ULog.i(TAG, " 赋值的秒数 helpSecs = "+helpSecs);
    				} else {
    					int avgSesc = Math.abs(helpSecs - secs);
    					ULog.i(TAG, " 两个秒数之间的差值 helpSecs = "+avgSesc);
    					if(avgSesc > 1){
    						isRefeTime = true;
    					} else {
    						helpSecs = secs;
    					}
    				}

    				// At zero, or on a detected jump, no further tick is posted here; the chain
    				// continues only if updateClockView reaches onHasClocks.
    				if ((day == 0 && hour == 0 && minute == 0 && secs == 0) || isRefeTime) {
    					isHelpSecs = true;
    					if (clockList.size() >= 1) {
    						ULog.i(TAG, "开始重新倒计时 是否秒数相差大于 1 isRefeTime = "+isRefeTime);
    						updateClockView(clockList);
    					}
    				} else {
    					this.sendEmptyMessageDelayed(REFRESH_CUTDOWN, REFRESH_INTERVAL);

    					// Together these branches round the minute up whenever seconds remain, so
    					// 1 h 14 min 20 s shows as 1 h 15 min.
    					if (minute > 0 && cutdowmTime.getSecs() > 0) {
    						minute = minute + 1;
    					} else {
    						if (cutdowmTime.getSecs() > 0) {
    							minute = minute + 1;
    						} else {
    							if (hour > 0) {
    								if (minute > 0) {
    									if (cutdowmTime.getSecs() > 0) {
    										minute = minute + 1;
    									}
    								}
    							}
    						}
    					}
    					
    					// Rounding can reach 60, which carries into the hour and, at 24, into the
    					// day: 0 d 23 h 59 min 30 s shows as 1 d 00 h 00 min.
    					if (minute == 60) {
    						minute = 0;
    						hour++;

    						if (hour == 24) {
    							hour = 0;
    							day++;
    						}
    					}

    					String[] days = getStringFromInt(day);
    					String[] hours = getStringFromInt(hour);
    					String[] minutes = getStringFromInt(minute);
    					
    					clockDay_one.setText(days[0]);
    					clockDay_two.setText(days[1]);
    					clockHour_one.setText(hours[0]);
    					clockHour_two.setText(hours[1]);
    					clockMinth_one.setText(minutes[0]);
    					clockMinth_two.setText(minutes[1]);
    				}
    			}
            	
            }else if(msg.what == REFRESH_CLOCK){
            	// Timeout from runn: the device did not deliver all slots within six seconds, so
            	// the user is told and the screen closes.
            	ULog.i(TAG, "闹钟获取超时");
            	UToast.ShowShort(ActivityClock.this, "闹钟获取超时，请重试");
            	finish();
            }
			
		}
	}
	
}
