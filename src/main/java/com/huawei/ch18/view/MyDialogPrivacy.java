/*
 * Bottom-anchored dialog showing the view_terms layout that neither Back nor an outside touch
 * closes. Its Builder stores text, listener, content view and background settings through chained
 * setters. create() inflates view_terms, applies the optional background, sizes the
 * ll_errord_ialog_tanchuang container from the screen size and attaches the shared static key
 * listener. The caller shows the returned dialog.
 */
package com.huawei.ch18.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.ch18.R;
import com.huawei.ch18.util.UtilUnit;

public class MyDialogPrivacy extends Dialog {


    public MyDialogPrivacy(Context context) {
        super(context);
    }

    public MyDialogPrivacy(Context context, int theme) {
        super(context, theme);
    }


    // 屏蔽返回键关闭对话框
    static android.content.DialogInterface.OnKeyListener keylistener = new android.content.DialogInterface.OnKeyListener() {
        // Only Back with repeat count 0 is consumed. A normal press has count 0 on both its down
        // and up events, so both are swallowed, while held-key repeats and all other keys return
        // false for default handling.
        @Override
        public boolean onKey(android.content.DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                return true;
            }

            return false;
        }
    };

    public static class Builder {

        private Context context;
        private String title;
        private String messageOne;
        private String messageTwo;
        private int type;
        private int userId;

        private View contentView;

        /**
         * Background resource id for the container; the default 0 keeps the layout's own
         * background.
         */
        private int backl;

        public Builder(Context context) {
            this.context = context;
        }


        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int title) {
            // getText returns a CharSequence, so this cast holds only for plain-text resources;
            // styled text would make it throw ClassCastException.
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }


        private String positiveButtonText;
        private android.content.DialogInterface.OnClickListener positiveButtonClickListener;

        public Builder setPositiveButton(int positiveButtonText,
                                         android.content.DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         android.content.DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        private String negativeButtonText;
        private android.content.DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder setNegativeButton(int negativeButtonText,
                                         android.content.DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         android.content.DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Returns void, so it cannot be chained like the other setters.
         */
        public void setBack(int back) {
            backl = back;
        }

        public MyDialogPrivacy create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Built with the R.style.Dialog theme; each create() call makes a new dialog.
            final MyDialogPrivacy dialog = new MyDialogPrivacy(context, R.style.Dialog);
            View layout = null;

            {
                layout = inflater.inflate(R.layout.view_terms, null);

                LinearLayout groud_ll = layout
                        .findViewById(R.id.ll_errord_ialog_tanchuang);
                if (backl != 0) {
                    groud_ll.setBackgroundResource(backl);
                }

                // RelativeLayout params require the container's parent in view_terms to be a
                // RelativeLayout. Width is UtilUnit's screen width minus 40, and height is its
                // screen height minus dp_468 in pixels; e.g. 1080 by 2340 with dp_468 at 1404 px
                // gives 1040 by 936.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ((UtilUnit.getScreenWidth(context)) -40),
                        (int)((UtilUnit.getScreenHeight(context))-(context.getResources().getDimension(R.dimen.dp_468))));
                groud_ll.setLayoutParams(params);
            }
            // Together with the key listener, this keeps the dialog open against outside touches
            // and Back.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(layout);
            dialog.setOnKeyListener(keylistener);
            dialog.setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                }
            });
            Window window = dialog.getWindow(); // 得到对话框窗口
            window.getAttributes();
            // Gravity.BOTTOM pins the window to the lower edge with no offset set here.
            window.setGravity(Gravity.BOTTOM);
            return dialog;
        }

    }


}
