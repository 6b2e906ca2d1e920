/*
 * Lists users on the main screen, one row per UserInfo, each with a round avatar, the nickname and
 * a relevance mark. Rows are recycled through a ViewHolder stored as the row's tag, so every view
 * is set again on each bind.
 */
package com.huawei.ch18.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ch18.ApplicationHelper;
import com.huawei.ch18.R;
import com.huawei.ch18.model.UserInfo;
import com.huawei.ch18.util.UtilsBitmap;

import java.util.List;

public class MainUserListAdapter extends BaseAdapter {
    private final static String TAG = "MainUserListAdapter";
    private List<UserInfo> users;

    public MainUserListAdapter(List<UserInfo> users) {
        super();
        this.users = users;
    }

    public int getCount() {
        // A null or empty list gives zero rows, so the view never asks for an item.
        return (users != null && !users.isEmpty()) ? users.size() : 0;
    }

    public Object getItem(int position) {
        return users.get(position);
    }

    public long getItemId(int position) {
        // The position is used as the id, so ids shift when the list order changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            LayoutInflater mInflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.item_main_user_list, null);
            mHolder.fanimlIcon = (ImageView) convertView.findViewById(R.id.iv_main_userlist_item);
            mHolder.fanimlName = (TextView) convertView.findViewById(R.id.tv_username_main_userlist_item);
            mHolder.ivRelevanceStatus = (ImageView) convertView.findViewById(R.id.iv_relevance_status);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

            UserInfo user = users.get(position);
            int sex = user.getSex();
            Bitmap icon = user.getIcon();
            // Clearing the background and bitmap first keeps a recycled row from showing the
            // previous user's avatar when no new image is set below.
            mHolder.fanimlIcon.setBackgroundResource(0);
            mHolder.fanimlIcon.setImageBitmap(null);
            // The user's own icon is cropped round at 40 through UtilsBitmap.createCircleImage.
            // Otherwise sex 0 or sex 1 picks a default drawable, and any other value leaves the
            // avatar empty.
            if (icon != null) {
                mHolder.fanimlIcon.setImageBitmap(UtilsBitmap.createCircleImage(icon, 40));
            } else {
                if (sex == 0) {
                    Bitmap bitmapNan = BitmapFactory.decodeResource(ApplicationHelper.getContext().getResources(), R.drawable.view_main_list_icon_nan);
                    mHolder.fanimlIcon.setImageBitmap(UtilsBitmap.createCircleImage(bitmapNan, 40));
                } else if (sex == 1) {
                    Bitmap bitmapNv = BitmapFactory.decodeResource(ApplicationHelper.getContext().getResources(), R.drawable.view_main_list_icon_nv);
                    mHolder.fanimlIcon.setImageBitmap(UtilsBitmap.createCircleImage(bitmapNv, 40));
                }
            }
           // The relevance mark shows only when isRelevance() is above zero. Otherwise it is
           // hidden explicitly, because a recycled row may still have it visible.
           if(user.isRelevance()>0){//是否关联
                mHolder.ivRelevanceStatus.setVisibility(View.VISIBLE);
           }else{
                mHolder.ivRelevanceStatus.setVisibility(View.GONE);
           }


            mHolder.fanimlName.setText(user.getNike());

        return convertView;
    }

    /**
     * Caches the avatar, name and relevance views of one row.
     */
    class ViewHolder {
        ImageView fanimlIcon;
        TextView fanimlName;
        ImageView ivRelevanceStatus;
    }

}
