/*
 * Renders score cells from NameItem objects, showing each item's count as the number and
 * highlighting those whose choose flag is set. Selection lives in the items, not the adapter. The
 * caller flips isChoose on the items and calls notifyDataSetChanged, and getView then restyles
 * every visible cell.
 */
package com.priledor.view.Journal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.NameItem;
import com.jieguanyi.R;

import java.util.List;

/**
 * 日志评分：1到10分，选中的分数高亮
 */
public class JouranlScoreAdapter extends BaseAdapter {
    private Context mContext;
    private List<NameItem> scoreList;

    public JouranlScoreAdapter(Context context, List<NameItem> scoreList) {
        this.mContext = context;
        this.scoreList = scoreList;
    }

    @Override
    public int getCount() {
        return scoreList.size();
    }

    @Override
    public Object getItem(int position) {
        return scoreList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NameItem item = scoreList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.jouranl_score_item, null);
            holder = new ViewHolder();
            holder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Appending an empty string turns the count into text. An int passed to setText on its own
        // would be read as a string resource id.
        holder.tv_score.setText(item.getCount() + "");
        // Both branches set text colour and background, so a recycled cell that was highlighted is
        // reset when it now shows an unchosen score.
        if (item.isChoose()) {
            holder.tv_score.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_score.setBackground(mContext.getResources().getDrawable(R.drawable.btn_shape_sumbit_jouranl));
        } else {
            holder.tv_score.setTextColor(mContext.getResources().getColor(R.color.black1));
            holder.tv_score.setBackground(mContext.getResources().getDrawable(R.drawable.btn_shape_jouranl_gray));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_score;
    }
}
