/*
 * Age check that decides whether to warn before accepting a user's age. Ages under 18 or over 65
 * pick the matching warning text and show a MyDialogUserInfo confirm dialog. Its buttons report ok
 * or cancel to the caller's DialogShowInterface, and its builder's dismiss callback reports dimss.
 * Ages 18 through 65 show nothing and call normal at once.
 */
package com.huawei.ch18.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.huawei.ch18.R;
import com.huawei.ch18.interfaces.DialogShowInterface;
import com.huawei.ch18.view.MyDialogUserInfo;

public class UtilsDialogShow {

    public void showFatValueConfirm(final Activity context, int userAge, final DialogShowInterface dialogShowInterface) {

        // result works as a flag, "1" meaning a dialog is needed: age 17 gives "1" with the
        // under-18 text, age 66 gives "1" with the over-65 text, and ages 18 and 65 both stay "0".
        String result = "0";
        String text = "";
        if (userAge < 18) {
            text = context.getResources().getString(R.string.user_info_18_age_scope_of);
            result = "1";


        } else if (userAge > 65) {
            text = context.getResources().getString(R.string.user_info_65_age_scope_of);
            result = "1";


        } else {
            result = "0";
        }


        if (result.equals("1")) {
            MyDialogUserInfo.Builder builder = new MyDialogUserInfo.Builder(context);
            // Both age cases share this one title; only the message differs.
            builder.setTitle(context.getResources().getString(R.string.user_info_18_age_scope_of_ts));
            builder.setMessage(text);
            builder.setDeleteType(4, 0);
            builder.setPositiveButton(context.getResources().getString(R.string.yes),
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            dialogShowInterface.ok();
                        }
                    });
            builder.setNegativeButton(context.getResources().getString(R.string.no),
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            dialogShowInterface.cancel();
                        }
                    });
            builder.create().show();
            builder.setDialogDisListener(new MyDialogUserInfo.Builder.DialogDisCallBack() {

                @Override
                public void dialogDis() {
                    dialogShowInterface.dimss();
                }
            });


        } else {
            dialogShowInterface.normal();
        }
    }
}
