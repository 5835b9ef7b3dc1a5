/*
 * Binds each NameItem to a row that shows its name, its deduction score in red, and its
 * descriptions rendered from HTML. The score line is hidden when HappyApp.isShowkoufen is 0 and
 * shown for any other value. The adapter keeps the caller's list by reference, and a ViewHolder
 * attached to each recycled row avoids repeated view lookups.
 */
package com.priledor.view.check;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.NameItem;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;

import java.util.List;

public class ViolationStandardItemAdapter extends BaseAdapter {



    /**
     * Attached to convertView through setTag and read back on reuse.
     */
    class ViewHolder {
        private TextView name, score ;
        private TextView descriptions;
    }

    private Context mContext;
    private List<NameItem> nameLists;

    public ViolationStandardItemAdapter(Context mContext,List<NameItem> nameLists) {
        this.mContext = mContext;
        this.nameLists = nameLists;
    }

    @Override
    public int getCount() {
        return nameLists.size();
    }

    @Override
    public Object getItem(int position) {
        return nameLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NameItem nameItem = nameLists.get(position);
        LayoutInflater inflater = LayoutInflater.from(mContext);// 填充器

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate( R.layout.activity_violation_standard_listview_item, null);

            holder.name = (TextView) convertView.findViewById(R.id.standard_listview_lv_name);
            holder.score = (TextView) convertView.findViewById(R.id.standard_listview_lv_score);
            holder.descriptions = (TextView) convertView.findViewById(R.id.standard_listview_lv_descriptions);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(nameItem.getName());
        // Example: a score of 5 renders as "（扣5分）" with the 5 in red.
        holder.score .setText(Html.fromHtml("（扣<font color='#ff0000'>" + nameItem.getScore() + "</font>分）"));

        // The descriptions are parsed as HTML, so any tags in the text render as formatting.
        holder.descriptions.setText(Html.fromHtml(nameItem.getDescriptions()));
        //通过 HappyApp.isShowkoufen 的值来判断是否需要显示扣分值
        if (HappyApp.isShowkoufen == 0){
            //不显示
            holder.score.setVisibility(View.GONE);
        } else {
            //显示
            holder.score.setVisibility(View.VISIBLE);
        }
        // Visibility is set on both branches for every bind, so recycled rows always follow the
        // current HappyApp.isShowkoufen.
        return convertView;
    }
}
