/*
 * Shows a list of extra profile entries, one row per OtherList item, with the item's name as a
 * label and its filled-in description beside it. The adapter keeps a reference to the
 * constructor's list and reads it on every getCount and getView call, so changes appear once the
 * owner asks the list to redraw.
 */
package com.priledor.view.renshi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.OtherList;
import com.jieguanyi.R;

import java.util.List;

/**
 * 其他信息详情  适配器：项目名称和填写的内容
 */
public class UserOtherDetailsAdapter extends BaseAdapter {

    private Context mContext;

    private List<OtherList> otherList;

    public UserOtherDetailsAdapter(Context c, List<OtherList> list) {
        mContext = c;
        this.otherList = list;
    }

    @Override
    public int getCount() {
        return otherList.size();
    }

    @Override
    public Object getItem(int position) {
        return otherList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OtherList item = otherList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.user_other_details, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_descriptions = (TextView) convertView.findViewById(R.id.tv_descriptions);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A full-width colon is appended to the name, so an item named X shows as X： before its
        // description.
        holder.tv_name.setText(item.getName() + "：");
        holder.tv_descriptions.setText(item.getDescriptions());
        return convertView;
    }

    class ViewHolder {
        private TextView tv_name;//项目名称
        private TextView tv_descriptions;//填写的内容
    }
}
