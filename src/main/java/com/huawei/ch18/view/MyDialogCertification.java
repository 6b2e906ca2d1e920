/*
 * Builds a modal dialog that shows one message in a custom layout and broadcasts an intent when it
 * is cancelled. The Builder collects the message and an optional background resource. create()
 * then inflates the layout, fills it, attaches the static key listener and a cancel listener, and
 * stores the new dialog in the static field before returning it, so that field always holds the
 * most recently built dialog.
 */
package com.huawei.ch18.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ch18.R;

public class MyDialogCertification extends Dialog{
	public static MyDialogCertification myDialogCertification;

	public MyDialogCertification(Context context, int theme) {
		super(context, theme);
	}

	public MyDialogCertification(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;

		private String message;
		private int backl;
		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the Dialog message from resource
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(int message) {
			// The resource must be plain text: getText returns a CharSequence, and the cast to
			// String fails for styled text.
			this.message = (String) context.getText(message);
			return this;
		}
		
		public void setBack(int back){
			this.backl = back;
		}

		/**
		 * Create the custom dialog
		 */
		@SuppressLint("InflateParams") public MyDialogCertification create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			myDialogCertification = new MyDialogCertification(context,R.style.Dialog);
			View layout = inflater.inflate(R.layout.weight_dialog_certification_layout, null);
			RelativeLayout groud_ll = (RelativeLayout) layout.findViewById(R.id.ll_errord_ialog_tanchuang);
			// Zero means setBack was never called, so the layout's own background is kept.
			if(backl!=0){
				groud_ll.setBackgroundResource(backl);
			}
			TextView tvxtView = (TextView) layout.findViewById(R.id.certification_message);
			tvxtView.setText(message);
			myDialogCertification.setCanceledOnTouchOutside(false);
			myDialogCertification.setContentView(layout);
			myDialogCertification.setOnKeyListener(keylistener);
			myDialogCertification.setOnCancelListener(new OnCancelListener() {
			    @Override
				public void onCancel(DialogInterface dialog) {
			    	// Any receiver registered for this action string hears that the dialog was
			    	// cancelled; a plain dismiss() does not reach this listener.
			    	context.sendBroadcast(new Intent("dialog_dimss_update_error"));
				}
			});

			return myDialogCertification;
		}

	}
	/**
	 * 屏蔽物理返回键
	 */
	static DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() { 
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) { 
            // Consumes back events whose repeat count is zero, so the dialog's default back
            // handling does not see them; other keys and repeated back events return false and are
            // handled as usual.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) { 
                return true; 
            } else { 
                return false; //默认返回 false 
            } 

        } 

    };
}
