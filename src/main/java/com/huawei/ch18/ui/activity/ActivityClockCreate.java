/*
 * Edits one alarm of the connected scale. initData fills the time pickers, seven weekday boxes and
 * the lazy-alarm box from the intent. A click on save or delete sends the alarm to the scale
 * through weightDataHandle, puts the values into the result intent and closes the screen. The edit
 * flag read in initData decides whether the alarm number comes from the passed clock or from the
 * first free slot, and which result code is set. Nothing is sent while the scale is not connected.
 */
package com.huawei.ch18.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.belvavex.btlibrary.ble.bean.AlarmClockBean;
import com.belvavex.btlibrary.ble.bluetooth.BlueToothMessageListener;
import com.belvavex.btlibrary.util.UToast;
import com.huawei.ch18.ApplicationHelper;
import com.huawei.ch18.R;
import com.huawei.ch18.model.ModeClock;

import java.util.ArrayList;

/**
 * 添加/编辑/删除闹钟：写入秤后以 ActivityClock 的结果码（1 新建、2 修改、3 删除）返回。
 * 只允许一个懒人闹钟：新建时 isLanClock=="true" 表示还没有；编辑时 isLanClock=="true" 表示已有，isOpenClock 为本闹钟。
 */
public class ActivityClockCreate extends BaseFragmentActivity {

    /**
     * Index 0 is Monday, and the same index is used for the boxes, for the clock's week array and
     * for the week array sent to the scale.
     */
    private static final int[] WEEK_NAMES = {R.string.clock_monday, R.string.clock_tuesday, R.string.clock_wednesday,
            R.string.clock_thursday, R.string.clock_friday, R.string.clock_saturday, R.string.clock_sunday};

    private NumberPicker hourPicker, minutePicker;
    private CheckBox lanBox;
    private final CheckBox[] weekBoxes = new CheckBox[7];
    private View saveView, deleteView;
    private boolean isEdit;
    private ModeClock clock;
    /**
     * Free alarm numbers passed in create mode; only the first one is used.
     */
    private ArrayList<Integer> freeList;

    @Override
    protected int initLayout() {
        return R.layout.c2_view_clock_create;
    }

    @Override
    protected void initView() {
        hourPicker = (NumberPicker) findViewById(R.id.c2_clock_hour_np);
        minutePicker = (NumberPicker) findViewById(R.id.c2_clock_minute_np);
        lanBox = (CheckBox) findViewById(R.id.c2_clock_lan_cb);
        saveView = findViewById(R.id.c2_clock_save_tv);
        deleteView = findViewById(R.id.c2_clock_delete_tv);
        LinearLayout weekLayout = (LinearLayout) findViewById(R.id.c2_clock_week_ll);
        for (int i = 0; i < 7; i++) {
            weekBoxes[i] = new CheckBox(this);
            weekBoxes[i].setText(WEEK_NAMES[i]);
            // Width 0 with weight 1 gives the seven boxes equal shares of the row.
            weekLayout.addView(weekBoxes[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        isEdit = ActivityClock.KEY_EDIT_CLOCK.equals(intent.getStringExtra(ActivityClock.KEY_CLOCK));
        boolean hasLan = "true".equals(intent.getStringExtra("isLanClock"));
        setLeftTextViewBackgroup(R.drawable.view_left);
        if (isEdit) {
            setTitleTextView(getString(R.string.c2_clock_edit_title));
            clock = (ModeClock) intent.getSerializableExtra("Clock");
            hourPicker.setValue(clock.getHour());
            minutePicker.setValue(clock.getMinute());
            for (int i = 0; i < 7; i++) {
                weekBoxes[i].setChecked(clock.getWeek()[i] == 1);
            }
            lanBox.setChecked(clock.isLanClock());
            // Enabled when no lazy alarm exists or when this alarm is it. With isLanClock "true"
            // and isOpenClock not "true", the box is locked so a second lazy alarm cannot be made.
            lanBox.setEnabled(!hasLan || "true".equals(intent.getStringExtra("isOpenClock")));
            deleteView.setVisibility(View.VISIBLE);
        } else {
            setTitleTextView(getString(R.string.c2_clock_create_title));
            freeList = intent.getIntegerArrayListExtra("infoList");
            // In create mode the flag is read the other way round: the box is enabled only when it
            // is "true".
            lanBox.setEnabled(hasLan);
        }
    }

    @Override
    protected void bindEvent() {
        mLeftTextView_rl.setOnClickListener(this);
        saveView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mLeftTextView_rl) {
            finish();
            return;
        }
        BlueToothMessageListener btMsgListener = ApplicationHelper.instance.getBtMsgListener();
        // Save and delete both need a live connection; without one the screen stays open and no
        // result is set.
        if (btMsgListener == null || !btMsgListener.getConnectState()) {
            UToast.ShowShort(this, getString(R.string.user_setting_please_connect));
            return;
        }
        Intent data = new Intent();
        if (v == deleteView) {
            weightDataHandle.sendDeleteAlarmClock(clock.getId());
            data.putExtra("clockId", clock.getId());
            setResult(ActivityClock.DELETE_CLOCK_CODE, data);
            finish();
            return;
        }
        // A new alarm needs a free number, while editing reuses the clock's own number.
        if (!isEdit && (freeList == null || freeList.isEmpty())) {
            UToast.ShowShort(this, getString(R.string.clock_big_five));
            return;
        }
        int[] week = new int[7];
        for (int i = 0; i < 7; i++) {
            week[i] = weekBoxes[i].isChecked() ? 1 : 0;
        }
        AlarmClockBean bean = new AlarmClockBean();
        // For example, a free list of [2, 4] gives the new alarm number 2.
        bean.setNo(isEdit ? clock.getId() : freeList.get(0));
        bean.setHour(hourPicker.getValue());
        bean.setMinute(minutePicker.getValue());
        bean.setWeekRepeat(week);
        // Saving always switches the alarm on, and the onOrOff value in the result says the same.
        bean.setOnOff(true);
        bean.setLoonState(lanBox.isChecked());
        weightDataHandle.sendSetAlarmClock(bean);
        data.putExtra("no", bean.getNo());
        data.putExtra("hour", bean.getHour());
        data.putExtra("minute", bean.getMinute());
        data.putExtra("weekClock", week);
        data.putExtra("isLanClock", bean.isLoonState());
        data.putExtra("onOrOff", true);
        setResult(isEdit ? ActivityClock.MODIFY_CLOCK_CODE : ActivityClock.CREATE_CLOCK_CODE, data);
        finish();
    }
}
