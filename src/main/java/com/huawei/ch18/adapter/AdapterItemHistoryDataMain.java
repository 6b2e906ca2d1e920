/*
 * Binds a list of ModeHistoryData records to rows of the adapter_home_data_char_item layout, one
 * row per record, showing weight, fat, time and date. setData must run before the list is drawn,
 * because getView reads both the stored list and the stored unit string. Each row keeps its views
 * in a ViewHolder stored as the row's tag. Tapping a row's chart area opens ActivityHistoryReport
 * for that row's record.
 */
package com.huawei.ch18.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ch18.R;
import com.huawei.ch18.model.ModeHistoryData;
import com.huawei.ch18.sqlite.ProviderFatDao;
import com.huawei.ch18.ui.activity.ActivityHistoryReport;
import com.huawei.ch18.util.UtilsText;

import java.util.List;

public class AdapterItemHistoryDataMain extends MyBaseAdapter {
    private List<ModeHistoryData> list;
    private Context mContext;
    private LayoutInflater father_Inflater = null;
    private ProviderFatDao mFatDao;
    /**
     * Display unit for weight. It is compared against the user_info_weight_unit_ft string to
     * decide whether stored weights are converted before display.
     */
    private String unit;
    private AdapterItemHistoryDataMain mAata;


    public AdapterItemHistoryDataMain(Context context){
        this.mContext=context;
        father_Inflater = (LayoutInflater) mContext.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mFatDao == null){
            mFatDao = new ProviderFatDao();
        }
    }
    /**
     * Replaces the records and the unit without notifying the list view. The unit must be
     * non-null, since getView calls equals on it for every row that has a weight.
     */
    public void setData(List<ModeHistoryData> list,AdapterItemHistoryDataMain mAata,String unit){
        this.list = list;
        this.mAata = mAata;
        this.unit=unit;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

    	ViewHolder mHolder;
        // A new row is inflated and its views are looked up once. A recycled row gets its
        // ViewHolder back through getTag, so every field below must be set again for the new
        // record.
        if(convertView==null){
            convertView = father_Inflater.inflate(R.layout.adapter_home_data_char_item, null);

            mHolder = new ViewHolder();
            mHolder.adapterItemHistoryData_time_tv=(TextView) convertView.findViewById(R.id.adapterItemHistoryData_time_tv);
            mHolder.adapterItemHistoryData_date_tv=(TextView) convertView.findViewById(R.id.adapterItemHistoryData_date_tv);
            mHolder.adapterItemHistoryWeight_text_value_tv=(TextView) convertView.findViewById(R.id.adapterItemHistoryWeight_text_value_tv);
            mHolder.adapterItemHistoryWeight_value_tv=(TextView) convertView.findViewById(R.id.adapterItemHistoryWeight_value_tv);
            mHolder.adapterItemHistoryWeight_text_tv=(TextView) convertView.findViewById(R.id.adapterItemHistoryWeight_text_tv);
            mHolder.adapterItemHistoryWeight_unit_tv=(TextView) convertView.findViewById(R.id.adapterItemHistoryWeight_unit_tv);
            mHolder.adapterItemHistoryFat_text_value_tv=(TextView) convertView.findViewById(R.id.adapterItemHistoryFat_text_value_tv);
            mHolder.adapterItemHistoryFat_value_tv=(TextView) convertView.findViewById(R.id.adapterItemHistoryFat_value_tv);
            mHolder.adapterItemHistoryFat_text_tv=(TextView) convertView.findViewById(R.id.adapterItemHistoryFat_text_tv);
            mHolder.adapterItemHistoryFat_unit_tv=(TextView) convertView.findViewById(R.id.adapterItemHistoryFat_unit_tv);
            mHolder.adapterHistoryDataCharWeight_view_ll=(LinearLayout) convertView.findViewById(R.id.adapterHistoryDataCharWeight_view_ll);
            convertView.setTag(mHolder);
       }else{
    	   mHolder = (ViewHolder) convertView.getTag();
       }

        final ModeHistoryData data=list.get(position);

        // A row without weight hides all four weight views. A row with weight shows them again,
        // because a recycled row may have hidden them.
        if (data.getWeight() != null) {
            mHolder.adapterItemHistoryWeight_text_tv.setVisibility(View.VISIBLE);
            mHolder.adapterItemHistoryWeight_text_value_tv.setVisibility(View.VISIBLE);
            mHolder.adapterItemHistoryWeight_unit_tv.setVisibility(View.VISIBLE);
            mHolder.adapterItemHistoryWeight_value_tv.setVisibility(View.VISIBLE);
            // When the unit matches the ft string, the stored weight goes through
            // UtilsText.originalKgTolbOneNum and the unit label is set to that string. Otherwise
            // the stored weight string is shown unchanged.
            if (unit.equals(mContext.getResources().getString(R.string.user_info_weight_unit_ft))){
                mHolder.adapterItemHistoryWeight_value_tv.setText(""+UtilsText.originalKgTolbOneNum(data.getWeight()));
                mHolder.adapterItemHistoryWeight_unit_tv.setText(mContext.getString(R.string.user_info_weight_unit_ft));
            }else{
                mHolder.adapterItemHistoryWeight_value_tv.setText(data.getWeight());
            }
        } else {
            mHolder.adapterItemHistoryWeight_text_tv.setVisibility(View.GONE);
            mHolder.adapterItemHistoryWeight_text_value_tv.setVisibility(View.GONE);
            mHolder.adapterItemHistoryWeight_unit_tv.setVisibility(View.GONE);
            mHolder.adapterItemHistoryWeight_value_tv.setVisibility(View.GONE);
        }

        String fat = data.getFat();
        // A null fat value, or one that parses to zero such as "0" or "0.0", shows "--" in place
        // of a value. A fat string that is not a number makes Float.parseFloat throw
        // NumberFormatException.
        if (fat == null || Float.parseFloat(fat) == 0f) {
                mHolder.adapterItemHistoryFat_unit_tv.setVisibility(View.GONE);
                mHolder.adapterItemHistoryFat_text_value_tv.setText("");
                mHolder.adapterItemHistoryFat_text_value_tv.setBackgroundResource(0);
                mHolder.adapterItemHistoryFat_value_tv.setText("--");
        } else {
            // Every fat view is made visible again, since a recycled row may have come from a
            // record without fat.
            mHolder.adapterItemHistoryFat_text_tv.setVisibility(View.VISIBLE);
            mHolder.adapterItemHistoryFat_unit_tv.setVisibility(View.VISIBLE);
            mHolder.adapterItemHistoryFat_value_tv.setVisibility(View.VISIBLE);
            mHolder.adapterItemHistoryWeight_text_value_tv.setVisibility(View.VISIBLE);
            mHolder.adapterItemHistoryFat_text_value_tv.setVisibility(View.VISIBLE);
            mHolder.adapterItemHistoryFat_value_tv.setText(fat);
        }

    	String historyTime=data.getTime();

        // The time is split at a space into date and clock parts. The date is split on '-' and
        // rejoined with '/'. The clock keeps only its first two ':' fields, so "08:30:15" shows as
        // "08:30". A value with no space leaves time[1] missing and throws
        // ArrayIndexOutOfBoundsException.
        if(historyTime!=null){
            String[] time=historyTime.split(" ");
            String[] tim=time[1].split(":");
            String[] date=time[0].split("-");
            mHolder.adapterItemHistoryData_time_tv.setText(tim[0]+":"+tim[1]);//显示的时间
            mHolder.adapterItemHistoryData_date_tv.setText(date[0]+"/"+date[1]+"/"+date[2]);//显示的日期
        }

        // A new listener is set on every bind, so a recycled row opens the record it now shows.
        // Declaring data final lets the anonymous class capture it.
        mHolder.adapterHistoryDataCharWeight_view_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityHistoryReport.class);
                // The report screen receives the record id under "reportId" and the fixed value
                // "2" under "hisStyle".
                intent.putExtra("reportId", data.getId());
                intent.putExtra("hisStyle", "2");
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
    /**
     * Holds one row's views, looked up once at inflation, so rebinding a recycled row skips
     * findViewById.
     */
    class ViewHolder{
        private TextView adapterItemHistoryData_time_tv;
        private TextView adapterItemHistoryData_date_tv;
        private TextView adapterItemHistoryWeight_text_value_tv;
        private TextView adapterItemHistoryWeight_value_tv;
        private TextView adapterItemHistoryWeight_text_tv;
        private TextView adapterItemHistoryWeight_unit_tv;
        private TextView adapterItemHistoryFat_text_value_tv;
        private TextView adapterItemHistoryFat_value_tv;
        private TextView adapterItemHistoryFat_text_tv;
        private TextView adapterItemHistoryFat_unit_tv;
        LinearLayout adapterHistoryDataCharWeight_view_ll;
    }
}
