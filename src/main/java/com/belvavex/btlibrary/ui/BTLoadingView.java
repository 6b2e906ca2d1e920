/*
 * Shows one shared loading dialog at a time through static methods and closes it after a delay.
 * Each show call first dismisses any current dialog, builds a new one through RequestDialog only
 * while the stored context is valid, then starts a background thread that sleeps and posts message
 * 0x00 to a handler, which dismisses the dialog and notifies the dismiss callback. Context,
 * dialog, timer thread and callback are all static, so every caller shares the same state.
 */
package com.belvavex.btlibrary.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.belvavex.btlibrary.R;

public class BTLoadingView {
	private static RequestDialog dialog;
	private static Context context;
	private static Thread contextThread;
	/**
	 * The no-argument Handler binds to the looper of the thread that loads this class, so
	 * dismissal runs on that thread.
	 */
	private static Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			if (msg.what == 0x00) {
				dismiss();
				if (callback != null) {
					callback.onDismiss();
				}
			}
		}

	};

	/**
	 * show loading(with picture)
	 * 
	 * @param context
	 * @param content
	 */
	public static void showLoadingMessage(Context context, String content) {
		dismiss();
		setDialog(context, content, R.drawable.loading_request, false);
		if (dialog != null) {
			dialog.show();
			// Loading dialogs cannot be cancelled by the user and close after 10 seconds.
			autoDismiss(10 * 1000);
		}

	}

	/**
	 * show loading(with picture)
	 * 
	 * @param context
	 * @param content
	 */
	public static void showInfoMessage(Context context, String content) {
		dismiss();
		setDialog(context, content, R.drawable.loading_request, true);
		if (dialog != null) {
			dialog.show();
			// Info dialogs can be cancelled and close after 2 seconds.
			autoDismiss(2 * 1000);
		}
	}

	private static void setDialog(Context context, String msg, int res,
			boolean cancelable) {
		// The context is stored before validation so later dismiss calls check this same context.
		BTLoadingView.context = context;
		if (isContextValid()) {
			dialog = RequestDialog.createDialog(context).setImage(context);
			if (dialog != null) {
				dialog.setMessage(msg);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(cancelable);
			}
		}

	}

	public static void dismiss() {

		// The dialog is dismissed only while its activity is not finishing, but the reference is
		// cleared in every case.
		if (isContextValid() && dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}

	private static void autoDismiss(final long time) {
		// Interrupting the earlier timer makes its sleep throw, so it never posts, and only the
		// newest timer closes the dialog.
		if (contextThread != null && contextThread.isAlive()) {
			contextThread.interrupt();
			contextThread = null;
		}
		contextThread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(time);
					handler.sendEmptyMessage(0x00);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		contextThread.start();

	}

	private static boolean isContextValid() {
		boolean result = false;
		if (context != null) {
			result = true;
			if (context instanceof Activity) {
				Activity tempActivity = (Activity) context;
				if (tempActivity.isFinishing()) {
					result = false;
				}
			}
		}
		return result;
	}

	public static void setCancelable(boolean cancelable) {
		if (dialog != null) {
			dialog.setCancelable(cancelable);
		}
	}

	private static DialogDismissCallback callback;

	public class DialogDismissCallback {
		public void onDismiss() {
		}
	}

}
