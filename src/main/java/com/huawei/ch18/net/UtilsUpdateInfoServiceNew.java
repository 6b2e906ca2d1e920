/*
 * Asks a remote update server whether a newer app version exists, caches the answer for three
 * days, and reports upgrade progress back to a second server. getUdateInfo first returns the
 * in-memory updateInfo or a copy saved in the "version" SharedPreferences within the time limit;
 * otherwise it POSTs the JSON from buildRequestRules and hands the reply to parse. parse maps the
 * reply's status to strType, resolves the download address through getFilePath, and saves the
 * result with the current day. Every public method returns null or does nothing until init has
 * run, and versionID (set by parse or the cache) is later sent by hotaReport.
 */
package com.huawei.ch18.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.model.ModeAppInfo;
import com.huawei.ch18.util.Conn;
import com.huawei.ch18.util.UtilsPackage;
import com.huawei.ch18.util.UtilsSystem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/********************* 新的获取版本信息实现 *****************************************/
public class UtilsUpdateInfoServiceNew {
	private static final String TAG = "UtilsUpdateInfoServiceNew";
	/**
	 * Holds the type code from the last parse. A status that matches none of the known codes
	 * leaves the previous value in place.
	 */
	private static String strType ="";
	
	/**
	 * Operation codes that callers pass to hotaReport, which sends them as the string field
	 * operateType.
	 */
	public static final int HOTAREPORT_STARTDOWNLOAD = 1;
	public static final int HOTAREPORT_DOWNLOADDONE = 2;
	public static final int HOTAREPORT_UPDATESUCC = 3;
	public static final int HOTAREPORT_STARTINSTALL = 3;
	public static final int HOTAREPORT_UPDATEFAILED = 4;
	
	//设置APP更新的时间间隔
	public static final long timeLimit = 3*24*60*60*1000;
		
	//版本更新信息
	public static ModeAppInfo updateInfo = null;
	public static String versionID ="";
	
	/**
	 * Gate checked by every public method and by buildRequestRules. Until init sets it, they
	 * return null or do nothing.
	 */
	private static boolean isInitialized = false;
	
	//=================================
	// 函数名称：init
	// 功能描述：1.设置为已初始化
	//=================================	
	public static void init(){
		isInitialized = true;
	}
	
