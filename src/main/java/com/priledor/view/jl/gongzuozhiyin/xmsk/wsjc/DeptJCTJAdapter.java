/*
 * Fills one statistics row per StatisticsList with the name, a sum1/sum2 pair, then sum6, wcRate,
 * sum3, sum4 and sum5. Each value is turned into text by string concatenation. The row named "合计"
 * (total) gets the liebiaobiaoti background and all others get white. Views are recycled through a
 * ViewHolder kept in the row's tag.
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

public class DeptJCTJAdapter extends BaseAdapter {

    private Context mContext;
    private List<StatisticsList> rankItems;

    public DeptJCTJAdapter(Context mContext, List<StatisticsList> rankItems) {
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
        // The holder exists only for freshly inflated views, so a recycled convertView always has
        // one in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.dept_jctj_item, null);
            holder = new ViewHolder();
            holder.rank_ly_item = (LinearLayout) convertView.findViewById(R.id.rank_ly_item);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.sum1_2 = (TextView) convertView.findViewById(R.id.sum1_2);
            holder.sum6 = (TextView) convertView.findViewById(R.id.sum6);
            holder.wcRate = (TextView) convertView.findViewById(R.id.wcRate);
            holder.sum3 = (TextView) convertView.findViewById(R.id.sum3);
            holder.sum4 = (TextView) convertView.findViewById(R.id.sum4);
            holder.sum5 = (TextView) convertView.findViewById(R.id.sum5);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(rankItem.getName());
        // Two counts share one cell, so sum1 3 and sum2 5 show as "3/5".
        holder.sum1_2.setText(rankItem.getSum1() + "/" + rankItem.getSum2());
        // Each value is appended to "" so setText receives a String whatever the getter's type.
        // wcRate is shown exactly as returned, with no formatting or percent sign added.
        holder.sum6.setText(rankItem.getSum6() + "");
        holder.wcRate.setText(rankItem.getWcRate() + "");
        holder.sum3.setText(rankItem.getSum3() + "");
        holder.sum4.setText(rankItem.getSum4() + "");
        holder.sum5.setText(rankItem.getSum5() + "");

        // The else branch is needed because views are recycled: a view that last showed the total
        // row would otherwise keep its highlight. A null name would throw here, so every row needs
        // one.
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
        private TextView sum1_2;
        private TextView sum6;
        private TextView wcRate;
        private TextView sum3;
        private TextView sum4;
        private TextView sum5;
    }
}
