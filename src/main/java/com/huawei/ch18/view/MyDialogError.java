/*
 * Builds a one-button dialog. Builder collects the message, the button text and the listener, and
 * create inflates the layout, fills its two text views and wires up the button. Call the setters
 * before create, because create reads the fields only once.
 */
package com.huawei.ch18.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.ch18.R;

/**
 * One-button notice: a message and an OK text that runs the caller's listener.
 */
public class MyDialogError extends Dialog {

    public MyDialogError(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String message;
        private String positiveButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public MyDialogError create() {
            // The final local lets the click handler below pass this dialog to the listener.
            final MyDialogError dialog = new MyDialogError(context, R.style.Dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.a_dialog_error_layout, null);
            ((TextView) layout.findViewById(R.id.a_dialog_error_message)).setText(message);
            TextView positive = (TextView) layout.findViewById(R.id.a_dialog_error_positiveButton);
            positive.setText(positiveButtonText);
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener, the dialog stays open unless the listener dismisses it.
                    // With no listener, a tap simply closes it.
                    if (positiveButtonClickListener != null) {
                        positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            // Taps outside the dialog do not close it, but the back key still can, since
            // setCancelable keeps its default.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
