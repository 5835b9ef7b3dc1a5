/*
 * Builds legend rows for a pie chart from PropItem records, using the piechart_item layout with
 * its views held in a ViewHolder. The first text view takes the item's colour as its text colour,
 * and the second shows the name followed by a full-width colon. The third shows the count, with
 * the percentage appended only when it is non-zero.
 */
package com.priledor.view.baobiao;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.PropItem;
import com.jieguanyi.R;

import java.util.List;

public class PieChartAdapter1 extends BaseAdapter {
    private Context mContext;
    private List<PropItem> propItems;

    public PieChartAdapter1(Context mContext, List<PropItem> propItems) {
        this.mContext = mContext;
        this.propItems = propItems;
    }

    @Override
    public int getCount() {
        return propItems.size();
    }

    @Override
    public Object getItem(int position) {
        return propItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PropItem item = propItems.get(position);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewHolder vh;
        // Views are inflated and looked up only for fresh rows; recycled rows take their holder
        // from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.piechart_item, null);
            vh = new ViewHolder();
            vh.piechart_tv1 = (TextView) convertView.findViewById(R.id.piechart_tv1);
            vh.piechart_tv2 = (TextView) convertView.findViewById(R.id.piechart_tv2);
            vh.piechart_tv3 = (TextView) convertView.findViewById(R.id.piechart_tv3);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }

        // getColorValue() must be a string that Color.parseColor accepts, such as "#00FF00";
        // otherwise parseColor throws IllegalArgumentException.
        vh.piechart_tv1.setTextColor(Color.parseColor(item.getColorValue()));
        vh.piechart_tv2.setText(item.getName()+"：");

        // A zero proportion shows only the count: count 5 with prop 0 gives "5", while count 5
        // with prop 20 gives "5 （20%）".
        if(item.getProp()==0){
            vh.piechart_tv3.setText(""+item.getCount());
        }else{
            vh.piechart_tv3.setText(item.getCount()+" （"+item.getProp()+"%）");
        }

        return convertView;
    }

    class ViewHolder{
        private TextView piechart_tv1;
        private TextView piechart_tv2;
        private TextView piechart_tv3;
    }
}
