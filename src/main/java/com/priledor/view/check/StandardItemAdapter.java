/*
 * Renders each NameItem of one standard group as a row with its name, deducted score, HTML
 * description and a check image. Rows read only the item's fields and HappyApp.isShowkoufen.
 * Choose flags are changed by the adapter that owns the list, which then calls
 * notifyDataSetChanged here.
 */
package com.priledor.view.check;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.NameItem;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class StandardItemAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Held by reference, so edits the creating adapter makes to this list show after
	 * notifyDataSetChanged.
	 */
	private List<NameItem> nameLists;

	public StandardItemAdapter(Context mContext, List<NameItem> nameLists) {
		super();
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

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		NameItem item = nameLists.get(position);
		LayoutInflater from = LayoutInflater.from(mContext);
		ViewHolder holder;
		if (convertView == null) {
			convertView = from.inflate(R.layout.activity_standard_listview_item,null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.standard_listview_lv_name);
			holder.score = (TextView) convertView
					.findViewById(R.id.standard_listview_lv_score);
			holder.descriptions = (TextView) convertView
					.findViewById(R.id.standard_listview_lv_descriptions);
			holder.standard_item_img = (ImageView) convertView
					.findViewById(R.id.standard_item_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(item.getName());
		// Built as HTML so only the number is red. A score of 2 renders as （扣2分） with the 2 in
		// #ff0000.
		String kouString="（"+"扣"+"<font color='#ff0000'>"+item.getScore()+"</font>"+"分）";
		holder.score.setText(Html.fromHtml(kouString));
		// An isShowkoufen of 0 hides the score, and any other value shows it.
		if(HappyApp.isShowkoufen==0){
			holder.score.setVisibility(View.GONE); 
		}else{
			holder.score.setVisibility(View.VISIBLE); 
		}
		// Descriptions are parsed as HTML, so tags in the text are rendered rather than shown as
		// text.
		holder.descriptions.setText(Html.fromHtml(item.getDescriptions()));
		if (item.isChoose()) {//表示已选中
			holder.standard_item_img.setImageResource(R.drawable.xz);
		} else {//表示未选中
			holder.standard_item_img.setImageResource(R.drawable.wxz);
		}
		return convertView;
	}

	/**
	 * Caches the three text views and the check image of one inflated row, so recycled rows skip
	 * findViewById.
	 */
	class ViewHolder {
		private TextView name, score, descriptions;
		private ImageView standard_item_img;
	}
}
