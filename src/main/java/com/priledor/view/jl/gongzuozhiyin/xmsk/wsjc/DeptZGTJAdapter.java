/*
 * Binds each StatisticsList to a row with its name and three values, sum1, sum2 and sum3, with
 * sum2 drawn in the cheng colour. The row named "合计" (total) gets the liebiaobiaoti background and
 * every other row gets white. The caller's list is held by reference and read on every getCount
 * and getView call.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk.wsjc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrara.model.StatisticsList;
import com.jieguanyi.R;

import java.util.List;

public class DeptZGTJAdapter extends BaseAdapter {

    private Context mContext;
    private List<StatisticsList> rankItems;

    public DeptZGTJAdapter(Context mContext, List<StatisticsList> rankItems) {
        this.mContext = mContext;
        this.rankItems = rankItems;
    }

    @Override
    public int getCount() {
        return rankItems.size();
    }

    @Override
    public Object getItem(int position) {
        return rankItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StatisticsList rankItem = rankItems.get(position);
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        ViewHolder holder = null;
        // Children are looked up only when a view is inflated, and the holder is stored as the tag
        // so recycled views skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.dept_zgtj_item, null);
            holder = new ViewHolder();
            holder.rank_ly_item = (LinearLayout) convertView.findViewById(R.id.rank_ly_item);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.sum1 = (TextView) convertView.findViewById(R.id.sum1);
            holder.sum2 = (TextView) convertView.findViewById(R.id.sum2);
            holder.sum3 = (TextView) convertView.findViewById(R.id.sum3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(rankItem.getName());
        holder.sum1.setText(rankItem.getSum1() + "");
        holder.sum2.setText(rankItem.getSum2() + "");
        // The same colour is set on every bind, so each sum2 cell shows it no matter which row the
        // recycled view last held.
        holder.sum2.setTextColor(convertView.getResources().getColor(R.color.cheng));
        holder.sum3.setText(rankItem.getSum3() + "");

        // Both branches are required because of recycling: without the else, a view reused after
        // the total row would stay highlighted. getName() must be non-null here.
        if(rankItem.getName().equals("合计")){
            holder.rank_ly_item.setBackgroundColor(convertView.getResources().getColor(R.color.liebiaobiaoti));
        }else {
            holder.rank_ly_item.setBackgroundColor(convertView.getResources().getColor(R.color.white));
        }
        return convertView;
    }

    class ViewHolder {
        private LinearLayout rank_ly_item;
        private TextView name;
        private TextView sum1;
        private TextView sum2;
        private TextView sum3;
    }
}
