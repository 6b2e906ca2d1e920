/*
 * Dialog with a message text and an animated loading image, built from a fixed layout and style
 * and centred on screen; callers create it with createDialog, chain setImage to start the
 * animation and set the text with setMessage.
 */
package com.belvavex.btlibrary.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvavex.btlibrary.R;

public class RequestDialog extends Dialog {

	public RequestDialog(Context applContext, int resid) {
		super(applContext, resid);
	}

	public static RequestDialog createDialog(Context applContext) {
		RequestDialog customDialog = new RequestDialog(applContext,
				R.style.bt_dialog);
		customDialog.setContentView(R.layout.dialog_loading);
		customDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return customDialog;
	}
	@Override
	public void show(){
		super.show();
	}

	public void setMessage(String message) {
		TextView msg = (TextView) this.findViewById(R.id.tv_dialog_msg);
		// A null message keeps the layout's own text.
		if (msg != null && message != null) {
			msg.setText(message);
		}
	}

	public RequestDialog setImage(Context context) {
		ImageView img = (ImageView) this.findViewById(R.id.img_loading_single);

		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.progressbar);
		// A missing view or animation is skipped, so the dialog still shows, only without
		// animation.
		if (null != animation && null != img) {
			animation.start();
			img.startAnimation(animation);
		}
		return this;
	}
}
