/*
 * Binds one group of ModeHistoryData records to rows showing time, date, weight with its level
 * text, and fat with its level text. Each bind re-attaches two listeners: a tap opens
 * ActivityHistoryReport for that record, and a long press asks for confirmation before deleting.
 * When ProviderFatDao.deleteIdToData reports success, the record is removed from the shared list
 * and mAata is refreshed. setData must run before the first getView. The row's icon switches to a
 * delete look while the dialog is open and back to an arrow when it closes.
 */
package com.huawei.ch18.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvavex.btlibrary.util.ULog;
import com.belvavex.btlibrary.util.UToast;
import com.huawei.ch18.R;
import com.huawei.ch18.model.ModeHistoryData;
import com.huawei.ch18.sqlite.ProviderFatDao;
import com.huawei.ch18.ui.activity.ActivityHistoryReport;
import com.huawei.ch18.ui.activity.BaseFragmentActivity;
import com.huawei.ch18.util.UtilsFat;
import com.huawei.ch18.util.UtilsText;
import com.huawei.ch18.view.MyCustomDialog;

import java.util.List;

public class AdapterItemHistoryData extends MyBaseAdapter {
    private final  static  String TAG = "AdapterItemHistoryData";

    private BaseFragmentActivity mContext;
    private List<ModeHistoryData> list;
    /**
     * Adapter notified after a deletion; AdapterHistoryData passes this same instance.
     */
    private AdapterItemHistoryData mAata;
    private String unit;
    private LayoutInflater father_Inflater = null;
    private boolean isRevice = false;
    private  ProviderFatDao mFatDao;
    /**
     * Each adapter gets its own ProviderFatDao; the field is still null here, so one is always
     * created.
     */
    public AdapterItemHistoryData(BaseFragmentActivity mContext){
        this.mContext = mContext;
        this.father_Inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(this.mFatDao == null){
            mFatDao = new ProviderFatDao();
        }
    }

    /**
     * Keeps list by reference, so a removal in the delete dialog also shortens the outer adapter's
     * group; unit decides whether weight is converted.
     */
    public void setData(List<ModeHistoryData> list,AdapterItemHistoryData mAata,AdapterHistoryData data,String unit){
        this.list = list;
        this.mAata = mAata;
        this.unit = unit;
    }


    class ViewHolder{
        ImageView adapterItemHistoryFat_ts_iv;
        TextView adapterItemHistoryData_time_tv,adapterItemHistoryData_date_tv,
                adapterItemHistoryWeight_text_value_tv,adapterItemHistoryWeight_value_tv,adapterItemHistoryWeight_unit_tv,
                adapterItemHistoryFat_text_value_tv,adapterItemHistoryFat_value_tv,adapterItemHistoryFat_unit_tv;
        LinearLayout adapterHistoryDataCharWeight_view_ll;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder mHolder;
        if (convertView == null) {
            convertView = father_Inflater.inflate(R.layout.adapter_history_data_char_item,null);
            mHolder = new ViewHolder();
            mHolder.adapterItemHistoryFat_ts_iv = (ImageView) convertView.findViewById(R.id.adapterItemHistoryFat_ts_iv);
            mHolder.adapterItemHistoryData_time_tv = (TextView) convertView.findViewById(R.id.adapterItemHistoryData_time_tv);
            mHolder.adapterItemHistoryData_date_tv = (TextView) convertView.findViewById(R.id.adapterItemHistoryData_date_tv);
            //体重
            mHolder.adapterItemHistoryWeight_text_value_tv = (TextView) convertView.findViewById(R.id.adapterItemHistoryWeight_text_value_tv);
            mHolder.adapterItemHistoryWeight_value_tv = (TextView) convertView.findViewById(R.id.adapterItemHistoryWeight_value_tv);
            mHolder.adapterItemHistoryWeight_unit_tv = (TextView) convertView.findViewById(R.id.adapterItemHistoryWeight_unit_tv);
            //脂肪
            mHolder.adapterItemHistoryFat_text_value_tv = (TextView) convertView.findViewById(R.id.adapterItemHistoryFat_text_value_tv);
            mHolder.adapterItemHistoryFat_value_tv = (TextView) convertView.findViewById(R.id.adapterItemHistoryFat_value_tv);
            mHolder.adapterItemHistoryFat_unit_tv = (TextView) convertView.findViewById(R.id.adapterItemHistoryFat_unit_tv);

            mHolder.adapterHistoryDataCharWeight_view_ll = (LinearLayout) convertView.findViewById(R.id.adapterHistoryDataCharWeight_view_ll);
            convertView.setTag(mHolder);
        }else{
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Argument order matters. The holder's weight and fat value views fill the parameters
        // named with _text_tv, which receive the numbers. The holder's text_value views fill the
        // parameters named with _text_value_tv, which receive the level text and its background.
        this.initView(mHolder.adapterHistoryDataCharWeight_view_ll,
                mHolder.adapterItemHistoryData_date_tv,
                mHolder.adapterItemHistoryData_time_tv,
                mHolder.adapterItemHistoryWeight_value_tv,
                mHolder.adapterItemHistoryWeight_text_value_tv,
                mHolder.adapterItemHistoryWeight_unit_tv,
                mHolder.adapterItemHistoryFat_value_tv,
                mHolder.adapterItemHistoryFat_text_value_tv,
                mHolder.adapterItemHistoryFat_unit_tv,
                mHolder.adapterItemHistoryFat_ts_iv,
                position
        );
        return convertView;
    }

