/*
 * Translates between a body-weight scale's byte frames and events on IWeightMessageCallBack. The
 * send methods build outgoing command frames and pass them to sendDataToDevice, which can XOR the
 * payload with the device address bytes and encrypt selected commands before
 * msgCallBack.writeData. Commands that expect a reply go through safeguardSendData, whose
 * RepeatSendThread resends them until handlerData records the matching expectAck. handlerData
 * rejoins two-part encrypted packets, checks the 0xbd frame shape and dispatches on the command
 * byte to parse weights, records, clocks, alarms and OTA replies. A Handler-driven heartbeat
 * starts when the scale reports wake-up and sends a keep-alive once sendDataTime shows the link
 * has been idle longer than sendDataTimeout.
 */
package com.belvavex.btlibrary.ble.bluetooth.device;

import android.os.Handler;
import android.os.HandlerThread;

import com.belvavex.btlibrary.ble.bean.AlarmClockBean;
import com.belvavex.btlibrary.ble.bean.CustomBean;
import com.belvavex.btlibrary.ble.bean.FatResultBean;
import com.belvavex.btlibrary.ble.bean.WeightBean;
import com.belvavex.btlibrary.ble.bluetooth.IWeightMessageCallBack;
import com.belvavex.btlibrary.util.EncryptUtilNew;
import com.belvavex.btlibrary.util.ULog;

import java.util.Calendar;
import java.util.HashSet;

/**
 * Holds per-connection state: last send time, wake debounce, the duplicate-result set and the
 * pending resend thread. These fields are read and written by the caller of handlerData, by
 * RepeatSendThread and by the heartbeat Handler thread.
 */
public class WeightDataHandle extends AbstractDeviceDataHandle {
    /**
     * Time of the latest call to sendDataToDevice, heartbeat sends included; heartbeatRunnable
     * compares it with sendDataTimeout to decide whether the link is idle.
     */
    private long sendDataTime = 0l;
    /**
     * Idle threshold in milliseconds. Because heartbeatRunnable checks every 300 ms, a silent link
     * gets a heartbeat between 2000 and about 2300 ms after the last send.
     */
    private int sendDataTimeout = 2000;
    /**
     * Millisecond time last written to the scale by sendSyncSystemClock or sendSyncSystemClock2.
     * Case 0x08 in handlerData accepts the scale's echoed clock only if it lies within 2000 ms of
     * this value.
     */
    private long setClockTime = 0l;
    /**
     * Time of the last wake frame (command 0x00), used to debounce wake notifications that repeat
     * within 2000 ms.
     */
    private long scaleWakedTime = 0l;
    /**
     * Timestamp keys of fat results already delivered in the current wake session. It is cleared
     * on wake and sleep frames, so a result the scale sends again within one session is reported
     * once.
     */
    private HashSet<String> recordSet = new HashSet<>();
    /**
     * Current resend worker; each safeguardSendData call tells the previous one to stop and then
     * replaces it.
     */
    RepeatSendThread repeatSendThread = null;
    /**
     * Reply type most recently seen from the scale. handlerData sets it for each command it
     * parses, and a RepeatSendThread stops resending once it equals the type that thread waits
     * for.
     */
    EnumAck expectAck;

    byte[] firstPkgData = null;//第一次加密的包的内容

    /**
     * Hands callback to the base class; writes and parsed events later go through msgCallBack cast
     * to IWeightMessageCallBack. Also sets device type 0 and this handler's log tag.
     */
    public WeightDataHandle(IWeightMessageCallBack callback) {
        super(callback);
        this.deviceType = 0;
        this.TAG = "WeightDataHandle";
    }

