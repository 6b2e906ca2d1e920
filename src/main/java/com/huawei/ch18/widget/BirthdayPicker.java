/*
 * Lets the user pick a birthday with three WeightNumberPicker children, laid out as year, month
 * and day. Each layout pass takes the first three children, sets their ranges, labels and start
 * values, and attaches listeners; the year range runs from minYear (or 1957) to maxYear (or the
 * current year). Year and month changes re-run monthRule and dayRule so the day range matches the
 * month and leap year, and every change reports a new Birthday to the registered listener. Labels,
 * the default birthday and the year limits are read at layout time, so they must be set before the
 * layout that should use them.
 */
package com.huawei.ch18.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.R;
import com.huawei.ch18.model.Birthday;

import java.text.SimpleDateFormat;
import java.util.Date;

/** 
 * @Description: date picker view for the birthday
 */
public class BirthdayPicker extends LinearLayout {
    // birthdday year
    private WeightNumberPicker mYearView;

    // month 
    private WeightNumberPicker mMonthView;

    // day
    private WeightNumberPicker mDayView;

    // current year
    public int curYear;

    // current month
    public int curMonth;

    // current day
    public int curDay;

    // the max year
    private int maxYear;

    // the min year
    private int minYear;

    /**
     * Last values read from the pickers, which getAge compares with the current date. inputDay
     * changes only in the day picker's listener, while year and month are also refreshed by
     * monthRule and dayRule.
     */
    private int inputYear, inputMonth, inputDay;

    private OnValueChangeListener mOnValueChangeListener;

    /**
     * Initial selection. When it is null, the pickers start at 1 January of the year 30 before the
     * current one.
     */
    private Birthday defBirthday;

    /**
     * Lower year bound when setMinYear has not set a positive value, and also the fallback year if
     * the current date cannot be parsed.
     */
    private static int MIN_DATE_YEAR = 1957;

    private static int MAX_DATE_MONTH = 12;

    private static int MIN_DATE_MONTH = 1;

    private static int MAX_DATE_DAY = 31;

    private static int MIN_DATE_DAY = 1;

    // year lable
    private String yearLabel;

    // month lable
    private String monthLabel;

    // day lable
    private String dayLabel;

    /**
     * Receives the whole selected birthday after any of the three pickers changes.
     */
    public interface OnValueChangeListener {
        /**
         * @param result the selected birthday
         */
        void onValueChange(Birthday result);
    }

