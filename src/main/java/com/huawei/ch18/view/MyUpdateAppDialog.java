/*
 * Builds and tracks a modal notice that a new app or a new scale version is available. A Builder
 * gathers button texts, listeners, a background resource, an optional custom content view and a
 * numeric type. create() sets the texts, wires the buttons, sizes the panel and keeps the new
 * dialog in the static myUpdateAppDialog. updateAppDialogdismiss() closes whichever dialog that
 * field holds. Cancelling the dialog sends a broadcast so that other components can react.
 */
package com.huawei.ch18.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ch18.R;
import com.huawei.ch18.util.UtilUnit;

public class MyUpdateAppDialog extends Dialog {
	public MyUpdateAppDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Replaced by each create(), so only the latest dialog is reachable through it.
	 */
	public static MyUpdateAppDialog myUpdateAppDialog;

	/**
	 * A no-op when nothing is held. dismiss() does not run the cancel listener, so closing the
	 * dialog this way sends no broadcast.
	 */
	public static void updateAppDialogdismiss() {
		if (myUpdateAppDialog != null) {
			myUpdateAppDialog.dismiss();
			myUpdateAppDialog = null;
		}
	}

	/**
	 * Consumes the first back key press (repeat count 0). Repeats and all other keys return false.
	 */
	static OnKeyListener keylistener = new OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {

				return true;
			}
			return false;
		}
	};

	@SuppressWarnings({ "deprecation", "unused" })
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private OnClickListener positiveButtonClickListener,
				negativeButtonClickListener;
		private View contentView;
		private int backl;
		private int userId;
		// Chooses the headline in create(): 1 shows the new-app text. Every other value, including
		// the default 0, shows the new-scale text.
		private int type;

		public void setMeassureType(int type) {
			this.type = type;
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
			// Any non-null message, even though its text is not displayed, stops create() from
			// inserting contentView.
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
			// getText must return a plain String here, or this cast throws ClassCastException.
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

		public void setBack(int back) {
			backl = back;
		}

		// Static, so the instance setter below replaces it for every Builder.
		public static OnCustomDialogChangedListener listener = null;

		public void setOnTouchingLetterChangedListener(
				OnCustomDialogChangedListener listener) {
			this.listener = listener;
		}

		public interface OnCustomDialogChangedListener {
			void onCustomDialogChanged();
		}

		// Makes a new dialog on each call and stores it in myUpdateAppDialog before the view is
		// built. The button handlers read that field when clicked.
		public MyUpdateAppDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			myUpdateAppDialog = new MyUpdateAppDialog(context, R.style.Dialog);

			View layout = inflater.inflate(
					R.layout.weight_updateapp_dialog_layout, null);
			TextView tv_updateapp_tishi = (TextView) layout
					.findViewById(R.id.tv_updateapp_tishi);

			TextView tv_updateapp_content = (TextView) layout
					.findViewById(R.id.tv_updateapp_content);

			if (type == 1) {
				tv_updateapp_tishi.setText(context.getResources().getString(
						R.string.admin_have_new_app));
			} else {
				tv_updateapp_tishi.setText(context.getResources().getString(
						R.string.admin_have_new_scale));
			}

			// The body text is the same for both types.
			tv_updateapp_content.setText(context.getResources().getString(
					R.string.admin_have_new_app_goog));

			myUpdateAppDialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// set the positive button
			if (positiveButtonText != null) {
				((TextView) layout.findViewById(R.id.tv_updateapp_positiveButton))
						.setText(positiveButtonText);
				// Text without a listener leaves a labelled button that does nothing when tapped.
				if (positiveButtonClickListener != null) {
					((TextView) layout
							.findViewById(R.id.tv_updateapp_positiveButton))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {

									// The listener decides whether to dismiss; nothing here closes
									// the dialog.
									positiveButtonClickListener.onClick(
											myUpdateAppDialog,
											DialogInterface.BUTTON_POSITIVE);
								}
							});
				}
			} else {
				layout.findViewById(R.id.positiveButton).setVisibility(
						View.GONE);
			}
			// set the negative button
			if (negativeButtonText != null) {
				((TextView) layout
						.findViewById(R.id.tv_updateapp_negativeButton))
						.setText(negativeButtonText);
				if (negativeButtonClickListener != null) {
					((TextView) layout
							.findViewById(R.id.tv_updateapp_negativeButton))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									negativeButtonClickListener.onClick(
											myUpdateAppDialog,
											DialogInterface.BUTTON_NEGATIVE);
								}
							});
				}
			} else {
				layout.findViewById(R.id.negativeButton)
						.setVisibility(View.GONE);
			}

			// A backl of 0, the default, keeps the background from the layout XML.
			RelativeLayout groud_ll = (RelativeLayout) layout
					.findViewById(R.id.ll_updateapp_tanchuang);

			if (backl != 0) {
				groud_ll.setBackgroundResource(backl);
			}
			// Width is the UtilUnit screen width minus 120 pixels, so 720 gives 600. Height is the
			// dp_468 dimension in pixels, truncated.
			android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					UtilUnit.getScreenWidth(context) - 120,
					(int)context.getResources().getDimension(R.dimen.dp_468));
			groud_ll.setLayoutParams(params);

			// A custom view is used only when no message was set. It replaces every child of the
			// content container and is sized to fill it.
			if (message == null && contentView != null) {
				((LinearLayout) layout.findViewById(R.id.content))
						.removeAllViews();
				((LinearLayout) layout.findViewById(R.id.content))
						.addView(contentView, new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.FILL_PARENT,
								RelativeLayout.LayoutParams.FILL_PARENT));
			}
			myUpdateAppDialog.setContentView(layout);
			myUpdateAppDialog.setCanceledOnTouchOutside(false);
			// Runs on cancel, such as the default back key handling, but not on dismiss(). It
			// broadcasts an Intent with the dialog_dimss action through the builder's context.
			myUpdateAppDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							context.sendBroadcast(new Intent("dialog_dimss"));
						}
					});
			return myUpdateAppDialog;
		}

	}
}
