/*
 * Lists the logged-in user's stored body-fat records grouped by day, loaded a page at a time.
 * onResume resets paging and queries the dates for the user id saved under "login_id". It then
 * shows either a no-data message or the first page. Each time scrolling stops, getHistoryNew
 * appends the next page, taking whole days until at least ten records are collected. dateIndex,
 * dateList, firstList and secondList are shared with normalData, which clears them and reloads
 * from the first day when a fat measurement result or a "refe_data" broadcast arrives.
 */
package com.huawei.ch18.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvavex.btlibrary.ble.bean.FatResultBean;
import com.belvavex.btlibrary.ble.bean.UnitBean;
import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.R;
import com.huawei.ch18.adapter.AdapterHistoryData;
import com.huawei.ch18.model.HistoryBean;
import com.huawei.ch18.model.ModeHistoryData;
import com.huawei.ch18.sqlite.ProviderFatOpenHelper;
import com.huawei.ch18.util.UtilsFat;
import com.huawei.ch18.util.UtilsThreadPoll;

import java.util.ArrayList;
import java.util.List;

/**
 * （2级菜单）数据界面
 */
public class ActivityHistoryData extends BaseFragmentActivity {
    private static final String TAG = "ActivityHistoryData";
    private ListView lv_historyData;
    private LinearLayout ll_historyData;
    private TextView tv_historyData;
    private AdapterHistoryData mAdapterHistoryData;
    /**
     * Gets one empty string per loaded day, so its size matches the number of day groups in
     * secondList.
     */
    private List<String> firstList = new ArrayList<>();
    private List<HistoryBean> ListDate = new ArrayList<>();
    /**
     * One inner list per loaded day, in dateList order, holding that day's records; the adapter is
     * given this list directly.
     */
    private List<List<ModeHistoryData>> secondList = new ArrayList<>();
    /**
     * Holds only the most recent day's query result while getHistoryNew copies it into a group.
     */
    private List<ModeHistoryData> list = new ArrayList<>();
    /**
     * Dates that have records for userId; paging walks it through dateIndex.
     */
    private List<String> dateList;
    private boolean isReleList = true;
    private ProviderFatOpenHelper mHelper;
    private SQLiteDatabase db = null;
    private String userId = null;
    private TextView mPb;
    /**
     * Index of the next date in dateList to load. It moves past each date consumed and is reset to
     * 0 in onResume and normalData.
     */
    private int dateIndex = 0;//日期下标
    private RelativeLayout rl_historyData_groud;
    /**
     * False until the list first comes to rest after a scroll or normalData runs; passed to the
     * adapter on every setData.
     */
    private boolean isNext = false;//第一次不是下滑到底部加载

    @Override
    protected int initLayout() {
        return R.layout.view_history_data;
    }

    @Override
    protected void initView() {
        lv_historyData = (ListView) findViewById(R.id.lv_historyData);
        ll_historyData = (LinearLayout) findViewById(R.id.ll_historyData);
        tv_historyData = (TextView) findViewById(R.id.tv_historyData);
        mPb = (TextView) findViewById(R.id.pb_historyDataProgress);
        rl_historyData_groud = (RelativeLayout) findViewById(R.id.rl_historyData_groud);
    }

    @Override
    protected void initData() {
        setTitleTextView(getResources().getString(R.string.history_title_data));//标题的名称
        setLeftTextView(getResources().getString(R.string.returns));
        setLeftTextViewBackgroup(R.drawable.view_left);

        // Registered here and unregistered in onDestroy; both actions are handled by receiver.
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("refe_data");
        intentFilter.addAction("no_history_data");
        registerReceiver(receiver,intentFilter);
        mAdapterHistoryData = new AdapterHistoryData(this);
        userId = getDataEditor("login_id");
        ULog.i(TAG, "---------历史列表查询用户ID----id---" + userId);
        String unit = getDataEditor("unit");
        // Without a saved unit, kg is used both for the shared UnitBean.unit and for the adapter.
        if (unit == null) {
            UnitBean.unit = "kg";
            // The adapter starts on the empty lists; rows appear once getHistoryNew fills them.
            mAdapterHistoryData.setList(firstList);
            mAdapterHistoryData.setData(secondList, "kg", isNext);
            lv_historyData.setAdapter(mAdapterHistoryData);
        } else {
            UnitBean.unit = unit;
            mAdapterHistoryData.setList(firstList);
            mAdapterHistoryData.setData(secondList, unit, isNext);
            lv_historyData.setAdapter(mAdapterHistoryData);
        }
    }

