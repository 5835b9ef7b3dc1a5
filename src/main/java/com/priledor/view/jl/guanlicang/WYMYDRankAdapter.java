/*
 * Binds a list of RankItem objects to rank_wymyd_item rows showing name, score, count and rank.
 * Recycled rows are reused through a ViewHolder kept in the view's tag. The list is held by
 * reference, so the owner changes it in place and calls notifyDataSetChanged to refresh.
 */
package com.priledor.view.jl.guanlicang;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.RankItem;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;

import java.util.List;

public class WYMYDRankAdapter extends BaseAdapter {

    private Context mContext;
    private List<RankItem> ranklist;

    public WYMYDRankAdapter(Context mContext, List<RankItem> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RankItem item = ranklist.get(position);
        ViewHolder holder = null;

        LayoutInflater mInflater = (LayoutInflater.from(mContext));
        if (convertView == null) {// 如果缓存为空则重新进行初始化
            convertView = mInflater.inflate(R.layout.rank_wymyd_item, null);
            holder = new ViewHolder();

            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.score = (TextView) convertView.findViewById(R.id.score);
            holder.count = (TextView) convertView.findViewById(R.id.count);
            holder.rank = (TextView) convertView.findViewById(R.id.rank);

            convertView.setTag(holder);// 将convertView的tag设为复用的组件
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A new Drawable is fetched for every row. setCompoundDrawables uses the bounds already
        // set on it, and a freshly loaded drawable has empty bounds, so without setBounds the icon
        // would not appear.
        Drawable drawable = convertView.getResources().getDrawable(R.drawable.login_right);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        holder.name.setText(item.getName());
        // Appending "" turns each value into text. If a getter returns an int, passing it straight
        // to setText would be read as a string resource id.
        holder.score.setText(item.getScore() + "");
        holder.count.setText(item.getCount() + "");
        holder.rank.setText(item.getRank() + "");
        // The icon is set or cleared on every bind, because a recycled row may still carry it from
        // an earlier item. The icon shows only while the static HappyApp.islookType equals 2.
        if (HappyApp.islookType==2){
            holder.rank.setCompoundDrawables(null,null,drawable,null);
        }else{
            holder.rank.setCompoundDrawables(null, null, null, null);
        }
        return convertView;
    }

    class ViewHolder {

        private TextView name;
        private TextView score;
        private TextView count;

        private TextView rank;
    }

}