    /**
     * constructor
     */
    public BirthdayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
        initData();
        // Fills curYear, curMonth and curDay at once, so getAge has a current date even before the
        // first layout.
        getCurDate();
    }

    private void initViews() {

    }

    /**
     * Default labels from resources. setBirthdayLabel replaces them, and the change takes effect
     * at the next layout pass.
     */
    private void initData() {
        yearLabel = getContext().getResources().getString(R.string.user_info_birthday_year);
        monthLabel = getContext().getResources().getString(R.string.user_info_birthday_month);
        dayLabel = getContext().getResources().getString(R.string.user_info_birthday_day);
    }

    /**
     * @param year
     * @param month
     * @param day
     */
    public void setBirthdayLabel(String year, String month, String day) {
        yearLabel = year;
        monthLabel = month;
        dayLabel = day;
    }

    /**
     * @param birthday
     */
    public void setDefBirthday(Birthday birthday) {
        defBirthday = birthday;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        layOutChilds();
    }

    /**
     * Children 0 to 2 must be WeightNumberPicker instances, or the casts throw. A missing child
     * keeps any earlier reference, and nothing is configured until all three pickers are known.
     */
    private void layOutChilds() {

        WeightNumberPicker childYear = (WeightNumberPicker) this.getChildAt(0);
        WeightNumberPicker childMonth = (WeightNumberPicker) this.getChildAt(1);
        WeightNumberPicker childDay = (WeightNumberPicker) this.getChildAt(2);

        if (null != childYear) {
            mYearView = childYear;
        }
        if (null != childMonth) {
            mMonthView = childMonth;
        }
        if (null != childDay) {
            mDayView = childDay;
        }

        // Runs on every layout pass, so ranges, values and listeners are set again each time the
        // view is laid out.
        if (null != mYearView && null != mMonthView && null != mDayView) {
            layoutChildViews();
            monthRule();
            dayRule();
        }
    }

    public void layoutChildViews() {
        ULog.i("AAAAAAA", "---------------layoutChildViews-----------");
        // Refreshes the current date so the default year and the maximum year follow the clock.
        getCurDate();

        int yearValue = curYear - 30;
        int monthValue = 1;
        int dayValue = 1;
        if (null != defBirthday) {
            yearValue = defBirthday.getYear();
            monthValue = defBirthday.getMonth();
            dayValue = defBirthday.getDay();
        }

        // For example, if setMinYear and setMaxYear were never called and the current year is Y,
        // the year picker spans 1957 to Y and starts at Y - 30.
        int minY = 0;
        if (minYear > 0) {
            minY = minYear;
        } else {
            minY = MIN_DATE_YEAR;
        }

        int maxY = 0;
        if (maxYear > 0) {
            maxY = maxYear;
        } else {
            maxY = curYear;
        }

        // initPicker sets each value to 0, and the setValue calls that follow replace it with the
        // real start values.
        initPicker(mYearView, maxY, minY, 0, yearLabel);
        initPicker(mMonthView, MAX_DATE_MONTH, MIN_DATE_MONTH, 0, monthLabel);
        initPicker(mDayView, MAX_DATE_DAY, MIN_DATE_DAY, 0, dayLabel);

        mYearView.setValue(yearValue);
        mMonthView.setValue(monthValue);
        mDayView.setValue(dayValue);

        mYearView.setOnValueChangedListener(new WeightNumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(WeightNumberPicker picker, int oldVal, int newVal,
                    EditText editText) {
                // The year can change February's length, so both rules run before the new date is
                // reported.
                inputYear = newVal;
                // set the date
                monthRule();
                dayRule();

                if (null != mOnValueChangeListener) {
                    Birthday birthday =
                            new Birthday(mYearView.getValue(), mMonthView.getValue(),
                                    mDayView.getValue());
                    mOnValueChangeListener.onValueChange(birthday);
                }
            }
        });
        mMonthView.setOnValueChangedListener(new WeightNumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(WeightNumberPicker picker, int oldVal, int newVal,
                    EditText editText) {
                // A month change affects only the day range, so only dayRule runs here. The report
                // then reads the day after it may have been lowered.
                dayRule();
                if (null != mOnValueChangeListener) {
                    Birthday birthday =
                            new Birthday(mYearView.getValue(), mMonthView.getValue(),
                                    mDayView.getValue());
                    mOnValueChangeListener.onValueChange(birthday);
                }
            }
        });
        mDayView.setOnValueChangedListener(new WeightNumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(WeightNumberPicker picker, int oldVal, int newVal,
                    EditText editText) {
                inputDay = newVal;
                if (null != mOnValueChangeListener) {
                    Birthday birthday =
                            new Birthday(mYearView.getValue(), mMonthView.getValue(),
                                    mDayView.getValue());
                    mOnValueChangeListener.onValueChange(birthday);
                }
            }

        });
    }

    /*
     * get thr current date
     */
    private void getCurDate() {
        // Only fixed positions are read, so the trailing space in the pattern has no effect: year
        // from characters 0 to 3, month from 5 and 6, day from 8 and 9.
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
        Date curDate = new Date(System.currentTimeMillis());// get the current
                                                            // time
        String str = formatter.format(curDate);
        StringBuffer sbf = new StringBuffer(str);
        String year = sbf.substring(0, 4);
        String month = sbf.substring(5, 7);
        String day = sbf.substring(8, 10);
        try {
            curYear = Integer.parseInt(year);
            curMonth = Integer.parseInt(month);
            curDay = Integer.parseInt(day);
        } catch (Exception e) {
            // On a parse failure the date falls back to 1 January 1957.
            curYear = MIN_DATE_YEAR;
            curMonth = MIN_DATE_MONTH;
            curDay = MIN_DATE_DAY;
        }
    }

    private void initPicker(WeightNumberPicker picker, int maxValue, int minValue, int defValue,
            String label) {
        picker.setShowRound(false);
        picker.setMaxValue(maxValue);
        picker.setMinValue(minValue);
        picker.setLabel(label);
        picker.setValue(defValue);
        picker.setCircle(true);
        picker.setFocusable(false);
        picker.setFocusableInTouchMode(false);
    }

    public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
        mOnValueChangeListener = onValueChangeListener;
    }

    // use the rule of data
    private void monthRule() {
        // Caches the year and month shown. The month range is reset to 1..12 on every call and
        // does not depend on the year.
        int inputYear = mYearView.getValue();
        int inputMonth = mMonthView.getValue();
        ULog.i("", "当前时间 monthRule year=" + inputYear + " curYear=" + curYear);

        mMonthView.setMaxValue(MAX_DATE_MONTH);

        this.inputMonth = inputMonth;
        this.inputYear = inputYear;
    }

    // limit the day
    private void dayRule() {
        int inputYear = mYearView.getValue();
        int inputMonth = mMonthView.getValue();
        ULog.i("", " month=" + inputMonth + " curMonth=" + curMonth + " year=" + inputYear + " curYear="
                + curYear + " maxYear=" + maxYear);
        // Stays -1 for a month outside 1 to 12, in which case the day range is left as it was.
        int maxDay = -1;
        switch (inputMonth) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                maxDay = 31;
                break;
            // For example, year 2000 is divisible by 400 and gets 29 days, while 1900 is divisible
            // by 100 but not 400 and gets 28.
            case 2:
                maxDay = 28;
                // day's max is 29 in a leap year
                if ((inputYear % 4 == 0 && inputYear % 100 != 0) || inputYear % 400 == 0) {
                    maxDay = 29;
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                maxDay = 30;
                break;
            default:
                break;
        }

        // Lowers an out-of-range day: 31, shown when the month switches to April, becomes 30.
        if (maxDay > 0) {
            mDayView.setMaxValue(maxDay);
            if (mDayView.getValue() > maxDay) {
                mDayView.setValue(maxDay);
            }
        }

        this.inputMonth = inputMonth;
        this.inputYear = inputYear;
    }

    /**
     * @return the age for the selected birthday
     */
    public int getAge() {
        // Counts whole years and takes one off while this year's birthday is still ahead. Current
        // 10 June with input 15 June thirty years earlier gives 30 - 1 = 29; an equal month and
        // day count as reached.
        int age = curYear - inputYear;

        if (curMonth < inputMonth) {
            age = age - 1;
        } else if (curMonth == inputMonth) {
            if (curDay < inputDay) {
                age = age - 1;
            }
        }

        return age;
    }

    /**
     * @param year
     */
    public void setMaxYear(int year) {
        // Non-positive years are ignored, leaving 0 so that layoutChildViews falls back to the
        // current year.
        if (year > 0) {
            this.maxYear = year;
        }
    }

    /**
     * @param year
     */
    public void setMinYear(int year) {
        // Non-positive years are ignored, leaving 0 so that layoutChildViews falls back to 1957.
        if (year > 0) {
            this.minYear = year;
        }
    }

    /**
     * @return the selected birthday
     */
    public Birthday getBirthdayValue() {
        // Reads the pickers directly, so it needs a completed layout pass first; before that the
        // picker fields are null.
        Birthday breakfastStartTime =
                new Birthday(mYearView.getValue(), mMonthView.getValue(), mDayView.getValue());
        return breakfastStartTime;
    }
}
