/*
 * Binds RankItem rows the same way PZTJRankAdapter does and reuses the same pztj_rank_item layout.
 * The user's own row (getIsMy() of 1) gets the item background and a visible marker, other rows
 * get white with the marker gone, and name, count, score and rank are written as text. Unlike
 * PZTJRankAdapter, it never changes rank_item_rank_img, so that icon keeps whatever visibility the
 * layout declares.
 */
package com.priledor.view.baobiao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrara.model.RankItem;
import com.jieguanyi.R;

import java.util.List;

public class PZTJRankDetailAdapter extends BaseAdapter {
    private Context mContext;
    private List<RankItem> rankItems;

    public PZTJRankDetailAdapter(Context mContext, List<RankItem> rankItems) {
        this.mContext = mContext;
        this.rankItems = rankItems;
    }

    @Override
    public int getCount() {
        // The count follows the backing list, which is kept by reference rather than copied here.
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
        final RankItem item = rankItems.get(position);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewHolder vh;
        // Child views are looked up only when a row is first inflated; recycled rows reuse the
        // tagged holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.pztj_rank_item, null);
            vh = new ViewHolder();
            vh.rank_ly_item = (LinearLayout) convertView.findViewById(R.id.rank_ly_item);
            vh.rank_item_name = (TextView) convertView.findViewById(R.id.rank_item_name);
            vh.rank_item_my = (TextView) convertView.findViewById(R.id.rank_item_my);
            vh.rank_item_count = (TextView) convertView.findViewById(R.id.rank_item_count);
            vh.rank_item_score = (TextView) convertView.findViewById(R.id.rank_item_score);
            vh.rank_item_rank =(TextView) convertView.findViewById(R.id.rank_item_rank);
            vh.rank_item_rank_img = (ImageView) convertView.findViewById(R.id.rank_item_rank_img);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }

        // Both the background and the marker are set in each branch, so recycled rows never carry
        // over another row's highlight.
        if(item.getIsMy()==1){
            vh.rank_ly_item.setBackgroundColor(convertView.getResources().getColor(R.color.item));
            vh.rank_item_my.setVisibility(View.VISIBLE);
        }else{
            vh.rank_ly_item.setBackgroundColor(convertView.getResources().getColor(R.color.white));
            vh.rank_item_my.setVisibility(View.GONE);
        }

        vh.rank_item_name.setText(item.getName());
        // Appending "" converts each value to its string form.
        vh.rank_item_count.setText(item.getCount()+"");
        vh.rank_item_score.setText(item.getScore()+"");
        vh.rank_item_rank.setText(item.getRank()+"");

        return convertView;
    }

    class ViewHolder{
        private LinearLayout rank_ly_item;
        private TextView rank_item_name;
        private TextView rank_item_my;
        private TextView rank_item_count;
        private TextView rank_item_score;
        private TextView rank_item_rank;

        private ImageView rank_item_rank_img;
    }
}
