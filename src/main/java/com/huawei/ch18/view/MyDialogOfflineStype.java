/*
 * Builds the same kind of two-message offline dialog as MyDialogOfflineErrorTime, but from a
 * different layout and with a shorter dp_468 height. Builder setters store text from strings or
 * string resources. create() inflates the layout, shows or hides each button depending on whether
 * its text is set, sizes the root and fills the text views, keeping the new dialog in a static
 * field that the click handlers read. clearDialog() dismisses and nulls both this class's static
 * dialog and the one kept by MyDialogOfflineErrorTime, so one call closes whichever of the two is
 * still open.
 */
package com.huawei.ch18.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ch18.R;
import com.huawei.ch18.util.UtilUnit;

public class MyDialogOfflineStype extends Dialog {
	/**
	 * Overwritten by every create(); the button handlers and clearDialog() use whatever it holds
	 * at the moment they run.
	 */
	public static MyDialogOfflineStype offlineStypeDialog;

	public MyDialogOfflineStype(Context context, int theme) {
		super(context, theme);
	}

	public MyDialogOfflineStype(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String messageOne;
		private String messageTwo;
		private String positiveButtonText;
		private String negativeButtonText;
		private View contentView;
		private OnClickListener positiveButtonClickListener,negativeButtonClickListener;
		private int type;
		private int userId;
		private int backl;
		private String num;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Set title
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}
		public Builder setTitleNum(String num) {
			this.num = num;
			return this;
		}
		
		/**
		 * Set Message1
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessageOne(int message) {
			// getText returns a CharSequence, so the resource must be plain text for the String
			// cast to succeed; this applies to every int overload here.
			this.messageOne = (String) context.getText(message);
			return this;
		}
		/**
		 * Set Message2
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessageTwo(int message) {
			this.messageTwo = (String) context.getText(message);
			return this;
		}

		/**
		 * Set Message1
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessageOne(String message) {
			this.messageOne = message;
			return this;
		}
		/**
		 * Set Message2
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessageTwo(String message) {
			this.messageTwo = message;
			return this;
		}

		/**
		 * Set the Dialog title from resource
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * Set a custom content view for the Dialog. The contentView is not
		 * added to the Dialog's layout.
		 * 
		 * @param v
		 * @return
		 */
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * Set the positive button resource and it's listener
		 * 
		 * @param positiveButtonText
		 * @param listener
		 * @return
		 */
		public Builder setPositiveButton(int positiveButtonText,
				OnClickListener listener) {
			this.positiveButtonText = (String) context
					.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the positive button text and it's listener
		 * 
		 * @param positiveButtonText
		 * @param listener
		 * @return
		 */
		public Builder setPositiveButton(String positiveButtonText,
				OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the negative button resource and it's listener
		 * 
		 * @param negativeButtonText
		 * @param listener
		 * @return
		 */
		public Builder setNegativeButton(int negativeButtonText,
				OnClickListener listener) {
			this.negativeButtonText = (String) context
					.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the negative button text and it's listener
		 * 
		 * @param negativeButtonText
		 * @param listener
		 * @return
		 */
		public Builder setNegativeButton(String negativeButtonText,
				OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}
		
		/**
		 * Zero means none, because create() applies only a non-zero drawable resource. Returns
		 * void, so it cannot be chained after the other setters.
		 */
		public void setBack(int back){
			this.backl = back;
		}

		/**
		 * Create the custom dialog
		 */
		@SuppressLint("InflateParams") public MyDialogOfflineStype create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			offlineStypeDialog = new MyDialogOfflineStype(context,
					R.style.Dialog);
			View layout = inflater.inflate(R.layout.weight_dialog_offline_style_layout,
					null);
			// set the Dialog text
			if (positiveButtonText != null) {
				((TextView) layout.findViewById(R.id.offline_positiveButton))
						.setText(positiveButtonText);
				// Text without a listener still shows the button, but clicking it triggers nothing
				// from this code.
				if (positiveButtonClickListener != null) {
						((TextView) layout
								.findViewById(R.id.offline_positiveButton))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									// Reads the static field when clicked, not when built, so a
									// later create() or clearDialog() changes which dialog, or
									// null, the listener receives; the click itself dismisses
									// nothing.
									positiveButtonClickListener.onClick(
											offlineStypeDialog,
											DialogInterface.BUTTON_POSITIVE);
								}
							});
				}
			} else {
				layout.findViewById(R.id.offline_positiveButton).setVisibility(View.GONE);
			}
			if (negativeButtonText != null) {
				((TextView) layout.findViewById(R.id.offline_negativeButton))
						.setText(negativeButtonText);
				if (negativeButtonClickListener != null) {
						((TextView) layout
								.findViewById(R.id.offline_negativeButton))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									negativeButtonClickListener.onClick(
											offlineStypeDialog,
											DialogInterface.BUTTON_NEGATIVE);
								}
							});
				}
			} else {
				// A button whose text was never set is GONE, so it takes no space in the layout.
				layout.findViewById(R.id.offline_negativeButton).setVisibility(View.GONE);
			}
			LinearLayout groud_ll = (LinearLayout) layout.findViewById(R.id.ll_offine_dialog_tanchuang);
			if(backl!=0){
				groud_ll.setBackgroundResource(backl);
			}
			// Width is UtilUnit's screen width minus 120 (for example, 1080 becomes 960), and
			// height is dp_468 in pixels, truncated by the int cast; these params replace any size
			// from the layout file.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					UtilUnit.getScreenWidth(context)-120, (int)context.getResources().getDimension(R.dimen.dp_468));
			groud_ll.setLayoutParams(params);
			if (messageTwo != null) {
				((TextView) layout.findViewById(R.id.offline_messageTwo)).setText(messageTwo);
			}
			if (title != null) {
				((TextView) layout.findViewById(R.id.offline_measureTitle)).setText(title);
			}
			((TextView) layout.findViewById(R.id.offline_measureNum)).setText(num);
			if (messageOne != null) {
				((TextView) layout.findViewById(R.id.offline_messageOne)).setText(messageOne);
			} else if (contentView != null) {
			}
			// Touches outside the dialog do not cancel it.
			offlineStypeDialog.setCanceledOnTouchOutside(false);
			offlineStypeDialog.setContentView(layout);
			return offlineStypeDialog;
		}

	}
	/**
	 * 屏蔽物理返回键
	 */
	static DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() { 
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) { 
            // A back event with repeat count zero returns true and is treated as handled; other
            // keys and repeated back events return false.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) { 
                return true; 
            } else { 
                return false; //默认返回 false 
            } 

        } 

    };
    public static void clearDialog() {
		// Each field is checked before use, so calling this when a dialog was never created, or
		// was already cleared, does nothing for that dialog.
		if (offlineStypeDialog != null) {
			offlineStypeDialog.dismiss();
			// Nulling the field makes a second call skip this dialog and hands later button clicks
			// a null dialog.
			offlineStypeDialog = null;
		}
		if (MyDialogOfflineErrorTime.offlineTimeErrorStypeDialog != null) {
			MyDialogOfflineErrorTime.offlineTimeErrorStypeDialog.dismiss();
			MyDialogOfflineErrorTime.offlineTimeErrorStypeDialog = null;
		}
	}

}
