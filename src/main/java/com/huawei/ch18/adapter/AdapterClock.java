/*
 * Binds a list of ModeClock alarms to rows that show a zero-padded hour:minute time, an icon
 * chosen by isLanClock, an on/off switch and a line naming the repeat days. The host supplies data
 * through setListData and reacts through two callbacks. A tap on a row goes to onItemClickListener
 * with the row position. A switch change goes to OnCheckedChangeListener only while the Bluetooth
 * listener held by ApplicationHelper reports a connection. ViewHolder keeps a row's views in the
 * recycled view's tag, so getView looks them up only once per inflated row.
 */
package com.huawei.ch18.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belvavex.btlibrary.ble.bean.AlarmClockBean;
import com.belvavex.btlibrary.ble.bluetooth.BlueToothMessageListener;
import com.belvavex.btlibrary.ble.bluetooth.device.WeightDataHandle;
import com.belvavex.btlibrary.util.ULog;
import com.belvavex.btlibrary.util.UToast;
import com.huawei.ch18.ApplicationHelper;
import com.huawei.ch18.R;
import com.huawei.ch18.model.ModeClock;

import java.util.List;

/**
 * 描述：闹钟数据适配器
 */
public class AdapterClock extends BaseAdapter{
    private final static String TAG = "AdapterClock";

    /**
     * Held by reference, not copied, so the host calls notifyDataSetChanged after changing or
     * replacing it.
     */
    private List<ModeClock> mListData;
    private onItemClickListener itemClickListener;
    private OnCheckedChangeListener checkedChangeListener;
    private WeightDataHandle weightDataHandle;
    private boolean isSetClock = false;
    /**
     * Static, so one ClockStatus is shared by every AdapterClock instance and outlives any single
     * adapter; it is replaced through setClockLintasin.
     */
    public static ClockStatus mClockStatus;

    /**
     * Views of one row, found once when the row is inflated and stored in the row's tag for reuse.
     */
    class ViewHolder{
        LinearLayout clockItem_rl;
        RelativeLayout clockItemTime_rl;
        TextView time_tv,clockItemTime_tv;
        ToggleButton switch_btn;
        ImageView clockItemTime_icon;
    }

    public void setListData(List<ModeClock> mListData){
        this.mListData = mListData;
    }

    public void setOnItemClickListener(onItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener checkedChangeListener){
        this.checkedChangeListener = checkedChangeListener;
    }

    @Override
    public int getCount() {
        // Returns 0 for a null list as well as an empty one, so the list can be drawn before
        // setListData is called.
        return mListData != null && mListData.isEmpty() == false ? mListData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Context mContext = parent.getContext();
        // A new buffer on each call keeps day names from a previously bound row out of this one;
        // initViewsByClock fills it only in the mixed-days case.
        StringBuffer timeSb = new StringBuffer();
        ViewHolder mHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_clock_item,null);
            mHolder = new ViewHolder();
            mHolder.clockItemTime_rl = (RelativeLayout) convertView.findViewById(R.id.clockItemTime_rl);
            mHolder.time_tv = (TextView) convertView.findViewById(R.id.clockItemTime_tv);//时间  控件
            mHolder.clockItemTime_tv = (TextView) convertView.findViewById(R.id.clockItemSelectorTime_tv);
            mHolder.switch_btn = (ToggleButton) convertView.findViewById(R.id.clockItemSwich_btn);
            mHolder.clockItem_rl = (LinearLayout) convertView.findViewById(R.id.clockItem_rl);
            mHolder.clockItemTime_icon = (ImageView) convertView.findViewById(R.id.clockItemTime_icon);

