/*
 * Downloads an APK update in the background and then opens the system installer for it. onCreate
 * reads the download URL from the application's cached update info and starts a thread that runs
 * downloadUpdateFile. That method retries over https on a non-200 response, streams the body to
 * ch18.apk on external storage, and reports progress through the static appProgress listener. When
 * the loop ends without the service being destroyed, down() posts update() to the main thread,
 * which clears the cached version preferences and starts the install activity. Failures send an
 * "updateAppError" broadcast, and each stage is reported through hotaReport on a pooled thread.
 */
package com.huawei.ch18.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.ApplicationHelper;
import com.huawei.ch18.model.ModeAppInfo;
import com.huawei.ch18.net.UtilsUpdateInfoServiceNew;
import com.huawei.ch18.util.UtilsThreadPoll;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 
 * App版本更新下载安装
 *
 */
 
public class UpdateAppService extends Service {
	
	/**
	 * Set once in onCreate and then read by the worker thread in updateRunnable; it stays null
	 * when there is no cached update info.
	 */
	private String url = null;
	
	/**
	 * Created along with the service instance, so it is bound to the main looper; down() relies on
	 * this to run update() on the main thread.
	 */
	private Handler mHandler = new Handler();
	
	private final static String TAG = "UpdateAppService";
	/**
	 * Static, so a listener registered with setProgress before the service starts is seen by every
	 * instance; it is called on the download thread, not the UI thread.
	 */
	public static AppProgress appProgress;
	/**
	 * Counts progress callbacks already made and also serves as the percentage threshold the next
	 * callback must pass.
	 */
	private int downloadCount = 0;
	/**
	 * Volatile because onDestroy writes it on the main thread while the download loop reads it on
	 * the worker thread.
	 */
	private volatile boolean isApp = true;

	
	/**
	 * onCreate
	 * */
	@Override
	public void onCreate() {
		super.onCreate();

		ModeAppInfo info = ((ApplicationHelper)getApplication()).getUpdateInfo();//读取缓存中升级信息
		
		if(info!=null){
			url = info.getUrl();//获取下载地址
		}
		
		if(url!=null){
			// Network and file I/O run on their own thread, since Android rejects network access
			// on the main thread.
			new Thread(new updateRunnable()).start();//启动线程下载文件
		}else{
			// With no URL nothing is downloaded, and listeners only get the error broadcast.
			Intent intent = new Intent();
			intent.setAction("updateAppError");
			sendBroadcast(intent);//广播更新失败
		}

	}
	

	 
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The download loop sees this at its next chunk and breaks; the partial file is left in
		// place, and no completion report or install follows.
		isApp = false;
	}
	
	/**
	 * 下载更新文件
	 * @return
	 * @throws Exception
	 */
	public long downloadUpdateFile(final String downloadUrl) throws Exception {

		// Returns the number of bytes written to the file: 0 on the 404 path, and a partial count
		// if the service was destroyed during the download.
		float totalSize;//文件总大小
		long updateTotalSize = 0;
		HttpURLConnection httpConnection = null;
		InputStream is = null;
		FileOutputStream fos = null;

		// The start report (code 1) is queued before any connection is made, so it goes out even
		// when the download then fails.
		UtilsThreadPoll.addCachedThreadPoll(new Runnable(){

				@Override
				public void run() {
					UtilsUpdateInfoServiceNew.hotaReport(getApplicationContext(),1,"");//上报
				}
			});	
			
		try {

				
			ULog.i(TAG,"下载的URL downloadUrl = "+downloadUrl);
			
			URL url = new URL(downloadUrl);
			httpConnection = (HttpURLConnection)url.openConnection();
			httpConnection.setRequestMethod("GET");
			httpConnection.setConnectTimeout(10000);
			httpConnection.setReadTimeout(10000);
			if(httpConnection.getResponseCode() == 200){
				ULog.i(TAG,"状态码200，正常下载");
				is = httpConnection.getInputStream();
				File file = new File(Environment.getExternalStorageDirectory(), "ch18.apk");
				fos = new FileOutputStream(file);
			}else{
				ULog.i(TAG,"状态码不是200，切换为https下载");
				String downloadUrl2 = downloadUrl.replaceFirst("^http:", "https:");
				ULog.i(TAG,"下载的URL downloadUrl2 = "+downloadUrl2);
				
				URL url2 = new URL(downloadUrl2);
				httpConnection.disconnect();
				httpConnection = (HttpURLConnection)url2.openConnection();
				httpConnection.setConnectTimeout(10000);
				httpConnection.setReadTimeout(10000);
				// A 404 reports code 4, broadcasts the error and returns 0 without entering the
				// copy loop; the finally block still disconnects.
				if(httpConnection.getResponseCode() == 404){
					ULog.i(TAG,"状态码不是400,开始抛异常");
					UtilsThreadPoll.addCachedThreadPoll(new Runnable(){

						@Override
						public void run() {
							UtilsUpdateInfoServiceNew.hotaReport(getApplicationContext()
											,4,"update failed. response 404. filepath:"
											+downloadUrl);//上报下载失败，404
										}
									});				
					Intent intent = new Intent();
					intent.setAction("updateAppError");
					sendBroadcast(intent);//广播更新失败
					return updateTotalSize;
				}else if(httpConnection.getResponseCode()==200){
					ULog.i(TAG,"状态码不是200,正常下载");
					is = httpConnection.getInputStream();
					File file = new File(Environment.getExternalStorageDirectory(), "ch18.apk");
					fos = new FileOutputStream(file);
				}else{
					// Any status other than 200 or 404 lands in the catch block below, which
					// reports the failure and broadcasts the error.
					throw new Exception("fail!");//其他状态码不下载，按下载失败上报并广播
				}

			}


			totalSize = httpConnection.getContentLength();
			byte[] buf = new byte[1024*4];
			int ch = -1;
			while ((ch = is.read(buf)) > 0) {
				fos.write(buf, 0, ch);
				updateTotalSize += ch;

				
				// The first chunk always reports; after that a callback fires only once the
				// percentage minus 1 exceeds the count. For example, with totalSize 4096000 the
				// first read reports and sets the count to 1, and the next report waits until more
				// than 2% (81920 bytes) has been written.
				if(downloadCount == 0||(100*updateTotalSize)/totalSize-1>downloadCount) {//接口返回100%时，按最后一次计算，有可能不要补发100%进度的代码
				   downloadCount++;//进度只上报一次,避免弱网情况下，多次上报，上报过于密集
				   appProgress.getProgress(totalSize, updateTotalSize);//对接口进行回调
				}

				if(!isApp) {//服务销毁时停止下载
					break;
				}

			}
			// Reached only when the loop ended without cancellation; a read or write failure goes
			// to the catch block instead.
			if(isApp) {
			UtilsThreadPoll.addCachedThreadPoll(new Runnable(){

					@Override
					public void run() {
						UtilsUpdateInfoServiceNew.hotaReport(getApplicationContext()//上报下载完成
										,2,"");//上报
									}
								});				
				down();//下载安装APP				
			}

		}catch(Exception e){
					
			// Any exception in the connect, copy or install steps ends here: failure code 4 is
			// reported and the error is broadcast, but the exception is not rethrown.
			UtilsThreadPoll.addCachedThreadPoll(new Runnable(){
						
				@Override
				public void run() {
					UtilsUpdateInfoServiceNew.hotaReport(getApplicationContext(),4,"download file error.");//上报下载失败	
				}
			});	
					
			Intent intent = new Intent();
			intent.setAction("updateAppError");
			sendBroadcast(intent);//广播更新失败		
			ULog.i(TAG,"app下载请求超时");
		}finally {
			// These run on every path, including the early 404 return. An IOException from close()
			// escapes the method and is only printed by updateRunnable.
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
			if (is != null) {
				is.close();
			}
			if (fos != null) {
				fos.close();
			}	
		}

		return updateTotalSize;

	}
	
	/**
	 * onBind
	 * */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * Runs downloadUpdateFile on the thread started in onCreate, using the url field set just
	 * before.
	 */
	private class updateRunnable implements Runnable{
		
		@Override
		public void run(){
			try {
				downloadUpdateFile(url);//下载URL
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
	}

	/**
	 * Posting through mHandler moves update() onto the main thread, because starting the installer
	 * activity happens there.
	 */
	void down() {
		mHandler.post(new Runnable() {
			public void run() {
				((ApplicationHelper)getApplication()).isUpdate = true;
				update();
			}
		});
		// Sent from the download thread right after posting, so it can arrive before update() has
		// run.
		sendBroadcast(new Intent().setAction("stopApp"));// 退出应用的广播
	}

	void update() {
		// Blanks every entry in the "version" preferences and resets requestDate to 0, so the
		// cached update info is not used again after installing.
		SharedPreferences mSharedPreferences =getApplicationContext().getSharedPreferences("version", MODE_PRIVATE);
		SharedPreferences.Editor editor =mSharedPreferences.edit();
		editor.putLong("requestDate", 0);
		editor.putString("description", "");
		editor.putString("url", "");
		editor.putString("version", "");
		editor.putString("strType", "");
		editor.putString("versionID", "");
		editor.commit();//清空缓存
		
		
		UtilsThreadPoll.addCachedThreadPoll(new Runnable(){

			@Override
			public void run() {
				UtilsUpdateInfoServiceNew.hotaReport(getApplicationContext(),//上报安装事件
						3,"");//上报
			}
		});	

		// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a Service
		// context rather than from an Activity.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(
				Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
						"ch18.apk")),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}



	/**
	 * Replaces the single shared listener; it should be called before the download starts so the
	 * first progress callback has a target.
	 */
	public static void setProgress(AppProgress progress){
		UpdateAppService.appProgress = progress;
	}
	
	
	/**
	 * app下载进度回调
	 */
	public static interface AppProgress{
		/**
		 * totalSize is the Content-Length as a float, and downloadSize is the running total of
		 * bytes written so far.
		 */
		void getProgress(float totalSize,long downloadSize);
	}
}
