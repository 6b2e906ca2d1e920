/*
 * Builds a confirmation dialog whose content depends on a type code: a checkbox-guarded delete by
 * user id (type 1), a checkbox-guarded table delete (type 2), a plain notice (type 3), or a fixed
 * error text for any other value. The Builder collects the message, button texts and listeners, a
 * background, and the type with a user id. create() inflates the layout, shows or hides the
 * checkbox and text views by type, and wires the buttons. A positive click with the box checked
 * deletes through ProviderFatDao and then notifies the static change listener; cancelling runs the
 * per-builder callback and broadcasts an intent.
 */
package com.huawei.ch18.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ch18.R;
import com.huawei.ch18.sqlite.ProviderFatDao;
import com.huawei.ch18.util.UtilUnit;

public class MyDialogUserInfo extends Dialog {
	public MyDialogUserInfo(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private View contentView;
		private OnClickListener positiveButtonClickListener,negativeButtonClickListener;
		/**
		 * Static, so it is shared by every Builder: the last setOnTouchingLetterChangedListener
		 * call from any builder wins, and the listener stays set until it is replaced.
		 */
		public static OnCustomDialogChangedListener listener = null;// 声明一个回调函数
		private int type;
		private int userId;
		private int backl;
		/**
		 * Held per Builder. It runs on cancel, before the broadcast.
		 */
		private DialogDisCallBack disCallBack;
		// 回调函数的接口对象设置方法。接口对象作为方法的参数
		public void setOnTouchingLetterChangedListener(OnCustomDialogChangedListener mListener) {
			listener = mListener;
		}
		public void setDialogDisListener(DialogDisCallBack disCallBack2) {
			disCallBack = disCallBack2;
		}

		/**
		 * 对话框定义的接口
		 * */
		public interface OnCustomDialogChangedListener {
			public void onCustomDialogChanged();
		}
		
		public interface DialogDisCallBack {
			public void dialogDis();
		}

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Set the Dialog message from String
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Not chainable. Types 1 and 2 show the checkbox and decide what a checked positive click
		 * deletes, type 3 shows the message as a notice only, and any other value, including the
		 * default 0 when this is never called, shows the fixed error text.
		 */
		public void setDeleteType(int type,int userId) {
			this.type = type;
			this.userId = userId;
		}

		/**
		 * Set the Dialog message from resource
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(int message) {
			// getText returns a CharSequence, so the String cast needs a plain-text resource, as
			// in the other int overloads.
			this.message = (String) context.getText(message);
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
		 * Set the Dialog title from String
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Set a custom content view for the Dialog. If a message is set, the
		 * contentView is not added to the Dialog...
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
		
		public void setBack(int back){
			this.backl = back;
		}

		/**
		 * Create the custom dialog
		 */
		@SuppressLint("InflateParams") public MyDialogUserInfo create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final MyDialogUserInfo dialog = new MyDialogUserInfo(context,
					R.style.Dialog);
			View layout = inflater.inflate(R.layout.userinfo_dialog_layout,
					null);
			final CheckBox cb = (CheckBox) layout.findViewById(R.id.userinfo_tishi);
			TextView messageTishi = (TextView) layout.findViewById(R.id.userinfo_messageTishi);
			final TextView messageTv = (TextView) layout.findViewById(R.id.userinfo_message);
			TextView tv_jg = (TextView) layout.findViewById(R.id.userinfo_tv_jg);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// The message is shown only for types 1, 2 and 3; in the final branch it is ignored
			// and tv_jg shows a fixed string. Type 2 leaves tv_jg at its layout visibility.
			if (type==1) {
				messageTv.setText(message);
				cb.setVisibility(View.VISIBLE);
				tv_jg.setVisibility(View.GONE);
				cb.setText(context.getResources().getString(R.string.history_delete_user));
			}else if(type==2) {
				messageTv.setText(message);
				cb.setVisibility(View.VISIBLE);
				cb.setText(context.getResources().getString(R.string.history_delete));
			}else if(type==3) {
				cb.setVisibility(View.GONE);
				tv_jg.setVisibility(View.GONE);
				messageTv.setVisibility(View.GONE);
				// Type 3 puts the message in the userinfo_messageTishi view instead of the main
				// message view, which is hidden.
				messageTishi.setText(message);
			}else {
				cb.setVisibility(View.GONE);
				tv_jg.setVisibility(View.VISIBLE);
				tv_jg.setText(context.getResources().getString(R.string.measure_model_error_health));
			}
			// set the Dialog text
			if (positiveButtonText != null) {
				((TextView) layout.findViewById(R.id.userinfo_positiveButton))
						.setText(positiveButtonText);
				if (positiveButtonClickListener != null) {
						((TextView) layout
								.findViewById(R.id.userinfo_positiveButton))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									// The caller's listener runs before any deletion, so it sees
									// the data unchanged; whether deletion happens depends on the
									// checkbox and the type, not on the listener.
									positiveButtonClickListener.onClick(
											dialog,
											DialogInterface.BUTTON_POSITIVE);
									boolean iscCheck = cb.isChecked();
									if(iscCheck){
										if(type==1){
											// The DAO's return value replaces the builder's
											// userId, so a second click on the same dialog passes
											// that returned value instead of the original id.
											userId = new ProviderFatDao().deleteIdToFatData(String.valueOf(userId));
										}else if(type==2){
											// Passes only the context, not userId, so the user id
											// plays no part in this branch.
											ProviderFatDao.deleteTable(context);
										}else if(type==3){
											cb.setVisibility(View.GONE);
											
										}
									}
									
									// Notified on every click of a positive button that has a
									// listener, whether or not anything was deleted.
									if (listener != null) {  
										listener.onCustomDialogChanged();  
							        }
								}
								
							});
				}
			} else {
				// Without text, the positive button is GONE, and then no deletion or change
				// notification can come from this dialog.
				layout.findViewById(R.id.userinfo_positiveButton).setVisibility(View.GONE);
			}
			if (negativeButtonText != null) {
				((TextView) layout.findViewById(R.id.userinfo_negativeButton))
						.setText(negativeButtonText);
				if (negativeButtonClickListener != null) {
						((TextView) layout
								.findViewById(R.id.userinfo_negativeButton))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									negativeButtonClickListener.onClick(
											dialog,
											DialogInterface.BUTTON_NEGATIVE);
								}
							});
				}
			} else {
				layout.findViewById(R.id.userinfo_negativeButton).setVisibility(View.GONE);
			}
			RelativeLayout groud_ll = (RelativeLayout) layout.findViewById(R.id.ll_userinfo_dialog_tanchuang);
			if(backl!=0){
				groud_ll.setBackgroundResource(backl);
			}
			// Width is the screen width from UtilUnit minus 120 (for example, 1080 gives 960), and
			// height is dp_468 converted to pixels and truncated; these replace the root's XML
			// size.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					UtilUnit.getScreenWidth(context)-120, (int)context.getResources().getDimension(R.dimen.dp_468));
			groud_ll.setLayoutParams(params);
			// A custom view is used only when no message was set; it replaces all children of the
			// content container.
			if (message == null && contentView != null) {
				// if no message set
				// add the contentView to the dialog body
				((LinearLayout) layout.findViewById(R.id.content))
						.removeAllViews();
				((LinearLayout) layout.findViewById(R.id.content)).addView(
						contentView, new RelativeLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT));
			}
			dialog.setContentView(layout);
			// Touches outside do not cancel the dialog, so the cancel listener below runs on a
			// back press or an explicit cancel(), not on dismiss().
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					if (disCallBack != null) {  
						disCallBack.dialogDis();  
			        }
					// Sent as an implicit intent; any receiver registered for this action learns
					// that the dialog was cancelled.
					context.sendBroadcast(new Intent("dialog_dimss"));
				}
			});

			return dialog;
		}

	}

}
