/*
 * Shows each QPUserList entry as one grid cell of item_qp_copy_user that holds the person's name.
 * The adapter itself has no click handling; any removal must change this same list and then call
 * notifyDataSetChanged so the grid shrinks.
 */
package com.priledor.view.OAQP.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.QPUserList;
import com.jieguanyi.R;

import java.util.List;

/**
 * 已选抄送人宫格：一格一个姓名，点一下去掉。
 */
public class QPCopyUserAdapter extends BaseAdapter {
    private Context mContext;
    private List<QPUserList> list;

    public QPCopyUserAdapter(Context mContext, List<QPUserList> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QPUserList item = list.get(position);
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_qp_copy_user, null);
            vh = new ViewHolder();
            vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Only the name is bound; the cell ignores every other field of the entry.
        vh.tv_name.setText(item.getName());
        return convertView;
    }

    class ViewHolder {
        private TextView tv_name;
    }
}
