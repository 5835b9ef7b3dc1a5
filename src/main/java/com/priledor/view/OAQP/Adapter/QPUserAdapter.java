/*
 * Lists selectable staff in item_qp_user with a name and a check image. The image follows
 * getIsChooseStatus: the value 1 shows the xz drawable, and any other value, including 0, shows
 * wxz. Toggling happens outside the adapter: the status in the list entry must change and
 * notifyDataSetChanged must be called for the mark to update.
 */
package com.priledor.view.OAQP.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.QPUserList;
import com.jieguanyi.R;

import java.util.List;

/**
 * 可选员工列表：姓名，isChooseStatus 为 1 时打勾。
 */
public class QPUserAdapter extends BaseAdapter {
    private Context mContext;
    private List<QPUserList> list;

    public QPUserAdapter(Context mContext, List<QPUserList> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_qp_user, null);
            vh = new ViewHolder();
            vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            vh.img_choose = (ImageView) convertView.findViewById(R.id.img_choose);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.tv_name.setText(item.getName());
        // Both branches set an image so a recycled row never keeps the check mark of the person it
        // showed before.
        if (item.getIsChooseStatus() == 1) {
            vh.img_choose.setImageResource(R.drawable.xz);
        } else {
            vh.img_choose.setImageResource(R.drawable.wxz);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tv_name;
        private ImageView img_choose;
    }
}