	/**
	 * Blocking network call. Errors from building the URL or opening the connection are thrown to
	 * the caller, while reply and parse failures become an empty ModeAppInfo.
	 */
	public static ModeAppInfo getUdateInfo(Context ctx) throws Exception {
		if(!isInitialized){
			return null;
		}
		
		ULog.i(TAG, "HOTA_URL is :"+Conn.getHotaUrl());
		if(Conn.getHotaUrl().equals("")) {
			ULog.i(TAG, "HOTA_URL is null. returned.");
			return null;
		}
		// The in-memory copy takes priority over both the saved copy and the server.
		if (updateInfo != null) {
			ULog.i(TAG, "updateInfo is not null. do return operate.");
			return updateInfo;
		}

		SharedPreferences mSharedPreferences = ctx.getSharedPreferences("version", Context.MODE_PRIVATE);

		// 判断是不是三天内请求的
		Calendar cal = Calendar.getInstance();
		// Truncating to local midnight makes the age check count whole days, matching the stamp
		// that parse stores.
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		long dateTagNow = cal.getTimeInMillis();
		// The default 0 means no request has been saved yet, so the gap far exceeds the limit and
		// a fetch follows.
		long requestDate = mSharedPreferences.getLong("requestDate", 0);

		ULog.i(TAG, "dateTagNow:" + dateTagNow + ",requestDate:"+ requestDate + ",limit:" + (dateTagNow - requestDate));

		// Within the limit, the saved fields rebuild the result without touching the network.
		if (dateTagNow - requestDate < timeLimit) {
			String description = mSharedPreferences.getString("description", "");
			String url = mSharedPreferences.getString("url", "");
			String version = mSharedPreferences.getString("version", "");
			String strType = mSharedPreferences.getString("strType", "");
			versionID =  mSharedPreferences.getString("versionID", "");
			
			updateInfo = new ModeAppInfo();
			updateInfo.setDescription(description);
			updateInfo.setUrl(url);
			updateInfo.setVersion(version);
			updateInfo.setStrType(strType);
			return updateInfo;
		}
		// 此处为向服务器获取更新信息的操作
		String path = Conn.getHotaUrl();
		URL url = null;
		StringBuffer strBuff = new StringBuffer();
		String xmlInfo = "";// 返回的字符串
		ByteArrayOutputStream baos = null;
		InputStream is = null;
		HttpURLConnection conn = null;
		url = new URL(path);
		conn = (HttpURLConnection) url.openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		// Both the connect and the read wait are capped at 3 seconds.
		conn.setConnectTimeout(3000);
		conn.setReadTimeout(3000);
		conn.setDoOutput(true);
		// 获取包名称及版本号参数
		String jsonData = buildRequestRules(ctx);
		ULog.i(TAG, "request get version."+ jsonData);
		if(jsonData != null) {
			// json格式
			conn.setRequestProperty("content-type", "text/json;charset=utf-8");
			// The length is taken from the same default-charset bytes that are written below, so
			// the header and the body agree.
			conn.setRequestProperty("Content-Length", String.valueOf(jsonData.getBytes().length));

			OutputStream os = conn.getOutputStream();
			try {
			os.write(jsonData.getBytes());
			os.flush();
			
			// 如果返回值正常，数据在网络中是以流的形式得到服务端返回的数据
			if (conn.getResponseCode() == 200) {
				is = conn.getInputStream();// 获取输入流
				baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = is.read(buffer)) != -1) { // 判断是否读到文件末尾
					baos.write(buffer, 0, len);// 从缓冲区中读数据，写到内存中
				}
				is.close();
				baos.close();
				// The reply is decoded with the platform default charset.
				xmlInfo = new String(baos.toByteArray());
				ULog.i(TAG, "get hota result:" + xmlInfo);
				return parse(xmlInfo, ctx);
			} else {
				// Parsing "" fails inside parse, so a non-200 reply is saved as an empty result
				// with strType "" and today's date. It is then served from the cache until the
				// limit passes.
				return parse("", ctx);
			}
			} finally {
				os.close();
				release(is, conn);
			}
		} else {
			return parse("", ctx);
		}
	}

	/**
	 * 从服务器xml文件信息中获取file字段的参数值，用于拼出完整的下载地址
	 * 
	 * @param url
	 * @return
	 */
	public static String getFilePath(String url) {
		// Returns "" when neither the plain attempt nor the https attempt yields a file entry.
		if(!isInitialized){
			return null;
		}
		
		// 当访问失败时，换用https进行第二次访问
		int retryFlag = 0;
		String filePath = "";
		String filelistUrl = url + "/full/filelist.xml";
		String xmlStr = "";
		ByteArrayOutputStream baos = null;
		InputStream is = null;
		StringBuffer strBuff = new StringBuffer();
		HttpURLConnection conn = null;
		URL xmlUrl = null;
		
		// The body runs once in effect. Success breaks out, and any failure sets retryFlag so that
		// the https attempt runs and then breaks.
		while (retryFlag < 2) {
			try {
				xmlUrl = new URL(filelistUrl);
				conn = (HttpURLConnection) xmlUrl.openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(3000);
				conn.setReadTimeout(3000);
				int responseCode = conn.getResponseCode();
				ULog.i(TAG, "get filelist.xml responseCode:" + responseCode);
				// On a non-200 reply xmlStr stays "". Parsing it throws SAXException, which leads
				// to the retry.
				if (conn.getResponseCode() == 200) {
					is = conn.getInputStream(); // 获取返回信息流
					baos = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int len = 0;
					while ((len = is.read(buffer)) != -1) {
						baos.write(buffer, 0, len);
					}
					is.close();
					baos.close();
					xmlStr = new String(baos.toByteArray());
				}
				ULog.i(TAG, "filelist info:" + xmlStr);
				filePath = getFilePathFromUrl(url, xmlStr);
				if (filePath.equals("")) {
					retryFlag = 1;
				} else {
					break;
				}
			} catch (IOException e) {
				e.printStackTrace();
				retryFlag = 1;
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				retryFlag = 1;
			} catch (SAXException e) {
				e.printStackTrace();
				retryFlag = 1;
			} catch (DOMException e) {
				e.printStackTrace();
				retryFlag = 1;
			} finally {
				release(is, conn);
			}

			// 重试一次使用https
			if (retryFlag == 1) {
				try {
					// Only a leading "http:" is rewritten. An address that already uses https is
					// requested again unchanged.
					filelistUrl = filelistUrl.replaceFirst("^http:", "https:");
					xmlUrl = new URL(filelistUrl);
					conn = (HttpURLConnection) xmlUrl.openConnection();
					conn.setRequestMethod("GET");
					conn.setConnectTimeout(3000);
					conn.setReadTimeout(3000);
					int responseCode = conn.getResponseCode();
					ULog.i(TAG, "get filelist.xml by https, responseCode:" + responseCode);
					if (conn.getResponseCode() == 200) {
						is = conn.getInputStream(); // 获取返回信息流
						baos = new ByteArrayOutputStream();

						byte[] buffer = new byte[1024];
						int len = 0;
						while ((len = is.read(buffer)) != -1) {
							baos.write(buffer, 0, len);
						}
						is.close();
						baos.close();
						xmlStr = new String(baos.toByteArray());
					}
					ULog.i(TAG, "filelist info by https:" + xmlStr);
					// The path is built from the original url rather than filelistUrl, so the
					// returned address keeps the caller's scheme.
					filePath = getFilePathFromUrl(url, xmlStr);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (DOMException e) {
					e.printStackTrace();
				} finally {
					release(is, conn);
				}
				break;
			}
		}

		return filePath;
	}

	/******************** 协议设置 *************************/
	public static ModeAppInfo parse(String protocolXML, Context mCtx)
			throws JSONException {
		// The reply must be a JSON object with a string "status". Anything else, including "",
		// ends in the catch block with strType "".
		if(!isInitialized){
			return null;
		}
		
		String url = "";
		String version = "";
		String description = "";
		try {
			ULog.i(TAG, "返回的APP信息  protocolXML = " + protocolXML);
			JSONObject json = new JSONObject(protocolXML);
			String strCode = json.getString("status");

			if (strCode.equals("-1")) {
				// 同步失败
				strType = "-1";
			} else if (strCode.equals("0") || strCode.equals("3")) {
				// 需要更新
				strType = "0";
				JSONArray component_array = json.getJSONArray("components");
				// Only the first component is used. An empty array throws JSONException, and the
				// catch block resets strType from "0" to "".
				JSONObject component = (JSONObject) component_array.get(0);
				description = component.getString("name");
				version = component.getString("version");
				version = parseVersionName2Code(version);
				versionID =  component.getString("versionID");
				
				// Fetches the file list synchronously. The stored url is "" if that lookup fails.
				url = getFilePath(component.getString("url"));

			} else if (strCode.equals("1")) {
				// 不需要更新
				strType = "1";
			} else if (strCode.equals("2")) {
				// 打包类型错误
				strType = "2";
			}
		} catch (JSONException e) {
			e.printStackTrace();
			strType = "";
		}

		// A result is built and saved on every path, including failures, so each call restarts the
		// three-day window.
		updateInfo = new ModeAppInfo();
		updateInfo.setDescription(description);
		updateInfo.setUrl(url);
		updateInfo.setVersion(version);
		updateInfo.setStrType(strType);
		
		// 保存请求信息
		SharedPreferences mSharedPreferences = mCtx.getSharedPreferences("version", Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = mSharedPreferences.edit();
		// 保存请求日期
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		long dateTag = cal.getTimeInMillis();
		editor.putLong("requestDate", dateTag);
		editor.putString("description", description);
		editor.putString("url", url);
		editor.putString("version", version);
		editor.putString("strType", strType);
		editor.putString("versionID", versionID);
		// commit writes synchronously, so the saved copy is in place before the caller sees the
		// result.
		editor.commit();
		
		return updateInfo;
	}
	
	/**
	 * 转换版本号格式
	 * @param versionName
	 * @return
	 */
	public static String parseVersionName2Code(String versionName){
		if(!isInitialized){
			return null;
		}
		
		// Drops the prefix and joins all dot-separated parts, padding the last to two digits.
		// "CH18_V1.2.3" gives "12" + "03" = "1203", "CH18_V2.0.15" gives "2015", and "5" gives
		// "05".
		String[] tmpArray = versionName.replace("CH18_V", "").split("\\.");
		String value = "";
		int length = tmpArray.length;
		for(int i = 0; i < length -1; i++){
			value = value + tmpArray[i];
		}
		if(tmpArray[length -1].length() == 1){
			value = value + "0" + tmpArray[length -1];
		} else {
			value = value + tmpArray[length -1];
		}
		return value;
	}

	/**
	 * 构建获取更新信息的请求json
	 */
	private static String buildRequestRules(Context mCtx) {
		if(!isInitialized){
			return null;
		}
		
		// The installed version is sent with only the prefix removed, for example "1.2.3", without
		// the padding that parseVersionName2Code applies.
		String versionName = UtilsPackage.getVersionName(mCtx).replace("CH18_V", "");
		// Two-letter language of the default locale, such as "en".
		String language = Locale.getDefault().getLanguage();
		JSONObject json = new JSONObject();
		JSONObject jsonRules = new JSONObject();
		JSONObject jsonCompent = new JSONObject();
		try {
			jsonRules.put("Devicename", "HuaweiCH18");
			jsonRules.put("IMEI", UtilsSystem.getDeviceId(mCtx));
			jsonRules.put("PackageType", "full");
			jsonRules.put("Language", language);
			jsonRules.put("OS", "Android " + Build.VERSION.RELEASE);

			jsonCompent.put("PackageName", "com.huawei.ch18");
			jsonCompent.put("PackageVersionCode", versionName);

			JSONArray array = new JSONArray();
			array.put(jsonCompent);

			json.put("rules", jsonRules);
			json.put("components", array);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 返回json发给服务器
		return json.toString();
	}

	/**
	 * 从文件列表xml中获取最新文件的地址
	 * 
	 * @param url
	 * @param strValue
	 * @return
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 */
	private static String getFilePathFromUrl(String url, String strValue)
			throws ParserConfigurationException, SAXException, IOException {
		String filePath = "";
		// Removing line breaks and tabs keeps indentation text nodes out of the tree, so the first
		// child of a file element is its real content.
		strValue = strValue.replaceAll("\n", "");
		strValue = strValue.replaceAll("\r", "");
		strValue = strValue.replaceAll("\t", "");

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		// 不加载外部实体
		builder.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		InputStream is = new ByteArrayInputStream(strValue.getBytes());
		Document doc = builder.parse(is);
		// Only the first file element counts. With none present, "" is returned and getFilePath
		// falls through to its https attempt.
		NodeList fileListNodes = doc.getElementsByTagName("file");
		Node firstFileNode = fileListNodes.item(0);
		if (firstFileNode == null) {
			return filePath;
		}
		Node fileName = firstFileNode.getChildNodes().item(0);
		filePath = url + "/full/" + fileName.getTextContent();
		return filePath;
	}

	/**
	 * Accepts null for either argument. A failure while closing is only logged, and the connection
	 * is still disconnected afterwards.
	 */
	private static void release(InputStream is, HttpURLConnection conn) {
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (conn != null) {
			conn.disconnect();
		}
	}

	/**
	 * 向服务器上报升级状态
	 * @param mCtx
	 * @param type
	 * @param descinfo
	 */
	public static void hotaReport(final Context mCtx, final int type, final String descinfo){
		// Blocking and fire-and-forget: it makes one attempt, logs only the response code, and
		// never reads the reply body.
		if(!isInitialized){
			return;
		}
		
		ULog.i(TAG, "HOTA_REPORT_URL is :"+Conn.getHotaReportUrl());
		if(Conn.getHotaReportUrl().equals("")) {
			ULog.i(TAG, "HOTA_REPORT_URL is empty. returned.");
			return;
		}
		
		ULog.i(TAG, "hotaReport request type is:"+type);
		String path = Conn.getHotaReportUrl();
		URL url = null;
		StringBuffer strBuff = new StringBuffer();
		ByteArrayOutputStream baos = null;
		InputStream is = null;
		HttpURLConnection conn = null;
		// 获取包名称及版本号参数
		String versionName = UtilsPackage.getVersionName(mCtx).replace("CH18_V", "");
		
		try {
			url = new URL(path);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(3000);
			conn.setDoOutput(true);

			JSONObject jsonReport = new JSONObject();
			// The numeric type is sent as a string, for example HOTAREPORT_DOWNLOADDONE becomes
			// "2".
			jsonReport.put("operateType",type+"");
			JSONObject updateLog = new JSONObject();
			// versionID comes from the last parse or from the cached copy, and it is "" if neither
			// has run since the process started.
			updateLog.put("versionID",versionID);
			updateLog.put("clientversion",versionName);
			updateLog.put("descinfo",descinfo);
			jsonReport.put("updateLog",updateLog);
			
			String jsonData = jsonReport.toString();
			ULog.i(TAG, "request hota report."+ jsonData);
			// json格式
			conn.setRequestProperty("content-type", "text/json;charset=utf-8");
			conn.setRequestProperty("Content-Length",String.valueOf(jsonData.getBytes().length));
			
			OutputStream os = conn.getOutputStream();
			os.write(jsonData.getBytes());
			os.flush();
			
			int responseCode = conn.getResponseCode();
			ULog.i(TAG, "request hota report response code:"+responseCode);
			os.close();
			
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();

		} catch (JSONException e1) {
			e1.printStackTrace();
			
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (baos != null) {
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The connection is disconnected whether the report succeeded or threw.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
