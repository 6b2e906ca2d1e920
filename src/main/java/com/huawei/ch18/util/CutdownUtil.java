/*
 * Works out timing for weekly alarm clocks: it sorts clocks by time of day, finds the next clock
 * due, and counts the days, hours, minutes and seconds until one. getCurrentTime gives the current
 * time, with weekdays numbered 0 for Sunday to 6 for Saturday. doCutdown and getRecentlyClock both
 * compare clocks against that current time, so a clock's week type must use the same numbering.
 */
package com.huawei.ch18.util;

import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.model.CutdowmTime;
import com.huawei.ch18.model.ModeClock;
import com.huawei.ch18.model.NowClock;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 倒计时工具类
 * 
 */
public class CutdownUtil {

	private static final String TAG = "CutdownUtil";

	/**
	 * 排序闹钟-小时。分钟
	 * 
	 * @param modeClocks
	 */
	public static List<ModeClock> clockSorting(List<ModeClock> modeClocks) {

		// The clocks are copied into an array, so the caller's list is never reordered and a new
		// list is returned.
		ModeClock[] modeClock = new ModeClock[modeClocks.size()];
		for (int i = 0; i < modeClock.length; i++) {

			ModeClock clock = modeClocks.get(i);
			ULog.i(TAG, "排序前的闹钟  " + "闹钟ID = " + clock.getId() + " 小时 = " + clock.getHour() + " 分钟 = "
					+ clock.getMinute() + " 闹钟周期 = " + clock.getWeek());
			modeClock[i] = clock;
		}
		// Bubble sort by hour and then minute. It swaps only when the first clock is strictly
		// later, so clocks with equal times keep their input order; e.g. 9:30, 8:45, 9:05 becomes
		// 8:45, 9:05, 9:30.
		for (int i = 0; i < modeClock.length - 1; i++) {
			for (int j = 0; j < modeClock.length - 1 - i; j++) {
				ModeClock fClock = modeClock[j];
				int firstHour = fClock.getHour(); // 第一组小时
				int firstMinth = fClock.getMinute(); // 第一组分钟
				ModeClock sClock = modeClock[j + 1];
				int secondHour = sClock.getHour(); // 第二组小时
				int secondMinth = sClock.getMinute(); // 第二组分钟
				ULog.i(TAG, "第一组小时 firstHour = " + firstHour);
				ULog.i(TAG, "第一组分钟 firstMinth = " + firstMinth);
				ULog.i(TAG, "第二组小时 secondHour = " + secondHour);
				ULog.i(TAG, "第二组分钟 secondMinth = " + secondMinth);

				if (firstHour > secondHour) {
					ModeClock clock = modeClock[j];
					modeClock[j] = modeClock[j + 1];
					modeClock[j + 1] = clock;

				} else if (firstHour == secondHour) {
					if (firstMinth > secondMinth) {
						ModeClock clock = modeClock[j];
						modeClock[j] = modeClock[j + 1];
						modeClock[j + 1] = clock;
					} else {
						continue;
					}
				}
			}
		}

		List<ModeClock> list = new ArrayList<ModeClock>();

		for (ModeClock clock : modeClock) {
			list.add(clock);
		}

		return list;

	}

