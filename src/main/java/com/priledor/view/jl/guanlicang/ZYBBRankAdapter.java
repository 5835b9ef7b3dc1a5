/*
 * Binds a list of RankItem objects to rank_zybb_item rows showing name, two counts, a percentage
 * and rank. Rows are recycled through a ViewHolder kept in the tag, and the list is held by
 * reference for the owner to refresh. The image in each row is shown only while the static
 * HappyApp.islookType equals 2.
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
import com.priledor.view.HappyApp;

import java.util.List;

public class ZYBBRankAdapter extends BaseAdapter {

    private Context mContext;
    private List<RankItem> ranklist;

    public ZYBBRankAdapter(Context mContext, List<RankItem> list) {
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
        // Ids simply follow positions, so an item's id changes when items before it are inserted
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RankItem item = ranklist.get(position);
        ViewHolder holder = null;

        LayoutInflater mInflater = (LayoutInflater.from(mContext));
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
        // The percent sign is appended to prop as given, with no scaling. For example, a prop of
        // 85 shows as "85%".
        holder.prop.setText(item.getProp() + "%");
        holder.rank.setText(item.getRank() + "");
        // Visibility is set both ways on every bind, since a recycled row may keep its previous
        // state and the static flag can change between binds.
        if (HappyApp.islookType == 2) {
            holder.img.setVisibility(View.VISIBLE);
        } else {
            holder.img.setVisibility(View.GONE);
        }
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
