/*
 * Turns a list of RankItem into rows that show a name and a score, with the score in the item's
 * own colour. Rows are inflated once and reused through a ViewHolder stored in the view's tag. The
 * list is held by reference, so the owning screen edits it and calls notifyDataSetChanged.
 */
package com.priledor.view.jl.guanlicang;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.RankItem;
import com.jieguanyi.R;

import java.util.List;

public class GSZHMYDRankAdapter extends BaseAdapter {

    private Context mContext;
    private List<RankItem> ranklist;

    public GSZHMYDRankAdapter(Context context, List<RankItem> ranklist) {
        this.mContext = context;
        this.ranklist = ranklist;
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
        ViewHolder viewHolder;
        final RankItem lis = ranklist.get(position);

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.rank_gszhmyd_item, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.score = (TextView) convertView.findViewById(R.id.score);

            // The tag lets a recycled convertView skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(lis.getName());
        viewHolder.score.setText(lis.getScore() + "");
        // getColorValue must return a form that Color.parseColor accepts, such as #RRGGBB;
        // otherwise parseColor throws IllegalArgumentException while the row is being bound.
        viewHolder.score.setTextColor(Color.parseColor(lis.getColorValue()));
        return convertView;
    }

    /**
     * Holds the row's views so a reused row can be rebound without searching its layout again.
     */
    class ViewHolder {
        private TextView name, score;

    }

}
