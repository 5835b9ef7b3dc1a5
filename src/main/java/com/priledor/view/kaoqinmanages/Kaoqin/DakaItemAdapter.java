/*
 * Binds each ClockList to one colored TextView, reusing the item_daka_record layout with its
 * tv_more view hidden. The hiding happens once, at inflate time. That is enough because nothing
 * here makes the view visible again on a recycled row.
 */
package com.priledor.view.kaoqinmanages.Kaoqin;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.ClockList;
import com.jieguanyi.R;

import java.util.List;

/**
 * 打卡记录弹窗：列出全部打卡记录，文字用记录自己的颜色（colorValue 形如 "#RRGGBB"）。
 */
public class DakaItemAdapter extends BaseAdapter {

	private Context mContext;
	private List<ClockList> clockList;

	public DakaItemAdapter(Context context, List<ClockList> clockList) {
		this.mContext = context;
		this.clockList = clockList;
	}

	@Override
	public int getCount() {
		return clockList.size();
	}

	@Override
	public Object getItem(int position) {
		return clockList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClockList item = clockList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_daka_record, null);
			holder = new ViewHolder();
			holder.tv = (TextView) convertView.findViewById(R.id.tv);
			convertView.findViewById(R.id.tv_more).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv.setText(item.getName());
		// Unlike RShenqingAdapter, no # is added and no empty check is made, so colorValue must
		// already be a complete color string that parseColor accepts.
		holder.tv.setTextColor(Color.parseColor(item.getColorValue()));
		return convertView;
	}

	class ViewHolder {
		private TextView tv;
	}
}
