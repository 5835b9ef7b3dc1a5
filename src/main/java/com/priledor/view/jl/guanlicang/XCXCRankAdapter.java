/*
 * Binds a list of RankItem objects to rank_xcxc_item rows showing each item's real name, two
 * counts and rank. Recycled rows are reused through a ViewHolder kept in the view's tag. The list
 * is held by reference, so the owner refreshes it with notifyDataSetChanged after changing it in
 * place.
 */
package com.priledor.view.jl.guanlicang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.RankItem;
import com.jieguanyi.R;

import java.util.List;

public class XCXCRankAdapter extends BaseAdapter {

    private Context mContext;
    private List<RankItem> ranklist;

    public XCXCRankAdapter(Context mContext, List<RankItem> list) {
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
        // Views are looked up only when a row is first inflated. A recycled row brings its holder
        // in the tag, so every field below must be set on every call, or it would keep the
        // previous item's text.
        if (convertView == null) {// 如果缓存为空则重新进行初始化
            convertView = mInflater.inflate(R.layout.rank_xcxc_item, null);
            holder = new ViewHolder();
            holder.realName = (TextView) convertView.findViewById(R.id.realName);
            holder.count1 = (TextView) convertView.findViewById(R.id.count1);
            holder.count1 = (TextView) convertView.findViewById(R.id.count1);
            holder.count2 = (TextView) convertView.findViewById(R.id.count2);

            holder.rank = (TextView) convertView.findViewById(R.id.rank);

            convertView.setTag(holder);// 将convertView的tag设为复用的组件
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.realName.setText(item.getRealName());
        // Concatenating "" makes the values text. If a getter returns an int, passing it to
        // setText directly would be read as a string resource id.
        holder.count1.setText(item.getCount1() + "");
        holder.count2.setText(item.getCount2() + "");
        holder.rank.setText(item.getRank() + "");
        return convertView;
    }

    class ViewHolder {

        private TextView realName;
        private TextView count1;
        private TextView count2;
        private TextView rank;
    }

}
