/*
 * Shows family members in a list, one row per UserInfo, each with a round avatar and the member's
 * nickname. A user whose id is -1 is drawn as the add-member entry, with its own icon and label
 * instead of a person. Rows are recycled through a ViewHolder stored as the row's tag, so both
 * views are set again on every bind.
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

import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.ApplicationHelper;
import com.huawei.ch18.R;
import com.huawei.ch18.model.UserInfo;
import com.huawei.ch18.util.UtilsBitmap;

import java.util.List;

public class FamilyMemberAdapter extends BaseAdapter {
    private final static String TAG = "FamilyMemberAdapter";
    private List<UserInfo> users;

    public FamilyMemberAdapter(List<UserInfo> users) {
        super();
        this.users = users;
    }

    /**
     * A null or empty list counts as zero rows, so the view never asks for an item.
     */
    public int getCount() {
        return (users != null && !users.isEmpty()) ? users.size() : 0;
    }

    public Object getItem(int position) {
        return users.get(position);
    }

    /**
     * The position doubles as the id, so ids follow list order and shift when the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            LayoutInflater mInflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.adapter_add_family_layout, null);
            mHolder.fanimlIcon = (ImageView) convertView.findViewById(R.id.familyItem_iv);
            mHolder.fanimlName = (TextView) convertView.findViewById(R.id.familyItem_name);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        UserInfo user = users.get(position);
        ULog.i(TAG, "位置 position= " + position);
        ULog.i(TAG, "大小 users.size()= " + users.size());
        //----------------人员或者添加家庭成员按钮--------------------
        if (user.getId() == -1) {
            // Background and bitmap are cleared first, because a recycled row may still hold a
            // member's avatar or the add icon.
            mHolder.fanimlIcon.setBackgroundResource(0);
            mHolder.fanimlIcon.setImageBitmap(null);
            mHolder.fanimlIcon.setBackgroundResource(R.drawable.family_add_user);
            mHolder.fanimlName.setText(parent.getContext().getResources().getString(R.string.famial_add_person));
        } else {
            int sex = user.getSex();
            Bitmap icon = user.getIcon();
            mHolder.fanimlIcon.setBackgroundResource(0);
            mHolder.fanimlIcon.setImageBitmap(null);
            // The user's own icon is cropped round at 40 through UtilsBitmap.createCircleImage.
            // Without an icon, sex 0 and sex 1 each pick a default drawable. Any other value
            // leaves the image empty after the clearing above.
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
            mHolder.fanimlName.setText(user.getNike());
        }

        return convertView;
    }

    /**
     * Caches the avatar and name views of one row.
     */
    class ViewHolder {
        ImageView fanimlIcon;
        TextView fanimlName;
    }

}
