/*
 * Feeds a list view with NameItem entries, one row each from the item_pingfen layout, showing the
 * name followed by a full-width colon and the count followed by a suffix character, with the count
 * drawn in the item's own color. Each row keeps its two text views in a ViewHolder stored as the
 * row's tag, so a recycled row skips the view lookups.
 */
package com.priledor.view.Manage.WaiQinManage;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.NameItem;
import com.jieguanyi.R;

import java.util.List;

public class PingfenAdapter extends BaseAdapter {

	private List<NameItem> pinfenList;
	private Context mContext;

	public PingfenAdapter(Context context, List<NameItem> pinfenList) {
		this.mContext = context;
		this.pinfenList = pinfenList;
	}

	public int getCount() {
		return this.pinfenList.size();
	}

	public Object getItem(int position) {
		return this.pinfenList.get(position);
	}

	public long getItemId(int paramInt) {
		return paramInt;
	}
	/**
	 * The position is written into tv_name's tag both when a row is created and when a recycled
	 * row is rebound, so the tag always matches the item now shown.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		NameItem wayBillInformation = pinfenList.get(position);
		ViewHolder holder;
		LayoutInflater inflater = LayoutInflater.from(mContext);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_pingfen, null);
			holder = new ViewHolder(convertView, position);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.tv_name.setTag(position);
		}
		holder.tv_name.setText(wayBillInformation.getName() + "：");
		holder.tv_count.setText(wayBillInformation.getCount()+"分");
		// Color.parseColor throws IllegalArgumentException when the color string is not a form it
		// accepts, which would fail the whole row bind.
		holder.tv_count.setTextColor(Color.parseColor(wayBillInformation.getColorValue()));

		return convertView;
	}

	class ViewHolder {
		private TextView tv_name;
		private TextView tv_count;

		public ViewHolder(View view, int position) {
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_count = (TextView) view.findViewById(R.id.tv_count);
			tv_name.setTag(position);
		}
	}
}
