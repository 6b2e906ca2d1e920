/*
 * Holds the HOTA check and report URLs as mutable static state; initURL fills them for a chosen
 * server mode, and the getters return whatever was last set.
 */
package com.huawei.ch18.util;

import com.belvavex.btlibrary.util.ULog;

public class Conn {

	public static String HOTA_URL = "";
	public static String HOTA_REPORT_URL = "";

	public static enum HOTA_MODEL {
		DEBUG, TEST, PUBLISH
	};

	public static HOTA_MODEL model = HOTA_MODEL.TEST;

	/**
	 * DEBUG and PUBLISH set both URLs; TEST falls to default and leaves both fields unchanged, so
	 * they stay empty unless an earlier call set them.
	 */
	public static void initURL(HOTA_MODEL mode) {
		switch (mode) {
		case DEBUG: // 测试服务器
			HOTA_URL = "https://query.hota-test.example/accessory/v2/checkEx.action";
			HOTA_REPORT_URL = "https://query.hota-test.example/accessory/v2/UpdateReport.action";
			break;
		case PUBLISH: // 现网服务器
			HOTA_URL = "https://query.hota.example/accessory/v2/checkEx.action";
			HOTA_REPORT_URL = "https://query.hota.example/accessory/v2/UpdateReport.action";
			break;
		default:
			break;
		}
		ULog.w("CONN", "---HOTA_URL = " + HOTA_URL);
		ULog.w("CONN", "---HOTA_REPORT_URL =  " + HOTA_REPORT_URL);
	}

	public static String getHotaUrl() {
		return HOTA_URL;
	}

	public static String getHotaReportUrl() {
		return HOTA_REPORT_URL;
	}

}