	/**
	 * 生成倒计时信息
	 * 
	 * @param clock
	 * @return CutdowmTime 倒数时间 ,当闹钟为null时 返回为null
	 */
	public static CutdowmTime doCutdown(NowClock clock) {
		CutdowmTime cutdowmTime = null;
		if (clock == null) { // 没有设置持有闹钟时
			return null;
		}
		NowClock nowCloc = CutdownUtil.getCurrentTime();
		int weekType = nowCloc.getWeekType(); // 周期
		int curHour = nowCloc.getHour(); // 小时
		int curMinute = nowCloc.getMinute(); // 分钟
		int curSec = nowCloc.getSec(); // 秒
		int dayCutdowm = 0; // 倒计时 天
		int hourCutdowm = 0; // 倒计时 小时
		int minuteCutdown = 0; // 倒计时 分钟
		int secCutdown = 0;
		int dayTemp = 0;

		// Same weekday: 0 days if the clock time is still ahead or is exactly now, otherwise 6
		// days, and the hour wrap supplies the last partial day; e.g. now Wed 10:00 with a clock
		// at Wed 09:00 gives 6 days 23 hours.
		if (clock.getWeekType() == weekType) { // 处理第一种情况

			ULog.i(TAG, " Cutdowm one");
			if (clock.getHour() == curHour) {

				if (clock.getMinute() == curMinute) {
					if (clock.getSec() < curSec) {
						dayTemp = 6;
					}
				} else if (clock.getMinute() < curMinute) {
					dayTemp = 6;
				}
			} else if (clock.getHour() < curHour) {
				dayTemp = 6;
			}
		} else if (clock.getWeekType() < weekType) {

			ULog.i(TAG, " 闹钟当天之前 Cutdowm clock.getHour()=" + clock.getHour() + " curHour=" + curHour);
			ULog.i(TAG, " 闹钟当天之前 Cutdowm clock.curMinute()=" + clock.getMinute() + " curMinute=" + curMinute);
			ULog.i(TAG, " 闹钟当天之前 Cutdowm clock.getSec()=" + clock.getSec() + " curSec=" + curSec);
			// Earlier weekday: the wrap below adds only 6, so one more day is added when the clock
			// time is at or after now. E.g. at Wed 10:00 a clock at Mon 12:00 gives 4 + 1 days and
			// 2 hours, and one at Mon 08:00 gives 4 days 22 hours.
			if (clock.getHour() == curHour) {

				if (clock.getMinute() == curMinute) {
					if (clock.getSec() > curSec) {
						dayTemp++;
					} else if (clock.getSec() == curSec) {
						dayTemp++;
					}
				} else if (clock.getMinute() > curMinute) {
					dayTemp++;
				}
			} else if (clock.getHour() > curHour) {
				dayTemp++;
			}
			ULog.i(TAG, " 闹钟当天之前 Cutdowm dayTemp=" + dayTemp);
		} else {
			ULog.i(TAG, " Cutdowm three");
			// Later weekday: one day is taken back when the clock time has already passed, because
			// the hour wrap supplies it; e.g. at Wed 10:00 a clock at Fri 08:00 gives 1 day 22
			// hours.
			if (clock.getHour() == curHour) {

				if (clock.getMinute() == curMinute) {
					if (clock.getSec() < curSec) {
						dayTemp--;
					}
				} else if (clock.getMinute() < curMinute) {
					dayTemp--;
				}
			} else if (clock.getHour() < curHour) {
				dayTemp--;
			}

		}

		ULog.i(TAG, "  周期 wt=" + weekType);
		dayCutdowm = clock.getWeekType() - weekType; // 天
		ULog.i(TAG, "  周期 dayCutdowm=" + dayCutdowm);
		if (dayCutdowm < 0) {
			dayCutdowm = 6 + dayCutdowm;
		}

		dayCutdowm += dayTemp;

		ULog.i(TAG, "  周期 dayCutdowm=" + dayCutdowm);
		// Borrow chain: a negative seconds difference adds 60 and moves curMinute on by one, and
		// minutes move curHour the same way; e.g. from 10:15:40 to 12:10:20 gives 40 s, then 54
		// min, then 1 h.
		secCutdown = clock.getSec() - curSec; // 秒
		if (secCutdown < 0) {
			secCutdown = 60 + secCutdown;
			curMinute = curMinute + 1;
		}

		minuteCutdown = clock.getMinute() - curMinute; // 分钟
		if (minuteCutdown < 0) {
			minuteCutdown = 60 + minuteCutdown;
			curHour = curHour + 1;
		}

		hourCutdowm = clock.getHour() - curHour; // 小时
		if (hourCutdowm < 0) {
			hourCutdowm = 24 + hourCutdowm;
		}
		cutdowmTime = new CutdowmTime(dayCutdowm, hourCutdowm, minuteCutdown, secCutdown);
		return cutdowmTime;
	}

