/*
 * Shows selectable name chips from JouranlTypeItem objects, drawing chosen ones white on the
 * submit background and unchosen ones dark on the gray background. Whether one or many may be
 * chosen is left to the caller, which edits each item's choose flag and refreshes the adapter.
 * JouranlSearchTypeAdapter reuses this class unchanged.
 */
package com.priledor.view.Journal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.JouranlTypeItem;
import com.jieguanyi.R;

import java.util.List;

/**
 * 日志搜索：岗位（多选），选中的岗位高亮
 */
public class JouranlSearchPostAdapter extends BaseAdapter {
    private Context mContext;
    private List<JouranlTypeItem> roleTypeList;

    public JouranlSearchPostAdapter(Context context, List<JouranlTypeItem> roleTypeList) {
        this.mContext = context;
        this.roleTypeList = roleTypeList;
    }

    @Override
    public int getCount() {
        return roleTypeList.size();
    }

    @Override
    public Object getItem(int position) {
        return roleTypeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JouranlTypeItem item = roleTypeList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            // The chip layout is shared with the type search, and tv_name is the only view bound.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.jouranl_search_type_item, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Text and both style attributes are rewritten on each bind, so recycled chips carry no
        // stale highlight.
        holder.tv_name.setText(item.getName());
        if (item.isChoose()) {
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_name.setBackground(mContext.getResources().getDrawable(R.drawable.btn_shape_sumbit_jouranl));
        } else {
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.black1));
            holder.tv_name.setBackground(mContext.getResources().getDrawable(R.drawable.btn_shape_jouranl_gray));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
    }
}
