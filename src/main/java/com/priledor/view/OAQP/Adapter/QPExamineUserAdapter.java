/*
 * Lists chosen approvers in item_qp_examine_user, each row showing a sequence number and the name.
 * The number comes from the row position rather than from the data, so it always runs 1, 2, 3 in
 * list order and renumbers itself once an entry is removed and the adapter is notified.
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
 * 已选审批人列表：按审批顺序显示序号和姓名，点一行去掉。
 */
public class QPExamineUserAdapter extends BaseAdapter {
    private Context mContext;
    private List<QPUserList> list;

    public QPExamineUserAdapter(Context mContext, List<QPUserList> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_qp_examine_user, null);
            vh = new ViewHolder();
            vh.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Adding "" turns the int into a String; passing the int alone would make setText look it
        // up as a resource id. Position 0 shows "1".
        vh.tv_num.setText((position + 1) + "");
        vh.tv_name.setText(item.getName());
        return convertView;
    }

    class ViewHolder {
        private TextView tv_num;
        private TextView tv_name;
    }
}