	/**
	 * 获取当前的星期、小时、分钟和秒
	 * 
	 * @return 当前时间, 星期从0开始
	 */
	public static NowClock getCurrentTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		Calendar cal = Calendar.getInstance();
		cal.setTime(curDate);
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK); // 当前星期
		String time = formatter.format(curDate);
		// Hour, minute and second are cut from fixed positions, so they depend on this exact
		// pattern. On a parse failure, hour and minute fall back to 0.
		String curHourStr = time.substring(11, 13);
		String curMinuteStr = time.substring(14, 16);
		String curSecStr = time.substring(17, 19);
		int curHour = 0;
		int curMinute = 0;
		int curSec = 0;
		try {
			curHour = Integer.parseInt(curHourStr);
			curMinute = Integer.parseInt(curMinuteStr);
			curSec = Integer.parseInt(curSecStr);
		} catch (Exception e) {
			curHour = 0;
			curMinute = 0;
		}
		ULog.i(TAG, "getCurrrntTime" + " wt = " + dayOfWeek + " time=" + time);
		// Calendar gives 1 for Sunday, so subtracting 1 numbers the weekdays 0..6.
		return new NowClock(dayOfWeek - 1, curHour, curMinute, curSec);
	}

	/**
	 * 获取最近的闹钟时间，用于设置定时检测闹钟时间
	 * 
	 * @param clocks
	 *            带星期和时分秒的闹钟
	 * @return 最近的闹钟, 没有闹钟时返回null
	 */
	public static NowClock getRecentlyClock(List<NowClock> clocks) {

		if (clocks == null || clocks.isEmpty()) {
			return null;
		}

		NowClock recentlyClock = null;
		NowClock curTimeClock = getCurrentTime();
		int curTime = curTimeClock.getClockSec();
		ULog.i(TAG, "-----getRecentlyClock------" + " curTime= " + curTime + ", curTimeClock.getWeekType()= "
				+ curTimeClock.getWeekType() + ", clocks.size() = " + clocks.size());
		// A clock counts as ahead only if its getClockSec value is strictly greater than now; a
		// clock equal to now does not.
		boolean isContainClockAfter = false;
		for (NowClock clock : clocks) {

			int surplus = clock.getClockSec() - curTime;
			ULog.i(TAG, "-----getRecentlyClock------" + " clockTime = " + clock.getClockSec() + ", clock.getWeekType() = "
					+ clock.getWeekType());

			if (surplus > 0) {
				isContainClockAfter = true;
				break;
			}
		}

		// If any clock is ahead, the smallest positive gap wins. If none is, the most negative gap
		// wins, which is the smallest getClockSec value. On a tie the earlier clock in the list
		// wins. E.g. now 100 with clocks 50, 150, 300 picks 150; with clocks 20 and 60 it picks
		// 20.
		int recently = Integer.MAX_VALUE;

		for (NowClock clock : clocks) {

			int clockTime = clock.getClockSec();
			int surplus = clockTime - curTime;
			if (isContainClockAfter) {
				if (surplus > 0 && surplus < recently) {
					recently = surplus;
					recentlyClock = clock;
				}
			} else {

				if (surplus < recently) { // 当所有闹钟的值都小于当前时间
					recently = surplus; // surplus是负值 这时候就获取星期最小的是哪个, 如果星期相同，
										// 则比较时间
					recentlyClock = clock;
				}
			}
		}

		if (recentlyClock != null) {
			ULog.i(TAG, "-----getRecentlyClock------" + " = " + isContainClockAfter + ", clockRecently.getWeekType() = "
					+ recentlyClock.getWeekType());

		} else {
			ULog.i(TAG, "-----getRecentlyClock------" + " = " + isContainClockAfter + ", clockRecently 为null");

		}
		return recentlyClock;
	}
}
