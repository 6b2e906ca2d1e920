/*
 * Shows history records grouped into lists, with one outer row per group. Each row holds a
 * MyListView filled by its own AdapterItemHistoryData. setData must supply the groups and display
 * unit before the list is drawn, because getView reads listData and unit directly.
 */
package com.huawei.ch18.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.ch18.R;
import com.huawei.ch18.model.ModeHistoryData;
import com.huawei.ch18.ui.activity.BaseFragmentActivity;
import com.huawei.ch18.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class AdapterHistoryData extends MyBaseAdapter{
    private static final String TAG = "AdapterHistoryData";

    private BaseFragmentActivity mContext;
    private AdapterHistoryData mData;
    /**
     * The outer index is the row position. Each inner list goes by reference to that row's item
     * adapter, so a deletion made there also changes this list.
     */
    private List<List<ModeHistoryData>> listData;
    private LayoutInflater father_Inflater = null;
    private String unit;
    private List<Integer> nextList = new ArrayList<>();
    private boolean isNext =false;
    private int nextPosition=0;

    public AdapterHistoryData(BaseFragmentActivity mContext){
        this.mContext = mContext;
        father_Inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mData = AdapterHistoryData.this;
    }
    class ViewHolder{
        MyListView lv;
    }

    public void setData(List<List<ModeHistoryData>> listData,String unit, boolean isNext){
        this.listData = listData;
        this.unit = unit;
        this.isNext=isNext;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Both branches build a new AdapterItemHistoryData for the group at position on every
        // bind, so a recycled row never keeps the previous group's adapter.
        AdapterItemHistoryData mAdapterItemHistoryData;
        if (convertView == null) {
            convertView = father_Inflater.inflate(R.layout.adapter_history_data_item,null);
            ViewHolder mHolder = new ViewHolder();
            mHolder.lv = (MyListView) convertView.findViewById(R.id.adapterHistoryData_lv);
            convertView.setTag(mHolder);
            int time = position;
            nextPosition = time;
            List<ModeHistoryData> list = listData.get(nextPosition);
            mAdapterItemHistoryData = new AdapterItemHistoryData(mContext);
            mAdapterItemHistoryData.setList(list);
            // Passes the new item adapter as its own refresh target, so a deletion refreshes that
            // inner list.
            mAdapterItemHistoryData.setData(list, mAdapterItemHistoryData, mData, unit);
            mHolder.lv.setAdapter(mAdapterItemHistoryData);
        }else{
            ViewHolder mHolder = (ViewHolder) convertView.getTag();
            List<ModeHistoryData> list = listData.get(position);
            mAdapterItemHistoryData = new AdapterItemHistoryData(mContext);
            mAdapterItemHistoryData.setList(list);
            mAdapterItemHistoryData.setData(list, mAdapterItemHistoryData, mData, unit);
            mHolder.lv.setAdapter(mAdapterItemHistoryData);
        }
        return convertView;
    }
}
