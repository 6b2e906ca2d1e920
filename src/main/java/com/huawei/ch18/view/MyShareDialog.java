/*
 * Bottom share sheet whose Builder inflates weight_dialog_share_layout in create(), wires the
 * cancel label and six share views, applies an optional background and lifts the window dp_30
 * above the bottom edge. Share taps leave the dialog open. The cancel label calls its listener
 * with BUTTON_NEGATIVE and then dismisses, while a cancel by outside touch or Back calls
 * dialogDis. cancelText and backl are read inside create(), so their setters must come first;
 * disCallBack and cancelClickListener are read at click time and may be set afterwards.
 */
package com.huawei.ch18.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ch18.R;

/**
 * Bottom share sheet. Taps on the six share targets go to the builder's DialogDisCallBack, and the
 * cancel label comes from setNegativeButton.
 */
public class MyShareDialog extends Dialog {
    private final static String TAG = "MyCustomDialog";

    public MyShareDialog(Context context, int theme) {
        super(context, theme);

    }


    public static class Builder {

        private Context context;
        /**
         * Static, so one value is shared by every Builder and every dialog.
         */
        public static OnCustomDialogChangedListener listener = null;

        private String cancelText;


        private DialogInterface.OnClickListener cancelClickListener;

        /**
         * Background resource id for the outer container; the default 0 keeps the layout's own
         * background.
         */
        private int backl;

        public void setDialogDisListener(DialogDisCallBack disCallBack) {
            // Held per Builder. It must be set before a share item is tapped, because only
            // onCancel checks it for null.
            this.disCallBack = disCallBack;
        }

        private DialogDisCallBack disCallBack;

        public Builder(Context context) {
            this.context = context;
        }


        public Builder setNegativeButton(int cancelText, DialogInterface.OnClickListener listener) {
            // The cast holds only for plain-text resources, since getText may return styled text.
            this.cancelText = (String) context
                    .getText(cancelText);
            this.cancelClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String cancelText, DialogInterface.OnClickListener listener) {
            this.cancelText = cancelText;
            this.cancelClickListener = listener;
            return this;
        }


        /**
         * Each share method answers one tap on the matching view and none of them closes the
         * dialog, so an implementation must dismiss it if needed; dialogDis answers a cancel only.
         */
        public interface DialogDisCallBack {
            void dialogDis();

            void share_wechat();

            void share_moment();

            void share_weibo();

            void share_qq();

            void share_bendi();

            void share_more();
        }

        /**
         * Returns void, so it cannot be chained like the setNegativeButton overloads.
         */
        public void setBack(int back) {
            backl = back;
        }


        /**
         * 创建自定义对话框
         */
        public MyShareDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final MyShareDialog dialog = new MyShareDialog(context, R.style.Dialog);
            View layout;

            {
                // v -> 将自定义布局xml转型成View对象
                layout = inflater
                        .inflate(R.layout.weight_dialog_share_layout, null);

                //取消按钮
                TextView canecl = layout.findViewById(R.id.tv_share_cancel);
                // Read now, so a later setNegativeButton does not change the shown text; without
                // one the label is null and shows empty.
                canecl.setText(cancelText);
                canecl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is optional. Either way the sheet closes with dismiss(),
                        // which does not fire the cancel listener, so dialogDis is not called on
                        // this path.
                        if (cancelClickListener != null) {
                            cancelClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                        dialog.dismiss();
                    }
                });

                layout.findViewById(R.id.share_wechat).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        disCallBack.share_wechat();
                    }
                });

                layout.findViewById(R.id.share_moment).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        disCallBack.share_moment();
                    }
                });

                layout.findViewById(R.id.share_weibo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        disCallBack.share_weibo();
                    }
                });


                layout.findViewById(R.id.share_qq).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        disCallBack.share_qq();
                    }
                });

                layout.findViewById(R.id.share_bendi).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        disCallBack.share_bendi();
                    }
                });

                layout.findViewById(R.id.share_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        disCallBack.share_more();
                    }
                });

                RelativeLayout groud_ll = layout
                        .findViewById(R.id.ll_dialog_tanchuang);
                if (backl != 0) {
                    groud_ll.setBackgroundResource(backl);
                }
            }

            // 创建自定义样式dialog
            dialog.setContentView(layout);
            // An outside touch cancels, which runs the onCancel listener set below.
            dialog.setCanceledOnTouchOutside(true);
            Window w = dialog.getWindow();
            WindowManager.LayoutParams lp = w.getAttributes();
            w.setGravity(Gravity.BOTTOM);
            // With BOTTOM gravity, y is an offset up from the bottom edge, and setAttributes
            // applies the change to the window.
            lp.y = (int) context.getResources().getDimension(R.dimen.dp_30);
            w.setAttributes(lp);

            dialog.setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {

                    if (disCallBack != null) {
                        disCallBack.dialogDis();

                    }
                }
            });

            return dialog;
        }


        public interface OnCustomDialogChangedListener {
            public void onCustomDialogChanged();
        }
    }

}