            convertView.setTag(mHolder);
        }else{
            mHolder = (ViewHolder) convertView.getTag();
        }

        ModeClock mode = mListData.get(position);
        ULog.i("AdapterClock","adapter 排序后的闹钟  小时 = "+ mode.getHour()+" 分钟 = "+ mode.getMinute()+" position="+position);
        if(mode.isLanClock()) {
            mHolder.clockItemTime_icon.setBackgroundResource(R.drawable.clock_lan_icon);
        }else{
            mHolder.clockItemTime_icon.setBackgroundResource(R.drawable.clock_touming_icon);
        }

        mHolder.clockItemTime_rl.setVisibility(View.VISIBLE);

        int hour = mode.getHour();
        int minth = mode.getMinute();
        boolean status = mode.isStatus();

        String ho = String.valueOf(hour);
        String mi = String.valueOf(minth);

        // 复用的视图上仍挂着上一项的监听器，先移除再设置状态
        mHolder.switch_btn.setOnCheckedChangeListener(null);
        mHolder.switch_btn.setChecked(status);

        // Pads single digits: hour 7 and minute 5 become "07:05", while two-digit values pass
        // through unchanged.
        if(ho.length() == 1){
            ho = "0"+ho;
        }
        if(mi.length() == 1){
            mi = "0"+mi;
        }
        mHolder.time_tv.setText(ho+":"+mi);
        // Final copy so the anonymous switch listener below can reach this row's switch.
        final ViewHolder holder = mHolder;

        // A new listener on every bind captures this row's current position and context.
        mHolder.switch_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                BlueToothMessageListener btMsgListener = ApplicationHelper.instance.getBtMsgListener();
                // Forwards the change only when a Bluetooth listener exists and reports a
                // connection; by this point the switch has already toggled on screen.
                if(btMsgListener != null && btMsgListener.getConnectState()) {
                    ULog.i(TAG, "----setOnCheckedChange---checked = " + isChecked);
                    if (checkedChangeListener != null) {
                        checkedChangeListener.onCheckedChanged(buttonView, position, isChecked);
                    }
                }else{ //当前蓝牙未连接成功，恢复开关状态
                    UToast.ShowShort(mContext, mContext.getResources().getString(R.string.user_setting_please_connect));
                    ULog.i(TAG, "----闹钟是否选中----"+isChecked);
                    // Reads the state the tap just produced and sets the opposite one.
                    boolean checked = holder.switch_btn.isChecked();
                    if(checked){
                        holder.switch_btn.setChecked(false);
                    }else{
                        holder.switch_btn.setChecked(true);
                    }
                }
            }
        });

        // Fills the repeat-days text last, after the time and switch are set.
        this.initViewsByClock(mContext,mHolder, timeSb, mode);

        // The click is taken on the inner clockItem_rl layout and reported with the position
        // captured at bind time.
        mHolder.clockItem_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null){
                    itemClickListener.onItemClick(v,position);
                }
            }
        });
        return convertView;
    }

    /**
     * Picks the repeat text from the seven flags of mode.getWeek(), where index 0 is Monday and
     * index 6 is Sunday. Seven flags equal to 1 give clock_every_day, and seven equal to 0 give
     * clock_no. Any other mix lists each day whose flag is 1, in Monday-to-Sunday order. A flag
     * other than 0 or 1 counts as unset in that case. getWeek must return at least seven entries.
     */
    private void initViewsByClock(final Context mContext, ViewHolder mHolder, StringBuffer timeSb, ModeClock mode){
        int[] weekClock = mode.getWeek();
        int monthday = weekClock[0];
        int tuesday = weekClock[1];
        int wednesday = weekClock[2];
        int thursday = weekClock[3];
        int firday = weekClock[4];
        int saturday = weekClock[5];
        int sunday = weekClock[6];

        if((monthday==1&&tuesday==1&&wednesday==1&&thursday==1&&firday==1&&saturday==1&&sunday==1)){
            mHolder.clockItemTime_tv.setText(mContext.getResources().getString(R.string.clock_every_day));
            int[] week = {1,1,1,1,1,1,1};//其实这里没必要去保存
        }else if(monthday==0&&tuesday==0&&wednesday==0&&thursday==0&&firday==0&&saturday==0&&sunday==0){
            mHolder.clockItemTime_tv.setText(mContext.getResources().getString(R.string.clock_no));
            int[] week = {0,0,0,0,0,0,0};
        }else{
            // Example: flags 1,0,1,0,0,0,1 give the Monday, Wednesday and Sunday names; Monday and
            // Wednesday are each followed by two spaces and Sunday by one.
            int[] week = new int[7];
            if(monthday==1){
                timeSb.append(mContext.getString(R.string.clock_monday));
                timeSb.append("  ");
                week[0] = 1;
            }else{
                week[0] = 0;
            }
            if(tuesday==1){
                timeSb.append(mContext.getString(R.string.clock_tuesday));
                timeSb.append("  ");
                week[1] = 1;
            }else{
                week[1] = 0;
            }
            if(wednesday==1){
                timeSb.append(mContext.getString(R.string.clock_wednesday));
                timeSb.append("  ");
                week[2] = 1;
            }else{
                week[2] = 0;
            }
            if(thursday==1){
                timeSb.append(mContext.getString(R.string.clock_thursday));
                timeSb.append("  ");
                week[3] = 1;
            }else{
                week[3] = 0;
            }
            if(firday==1){
                timeSb.append(mContext.getString(R.string.clock_friday));
                timeSb.append("  ");
                week[4] = 1;
            }else{
                week[4] = 0;
            }
            if(saturday==1){
                timeSb.append(mContext.getString(R.string.clock_saturday));
                timeSb.append("  ");
                week[5]=1;
            }else {
                week[5]=0;
            }
            if(sunday==1){
                timeSb.append(mContext.getString(R.string.clock_sunday));
                timeSb.append(" ");
                week[6] = 1;
            }else {
                week[6]=0;
            }
            mHolder.clockItemTime_tv.setText(timeSb.toString());
        }
    }

    /**
     * Row-tap callback; position is the adapter position captured when the row was last bound.
     */
    public interface onItemClickListener{
        void onItemClick(View v, int position);
    }

    /**
     * Receives a switch change with its row position; it is called only while Bluetooth reports a
     * connection.
     */
    public interface OnCheckedChangeListener{
        void onCheckedChanged(View v,int position,boolean isChecken);
    }

    public interface ClockStatus{
        public void getClockStatus(int position, AlarmClockBean alarmClockBean, boolean status);
    }

    /**
     * Replaces the shared static ClockStatus for every adapter instance; passing null clears it.
     */
    public static void setClockLintasin(ClockStatus clockStatus){
        mClockStatus = clockStatus;
    }
}
