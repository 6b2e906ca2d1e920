/*
 * Shared string and int constants: activity class names, preference keys, OTA firmware file names
 * and versions, certification codes and database column names. Most are final, but
 * otaUpdateFilesArr and the four byte arrays are public mutable statics shared by the whole
 * process, so a write anywhere is seen everywhere.
 */
package com.huawei.ch18.common;

public class FieldNames {

	public static final String ActivityLogo = "com.huawei.ch18.ui.activity.ActivityLogo";
	/**
	 * Unlike the two activity names beside it, this value is a bare name with no package prefix.
	 */
	public static final String ActivityBindMyDevice = "ActivityBindMyDevice";
	public static final String ActivityUpdataApp = "com.huawei.ch18.ui.activity.ActivityUpdataApp";
	public static final String SHARE_CERTIFICATION_TAG = "share_certification_tag";
	public static final String MEASURE_TIME = "measureTime";//手机当前体重采的时间
	/**
	 * Holds two file names, the scale image first and the BLE image second.
	 */
	public static String[] otaUpdateFilesArr = {"OTA_SCALE_V1001_CH18_SHA256_20170929.bin",
			"OTA_BLE_V1010_CH18_SHA256_20170929.bin"};
	/**
	 * Written in hex, so its int value is 4097, while OTA_BLE_VERSION is the decimal 1010.
	 */
	public static final int OTA_SCALE_VERSION = 0x1001;
	public static final int OTA_BLE_VERSION = 1010;
	public static final String IS_FIRST_ENTER = "is_first_enter";//第一次进入

	//OTA升级使用的密钥数据
	public static byte[] a = new byte[32];
	public static byte[] b = new byte[32];
	public static byte[] c = new byte[32];
	public static byte[] d = new byte[32];


	public static final int SCALE_SEELP_TIMEOUT = 1000;
	public static final int FIRST_CERTIFICATION = 1;//第一次认证
	public static final int FAILURE_CERTIFICATION = 2;//认证失败
	public static final int SUCCESSFUL_CERTIFICATION = 3;//认证成功
	//db使用的字段
    public static final String DB_WEIGHT = "char_weight";//体重
	public static final String DB_BMI = "char_bmi";//BMI值
	public static final String DB_FAT = "char_fat";//脂肪率
	public static final String DB_WATER_RATE = "char_sf";//水分
	public static final String DB_BODY_AGE = "char_physacil_age";//身体年龄
	public static final String DB_BODY_SCORE = "char_scour";//身体评分
	public static final String DB_MUSCLE_VOLUME = "char_jrl";//肌肉量,瘦重体量
	public static final String DB_BONE_VOLUME = "char_gl";//骨量
	public static final String DB_BASE_METABOLIC_RATE = "char_jcdx";//基础代谢率
	public static final String DB_VISCERAL_FAT = "char_rzzf";//内脏脂肪率(角度)
	public static final String DB_PROTAIN = "char_dbz";//蛋白质
	public static final String DB_MEASURE_TIME = "fat_time";//测量时间
}
