/*
 * Feeds a ListView from a list of NameItem rows, showing each name followed by ">>" and a score
 * line reading 扣N分. Rows are recycled through a ViewHolder kept in the view tag, so the two
 * TextViews are looked up only when a row is first inflated. On every bind, the static
 * HappyApp.isShowkoufen flag decides whether the score line is shown, so a change to the flag
 * takes effect the next time rows are drawn.
 */
package com.cyvirex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.NameItem;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.imagedemo.ItemEntity;

public class BiaoZhunAdapter extends BaseAdapter {
	
	private Context mContext;
	private ArrayList<ItemEntity> itemEntities;
	private List<NameItem> normalList;

	/**
	 * The caller's list is stored by reference, so rows the caller adds or removes appear after
	 * notifyDataSetChanged.
	 */
	public BiaoZhunAdapter(Context mContext,List<NameItem> normalList) {
		this.mContext = mContext;
		this.normalList = normalList;
	}

	@Override
	public int getCount() {
		return normalList.size();
	}

	@Override
	public Object getItem(int position) {
		return normalList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names the same item only while the list order
		// stays unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final NameItem oneItem = normalList.get(position);
		final LayoutInflater inflater = LayoutInflater.from(mContext);
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.biaozhun_listview_item, null);
			holder = new ViewHolder();
			holder.biaozhun_lv_item_name = (TextView) convertView
					.findViewById(R.id.biaozhun_lv_item_name);
			holder.biaozhun_lv_item_score = (TextView) convertView
					.findViewById(R.id.biaozhun_lv_item_score);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.biaozhun_lv_item_name.setText(oneItem.getName()+">>");
		holder.biaozhun_lv_item_score.setText("扣"+oneItem.getScore()+"分");
		// Visibility is set in both branches because a recycled row may still carry the other
		// state from the item it showed before.
		if(HappyApp.isShowkoufen==0) {
			holder.biaozhun_lv_item_score.setVisibility(View.GONE);
		} else {
			holder.biaozhun_lv_item_score.setVisibility(View.VISIBLE);
		}
		return convertView;
	}


	class ViewHolder {
		private TextView biaozhun_lv_item_name;
		private TextView biaozhun_lv_item_score;
	}

}
