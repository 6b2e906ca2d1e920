/*
 * Shows bottom-anchored picker popups for a birthday and a height, and top-anchored cards for a
 * body score radar chart and a body age. All four are built through one shared factory that
 * creates, configures and immediately shows a focusable PopupWindow over the activity's content
 * root. Each show method inflates its layout, fills in its widgets and calls createPopuWindow. It
 * then wires its buttons to call the caller's listener and dismiss the window. Each method finally
 * installs its own dismiss listener that calls the PopuWindow callback, so the caller hears of
 * every dismissal, whatever caused it. backgroundAlpha is a separate helper that changes the
 * opacity of the activity's whole window.
 */
package com.huawei.ch18.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ch18.R;
import com.huawei.ch18.model.Birthday;
import com.huawei.ch18.model.RadarInfo;
import com.huawei.ch18.view.RadarView;
import com.huawei.ch18.widget.BirthdayPicker;
import com.huawei.ch18.widget.WeightNumberPicker;

import java.util.regex.Matcher;

/**
 * Holds only static helpers and no state; every popup it builds is already on screen when the show
 * method returns.
 */
public class PopupWindowUtil {
    private static final String TAG = PopupWindowUtil.class.getSimpleName();

    /**
     * 生日控件显示popuwindow
     * @param activity
     * @param defBirthday
     * @param okListener 确定点击事件
     * @param cancelListener  取消点击事件
     * @param popuWindow
     */
    public static void showBirthdayPicker(final Activity activity, Birthday defBirthday,
                                          final OnBirthdayClickListener okListener, final OnBirthdayClickListener cancelListener, final PopuWindow popuWindow) {
        // The layout is inflated with the application context, so it takes the application theme
        // rather than the activity's. The null parent leaves the root's layout params unset until
        // the PopupWindow sizes it.
        Context ctx = activity.getApplicationContext();
        /* @Des 填充到指定popupView */
        View ppwView = LayoutInflater.from(ctx).inflate(R.layout.view_main_popu_picker_birthday, null);
        /* @Des 生日控件 */
        final BirthdayPicker mBirthdayView = (BirthdayPicker) ppwView.findViewById(R.id.bp_birthday);
        // Selectable years run from 80 years before to 2 years before the picker's current year;
        // with a current year Y the range is Y-80 to Y-2, so the youngest selectable age is about
        // two.
        mBirthdayView.setMaxYear(mBirthdayView.curYear - 2);
        mBirthdayView.setMinYear(mBirthdayView.curYear - 80);
        mBirthdayView.setDefBirthday(defBirthday);

        /* @Des 取消、确定 */
        TextView tvCanle = (TextView) ppwView.findViewById(R.id.viewMainPopu_birthday_cancel);
        TextView tvOk = (TextView) ppwView.findViewById(R.id.viewMainPopu_birthday_ok);


        // The picker popup spans the full width, and its height comes from a dimension resource
        // truncated to whole pixels.
        int width = RelativeLayout.LayoutParams.MATCH_PARENT;
        int height = (int) activity.getResources().getDimension(R.dimen.ppw_height);

        // A new int[2] is all zeros, so the popup is placed at the bottom-centre with no x or y
        // offset.
        int[] location = new int[2];

        //创建popupwindow
        final PopupWindow ppw = createPopuWindow(activity, ppwView, width,height, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL,location[0], location[1]);
        tvCanle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(okListener !=null){
                    // The birthday and age are read from the picker at click time, before dismiss,
                    // so the listener gets the user's final selection.
                    okListener.onBirthdayClick(v,mBirthdayView.getBirthdayValue(),mBirthdayView.getAge());
                }
                // Dismissing triggers the dismiss listener installed below, which is how
                // popuWindow is told the popup closed.
                ppw.dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cancelListener != null){
                    cancelListener.onBirthdayClick(v,mBirthdayView.getBirthdayValue(),mBirthdayView.getAge());
                }
                //移除popupwindows
                ppw.dismiss();
            }
        });

        // Replaces the empty listener set in createPopuWindow, so a dismissal by either button or
        // by any other means reaches popuWindow.popuDims().
        ppw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popuWindow.popuDims();
            }
        });

    }

    /**
     *  身高控件显示popuwindow
     * @param activity
     * @param mHeight
     * @param okListener  确定点击事件
     * @param cancelListener  返回点击事件
     * @param popuWindow
     */
    public static void showHeight(final Activity activity, Matcher mHeight, final OnHeightClickListener okListener, final OnHeightClickListener cancelListener, final PopuWindow popuWindow) {
        Context ctx = activity.getApplicationContext();
        /* @Des 填充到指定popupView */
        View ppwView = LayoutInflater.from(ctx).inflate(R.layout.view_main_popu_picker_height, null);
        /* @Des 身高控件   */
        final WeightNumberPicker heightPicker = (WeightNumberPicker) ppwView.findViewById(R.id.viewMainPopu_height_np);
        // These two views are the height layout's cancel and ok buttons, despite the weight in
        // their variable names.
        TextView viewMainPopu_weight_canle = (TextView) ppwView.findViewById(R.id.viewMainPopu_height_canle);
        TextView viewMainPopu_weight_ok = (TextView) ppwView.findViewById(R.id.viewMainPopu_height_ok);

        heightPicker.setShowRound(false);
        // The selectable height range is 100 to 220 inclusive, so the starting value parsed below
        // should fall inside it.
        heightPicker.setMaxValue(220);
        heightPicker.setMinValue(100);
        // replaceAll("") removes every match of the matcher's pattern from its input, and the rest
        // is trimmed. What remains must be a plain integer, or parseInt throws a
        // NumberFormatException and no popup is shown.
        heightPicker.setValue(Integer.parseInt(mHeight.replaceAll("").trim()));
        heightPicker.setFocusable(false);
        heightPicker.setFocusableInTouchMode(false);
        heightPicker.setDisplayedValues(UtilsUser.getHeightValue(ctx));


        int width = RelativeLayout.LayoutParams.MATCH_PARENT;
        int height = (int) activity.getResources().getDimension(R.dimen.ppw_height);

        int[] location = new int[2];

        //创建popupwindow
        final PopupWindow ppw = createPopuWindow(activity, ppwView, width,height, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL,location[0], location[1]);
        viewMainPopu_weight_canle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(okListener != null){
                    // The height passed on is the picker's value at click time, read before the
                    // window closes.
                    okListener.onHeightClick(v,heightPicker.getValue());
                }
                ppw.dismiss();

            }
        });

        viewMainPopu_weight_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(cancelListener != null){
                    cancelListener.onHeightClick(v,heightPicker.getValue());
                }
                //移除popupwindows
                ppw.dismiss();
            }
        });

        ppw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popuWindow.popuDims();
            }
        });


    }

    /* 打开Body Score 弹框 */
    public static PopupWindow openRadarView(final Activity activity, RadarInfo radarInfo,int bodyScoreInt, final PopuWindow popuWindow) {
        ViewGroup mainWindow = (ViewGroup)activity.findViewById(android.R.id.content);
        View rootView = mainWindow.getChildAt(0);

        Context ctx = activity.getApplicationContext();
        /* Des 填充到指定popupView */
        View ppwView = LayoutInflater.from(ctx).inflate(R.layout.ppw_body_score, null);
        // The radar chart and the score text are filled before the window is created, so the
        // content is measured with its data in place.
        TextView tvScore = (TextView) ppwView.findViewById(R.id.tv_value_body_score_ppw);
        RadarView rvBody = (RadarView) ppwView.findViewById(R.id.rv_body_score_ppw);
        rvBody.updateView(radarInfo);
        // Concatenating with "" calls the CharSequence overload of setText; passing the int
        // directly would select setText(int), which treats the number as a string resource id.
        tvScore.setText("" + bodyScoreInt);
        // The card width and its offset from the top come from dimension resources, truncated to
        // pixels. With TOP gravity, y is the distance down from the top edge of the window.
        int width = (int) activity.getResources().getDimension(R.dimen.dp_860);
        int[] location = new int[2];
        int y = (int) activity.getResources().getDimension(R.dimen.dp_240);

        //创建popupwindow
        final PopupWindow ppw = createPopuWindow(activity, ppwView, width, RadioGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP|Gravity.CENTER_HORIZONTAL,location[0], y);

        // The close icon only dismisses the card; unlike the pickers, this card reports no result,
        // just the dismissal through popuWindow.
        ppwView.findViewById(R.id.iv_close_ppw_body_score).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ppw.dismiss();

            }
        });
        ppw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popuWindow.popuDims();
            }
        });
        // The window is returned so the caller can keep a reference to it and dismiss it from
        // code.
        return ppw;
    }

    /* 打开Body Age 弹框 */
    public static PopupWindow openBodyAgeView(final Activity activity,int age, final PopuWindow popuWindow) {
        Context ctx = activity.getApplicationContext();
        /* Des 填充到指定popupView */
        View ppwView = LayoutInflater.from(ctx).inflate(R.layout.ppw_body_age, null);
        TextView tvAge =  (TextView)  ppwView.findViewById(R.id.tv_value_body_age_ppw);
        // String concatenation again selects the text overload of setText instead of the
        // resource-id one.
        tvAge.setText(""+age);
        //创建popupwindow
        int width = (int) activity.getResources().getDimension(R.dimen.dp_860);
        int[] location = new int[2];
        int y = (int) activity.getResources().getDimension(R.dimen.dp_240);

        final PopupWindow ppw = createPopuWindow(activity, ppwView, width,RadioGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP|Gravity.CENTER_HORIZONTAL,location[0],  y);

        ppwView.findViewById(R.id.iv_close_ppw_body_age).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ppw.dismiss();

            }
        });

        ppw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popuWindow.popuDims();
            }
        });
        // Returned for the same reason as openRadarView: the caller may need to close the card
        // itself.
        return ppw;
    }

    /**
     * 创建popuwindow
     * @param activity
     * @param ppwView
     * @param width
     * @param height
     * @param gravity
     * @param x
     * @param y
     * @return
     */
    private static PopupWindow createPopuWindow(final Activity activity,View ppwView,int width,int height,int gravity,int x,int y) {
        // The first child of the content frame is the activity's own layout root. It only serves
        // as the anchor whose window the popup attaches to.
        ViewGroup mainWindow = (ViewGroup)activity.findViewById(android.R.id.content);
        View rootView = mainWindow.getChildAt(0);
        //创建popupwindow
        final PopupWindow ppw = new PopupWindow(ppwView,width,height);
        // The popup may take keyboard input, and the soft keyboard resizes the window instead of
        // covering it.
        ppw.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        ppw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A focusable popup receives key events such as back. Together with the background set
        // next, outside touches can also dismiss it.
        ppw.setFocusable(true);
        // A non-null background is what lets a focusable PopupWindow close on an outside touch on
        // older platform releases; an empty BitmapDrawable draws nothing.
        ppw.setBackgroundDrawable(new BitmapDrawable());
        // Placeholder only; every caller in this class overwrites it right after this method
        // returns.
        ppw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // callers replace this listener with their own
            }
        });
        // measure(0,0) passes MeasureSpec.UNSPECIFIED for both axes, so the content gets its
        // natural size before it is shown.
        ppwView.measure(0,0);
        // Gravity is applied to the whole window, x and y are offsets from that edge, and the
        // popup appears immediately.
        ppw.showAtLocation(rootView, gravity,x,y);
        return ppw;
    }

    /**
     * 设置窗口透明度
     * @param bgAlpha
     */
    public static void backgroundAlpha(Activity activity,float bgAlpha) {
        // The changed attributes take effect only when written back with setAttributes; alpha runs
        // from 0.0 (fully transparent) to 1.0 (opaque) and affects the whole activity window.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;  //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }


    /**
     * Popup Window Dismiss事件
     */
    public interface PopuWindow {

        /**
         * Called from each dismiss listener this class installs, once per dismissal.
         */
        public void popuDims();

    }

    /**
     * monitor birthday view selected view-click
     */
    public interface OnBirthdayClickListener {

        /**
         * Receives the picker's chosen birthday and the age the picker computed from it.
         */
        void onBirthdayClick(View v,Birthday birthday,int age);

    }

    /**
     * monitor height view selected view-click
     */
    public interface OnHeightClickListener {

        /**
         * Receives the height picker's value at the moment of the click.
         */
        void onHeightClick(View v,int height);
    }


}
