/*
 * Fills a grid with one cell per QPMenuList item using item_qp_menu and binds the item name into
 * the cell's TextView. Cells are recycled through a ViewHolder stored as the view tag, so the
 * layout is inflated only when the grid has no spare cell to reuse.
 */
package com.priledor.view.OAQP.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.QPMenuList;
import com.jieguanyi.R;

import java.util.List;

/**
 * 签批类型宫格：一格一个类型名称。
 */
public class QPMenuAdapter extends BaseAdapter {
    private Context mContext;
    private List<QPMenuList> list;

    public QPMenuAdapter(Context mContext, List<QPMenuList> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The count is the live list size; the list must be non-null and must be followed by
        // notifyDataSetChanged after it changes.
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
        QPMenuList item = list.get(position);
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_qp_menu, null);
            vh = new ViewHolder();
            vh.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
            vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The name is reset on every bind because a reused cell still carries the text of the item
        // it showed before.
        vh.tv_name.setText(item.getName());
        return convertView;
    }

    class ViewHolder {
        private ImageView img_icon;
        private TextView tv_name;
    }
}
