/*
 * Shows a measurement report image and lets the user share it to a chosen social platform or save
 * it to the photo album. After the first layout pass, the screen's ScrollView is drawn into a
 * bitmap. That bitmap replaces the scroll view on screen and is written to a file in the app's
 * external pictures directory. A platform button picks a platform and posts a message to mHandler,
 * which opens the share dialog with that file path. The local button instead rewrites the file on
 * a worker thread and then adds it to the album. Worker threads lock on the bitmap while writing
 * it, and onDestroy takes the same lock to recycle it before deleting the file.
 */
package com.huawei.ch18.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.belvavex.btlibrary.util.ULog;
import com.belvavex.btlibrary.util.UToast;
import com.huawei.ch18.ApplicationHelper;
import com.huawei.ch18.R;
import com.huawei.ch18.util.FileManger;
import com.huawei.ch18.util.UtilsNet;
import com.huawei.ch18.util.UtilsThreadPoll;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class ShareActivity extends BaseFragmentActivity {

	private static final String TAG = "ShareActivity";

	/**
	 * Message codes handled by mHandler. SHARE_QQ opens the share dialog for whichever platform is
	 * in plat, not only QQ; SHARE_LOAD finishes a local save.
	 */
	private static final int SHARE_QQ = 1;
	private static final int SHARE_LOAD = 2;

	private ImageView ivTu;
	/**
	 * Capture of svShare. It stays null until the first layout completes, and onClick ignores taps
	 * until then.
	 */
	private Bitmap bmpShare;
	private ScrollView svShare;
	private ImageView ivShare;

	/**
	 * Platform picked by the last button tap; mHandler reads it later, when the share message
	 * arrives.
	 */
	private Platform plat = null;
	private RelativeLayout mRlContent;
	/**
	 * Stays empty when the external pictures directory is unavailable.
	 */
	private String shareFileName = "";
	private TextView tvDate;

	@Override
	protected int initLayout() {
		return R.layout.view_share;
	}

	@Override
	protected void initView() {

		File fileTemp = this.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (fileTemp != null) {
			shareFileName = fileTemp.getAbsolutePath() + File.separator + "share.png";
		}

		String strDate = getIntent().getStringExtra("measureTime");
		// Report image left in a static field by ActivityHistoryReport. It may be null, in which
		// case share_iv keeps the image its layout gives it.
		Bitmap bitmap = ActivityHistoryReport.bitmapByView;
		ivTu = (ImageView) findViewById(R.id.share_iv);
		findViewById(R.id.share_wechat).setOnClickListener(this);
		findViewById(R.id.share_moment).setOnClickListener(this);
		findViewById(R.id.share_qq).setOnClickListener(this);
		findViewById(R.id.share_weibo).setOnClickListener(this);
		findViewById(R.id.share_bendi).setOnClickListener(this);
		svShare = (ScrollView) findViewById(R.id.sv_share);
		ivShare = (ImageView) findViewById(R.id.iv_preview_share);
		mRlContent = (RelativeLayout) findViewById(R.id.share_rr_content);
		tvDate = (TextView) findViewById(R.id.share_tv_date);
		// Expects a date joined by '-', a space, then a time joined by ':'; any other shape throws
		// when the arrays are indexed. Month 5 and day 7 become 05 and 07, giving 05月07日 followed
		// by the hour and minute as given.
		if (strDate != null) {
			String[] dates = strDate.split(" ")[0].split("-");
			String[] times = strDate.split(" ")[1].split(":");
			String month = dates[1];
			String day = dates[2];
			if (month.length() == 1) {
				month = "0" + month;
			}
			if (day.length() == 1) {
				day = "0" + day;
			}
			tvDate.setText(month + "月" + day + "日 " + times[0] + ":" + times[1]);
		}

		if (bitmap != null) {
			ivTu.setImageBitmap(bitmap);
		}
		// Runs after layout so svShare has real sizes, since createBitmap throws on a zero width
		// or height. The listener removes itself on its first call, so the capture and save run
		// once.
		ivShare.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				ivShare.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				UtilsThreadPoll.addFixedThreadPoll(new Runnable() {
					@Override
					public void run() {
						// The pool task only hops back to the UI thread, because a view must be
						// drawn there; the file write inside saveBimap goes back to the pool.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								bmpShare = null;
								bmpShare = getBitmapByView(svShare);
								if (bmpShare != null) {
									// Swaps the live scroll view for a static image of it.
									svShare.setVisibility(View.GONE);
									ivShare.setVisibility(View.VISIBLE);
									ivShare.setImageBitmap(bmpShare);
									saveBimap(bmpShare);
								}
							}
						});
					}
				});

			}
		});
	}

	@Override
	protected void initData() {
		setTitleTextView(getResources().getString(R.string.main_title_share));
		setLeftTextViewBackgroup(R.drawable.view_left);
	}

	@Override
	protected void bindEvent() {
		mLeftTextView_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Opens the OnekeyShare dialog for the image at imgPath; given a platform name, the dialog
	 * goes straight to that platform. The callback only logs and shows toasts, so the caller gets
	 * no result back.
	 */
	private void showShare(String paltName, String imgPath) {
		OnekeyShare oks = new OnekeyShare();
		oks.setCallback(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
				ULog.i(TAG, "分享回调平台的名称 = " + platform.getName());
				UToast.ShowTask(mContext, getResources().getString(R.string.share_successful));
			}

			@Override
			public void onError(Platform platform, int i, Throwable throwable) {
				ULog.i("SHARE", "onError ---->  分享/登录失败" + Log.getStackTraceString(throwable));
				ULog.i("SHARE", "onError ---->  分享/登录失败" + throwable.getMessage());
				UToast.ShowTask(mContext, getResources().getString(R.string.share_failed));
			}

			@Override
			public void onCancel(Platform platform, int i) {
				ULog.i(TAG, "分享已取消");
			}
		});
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// 指定平台，直接选中该平台
		if (paltName != null) {
			oks.setPlatform(paltName);
		}

		// imagePath是图片的本地路径
		oks.setImagePath(imgPath);

		// 启动分享GUI
		oks.show(this);
	}

	/**
	 * 根据View生成Bitmap
	 */
	public static Bitmap getBitmapByView(ScrollView scrollView) {
		// The total height is the sum of the children's heights rather than the ScrollView's own
		// height, so content scrolled out of view is captured too. Children get a white background
		// so transparent areas come out white.
		int h = 0;
		for (int i = 0; i < scrollView.getChildCount(); i++) {
			h += scrollView.getChildAt(i).getHeight();
			scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
		}

		// Throws if the width or h is zero, which is why the capture waits for layout.
		Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		scrollView.draw(canvas);
		return bitmap;
	}


	private void saveLoadBimap(final Bitmap bitmap, final Handler handler) {
		UtilsThreadPoll.addFixedThreadPoll(new Runnable() {
			@Override
			public void run() {
				final String fileName = shareFileName;
				String savedName = fileName;
				try {
					// Locked on the bitmap so onDestroy cannot recycle it mid-compress. If it was
					// already recycled, the task ends without sending SHARE_LOAD.
					synchronized (bitmap) {
						if (bitmap.isRecycled()) {
							return;
						}
						boolean written;
						try (FileOutputStream fos = new FileOutputStream(fileName)) {
							written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						}
						// compress reports failure by returning false rather than throwing, so
						// that case is turned into an IOException to reach the same null-path
						// branch.
						if (!written) {
							throw new IOException("compress failed");
						}
					}
				} catch (IOException e) {
					ULog.e(TAG, "----IOException---fileName = " + fileName);
					savedName = null;
				}
				mRlContent.destroyDrawingCache();
				android.os.Message msg = android.os.Message.obtain();
				// The file name is sent only if the write succeeded, and SHARE_LOAD then adds that
				// path to the album.
				msg.obj = savedName;
				msg.what = SHARE_LOAD;
				handler.sendMessage(msg);
			}
		});
	}

	private void saveBimap(final Bitmap bitmap) {
		UtilsThreadPoll.addFixedThreadPoll(new Runnable() {
			@Override
			public void run() {

				try {
					// Same lock and recycled check as saveLoadBimap. Here a failed write is only
					// logged, and no message is sent.
					synchronized (bitmap) {
						if (bitmap.isRecycled()) {
							return;
						}
						try (FileOutputStream fos = new FileOutputStream(shareFileName)) {
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							int options = 100;
							bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
							int size = baos.toByteArray().length / 1024;
							ULog.i(TAG, "SaveBimap =" + size);
							while (size > 1024) {
								baos.reset();
								bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
								options -= 3;
								size = baos.toByteArray().length / 1024;
							}
							ULog.i(TAG, "SaveBimap bitmap.size=" + (baos.toByteArray().length / 1024));
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						}
					}
				} catch (IOException e) {
					ULog.e(TAG, "----IOException---fileName = " + shareFileName);
				}
				mRlContent.destroyDrawingCache();
			}
		});
	}

	private void sharePic() {
		// Drops any pending shareRunnable before the message is sent.
		mHandler.removeCallbacks(shareRunnable);
		if (shareFileName == null) {
			mHandler.postDelayed(shareRunnable, 500);
		}

		android.os.Message msg = android.os.Message.obtain();
		msg.obj = shareFileName;
		// SHARE_QQ is used for every platform; the handler reads the target from plat.
		msg.what = SHARE_QQ;
		mHandler.sendMessage(msg);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case SHARE_QQ:
					String fileName = (String) msg.obj;
					// The network is checked when the message is handled, not when the button was
					// tapped.
					if (UtilsNet.isNetworkConnected(ApplicationHelper.getContext())) {
						if (fileName != null && plat != null) {
							showShare(plat.getName(), fileName);
						} else {
							UToast.ShowShort(ShareActivity.this, getResources().getString(R.string.share_failed));
							// When the path or platform is missing, the capture is written to the
							// file again so a later tap can find it.
							saveBimap(bmpShare);
						}
					} else {
						String strNetwork = getResources().getString(R.string.share_failed_by_no_network);
						UToast.ShowShort(ShareActivity.this, strNetwork);
					}
					break;
				case SHARE_LOAD:
					String strLoad = (String) msg.obj;
					// A null path means the write failed, so nothing is added to the album and no
					// toast is shown.
					if (strLoad != null) {
						FileManger.saveToSystemAlbum(ShareActivity.this, strLoad);
						strLoad = getResources().getString(R.string.saved_local);
						Toast.makeText(ShareActivity.this, strLoad, Toast.LENGTH_SHORT).show();
					}

					break;
			}
		}
	};

	private Runnable shareRunnable = new Runnable() {
		@Override
		public void run() {
			sharePic();
		}
	};

	@Override
	public void onClick(View v) {

		// Taps that come before the capture exists do nothing.
		if (bmpShare != null) {
			ULog.e("ShareActivity", "----onClick---bmpShare = " + bmpShare);
			switch (v.getId()) {
				case R.id.share_wechat:
					plat = ShareSDK.getPlatform(Wechat.NAME);
					// 先判断是否安装了客户端
					if (plat.isClientValid()) {
						sharePic();
					} else {
						UToast.ShowTask(ShareActivity.this, getResources().getString(R.string.ssdk_wechat_client_inavailable));
					}
					break;
				case R.id.share_moment:
					plat = ShareSDK.getPlatform(WechatMoments.NAME);
					if (plat.isClientValid()) {
						sharePic();
					} else {
						UToast.ShowTask(ShareActivity.this, getResources().getString(R.string.ssdk_wechat_client_inavailable));
					}

					break;
				case R.id.share_qq:
					plat = ShareSDK.getPlatform(QQ.NAME);
					if (plat.isClientValid()) {
						sharePic();
					} else {
						UToast.ShowTask(ShareActivity.this, getResources().getString(R.string.ssdk_qq_client_inavailable));
					}

					break;
				case R.id.share_weibo:
					plat = ShareSDK.getPlatform(SinaWeibo.NAME);
					if (plat.isClientValid()) {
						sharePic();
					} else {
						UToast.ShowTask(ShareActivity.this, getResources().getString(R.string.ssdk_weibo_client_inavailable));
					}
					break;
				case R.id.share_bendi:
					// The local save does not depend on plat or on the network.
					saveLoadBimap(bmpShare, mHandler);
					break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bmpShare != null) {
			// Recycling under the bitmap's lock waits for any running save to finish; a save that
			// starts later sees isRecycled and returns.
			synchronized (bmpShare) {
				bmpShare.recycle();
			}
			bmpShare = null;
		}
		// Stops a queued shareRunnable from calling sharePic after the activity is gone.
		mHandler.removeCallbacks(shareRunnable);
		// Removes the share file written by the save methods.
		File fDel = new File(shareFileName);
		if (fDel.exists()) {
			fDel.delete();
		}

	}

}
