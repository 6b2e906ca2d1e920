/*
 * Shows toasts while reusing one short and one long Toast instance, so a new message replaces the
 * text of the current toast instead of stacking another. The reused toasts are built from the
 * application context, so they do not hold an activity. ShowTask differs: it posts a new short
 * toast to the main looper each time.
 */
package com.belvavex.btlibrary.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class UToast {

	private static Toast toastShort = null;
	private static Toast toastLong = null;

	/**
	 * Toast
	 * 
	 * @param context
	 * @param content
	 */
	public static void ShowShort(Context context, String content) {
		// The first call creates the toast with its text; later calls only change the text.
		if (toastShort == null) {
			toastShort = Toast.makeText(context.getApplicationContext(), content, Toast.LENGTH_SHORT);
		} else {
			toastShort.setText(content);
		}
		toastShort.show();
	}

	/**
	 * Toast
	 * 
	 * @param context
	 * @param resId
	 */
	public static void ShowShort(Context context, int resId) {
		if (toastShort == null) {
			toastShort = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
		} else {
			// The resource and text overloads share one toast, so either replaces the other's
			// text.
			toastShort.setText(resId);
		}
		toastShort.show();
	}

	/**
	 * Toast
	 * 
	 * @param context
	 * @param content
	 */
	public static void ShowLong(Context context, String content) {
		if (toastLong == null) {
			toastLong = Toast.makeText(context.getApplicationContext(), content, Toast.LENGTH_LONG);
		} else {
			toastLong.setText(content);
		}
		toastLong.show();
	}

	/**
	 * Toast
	 * 
	 * @param context
	 * @param resId
	 */
	public static void ShowLong(Context context, int resId) {
		if (toastLong == null) {
			toastLong = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_LONG);
		} else {
			toastLong.setText(resId);
		}
		toastLong.show();
	}

	/**
	 * Shows a short Toast on the main thread.
	 * 
	 * @param context
	 * @param content
	 */
	public static void ShowTask(final Context context, final String content) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Uses the given context as passed, not its application context, and the Runnable
				// holds it until the post runs.
				Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
