/*
 * Shows up to six clock records as colored names. On the fifth row it shows a "more" marker when
 * the list holds more than five records.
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

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.imagedemo.ItemEntity;

public class DakaRecordAdapter extends BaseAdapter {

	private List<ClockList> clockList;
	private Context mContext;
	private ArrayList<ItemEntity> itemEntities;

	public DakaRecordAdapter(Context context, List<ClockList> clocklist) {
		this.mContext = context;
		this.clockList = clocklist;
	}

	@Override
	public int getCount() {
	    // A null list shows no rows instead of failing.
	    if (clockList == null) {
            return 0;
        }
		// Caps the rows at six. For example, 9 records give 6 rows and 3 records give 3.
		return Math.min(6, clockList.size());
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

		final ClockList clocklistItem = clockList.get(position);

		LayoutInflater inflater = LayoutInflater.from(mContext);
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_daka_record, null);
			holder = new ViewHolder();
			holder.tv = (TextView) convertView.findViewById(R.id.tv);
			holder.tv_more = (TextView) convertView.findViewById(R.id.tv_more);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv.setText(clocklistItem.getName());
		// Color.parseColor takes strings like "#RRGGBB" and throws IllegalArgumentException on
		// text it can't parse.
		holder.tv.setTextColor(Color.parseColor(clocklistItem.getColorValue()));

		// Sets the visibility on every bind, so a recycled row never keeps a "more" marker it
		// doesn't need. With 8 records the marker is on position 4 only; with 5 records no row has
		// it.
		if (clockList.size() > 5) {
			if (position == 4) {
				holder.tv_more.setVisibility(View.VISIBLE);
			} else {
				holder.tv_more.setVisibility(View.GONE);
			}
		} else {
			holder.tv_more.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		private TextView tv;
		private TextView tv_more;
	}
}