    private void initView(LinearLayout adapterHistoryDataCharWeight_view_ll, TextView adapterItemHistoryData_date_tv,
                          TextView adapterItemHistoryData_time_tv,TextView adapterItemHistoryWeight_text_tv,
                          TextView adapterItemHistoryWeight_text_value_tv,TextView adapterItemHistoryWeight_unit_tv,
                          TextView adapterItemHistoryFat_text_tv,TextView adapterItemHistoryFat_text_value_tv,
                          TextView adapterItemHistoryFat_unit_tv,final ImageView iv_ts,final int position){

        // position must be within list. Every view is set again on each call because the row may
        // be recycled from another record.
        final ModeHistoryData data = list.get(position);
        //设置体重
        if(data.getWeight() != null){
            adapterItemHistoryWeight_text_tv.setVisibility(View.VISIBLE);
            adapterItemHistoryWeight_text_value_tv.setVisibility(View.VISIBLE);
            adapterItemHistoryWeight_unit_tv.setVisibility(View.VISIBLE);

            adapterItemHistoryWeight_text_value_tv.setText(data.getWeightValue());
            // When unit equals the user_info_weight_unit_ft string, the weight goes through
            // UtilsText.originalKgTolbOneNum and the unit view shows that string. Otherwise the
            // stored weight text is shown as it is.
            if(unit.equals(mContext.getResources().getString(R.string.user_info_weight_unit_ft))){
                adapterItemHistoryWeight_text_tv.setText("" + UtilsText.originalKgTolbOneNum(data.getWeight()));
                adapterItemHistoryWeight_unit_tv.setText(mContext.getString(R.string.user_info_weight_unit_ft));
            }else{
                adapterItemHistoryWeight_text_tv.setText(data.getWeight());
            }
            // Sets the level view's background from getWeightValue through UtilsFat.
            UtilsFat.AReportWeightValueBack(mContext,adapterItemHistoryWeight_text_value_tv,data.getWeightValue());
        }else{
            adapterItemHistoryWeight_unit_tv.setVisibility(View.GONE);
            adapterItemHistoryWeight_text_value_tv.setBackgroundResource(0);
            adapterItemHistoryWeight_text_value_tv.setText("");
            adapterItemHistoryWeight_text_tv.setText("--");
        }

        String fat = data.getFat();
        // A null fat, or one that parses to zero, shows "--" with the unit hidden. Any non-null
        // fat must be numeric text, since Float.parseFloat throws on anything else.
        if(fat != null  && Float.parseFloat(fat)!=0) {
	    //设置脂肪
            adapterItemHistoryFat_text_tv.setVisibility(View.VISIBLE);
            adapterItemHistoryFat_unit_tv.setVisibility(View.VISIBLE);
            adapterItemHistoryFat_text_value_tv.setVisibility(View.VISIBLE);

            UtilsFat.AReportFatValueBack(mContext, adapterItemHistoryFat_text_value_tv, data.getFatValue());//进行脂肪等级的底纹设置

            adapterItemHistoryFat_text_tv.setText(fat);
        }else{
            adapterItemHistoryFat_unit_tv.setVisibility(View.GONE);
            adapterItemHistoryFat_text_value_tv.setBackgroundResource(0);
            adapterItemHistoryFat_text_tv.setText("--");
        }

        // Expects a dash-separated date and a colon-separated time joined by one space. Only hours
        // and minutes are shown, so a time part "14:44:21" becomes "14:44". The date's three parts
        // are rejoined with "/". A value without the space, or with fewer parts, throws
        // ArrayIndexOutOfBoundsException. When time is null, both views keep their earlier text.
        String historyTime = data.getTime();
        if(historyTime != null) {
            String[] time = historyTime.split(" ");//2016-01-26 14:44:21

            String[] tim = time[1].split(":");
            String[] date = time[0].split("-");
            //设置时间
            adapterItemHistoryData_time_tv.setText(tim[0] + ":" + tim[1]);
            adapterItemHistoryData_date_tv.setText(date[0] + "/" + date[1] + "/" + date[2]);
        }
        // Both listeners are replaced on every bind so they capture this row's current record and
        // position, which shift after a deletion.
        adapterHistoryDataCharWeight_view_ll.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                iv_ts.setBackgroundResource(R.drawable.history_delete_selector);
                MyCustomDialog.Builder b = new MyCustomDialog.Builder(mContext);
                b.setMessage(mContext.getResources().getString(R.string.history_delete_data));
                b.setDeleteType(3, 0);

                b.setPositiveButton(mContext.getResources().getString(R.string.system_clear_ok),
                        new DialogInterface.OnClickListener()       {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // A return of 1 counts as success; any other value leaves list
                                // untouched.
                                int deleteData = mFatDao.deleteIdToData(mContext, data.getId());
                                if(deleteData == 1){
                                    ULog.i(TAG, "删除对应的历史数据成功 对应的数据 id= "+data.getId() +" getWeight="+data.getWeight() +" getFat="+data.getFat()+" getTime="+data.getTime());
                                    UToast.ShowShort(mContext,mContext.getResources().getString(R.string.history_delete_success));
                                    // Removes by the position captured at bind time.
                                    // notifyDataSetChanged on mAata then rebinds the remaining
                                    // rows with their new positions.
                                    list.remove(position);
                                    mAata.notifyDataSetChanged();
                                    ULog.i(TAG, "删除之后 剩余的历史个数 list.size() = "+list.size());
                                }else{
                                    ULog.i(TAG, "删除对应的历史数据失败 对应的数据 id= "+data.getId() +" getWeight="+data.getWeight() +" getFat="+data.getFat()+" getTime="+data.getTime());
                                    UToast.ShowShort(mContext,mContext.getResources().getString(R.string.history_delete_successful));
                                }
                                iv_ts.setBackgroundResource(R.drawable.view_user_setting_right);//默认显示为箭头
                            }
                        });
                b.setNegativeButton(mContext.getResources().getString(R.string.system_clear_cancl),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                iv_ts.setBackgroundResource(R.drawable.view_user_setting_right);//默认显示为箭头
                            }
                        });
                b.create().show();
                // Also restores the arrow icon from MyCustomDialog's dismiss callback, which is
                // registered after show().
                b.setDialogDisListener(new MyCustomDialog.Builder.DialogDisCallBack() {
                    @Override
                    public void dialogDis() {
                        iv_ts.setBackgroundResource(R.drawable.view_user_setting_right);//默认显示为箭头
                    }
                });
                // Returning true consumes the long press, so the row's click listener does not
                // also open the report.
                return true;
            }
        });
        adapterHistoryDataCharWeight_view_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击进入指定历史记录详情页
                Intent it = new Intent(mContext, ActivityHistoryReport.class);
                // Along with the id, the record's time, weight and fat go as extras, with hisStyle
                // set to "2".
                it.putExtra("reportId", data.getId());//传递需要显示的历史数据的id
                it.putExtra("hisStyle", "2");
                it.putExtra("date",data.getTime());
                it.putExtra("weight",data.getWeight());
                it.putExtra("fat",data.getFat());
                mContext.startActivity(it);
            }
        });
    }


}
