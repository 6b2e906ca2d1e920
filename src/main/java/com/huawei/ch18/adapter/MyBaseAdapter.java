package com.huawei.ch18.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base list adapter: rows come from the list given to setList (kept by reference, so removals made
 * by a subclass show after notifyDataSetChanged). Subclasses write getView.
 */
public abstract class MyBaseAdapter extends BaseAdapter {
    protected List<?> mList = new ArrayList<>();

    public void setList(List<?> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
