/*
 * Fetches app update info over a URL connection and turns the JSON reply into a ModeAppInfo. Both
 * getUdateInfo and parse return null until init has set the shared static flag. Once it is set,
 * getUdateInfo reads the whole response as UTF-8, joins the lines and passes the text to parse.
 * parse expects an object under the key "ah100" holding url, version and versionName strings.
 * versionName is stored as the description.
 */
package com.huawei.ch18.net;

import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.model.ModeAppInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取更新信息的工具类
 */
public class UtilsUpdateInfoService {
    private static final String TAG = "UtilsUpdateInfoService";
    /**
     * Shared by both public methods as their gate. In the code here it is only ever set to true.
     */
    private static boolean isInitialized = false;

    /**
     * 初始化
     */
    public static void init() {
        isInitialized = true;        //初始化成功
    }

    public static ModeAppInfo getUdateInfo() throws Exception {
        if (isInitialized == true) {
            URL url = null;
            String path = "";//这里填地址
            StringBuffer sb = new StringBuffer();// 1.创建网络连接字符串缓冲区
            url = new URL(path);// 2.创建openurlConnection
            URLConnection conn = url.openConnection();// http，https
            // Connecting and reading each time out after 3000 ms and throw, and getUdateInfo lets
            // that exception propagate to its caller.
            conn.setConnectTimeout(3000);// 3.设置超时时间
            conn.setReadTimeout(3000);// 4.设置从服务器读取的时间
            conn.setDoOutput(true);// 5.设置是否允许输出请求数据
            InputStreamReader isr = new InputStreamReader(conn.getInputStream(), "UTF-8");// 6.读取请求返回的数据
            BufferedReader in = new BufferedReader(isr);// 7.包装成高效程序
            String mLine = null;

            // readLine drops line terminators, so the lines are concatenated with no separator
            // before parsing.
            while ((mLine = in.readLine()) != null) {
                sb.append(mLine);
            }
            String info = sb.toString();
            return parse(info);
        }
        return null;
    }

    /**
     * 解析服务器返回的APP信息
     * @param protocolXML 服务器返回的JSON
     * @return 返回服务器发回的信息
     * @throws JSONException json异常
     */
    public static ModeAppInfo parse(String protocolXML) throws JSONException {
        if (isInitialized == false) {
            return null;
        }

        ULog.i(TAG, "---返回的APP信息---" + protocolXML);
        JSONObject ob = null;
        ModeAppInfo upInfo = null;
        ob = new JSONObject(protocolXML);
        JSONObject ob2 = null;
        // With org.json, getJSONObject and getString throw JSONException when a key is missing or
        // has the wrong type. In that case no partial ModeAppInfo is returned.
        ob2 = ob.getJSONObject("ah100");
        String url = ob2.getString("url");
        String version = ob2.getString("version");
        String versionName = ob2.getString("versionName");
        upInfo = new ModeAppInfo();
        upInfo.setDescription(versionName);
        upInfo.setUrl(url);
        upInfo.setVersion(version);
        return upInfo;
    }
}