    /**
     * Stamps sendDataTime first, so every outgoing frame, heartbeats included, postpones the next
     * heartbeat. Only frames whose first byte is 0xdb are transformed, and only when
     * isDataEncrypt() is true; other headers, such as the 0xdd OTA frames, go out unchanged. The
     * three header bytes are never XORed, which is why the command byte at index 2 can still be
     * tested afterwards.
     */
    @Override
    protected void sendDataToDevice(byte[] data) {
        sendDataTime = System.currentTimeMillis();
        ULog.d(TAG, "send data to device, data is : " + bytestoString(data));
        if (isDataEncrypt() && (data[0] & 0x0ff) == 0xdb) {
            // Each byte from index 3 on is XORed with the address bytes in turn, cycling every 6:
            // payload byte 0 uses address byte 0, and payload byte 6 uses it again. Working on a
            // clone leaves the caller's array untouched, which matters because RepeatSendThread
            // resends that same array.
            int data_index = 0;
            byte[] dataTemp = data.clone();
            byte[] macAddr = this.getDeviceAddressBytes();
            for (int i = 3; i < dataTemp.length; i++, data_index++) {
                dataTemp[i] = (byte) (dataTemp[i] ^ macAddr[data_index % 6]);
            }
            ULog.d(TAG, "send data to device, data encrypt is :" + bytestoString(dataTemp));
            // For command 0x24, the 7 XORed bytes after the header become the EncryptUtilNew key.
            // This is the only place in this class that sets that key.
            if ((dataTemp[2] & 0x0ff) == 0x24) {
                byte[] keyArr = new byte[7];
                System.arraycopy(dataTemp, 3, keyArr, 0, 7);
                ULog.d(TAG, "set auth keyArr.");
                EncryptUtilNew.setKeyBytes(keyArr);
            }
            // Command 0x09 has its XORed payload encrypted as a whole, and header byte 0 is
            // replaced with 0xdc while the length and command bytes are kept; the new frame is 3
            // bytes plus whatever encrypt returns. If encryption throws, encryData stays null and
            // the XORed frame is sent as it is.
            if (dataTemp[2] == 0x09) {
                byte[] sendData = new byte[dataTemp.length - 3];
                System.arraycopy(dataTemp, 3, sendData, 0, sendData.length);
                byte[] encryData = null;
                try {
                    encryData = EncryptUtilNew.encrypt(sendData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (encryData != null) {
                    byte[] sendEncryData = new byte[encryData.length + 3];
                    System.arraycopy(dataTemp, 0, sendEncryData, 0, 3);
                    System.arraycopy(encryData, 0, sendEncryData, 3, encryData.length);
                    sendEncryData[0] = (byte) 0xdc;
                    ULog.i(TAG, "" + bytestoString(sendEncryData));
                    dataTemp = sendEncryData;
                }
            }
            msgCallBack.writeData(dataTemp);
        } else {
            msgCallBack.writeData(data);
        }
    }

    /**
     * Works in three stages: rejoin a pair of 0xbc packets into one decrypted 0xbd frame,
     * XOR-decode 0xbd payloads when encryption is on, then check the frame and dispatch on its
     * command byte. A half-packet returns early and produces no event until its partner arrives.
     */
    @Override
    public void handlerData(byte[] data, String strData) {
        //进行需要解密数据处理
        if ((data[0] & 0x0ff) == 0xbc) {
            // The first half of an encrypted fat result (0x0e) carries 16 bytes starting at index
            // 3. They are held in firstPkgData, and nothing else happens until the 0x8e half
            // arrives. A packet shorter than 19 bytes makes arraycopy throw; the exception is
            // caught and printed.
            if ((data[2] & 0x0ff) == 0x0e) {
                try {
                    firstPkgData = new byte[16];
                    System.arraycopy(data, 3, firstPkgData, 0, 16);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            } else if ((data[2] & 0x0ff) == 0x8e && firstPkgData != null) {
                try {
                    byte[] secondPkgData = new byte[16];
                    System.arraycopy(data, 3, secondPkgData, 0, 16);

                    byte[] encryData1 = null;
                    byte[] encryData2 = null;
                    try {
                        // The halves are decrypted separately. If either fails, the packet is
                        // dropped; the finally block still clears firstPkgData, because a return
                        // inside try runs it.
                        encryData1 = EncryptUtilNew.decrypt(firstPkgData);
                        encryData2 = EncryptUtilNew.decrypt(secondPkgData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (encryData1 == null || encryData2 == null) {
                        return;
                    }
                    // The rebuilt frame gets header 0xbd, the length byte of the second half and
                    // the base command 0x0e, so the switch below handles it like an unencrypted
                    // fat result. If each decrypt returns 16 bytes, the frame is 35 bytes long and
                    // passes the length check only when data[1] is 32.
                    byte[] newData = new byte[3 + encryData1.length + encryData2.length];
                    newData[0] = (byte) 0xbd;
                    newData[1] = data[1];
                    newData[2] = 0x0e;
                    System.arraycopy(encryData1, 0, newData, 3, encryData1.length);
                    System.arraycopy(encryData2, 0, newData, 3 + encryData1.length, encryData2.length);
                    ULog.i(TAG, "" + bytestoString(newData));
                    data = newData;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Cleared on every path through this branch, so a used or failed first half is
                    // not paired with a later second half.
                    firstPkgData = null;
                }

            } else if ((data[2] & 0x0ff) == 0x10) {
                try {
                    firstPkgData = new byte[16];
                    System.arraycopy(data, 3, firstPkgData, 0, 16);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            } else if ((data[2] & 0x0ff) == 0x90 && firstPkgData != null) {
                try {
                    byte[] secondPkgData = new byte[16];
                    System.arraycopy(data, 3, secondPkgData, 0, 16);

                    byte[] encryData1 = null;
                    byte[] encryData2 = null;
                    try {
                        encryData1 = EncryptUtilNew.decrypt(firstPkgData);
                        encryData2 = EncryptUtilNew.decrypt(secondPkgData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (encryData1 == null || encryData2 == null) {
                        return;
                    }
                    byte[] newData = new byte[3 + encryData1.length + encryData2.length];
                    newData[0] = (byte) 0xbd;
                    newData[1] = data[1];
                    newData[2] = 0x10;
                    System.arraycopy(encryData1, 0, newData, 3, encryData1.length);
                    System.arraycopy(encryData2, 0, newData, 3 + encryData1.length, encryData2.length);
                    ULog.i(TAG, "" + bytestoString(newData));
                    data = newData;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    firstPkgData = null;
                }
            }
        }

        // With encryption on, every 0xbd frame, including one just rebuilt from 0xbc halves, has
        // its bytes from index 3 XORed with the device address, the same as sendDataToDevice;
        // XORing with the same bytes again restores the original values. The XOR is applied to
        // data itself, so the parsing below sees the decoded bytes.
        if (isDataEncrypt() && (data[0] & 0x0ff) == 0xbd) {
            int data_index = 0;
            byte[] dataTemp = data.clone();
            byte[] macAddr = this.getDeviceAddressBytes();
            for (int i = 3; i < dataTemp.length; i++, data_index++) {
                data[i] = (byte) (data[i] ^ macAddr[data_index % 6]);
            }
            ULog.i(TAG, "data deEncrypt is :" + bytestoString(data));
        }
        // A frame is parsed only when the base class's isTheSameData returns false for strData;
        // otherwise it is ignored.
        if (!super.isTheSameData(strData)) {
            // A valid frame is at least 2 bytes long, starts with 0xbd and has a total length
            // equal to its length byte plus 3; a length byte of 0x10, for example, requires
            // exactly 19 bytes. Frames that fail this check are logged and dropped, except those
            // starting 0x05 0xfa, which go unparsed to onSDKAuthResult.
            if (data.length < 2 || (data[0] & 0x0ff) != 0xbd || data.length != (data[1] & 0x0ff) + 3) {
                if ((data[0] & 0x0ff) == 0x05 && (data[1] & 0x0ff) == 0xfa) {
                    ((IWeightMessageCallBack) msgCallBack).onSDKAuthResult(data);
                    return;
                }
                ULog.e(TAG, "receive error data package:" + bytestoString(data));
                return;
            }
            // The command byte is at index 2 and payload fields start at index 3. Multi-byte
            // numbers are little-endian, low byte first.
            int cmdPos = 2;
            int cmdCode = data[cmdPos] & 0x0ff;

            switch (cmdCode) {
                case 0x00://设备已上电
                    // onScaleWake and the heartbeat start only if more than 2000 ms have passed
                    // since the previous wake frame. The timestamp is refreshed on every wake
                    // frame, so in a burst of wakes 500 ms apart only the first one triggers.
                    ULog.i(TAG, "receive scale wakeup.data[2] = " + data[cmdPos]);
                    if (System.currentTimeMillis() - scaleWakedTime > 2000) {
                        ((IWeightMessageCallBack) msgCallBack).onScaleWake();
                        this.startConnHeartbeat();
                    }
                    scaleWakedTime = System.currentTimeMillis();
                    // Each wake or sleep frame starts a fresh duplicate window for fat results.
                    recordSet.clear();
                    break;
                case 0x01://秤主动进入休眠
                    ULog.i(TAG, "receive scale sleeped.");
                    ((IWeightMessageCallBack) msgCallBack).onScaleSleep();
                    recordSet.clear();
                    break;
                case 0x08://同步系统时间
                    ULog.i(TAG, "receive scale clock.");
                    // Setting ACK_SET_CLOCK stops a pending RepeatSendThread from resending the
                    // clock command.
                    expectAck = EnumAck.ACK_SET_CLOCK;
                    int year1 = data[3] & 0x0ff;
                    int year2 = data[4] & 0x0ff;
                    int year = year2 << 8 | year1;
                    int month = data[5] & 0x0ff;
                    int date = data[6] & 0x0ff;
                    int hour = data[7] & 0x0ff;
                    int minute = data[8] & 0x0ff;
                    int second = data[9] & 0x0ff;
                    int weekOfYear = data[10] & 0x0ff;

                    ULog.i(TAG, "got scale curr clock info." + "year:" + year + "month:" + month + "date:" + date + "hour:" + hour + "minute:" + minute + "second:" + second + "" + weekOfYear);

                    // Rebuilds the scale's clock in a Calendar. The wire month is 1-based and is
                    // converted to Calendar's 0-based month. Calendar.getInstance starts from the
                    // current time and the millisecond field is never overwritten, so the result
                    // keeps the current sub-second part.
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.YEAR, year);
                    cal.set(Calendar.MONTH, month - 1);
                    cal.set(Calendar.DAY_OF_MONTH, date);
                    cal.set(Calendar.HOUR_OF_DAY, hour);
                    cal.set(Calendar.MINUTE, minute);
                    cal.set(Calendar.SECOND, second);

                    long scaleDateLong = cal.getTimeInMillis();
                    ULog.i(TAG, "scaleDateLong:" + scaleDateLong + ",setClockTime:" + setClockTime);
                    // The reply counts as a correct echo only within 2000 ms of setClockTime.
                    // Otherwise sendSyncSystemClock is posted on mHandler after 500 ms; it resends
                    // the current time and resets setClockTime, so the next echo is checked again.
                    if (Math.abs(scaleDateLong - setClockTime) < 2000) {
                        ((IWeightMessageCallBack) msgCallBack).onGotScaleClock(year, month, date, hour, minute, second, weekOfYear);
                    } else {
                        ULog.e(TAG, "receive error clock data, do resend set clock cmd.");
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendSyncSystemClock();
                            }
                        }, 500);
                    }
                    break;
                case 0x02://单位变更
                    ULog.i(TAG, "receive scale change unit.");
                    expectAck = EnumAck.ACK_SET_SCALEUNIT;
                    // Byte 0x01 means kilograms and any other value means pounds, matching the
                    // bytes written by sendSetUnit.
                    WeightUnit unit = data[3] == 0x01 ? WeightUnit.UNIT_KG : WeightUnit.UNIT_POWND;
                    ((IWeightMessageCallBack) msgCallBack).onUnitSet(unit);
                    break;
                case 0x03://获取闹钟内容
                    ULog.i(TAG, "receive scale clock data.");
                    expectAck = EnumAck.ACK_GET_ALARM;
                    //闹钟号
                    int no = data[3] & 0x0ff;
                    int hour1 = data[8] & 0x0ff;
                    int minute1 = data[9] & 0x0ff;
                    int clockRepeat = data[11] & 0x0ff;

                    // Bit 7 of the repeat byte is the on/off flag, and bits 0 to 6 fill week[0] to
                    // week[6]. For example, 0x85 gives on, week[0]=1 and week[2]=1.
                    int onOrOff = clockRepeat & 0x80;

                    int loonState = data[12] & 0x0ff;
                    int[] week = new int[7];
                    week[0] = (clockRepeat & 0x01) > 0 ? 1 : 0;
                    week[1] = (clockRepeat & 0x02) > 0 ? 1 : 0;
                    week[2] = (clockRepeat & 0x04) > 0 ? 1 : 0;
                    week[3] = (clockRepeat & 0x08) > 0 ? 1 : 0;
                    week[4] = (clockRepeat & 0x10) > 0 ? 1 : 0;
                    week[5] = (clockRepeat & 0x20) > 0 ? 1 : 0;
                    week[6] = (clockRepeat & 0x40) > 0 ? 1 : 0;

                    ULog.i(TAG, "receive clock data,no: " + no + ",hour: " + hour1 + ",minute: " + minute1 + ",clockRepeat: " + Integer.toBinaryString(clockRepeat));

                    AlarmClockBean clock = new AlarmClockBean();
                    clock.setNo(no);
                    clock.setHour(hour1);
                    clock.setMinute(minute1);
                    clock.setOnOff(onOrOff > 0 ? true : false);
                    clock.setWeekRepeat(week);
                    // loonState is true only when byte 12 is zero.
                    clock.setLoonState(loonState == 0x00 ? true : false);

                    ((IWeightMessageCallBack) msgCallBack).onGotAlarm(clock);
                    break;
                case 0x16://设置闹钟返回
                    ULog.i(TAG, "receive set clock ack.");
                    expectAck = EnumAck.ACK_SET_ALARM;
                    ((IWeightMessageCallBack) msgCallBack).onSetClockAck();
                    break;
                case 0x0c://获取版本信息
                    ULog.i(TAG, "receive scale version info.");
                    expectAck = EnumAck.ACK_GET_VERSION;
                    int blever1 = data[3] & 0x0ff;
                    int bleVer2 = data[4] & 0x0ff;

                    int scaleVer1 = data[5] & 0x0ff;
                    int scaleVer2 = data[6] & 0x0ff;

                    int coefficientVer1 = data[7] & 0x0ff;
                    int coefficientVer2 = data[8] & 0x0ff;

                    int arithmeticVer1 = data[9] & 0x0ff;
                    int arithmeticVer2 = data[10] & 0x0ff;

                    // Each version is a 16-bit little-endian value from two consecutive bytes;
                    // bytes 0x03 0x01 give 0x0103, which is 259.
                    int bleVersion = (bleVer2 << 8) | blever1;
                    int scaleVersion = (scaleVer2 << 8) | scaleVer1;
                    int coefficientVersion = (coefficientVer2 << 8) | coefficientVer1;
                    int arithmeticVersion = (arithmeticVer2 << 8) | arithmeticVer1;

                    ULog.i(TAG, "receive scale version info.bleVer:" + bleVersion + "scaleVer:" + scaleVersion + "coefficientVer:" + coefficientVersion + "arithmeticVer:" + arithmeticVersion);

                    ((IWeightMessageCallBack) msgCallBack).onGotScaleVersion(bleVersion, scaleVersion, coefficientVersion, arithmeticVersion);
                    break;
                case 0x10://历史数据
                    ULog.i(TAG, "receive weight record data.");
                    expectAck = EnumAck.ACK_GET_RECOED;
                    // Each history record is acknowledged before it is parsed, and setting
                    // expectAck stops any pending resend of the record request.
                    this.sendGetRecordAck();
                    int recordUserId = data[3] & 0x0ff;
                    int recordWeight1 = (data[4] & 0x0ff);
                    int recordWeight2 = (data[5] & 0x0ff);
                    // Weight and fat are sent in tenths: weight bytes 0x2C 0x01 give 0x012C = 300,
                    // reported as 30.0.
                    int recordWeight = (recordWeight2 << 8) | recordWeight1;
                    int recordFat1 = (data[6] & 0x0ff);
                    int recordFat2 = (data[7] & 0x0ff);
                    int recordFat = recordFat2 << 8 | recordFat1;
                    int recordYear1 = (data[8] & 0x0ff);
                    int recordYear2 = (data[9] & 0x0ff);
                    int recordYear = recordYear2 << 8 | recordYear1;
                    int recordMonth = data[10] & 0x0ff;
                    int recordDate = data[11] & 0x0ff;
                    int recordHour = data[12] & 0x0ff;
                    int recordMinute = data[13] & 0x0ff;
                    int recordSecond = data[14] & 0x0ff;
                    int recordWeekOfYear = data[15] & 0x0ff;
                    int recordResistance1 = data[16] & 0x0ff;
                    int recordResistance2 = data[17] & 0x0ff;
                    int recordResistance = recordResistance2 << 8 | recordResistance1;
                    int recordSuspectedData = data[18];//疑似数据，0xAA表示疑似数据
                    FatResultBean fatResultBean = new FatResultBean();
                    fatResultBean.setYear(recordYear);
                    fatResultBean.setMonth(recordMonth);
                    fatResultBean.setDate(recordDate);
                    fatResultBean.setHour(recordHour);
                    fatResultBean.setMinute(recordMinute);
                    fatResultBean.setSecond(recordSecond);
                    fatResultBean.setWeekOfYear(recordWeekOfYear);
                    fatResultBean.setResistance(recordResistance);
                    fatResultBean.setUserId(recordUserId);
                    fatResultBean.setWeight((float) recordWeight / 10);
                    fatResultBean.setFat(recordFat / 10f);
                    // Only the exact byte 0xaa marks a record as suspected; any other value, 0
                    // included, leaves the flag false.
                    fatResultBean.setSuspectedData((recordSuspectedData & 0xff) == 0xaa ? true : false);

                    ULog.i(TAG, fatResultBean.toString());
                    ((IWeightMessageCallBack) msgCallBack).onReceiveHistoryRecord(fatResultBean);
                    break;
                case 0x0e: {//体重、脂肪数据
                    ULog.i(TAG, "receive fat result.");
                    //发送测量结果的应答
                    this.sendFatResultAck();

                    int userId = data[3] & 0x0ff;
                    int weight1 = (data[4] & 0x0ff);
                    int weight2 = (data[5] & 0x0ff);
                    int weight_1 = (weight2 << 8) | weight1;
                    int fat1 = (data[6] & 0x0ff);
                    int fat2 = (data[7] & 0x0ff);
                    int fat = fat2 << 8 | fat1;
                    int yearHight = (data[8] & 0x0ff);
                    int yearLow = (data[9] & 0x0ff);
                    // year, month, hour1 and minute1 are locals declared under earlier case labels
                    // of this switch block and reassigned here. Wrapping those earlier cases in
                    // their own braces would take these names out of scope.
                    year = yearLow << 8 | yearHight;
                    month = data[10] & 0x0ff;
                    int date1 = data[11] & 0x0ff;
                    hour1 = data[12] & 0x0ff;
                    minute1 = data[13] & 0x0ff;
                    int second1 = data[14] & 0x0ff;
                    int weekOfYear1 = data[15] & 0x0ff;
                    // The key is the timestamp to the second, so two results with the same
                    // timestamp are treated as one. recordSet keeps every key until the next wake
                    // or sleep frame.
                    String dateStr = year + "-" + month + "-" + date1 + "-" + hour1 + "-" + minute1 + "-" + second1;
                    if (recordSet.contains(dateStr)) {
                        ULog.e(TAG, "receive same test time." + dateStr);
                        return;
                    }
                    recordSet.add(dateStr);

                    int resistance1 = data[16] & 0x0ff;
                    int resistance2 = data[17] & 0x0ff;
                    int resistance = (resistance2 << 8) | resistance1;

                    FatResultBean fatResultBean1 = new FatResultBean();
                    fatResultBean1.setYear(year);
                    fatResultBean1.setMonth(month);
                    fatResultBean1.setDate(date1);
                    fatResultBean1.setHour(hour1);
                    fatResultBean1.setMinute(minute1);
                    fatResultBean1.setSecond(second1);
                    fatResultBean1.setWeekOfYear(weekOfYear1);
                    fatResultBean1.setResistance(resistance);
                    fatResultBean1.setUserId(userId);
                    fatResultBean1.setWeight((float) weight_1 / 10);
                    fatResultBean1.setFat((float) fat / 10f);

                    ULog.i(TAG, fatResultBean1.toString());
                    ((IWeightMessageCallBack) msgCallBack).onFatMeasureResult(fatResultBean1);
                    break;
                }
                // Live weight frames have no fat field, so their timestamp starts at byte 6
                // instead of 8. They are neither acknowledged nor deduplicated.
                case 0x0f://体重数据
                    ULog.i(TAG, "receive weight measureing data.");

                    int weightUserId = data[3] & 0x0ff;
                    int weightData1 = (data[4] & 0x0ff);
                    int weightData2 = (data[5] & 0x0ff);
                    int weightData = (weightData2 << 8) | weightData1;

                    int weightYear1 = (data[6] & 0x0ff);
                    int weightYear2 = (data[7] & 0x0ff);
                    int weightYear = weightYear2 << 8 | weightYear1;

                    int weightMonth = data[8] & 0x0ff;
                    int weightDate1 = data[9] & 0x0ff;
                    int weightHour1 = data[10] & 0x0ff;
                    int weightMinute1 = data[11] & 0x0ff;
                    int weightSecond1 = data[12] & 0x0ff;
                    int weightWeekOfYear1 = data[13] & 0x0ff;

                    WeightBean weightBean = new WeightBean();
                    weightBean.setUserId(weightUserId);
                    weightBean.setYear(weightYear);
                    weightBean.setMonth(weightMonth);
                    weightBean.setDate(weightDate1);
                    weightBean.setHour(weightHour1);
                    weightBean.setMinute(weightMinute1);
                    weightBean.setSecond(weightSecond1);
                    weightBean.setWeekOfYear(weightWeekOfYear1);
                    weightBean.setWeight((float) weightData / 10);

                    ULog.i(TAG, weightBean.toString());
                    ((IWeightMessageCallBack) msgCallBack).onWeightMeasureResult(weightBean);
                    break;
                case 0x21://没有上次测量数据可获得
                    ULog.i(TAG, "scale response no before connect data.");
                    // Setting ACK_GET_LAST_MEASURE stops a pending resend from sendGetLastRecord.
                    expectAck = EnumAck.ACK_GET_LAST_MEASURE;
                    ((IWeightMessageCallBack) this.msgCallBack).onGotLastRecordEmpty();
                    break;
                case 0x15://秤发生错误或异常
                    ULog.i(TAG, "receive fat measure error message.");
                    ((IWeightMessageCallBack) this.msgCallBack).onFatMeasureError(data[3] & 0x0ff);
                    break;
                case 0x14://电量低
                    ULog.i(TAG, "receive device low power message.");
                    ((IWeightMessageCallBack) this.msgCallBack).onLowPower();
                    break;
                case 0x19://历史数据上传完毕
                    ULog.i(TAG, "scale history uploaded done.");
                    expectAck = EnumAck.ACK_GET_RECOED;
                    ((IWeightMessageCallBack) msgCallBack).onHistoryUploadDone();
                    break;
                case 0x20://更新列表提示
                    ULog.i(TAG, "scale response update list.");
                    expectAck = EnumAck.ACK_SET_CUSTOM;
                    ((IWeightMessageCallBack) msgCallBack).onListUpdate();
                    break;
                case 0x26://用户认证结果返回
                    // Only 0x01 in byte 3 counts as success; every other value is reported as
                    // failure.
                    if (data[3] == 0x01) {
                        ((IWeightMessageCallBack) msgCallBack).onAuthSuccess();
                    } else {
                        ((IWeightMessageCallBack) msgCallBack).onAuthFailed();
                    }
                    break;

                case 0x27://绑定用户结果返回
                    ((IWeightMessageCallBack) msgCallBack).onBindSuccess();
                    break;
                case 0x28://收到二级认证包返回
                    // 0x01 in byte 3 confirms the first SHA-256 packet; any other value is
                    // reported as confirming the second.
                    if (data[3] == 0x01) {
                        ((IWeightMessageCallBack) msgCallBack).onReceiveSha256PkgOne();
                    } else {
                        ((IWeightMessageCallBack) msgCallBack).onReceiveSha256PkgTwo();
                    }
                    break;
                case 0x12://OTA升级结果
                    expectAck = EnumAck.ACK_SET_OTA;
                    int upgadeResult1 = data[3] & 0x0ff;
                    int upgradeResult2 = data[4] & 0x0ff;
                    ULog.i(TAG, "package upgrade result:" + upgadeResult1);
                    ((IWeightMessageCallBack) msgCallBack).onUpgradeResult(upgadeResult1, upgradeResult2);
                    break;
                case 0x11://包升级请求的回应
                    expectAck = EnumAck.ACK_SET_OTA;
                    int lastMunumber1 = data[3] & 0x0ff;
                    int lastMunumber2 = data[4] & 0x0ff;
                    // The last package number is little-endian in bytes 3 and 4: 0x05 0x01 gives
                    // 261.
                    int lastMunumber = lastMunumber2 << 8 | lastMunumber1;
                    ULog.i(TAG, "redevice packageupgradeResponse is:" + lastMunumber);
                    // The flag in byte 5 maps 0 to true and 1 to false. Values above 1 are
                    // reported as true, so only 1 yields false.
                    if ((data[5] & 0x0ff) <= 1) {
                        ((IWeightMessageCallBack) msgCallBack).onUpgradeResponse(lastMunumber, (data[5] & 0x0ff) == 0 ? true : false);
                    } else {
                        ((IWeightMessageCallBack) msgCallBack).onUpgradeResponse(lastMunumber, true);
                    }
                    break;
                case 0x17://OTA升级就绪
                    ULog.i(TAG, "receive OTA upgrade ready.");
                    expectAck = EnumAck.ACK_GET_OTA_UPGRADE_REQ;
                    // The scale reports OTA as ready only when byte 3 is zero.
                    boolean isOtaOk = data[3] == 0 ? true : false;
                    ((IWeightMessageCallBack) msgCallBack).onOtaUpgradeReady(isOtaOk);
                    break;
                case 0x18://用户标志及mac地址
                    int tagNo = data[3] & 0x0ff;
                    // Bytes 4 to 9 are formatted as a colon-separated address, each byte padded to
                    // two hex digits (0x0a becomes 0a). The result is only logged; no callback is
                    // made.
                    StringBuilder sb = new StringBuilder();
                    String hexString = Integer.toHexString(data[4] & 0x0ff);
                    sb.append(hexString.length() == 1 ? "0" + Integer.toHexString(data[4] & 0x0ff) : Integer.toHexString(data[4] & 0x0ff));
                    sb.append(":");
                    hexString = Integer.toHexString(data[5] & 0x0ff);
                    sb.append(hexString.length() == 1 ? "0" + Integer.toHexString(data[5] & 0x0ff) : Integer.toHexString(data[5] & 0x0ff));
                    sb.append(":");
                    hexString = Integer.toHexString(data[6] & 0x0ff);
                    sb.append(hexString.length() == 1 ? "0" + Integer.toHexString(data[6] & 0x0ff) : Integer.toHexString(data[6] & 0x0ff));
                    sb.append(":");
                    hexString = Integer.toHexString(data[7] & 0x0ff);
                    sb.append(hexString.length() == 1 ? "0" + Integer.toHexString(data[7] & 0x0ff) : Integer.toHexString(data[7] & 0x0ff));
                    sb.append(":");
                    hexString = Integer.toHexString(data[8] & 0x0ff);
                    sb.append(hexString.length() == 1 ? "0" + Integer.toHexString(data[8] & 0x0ff) : Integer.toHexString(data[8] & 0x0ff));
                    sb.append(":");
                    hexString = Integer.toHexString(data[9] & 0x0ff);
                    sb.append(hexString.length() == 1 ? "0" + Integer.toHexString(data[9] & 0x0ff) : Integer.toHexString(data[9] & 0x0ff));
                    ULog.i(TAG, "receive user mark response.mark:" + tagNo + ",mac:" + sb.toString());
                    break;
                case 0x13://指示秤处于称重状态
                    int prevData = data[3] & 0xff;
                    // Bit 6 of byte 3 flags overload and goes straight to onWeightOverLoad.
                    // Otherwise bit 7 clear means measuring and bit 0 clear picks the first unit,
                    // and the weight is only logged.
                    boolean isOverload = (prevData & 0x40) > 0;
                    if (isOverload) {
                        ULog.e(TAG, "weight over load.");
                        ((IWeightMessageCallBack) msgCallBack).onWeightOverLoad();
                        break;
                    }
                    boolean isMeasuring = (prevData & 0x80) == 0 ? true : false;
                    boolean weightUnit = (prevData & 0x01) == 0x00 ? true : false;
                    int weightHalfData1 = (data[4] & 0x0ff);
                    int weightHalfData2 = (data[5] & 0x0ff);
                    int weightHalfData = (weightHalfData2 << 8) | weightHalfData1;
                    ULog.i(TAG, "weight data is :" + weightHalfData + ",isMeasuring is :" + isMeasuring + ",unit is : " + (weightUnit ? "" : ""));
                    break;
                default:
                    break;
            }
        }
    }

    //获取sdk认证
    public void sendGetSDKAuth(byte[] datas) {
        // Sends the caller's bytes unchanged through the resend path, at most twice and 1000 ms
        // apart, waiting for ACK_GET_SDKAUTH.
        ULog.i(TAG, "");
        this.safeguardSendData(datas, 1000, EnumAck.ACK_GET_SDKAUTH);
    }

    /**
     * 设置当前单位
     *
     * @param unit 单位
     */
    public void sendSetUnit(WeightUnit unit) {
        ULog.i(TAG, "send set scale device unit cmd.");
        // Byte 3 is 0x01 for kilograms and 0x02 for any other unit. The frame is resent after 200
        // ms unless case 0x02 in handlerData has recorded ACK_SET_SCALEUNIT by then.
        byte[] data = new byte[]{(byte) 0xdb, 0x02, 0x1a, 0x00};
        if (unit == WeightUnit.UNIT_KG) {
            data[3] = 0x01;
        } else {
            data[3] = 0x02;
        }
        this.safeguardSendData(data, 200, EnumAck.ACK_SET_SCALEUNIT);
    }

    /**
     * 设置闹钟
     *
     * @param clock
     */
    public void sendSetAlarmClock(AlarmClockBean clock) {
        ULog.i(TAG, "send set alarm clock cmd.");
        // AlarmClockBean.buildCmdBytes defines the whole frame; reply command 0x16 sets
        // ACK_SET_ALARM and ends resending.
        byte[] data = clock.buildCmdBytes();
        this.safeguardSendData(data, 1000, EnumAck.ACK_SET_ALARM);
    }

    /**
     * 删除一个闹钟
     *
     * @param no
     */
    public void sendDeleteAlarmClock(int no) {
        ULog.i(TAG, "send delete alarm clock by no cmd.");
        // Builds an alarm with hour, minute and second set to 0xff and no weekday bits, and sends
        // it as a normal set-alarm frame waiting for ACK_SET_ALARM.
        AlarmClockBean clockBean = new AlarmClockBean();
        clockBean.setHour(0xff);
        clockBean.setMinute(0xff);
        clockBean.setSecond(0xff);
        clockBean.setNo(no);
        clockBean.setWeekRepeat(new int[]{0, 0, 0, 0, 0, 0, 0});
        byte[] data = clockBean.buildCmdBytes();
        this.safeguardSendData(data, 1000, EnumAck.ACK_SET_ALARM);
    }

    /**
     * 删除所有闹钟
     */
    public void sendDeleteAllAlarmClock() {
        ULog.i(TAG, "send delete all alarm clock cmd.");
        byte[] data = new byte[]{(byte) 0xdb, 0x01, 0x1b};
        this.safeguardSendData(data, 500, EnumAck.ACK_DEL_ALARM);
    }

    /**
     * 获取闹钟
     *
     * @param no
     */
    public void sendGetAlarmClockByNo(int no) {
        ULog.i(TAG, "send get alarm clock by no cmd.");
        // The alarm number is cut to one byte; case 0x03 in handlerData answers with
        // ACK_GET_ALARM.
        byte[] data = new byte[]{(byte) 0xdb, 0x02, 0x06, (byte) no};
        this.safeguardSendData(data, 200, EnumAck.ACK_GET_ALARM);
    }

    /**
     * 同步系统时间
     */
    public void sendSyncSystemClock() {
        ULog.i(TAG, "send sync system time cmd.");
        // Reads the phone's local time once, so every field and setClockTime come from the same
        // instant.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int date = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        setClockTime = cal.getTimeInMillis();
        int week = cal.get(Calendar.DAY_OF_WEEK);

        // Calendar numbers Sunday 1 and Monday 2; this maps Monday to 1 through Saturday to 6, and
        // Sunday to 7.
        week = week == 1 ? 7 : week - 1;

        // The year goes out little-endian, low byte first, the same order case 0x08 in handlerData
        // reads it back in.
        int year1 = year & 0x0ff;
        int year2 = year >> 8 & 0x0ff;

        byte[] datas = new byte[]{(byte) 0xdb, 0x09, 0x08, (byte) year1, (byte) year2, (byte) month, (byte) date, (byte) hour, (byte) minute, (byte) second, (byte) week};
        this.safeguardSendData(datas, 500, EnumAck.ACK_SET_CLOCK);
    }

    /**
     * 同步日历时间
     *
     * @param year
     * @param month 从1开始
     * @param date
     * @param hour
     * @param minute
     * @param second
     */
    public void sendSyncSystemClock2(int year, int month, int date, int hour, int minute, int second) {
        ULog.i(TAG, "send sync system time cmd2.");
        Calendar cal = Calendar.getInstance();
        // Calendar.set leaves the millisecond field at its current value, so setClockTime includes
        // that sub-second part; the 2000 ms tolerance in case 0x08 absorbs it.
        cal.set(year, month - 1, date, hour, minute, second);
        setClockTime = cal.getTimeInMillis();
        int week = cal.get(Calendar.DAY_OF_WEEK);

        week = week == 1 ? 7 : week - 1;

        int year1 = year & 0x0ff;
        int year2 = year >> 8 & 0x0ff;

        byte[] datas = new byte[]{(byte) 0xdb, 0x09, 0x08, (byte) year1, (byte) year2, (byte) month, (byte) date, (byte) hour, (byte) minute, (byte) second, (byte) week};
        this.safeguardSendData(datas, 500, EnumAck.ACK_SET_CLOCK);
    }

    /**
     * 自定义脂肪秤信息
     *
     * @param customBean
     */
    public void sendUserInfo(CustomBean customBean) {
        ULog.i(TAG, "send user body info cmd.");
        // CustomBean.buildCustomData defines the frame; case 0x20 in handlerData sets
        // ACK_SET_CUSTOM and ends resending.
        byte[] customData = customBean.buildCustomData();
        this.safeguardSendData(customData, 1000, EnumAck.ACK_SET_CUSTOM);
    }

    public void sendSelectUser(int userId) {
        ULog.i(TAG, "send select user cmd.");
        // Sent once without resend; userId is cut to one byte.
        byte[] data = new byte[]{(byte) 0xdb, 0x02, 0x0a, (byte) userId};
        this.sendDataToDevice(data);
    }

    /**
     * 获取历史记录
     *
     * @param uid
     */
    public void sendGetRecord(String uid) {
        ULog.i(TAG, "send get record cmd, uid is : " + uid);
        // Expects exactly seven colon-separated hexadecimal fields; any other count falls back to
        // seven zeros. A field that is not hex makes Integer.parseInt throw NumberFormatException
        // out of this method.
        String[] uidArr = uid.split(":");
        if (uidArr.length != 7) {
            uidArr = new String[]{"0", "0", "0", "0", "0", "0", "0"};
        }
        byte[] data = new byte[]{(byte) 0xdb, 0x07, 0x0b, (byte) Integer.parseInt(uidArr[0], 16), (byte) Integer.parseInt(uidArr[1], 16), (byte) Integer.parseInt(uidArr[2], 16), (byte) Integer.parseInt(uidArr[3], 16), (byte) Integer.parseInt(uidArr[4], 16), (byte) Integer.parseInt(uidArr[5], 16), (byte) Integer.parseInt(uidArr[6], 16), (byte) 0x00};
        this.safeguardSendData(data, 1000, EnumAck.ACK_GET_RECOED);
    }

    /**
     * 获取历史记录
     */
    public void sendGetRecord() {
        ULog.i(TAG, "send get record cmd.");
        byte[] data = new byte[]{(byte) 0xdb, 0x01, 0x1c};
        this.safeguardSendData(data, 1000, EnumAck.ACK_GET_RECOED);
    }

    /**
     * 获取历史记录的回复
     */
    public void sendGetRecordAck() {
        ULog.i(TAG, "send get record ack cmd.");
        // Sent once, directly, by handlerData after each history record.
        byte[] data = new byte[]{(byte) 0xdb, 0x01, 0x1d};
        this.sendDataToDevice(data);
    }

    /**
     * 获取硬件版本
     */
    public void sendGetVersion() {
        ULog.i(TAG, "send get version cmd.");
        byte[] data = new byte[]{(byte) 0xdb, 0x01, 0x1e};
        // Case 0x0c in handlerData records ACK_GET_VERSION, which ends resending after the first
        // reply.
        this.safeguardSendData(data, 500, EnumAck.ACK_GET_VERSION);
    }

    /**
     * 包升级开始请求
     *
     * @param type 0x01-ble，0x02-osd/mcu，0x04-阻抗算法, 0x08-公式包
     * @param len
     * @param cs
     */
    public void sendOTAUpdateRequest(int type, int len, int cs) {
        ULog.i(TAG, "send ota updarge request cmd.");
        // The length is split into two little-endian bytes, so only its low 16 bits are sent;
        // 0x1234 goes out as 0x34 then 0x12. Only the low 8 bits of cs are kept.
        int len1 = len & 0xff;
        int len2 = len >> 8 & 0xff;
        byte[] data = new byte[]{(byte) 0xdb, 0x05, 0x0d, (byte) type, (byte) len1, (byte) len2, (byte) cs};
        this.safeguardSendData(data, 1000, EnumAck.ACK_GET_OTA_UPGRADE_REQ);
    }

    /**
     * 包升级开始请求
     *
     * @param type 0x01-ble，0x02-osd/mcu，0x04-阻抗算法, 0x08-公式包
     * @param len
     * @param cs
     */
    public void sendOTAUpdateRequestNew(int type, int len, int cs) {
        ULog.i(TAG, "send ota updarge request cmd. cs:" + Integer.toHexString(cs));
        int len1 = len & 0xff;
        int len2 = len >> 8 & 0xff;
        // Same as sendOTAUpdateRequest, but with length byte 0x06 and an extra zero byte at the
        // end.
        byte[] data = new byte[]{(byte) 0xdb, 0x06, 0x0d, (byte) type, (byte) len1, (byte) len2, (byte) cs, (byte) 0x00};
        this.safeguardSendData(data, 1000, EnumAck.ACK_GET_OTA_UPGRADE_REQ);
    }

    public void sendOtaFinishCmd() {
        ULog.i(TAG, "send ota finish cmd.");
        byte[] datas = new byte[]{(byte) 0xdb, 0x01, 0x1f};
        this.sendDataToDevice(datas);
    }

    /**
     * 获取秤实时系统时间
     */
    public void sendGetScaleClock() {
        ULog.i(TAG, "send get scale clock cmd.");
        // Sent once; the scale's clock reply is parsed by case 0x08 in handlerData.
        byte[] datas = new byte[]{(byte) 0xdb, 0x01, 0x22};
        this.sendDataToDevice(datas);
    }

    /**
     * 获取用户列表标志
     */
    public void sendGetUserListMark() {
        ULog.i(TAG, "send get user list mark cmd.");
        // Sent once; the reply, command 0x18, is only logged by handlerData.
        byte[] datas = new byte[]{(byte) 0xdb, 0x01, 0x23};
        this.sendDataToDevice(datas);
    }

    /**
     * 更新用户列表标志
     */
    public void sendUpdateSign(String macAddress, int mark) {
        ULog.i(TAG, "send update sign user mark cmd.");
        // Requires six colon-separated hex fields; any other count logs an error and sends zeros.
        // A field that is not hex makes parseInt throw.
        String[] macaddr = macAddress.split(":");
        if (macaddr.length != 6) {
            ULog.e(TAG, "mac is error");
            macaddr = new String[]{"0", "0", "0", "0", "0", "0"};
        }
        byte[] datas = new byte[]{(byte) 0xdb, 0x08, 0x10, (byte) mark, (byte) Integer.parseInt(macaddr[0], 16), (byte) Integer.parseInt(macaddr[1], 16), (byte) Integer.parseInt(macaddr[2], 16), (byte) Integer.parseInt(macaddr[3], 16), (byte) Integer.parseInt(macaddr[4], 16), (byte) Integer.parseInt(macaddr[5], 16)};
        this.sendDataToDevice(datas);
    }

    /**
     * OTA升级包
     *
     * @param data
     * @param index
     */
    public void sendOTAPackage(byte[] data, int index) {
        ULog.i(TAG, "send ota package data cmd.");
        // Packs up to 16 payload bytes into a fixed 20-byte frame: header 0xdd, checksum byte,
        // little-endian index, then the payload padded with 0xff. Bytes past the 16th are not
        // sent.
        int dataLen = data.length;
        ULog.i(TAG, "pkg data len:" + dataLen + ",data is : " + this.bytestoString(data));
        byte cmdType = 0x12;
        int index1 = index & 0xff;
        int index2 = index >> 8 & 0xff;
        byte[] sendData = new byte[20];
        sendData[0] = (byte) 0xdd;
        sendData[1] = cmdType;
        sendData[2] = (byte) index1;
        sendData[3] = (byte) index2;
        for (int i = 4, j = 0; i < sendData.length; i++, j++) {
            if (j >= dataLen) {
                sendData[i] = (byte) 0xff;
            } else {
                sendData[i] = data[j];
            }
        }
        // The checksum XORs bytes 2 to 19 (index and payload) and overwrites byte 1, so the
        // initial cmdType has no effect on it. Because the header is 0xdd, sendDataToDevice
        // neither XORs nor encrypts this frame.
        byte cs = 0;
        for (int i = 2; i < sendData.length; i++) {
            cs = (byte) (sendData[i] ^ cs);
        }
        sendData[1] = cs;
        this.safeguardSendData(sendData, 1000, EnumAck.ACK_SET_OTA);
    }

    /**
     * 删除所有用户
     */
    public void sendDelAllUser() {
        ULog.i(TAG, "send delete all user list cmd.");
        byte[] datas = new byte[]{(byte) 0xdb, 0x01, 0x29};
        this.sendDataToDevice(datas);
    }

    /**
     * 设置广播时间
     *
     * @param second
     */
    public void sendSetBleBroadcastTime(int second) {
        ULog.i(TAG, "send set ble broadcast time cmd.");
        // The device value is twice the requested seconds: 10 seconds becomes 20, sent as 0x14
        // 0x00.
        second = second * 2;
        int time1 = (second) & 0x0ff;
        int time2 = (second) >> 8 & 0x0ff;
        byte[] datas = new byte[]{(byte) 0xdb, 0x03, 0x12, (byte) time1, (byte) time2};
        this.sendDataToDevice(datas);
    }

    /**
     * 获取最后一次的测量数据
     */
    public void sendGetLastRecord() {
        ULog.i(TAG, "send get last record data cmd.");
        byte[] datas = new byte[]{(byte) 0xdb, 0x01, 0x2a};
        // Case 0x21 in handlerData, the empty-record reply, sets ACK_GET_LAST_MEASURE and ends
        // resending.
        this.safeguardSendData(datas, 500, EnumAck.ACK_GET_LAST_MEASURE);
    }

    /**
     * 获取测量数据的回复
     */
    public void sendFatResultAck() {
        ULog.i(TAG, "send fat result ack response.");
        byte[] data = new byte[]{(byte) 0xdb, 0x01, 0x2b};
        // Sent once, directly, by handlerData for each fat result, duplicates included.
        this.sendDataToDevice(data);
    }

    /**
     * 发送断开连接
     */
    @Override
    public void sendDisconnectBt() {
        ULog.i(TAG, "send disconnect bluetooth device.");
        // Sent once with no resend, like the other direct sends.
        sendDataToDevice(new byte[]{(byte) 0xdb, 0x01, 0x2c});
    }

    /**
     * 发送蓝牙身体秤心跳指令
     */
    public void sendHeartBeatCmd() {
        ULog.d(TAG, "send bt heartbeat cmd.");
        // Goes through sendDataToDevice, so each heartbeat also refreshes sendDataTime.
        sendDataToDevice(new byte[]{(byte) 0xdb, 0x01, 0x2d});
    }

    /**
     * 发送蓝牙身体秤用户认证指令
     */
    public void sendAuthCmd(byte[] authRandomData) {
        // authRandomData needs at least 7 bytes, or an ArrayIndexOutOfBoundsException is thrown.
        // With encryption on, sendDataToDevice turns the XORed copy of these bytes into the
        // EncryptUtilNew key.
        byte[] datas = new byte[]{(byte) 0xdb, 0x08, 0x24, authRandomData[0], authRandomData[1], authRandomData[2], authRandomData[3], authRandomData[4], authRandomData[5], authRandomData[6]};
        this.safeguardSendData(datas, 500, EnumAck.ACK_USER_AUTH);
    }

    /**
     * 发送蓝牙身体秤用户绑定指令
     */
    public void sendBindUserCmd(byte[] authRandomData) {
        // authRandomData needs at least 7 bytes; the frame has the same layout as sendAuthCmd with
        // command 0x25.
        byte[] datas = new byte[]{(byte) 0xdb, 0x08, 0x25, authRandomData[0], authRandomData[1], authRandomData[2], authRandomData[3], authRandomData[4], authRandomData[5], authRandomData[6]};
        this.safeguardSendData(datas, 500, EnumAck.ACK_BIND_USER);
    }

    /**
     * 发送二级认证包1
     *
     * @param shaBuffers
     */
    public void sendSha256PkgOne(byte[] shaBuffers) {
        // Builds a 19-byte frame from the 3-byte header and the first 16 bytes of shaBuffers; an
        // array shorter than 16 throws. Sent once, with no resend.
        byte[] pkgOne = new byte[19];
        pkgOne[0] = (byte) 0xdb;
        pkgOne[1] = 16;
        pkgOne[2] = 4;
        for (int i = 3, j = 0; i < pkgOne.length; i++, j++) {
            pkgOne[i] = shaBuffers[j];
        }
        this.sendDataToDevice(pkgOne);
    }

    /**
     * 发送二级认证包2
     *
     * @param shaBuffers
     */
    public void sendSha256PkgTwo(byte[] shaBuffers) {
        // Same layout with command 5. It also copies from index 0 of shaBuffers, so the caller
        // must pass the second 16 bytes as their own array.
        byte[] pkgOne = new byte[19];
        pkgOne[0] = (byte) 0xdb;
        pkgOne[1] = 16;
        pkgOne[2] = 5;
        for (int i = 3, j = 0; i < pkgOne.length; i++, j++) {
            pkgOne[i] = shaBuffers[j];
        }
        this.sendDataToDevice(pkgOne);
    }

    /**
     * Stopping the previous thread only clears its flag, so it ends at its next loop check,
     * possibly after finishing its current sleep. expectAck is set here, but the new thread's run
     * resets it to null before the first send.
     */
    private void safeguardSendData(byte[] datas, int timeout, EnumAck type) {
        if (repeatSendThread != null && repeatSendThread.isAlive()) {
            repeatSendThread.setRunState(false);
        }
        expectAck = type;
        repeatSendThread = new RepeatSendThread(datas, timeout, type);
        repeatSendThread.start();
    }

    class RepeatSendThread extends Thread {
        private byte[] bytes;
        private int timeout = 1000;
        private EnumAck enumAck;
        private boolean isRunning = true;

        public RepeatSendThread(byte[] datas, int timeout, EnumAck type) {
            this.bytes = datas;
            this.timeout = timeout;
            this.enumAck = type;
        }

        public void setRunState(boolean isRunning) {
            this.isRunning = isRunning;
        }

        @Override
        public void run() {
            // Clearing expectAck first means a reply of the same type recorded before this thread
            // started cannot cancel it.
            expectAck = null;
            byte[] data = bytes;
            int repeat = 0;
            // Sends at most twice. With timeout 500, the frame goes out at 0 ms and again at about
            // 500 ms unless handlerData has set expectAck to this thread's type by then. The
            // thread exits after the second sleep, about 1000 ms in.
            while (isRunning && repeat++ < 2) {
                if (expectAck != enumAck) {
                    ULog.e("RepeatSendThread", "send cmd thread. type is :" + enumAck + "," + System.currentTimeMillis());
                    sendDataToDevice(data);
                } else {
                    ULog.e("RepeatSendThread", "same expectAck, return thread.," + System.currentTimeMillis());
                    break;
                }
                try {
                    Thread.sleep(timeout);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reply kinds that handlerData stores in expectAck and each RepeatSendThread compares with its
     * own type.
     */
    enum EnumAck {
        ACK_GET_SDKAUTH, ACK_SET_CLOCK, ACK_SET_SCALEUNIT, ACK_SET_CUSTOM, ACK_GET_ALARM, ACK_SET_ALARM, ACK_DEL_ALARM,
        ACK_GET_CURRRESULT, ACK_GET_OTA_UPGRADE_REQ,
        ACK_SET_OTA, ACK_GET_RECOED, ACK_GET_VERSION, ACK_GET_LAST_MEASURE,
        ACK_BIND_USER, ACK_USER_AUTH
    }

    /**
     * Chooses the unit byte in sendSetUnit and reports the scale's unit through onUnitSet.
     */
    public enum WeightUnit {
        UNIT_KG, UNIT_POWND
    }

    /**
     * Bit values for the type argument of the OTA request methods, matching the type codes in
     * their comments.
     */
    public static final int OTA_TYPE_BLE = 1;
    public static final int OTA_TYPE_SCALE = 2;
    public static final int OTA_TYPE_COEFFIIENT = 4; //阻抗算法
    public static final int OTA_TYPE_FORMULA = 8; //公式包

    /**
     * Created lazily by startConnHeartbeat on its own HandlerThread; handlerData also uses it to
     * post the delayed clock resend.
     */
    protected Handler mHandler = null;
    Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {//每300毫秒判断是否需要发送心跳
            // Reposts itself every 300 ms until it is removed. sendHeartBeatCmd refreshes
            // sendDataTime through sendDataToDevice, so on an idle link heartbeats repeat roughly
            // every 2.1 to 2.3 s.
            if (System.currentTimeMillis() - sendDataTime > sendDataTimeout) {
                sendHeartBeatCmd();
            }
            mHandler.postDelayed(this, 300);
        }
    };

    /**
     * On first use, starts a HandlerThread plus a helper thread that waits in 10 ms steps for its
     * Looper, then creates mHandler and posts the heartbeat; mHandler therefore stays null for a
     * short time after this returns. Later calls reuse mHandler, and removeCallbacks before post
     * keeps a single heartbeat loop instead of adding one per wake frame.
     */
    public void startConnHeartbeat() {
        if (mHandler == null) {
            HandlerThread handlerThread = new HandlerThread("WeightDataHandle");
            handlerThread.start();
            new Thread() {
                @Override
                public void run() {
                    while (handlerThread.getLooper() == null) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    mHandler = new Handler(handlerThread.getLooper());
                    mHandler.removeCallbacks(heartbeatRunnable);
                    mHandler.post(heartbeatRunnable);
                }
            }.start();

        } else {
            mHandler.removeCallbacks(heartbeatRunnable);
            mHandler.post(heartbeatRunnable);
        }
    }

    public void stopConnHeartbeat() {
        if (mHandler != null) {
            // Only removes the pending heartbeat. The HandlerThread keeps running and mHandler
            // stays set, so startConnHeartbeat can restart the loop.
            mHandler.removeCallbacks(heartbeatRunnable);
        }
    }

}
