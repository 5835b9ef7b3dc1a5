/*
 * Binds a list of RankItem to rows of the ygfx_item layout, with the name, count1 and count2 in
 * three text cells and the fourth cell hidden. The list is held by reference, so changes the
 * caller makes show after notifyDataSetChanged.
 */
package com.priledor.view.baobiao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.RankItem;
import com.jieguanyi.R;

import java.util.List;

//员工分析适配器
public class YGFXAdapter extends BaseAdapter {

	private List<RankItem> rankItems;
	private Context mContext;

	public YGFXAdapter(Context mContext, List<RankItem> rankItems) {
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
		// The id is just the position, so it does not follow an item whose place in the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		RankItem rankItem = rankItems.get(position);
		LayoutInflater inflater = LayoutInflater.from(this.mContext);
		ViewHolder viewHolder = null;
		// New rows are inflated and their cells cached in a ViewHolder kept as the row's tag;
		// recycled rows reuse that holder instead of calling findViewById again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ygfx_item, null);
			viewHolder = new ViewHolder();
			viewHolder.ygfx_item_tv1 = (TextView) convertView
					.findViewById(R.id.ygfx_item_tv1);
			viewHolder.ygfx_item_tv2 = (TextView) convertView
					.findViewById(R.id.ygfx_item_tv2);
			viewHolder.ygfx_item_tv3 = (TextView) convertView
					.findViewById(R.id.ygfx_item_tv3);
			viewHolder.ygfx_item_tv4 = (TextView) convertView
					.findViewById(R.id.ygfx_item_tv4);
			convertView.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.ygfx_item_tv1.setText(rankItem.getName());
		// The + "" turns the count into text, because setText with an int would look up a resource
		// id.
		viewHolder.ygfx_item_tv2.setText(rankItem.getCount1()+"");
		viewHolder.ygfx_item_tv3.setText(rankItem.getCount2()+"");
		// The fourth cell is hidden on every bind, so no row of this adapter ever shows it.
		viewHolder.ygfx_item_tv4.setVisibility(View.GONE);
		

		return convertView;
	}

	/**
	 * Holds the four cells of one inflated row so they are looked up only once per row.
	 */
	class ViewHolder {
		private TextView ygfx_item_tv1; 
		private TextView ygfx_item_tv2; 
		private TextView ygfx_item_tv3; 
		private TextView ygfx_item_tv4; 
	}
}
