/*
 * Binds RankItem objects to rank_zybb_item rows for ZYBBRankDetailActivity, showing name, two
 * counts, a percentage and rank. It uses the same row layout as ZYBBRankAdapter but hides the row
 * image on every bind. Rows are recycled through a ViewHolder kept in the view's tag. The list is
 * held by reference, so the activity's clear-and-refill followed by notifyDataSetChanged updates
 * what is shown.
 */
package com.priledor.view.jl.guanlicang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.RankItem;
import com.jieguanyi.R;

import java.util.List;

public class ZYBBRankDetailsAdapter extends BaseAdapter {

    private Context mContext;
    private List<RankItem> ranklist;

    public ZYBBRankDetailsAdapter(Context mContext, List<RankItem> list) {
        this.mContext = mContext;
        this.ranklist = list;

    }

    @Override
    public int getCount() {
        return ranklist.size();
    }

    @Override
    public Object getItem(int position) {
        return ranklist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes whenever the list is refilled in a
        // different order, such as after a sort toggle.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RankItem item = ranklist.get(position);
        ViewHolder holder = null;

        LayoutInflater mInflater = (LayoutInflater.from(mContext));
        // Lookups run only for a newly inflated row; a recycled row brings its holder in the tag.
        if (convertView == null) {// 如果缓存为空则重新进行初始化
            convertView = mInflater.inflate(R.layout.rank_zybb_item, null);
            holder = new ViewHolder();

            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.count1 = (TextView) convertView.findViewById(R.id.count1);
            holder.count2 = (TextView) convertView.findViewById(R.id.count2);
            holder.prop = (TextView) convertView.findViewById(R.id.prop);

            holder.rank = (TextView) convertView.findViewById(R.id.rank);
            holder.img = (ImageView) convertView.findViewById(R.id.img);

            convertView.setTag(holder);// 将convertView的tag设为复用的组件
        } else {
            holder = (ViewHolder) convertView.getTag();
        }



        holder.name.setText(item.getName());
        holder.count1.setText(item.getCount1() + "");
        holder.count2.setText(item.getCount2() + "");
        // The percent sign is appended to prop as given. For example, 12.5 shows as "12.5%".
        holder.prop.setText(item.getProp() + "%");
        holder.rank.setText(item.getRank() + "");
        // Hidden on every bind, so no row, new or recycled, shows the image.
        holder.img.setVisibility(View.GONE);
        return convertView;
    }

    class ViewHolder {

        private TextView name;
        private TextView count1;
        private TextView count2;
        private TextView prop;
        private TextView rank;
        private ImageView img;
    }

}
