/*
 * Binds RankItem entries to rows of the zytj_rank_item layout, showing name, both counts, prop as
 * a percentage and rank. A row whose isMy equals 1 gets the item background and a visible "my"
 * label, and every other row gets white with the label hidden. The rank image is hidden on every
 * row. The list is held by reference, so the caller's changes appear after notifyDataSetChanged.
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

//排行Adapter
public class ZYTJDetailsRankAdapter extends BaseAdapter {

	private List<RankItem> rankItems;
	private Context mContext;

	public ZYTJDetailsRankAdapter(Context mContext, List<RankItem> rankItems) {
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

		RankItem rankItem = rankItems.get(position);
		LayoutInflater inflater = LayoutInflater.from(this.mContext);
		ViewHolder viewHolder = null;
		// New rows are inflated once and their eight views cached in a ViewHolder stored as the
		// tag; recycled rows read the holder back.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zytj_rank_item, null);
			viewHolder = new ViewHolder();
			viewHolder.rank_ly_item = (LinearLayout) convertView
					.findViewById(R.id.rank_ly_item);
			viewHolder.rank_item_name = (TextView) convertView
					.findViewById(R.id.rank_item_name);
			viewHolder.rank_item_my = (TextView) convertView
					.findViewById(R.id.rank_item_my);
			viewHolder.rank_item_count = (TextView) convertView
					.findViewById(R.id.rank_item_count);
			viewHolder.rank_item_count1 = (TextView) convertView
					.findViewById(R.id.rank_item_count1);
			viewHolder.rank_item_score = (TextView) convertView
					.findViewById(R.id.rank_item_score);
			viewHolder.rank_item_rank = (TextView) convertView
					.findViewById(R.id.rank_item_rank);
			viewHolder.rank_item_rank_img = (ImageView) convertView
					.findViewById(R.id.rank_item_rank_img);
			convertView.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Any value other than 1 counts as not mine. Both branches set background and label
		// because recycled rows keep the state of the item they showed before.
		if(rankItem.getIsMy() == 1){
			viewHolder.rank_ly_item.setBackgroundColor(convertView.getResources()
					.getColor(R.color.item));
			viewHolder.rank_item_my.setVisibility(View.VISIBLE);
		}else{
			viewHolder.rank_ly_item.setBackgroundColor(convertView.getResources()
					.getColor(R.color.white));
			viewHolder.rank_item_my.setVisibility(View.GONE);
		}
		viewHolder.rank_item_name.setText(rankItem.getName());
		// The counts go to crossed cells: count1 fills rank_item_count1 and count2 fills
		// rank_item_count.
		viewHolder.rank_item_count1.setText(rankItem.getCount1()+"");
		viewHolder.rank_item_count.setText(rankItem.getCount2()+"");
		// The score cell shows prop with a percent sign, for example 40 becomes "40%".
		viewHolder.rank_item_score.setText(rankItem.getProp()+"%");
		viewHolder.rank_item_rank.setText(rankItem.getRank()+"");
		// The rank image is hidden on every bind, so no row of this adapter shows it.
		viewHolder.rank_item_rank_img.setVisibility(View.GONE);

		return convertView;
	}

	/**
	 * Caches the row layout, its five text cells and the rank image for one inflated row.
	 */
	class ViewHolder {
		private LinearLayout rank_ly_item; 
		private TextView rank_item_name; 
		private TextView rank_item_my; 
		private TextView rank_item_count; 
		private TextView rank_item_count1; 
		private TextView rank_item_score; 
		private TextView rank_item_rank; 
		private ImageView rank_item_rank_img; 
	}
}
