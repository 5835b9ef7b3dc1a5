/*
 * Feeds announcements from a caller-owned list to a ListView and reuses each row's views through a
 * ViewHolder stored in the row's tag. Each row shows the title prefixed by one of two type labels,
 * the add date as yyyy-MM-dd, and a tip view whose visibility follows isRead.
 */
package com.priledor.view.gonggao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.GonggaoItem;
import com.jieguanyi.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class ItemAdapter extends BaseAdapter {
    private Context mContext;
    private List<GonggaoItem> gonggaoList;

    public ItemAdapter(Context context, List<GonggaoItem> list) {
        this.mContext = context;
        this.gonggaoList = list;
    }

    @Override
    public int getCount() {
        return gonggaoList.size();
    }

    @Override
    public Object getItem(int position) {
        return gonggaoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        GonggaoItem gonggaoItem = gonggaoList.get(position);

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // Only a new row is inflated and looked up; a recycled convertView supplies the holder
        // stored in its tag.
        if (convertView == null) {
            //封装到convertView中，节省资源，提高效率
            convertView = layoutInflater.inflate(R.layout.gonggao_list, null);
            holder = new ViewHolder();
            holder.tv_tip = convertView.findViewById(R.id.tv_tip);
            holder.title = convertView.findViewById(R.id.title);
            holder.dateView = convertView.findViewById(R.id.dateView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Type 1 gets the 公告 prefix and any other value gets 通知, joined to the title with no
        // space.
        if (gonggaoItem.getType() == 1) {
            holder.title.setText("公告" + gonggaoItem.getTitle());
        } else {
            holder.title.setText("通知" + gonggaoItem.getTitle());
        }

        // The tip is visible only when isRead equals 1; any other value hides it.
        if (gonggaoItem.getIsRead() == 1) {
            holder.tv_tip.setVisibility(View.VISIBLE);
        } else {
            holder.tv_tip.setVisibility(View.GONE);
        }

        // Uses addTime, whereas the details screen formats updateTime.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(gonggaoItem.getAddTime());
        holder.dateView.setText(date);

        return convertView;
    }

    /**
     * Holds the three row views so that getView skips findViewById on recycled rows.
     */
    class ViewHolder {
        private TextView title, dateView;
        //是否已读
        private TextView tv_tip;

    }
}