    @Override
    protected void bindEvent() {
        mLeftTextView_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_historyData.setOnScrollListener(new AbsListView.OnScrollListener() {//滚动监听
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Every stop of scrolling asks for a page, not only at the bottom. Once dateIndex
                // reaches the end of dateList, the call only logs.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) { //滚动停止时加载下一页
                    try {
                        isNext=true;
                        getHistoryNew();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queried here on the calling thread, before the pool task. The posted runnable reads this
        // list. Paging restarts from the first date, so days added or deleted meanwhile (a report
        // opened from a row) do not shift the pages.
        dateIndex = 0;
        firstList.clear();
        secondList.clear();
        mAdapterHistoryData.notifyDataSetChanged();
        dateList = UtilsFat.queryHistoryDateList(userId);// 历史列表日期查询
        ULog.i(TAG, "dateList长度-----" + dateList.size());
        // The pool task only posts back to the UI thread, so the empty check and the first page
        // load both run on the UI thread.
        UtilsThreadPoll.addFixedThreadPoll(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPb.setVisibility(View.GONE);
                        rl_historyData_groud.setVisibility(View.VISIBLE);
                        // An empty date list shows the no-data text and leaves the list container
                        // hidden.
                        if (dateList.size() < 1) {
                            tv_historyData.setVisibility(View.VISIBLE);//无数据
                        } else {
                            ll_historyData.setVisibility(View.VISIBLE);
                            try {
                                getHistoryNew();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initData so the receiver does not outlive the activity.
        unregisterReceiver(receiver);
    }

    /**
     * 下滑加载数据，每页加载10条数据
     * 那条数据是否加载完成dateIndex下标
     */
    private void getHistoryNew() throws Exception {
        // Pages by day, not by record: days are taken whole until the running count reaches 10.
        // With days of 4, 3 and 5 records the counts run 4, 7, 12, so three days (12 records) load
        // and dateIndex ends at 3. A single day of 15 records loads alone.
        ULog.i(TAG, "下标-----:" + dateIndex+",dateList 长度:"+dateList.size());
        // Without a user id nothing is loaded and the lists stay as they are.
        if (userId != null) {
            if (dateIndex < dateList.size()) {
                int dataLenTemp = 0;
                while (dateIndex < dateList.size()) {
                    List<ModeHistoryData> modeList = new ArrayList<ModeHistoryData>();
                    String hisDate = dateList.get(dateIndex);// 遍历日期
                    list = UtilsFat.queryHistoryByDate(this,userId, hisDate);
                    dataLenTemp += list.size();
                    // firstList grows in step with secondList, one entry per day, even for a day
                    // with no records.
                    firstList.add("");
                    for (int j = 0; j < list.size(); j++) {
                        ModeHistoryData data = list.get(j);
                        modeList.add(data);
                    }
                    secondList.add(modeList);
                    // dateIndex is advanced before the break so the next call starts at the
                    // following day; without it, the last day would be appended again.
                    if (dataLenTemp >= 10) {
                        dateIndex++;
                        break;//取出子项，不在加载
                    }
                    dateIndex++;
                }
                //listview页面数据刷新
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String unit = getDataEditor("unit");
                        if (unit == null) {
                            unit = "kg";
                        }
                        UnitBean.unit = unit;
                        mAdapterHistoryData.setList(secondList);
                        mAdapterHistoryData.setData(secondList, unit, isNext);
                        lv_historyData.setAdapter(mAdapterHistoryData);
                    }
                });
            }else{
                ULog.i(TAG,"---------历史数据已经全部加载完成-----");
            }
        }
    }

    @Override
    public void onFatMeasureResult(FatResultBean fatResultBean) {
        super.onFatMeasureResult(fatResultBean);
        try {
            normalData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //重置列表并重新读取数据库
    private void normalData() {
        // Resets paging on the calling thread, then re-queries the dates and loads the first page
        // in the posted task. isNext stays true from here on.
        isNext=true;
        dateIndex = 0;
        dateList.clear();
        firstList.clear();
        secondList.clear();
        // runOnUiThread runs the task at once when already on the UI thread, as from mHandler, and
        // queues it otherwise. In the queued case the log below still sees the cleared list.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dateList = UtilsFat.queryHistoryDateList(userId);
                if (dateList.size() < 1) {
                    tv_historyData.setVisibility(View.VISIBLE);//无数据
                    ll_historyData.setVisibility(View.GONE);
                } else {
                    tv_historyData.setVisibility(View.GONE);
                    ll_historyData.setVisibility(View.VISIBLE);
                    try {
                        getHistoryNew();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        ULog.i(TAG, "dateList长度-----" + dateList.size());
    }

    private BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            // refe_data is forwarded through mHandler with what 1, so the reload runs on the
            // handler's thread. no_history_data switches straight to the no-data view.
            if(action.equals("refe_data")){
                Message msg=new Message();
                msg.what=1;
                mHandler.sendMessage(msg);
            }else if(action.equals("no_history_data")){
                tv_historyData.setVisibility(View.VISIBLE);//无数据
                ll_historyData.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Built without a Looper argument, so it is tied to the thread that creates the activity, and
     * handleMessage runs on that thread.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // what 1 is sent only by the refe_data broadcast and reloads the list from the
                // first day.
                case 1://离线数据接收完毕
                    ULog.i(TAG,"在历史列表中收到离线数据接收完毕,刷新历史列表");
                    try{
                        normalData();
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
