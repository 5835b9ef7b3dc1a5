/*
 * Feeds a ListView with one row per repair-order item, showing its number, name, date and coloured
 * status text. Rows reuse their views through a ViewHolder kept in the row's tag. A static
 * selection map, sized from the list when the adapter is built, is shared by all instances.
 */
package com.priledor.view.shenhetai;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.ErrorItem;
import com.belrara.model.JiqiListItem;
import com.jieguanyi.R;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public class WXContentListAdapter extends BaseAdapter {
	private Context mContext;
	private List<JiqiListItem> weixiuList;
	/**
	 * Static, so every instance shares it, and each constructor replaces it with a fresh map.
	 */
	private static HashMap<Integer, Boolean> isSelected;
	private OperErrorClick OperErrorClick;

	public WXContentListAdapter(Context mContext, List<JiqiListItem> weixiuList) {
		this.mContext = mContext;
		this.weixiuList = weixiuList;
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}

	/**
	 * Marks positions 0 to size-1 as unselected; with an empty list the map stays empty, and later
	 * list changes do not resize it.
	 */
	private void initDate() {
		for (int i = 0; i < weixiuList.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	public interface OperErrorClick {
		void click(View view, ErrorItem obj);
	}

	public void setOperErrorClick(OperErrorClick OperErrorClick) {
		this.OperErrorClick = OperErrorClick;
	}

	@Override
	public int getCount() {
		return weixiuList.size();
	}

	@Override
	public Object getItem(int position) {
		return weixiuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final JiqiListItem obj = weixiuList.get(position);
		ViewHolder h = null;
		if (convertView == null) {
			h = new ViewHolder();
			LayoutInflater l = LayoutInflater.from(mContext);
			convertView = l.inflate(R.layout.wx_content_list, null);
			h.img_tip = (ImageView) convertView.findViewById(R.id.img_tip);
			h.view1 = (TextView) convertView.findViewById(R.id.view1);
			h.view2 = (TextView) convertView.findViewById(R.id.view2);
			h.view3 = (TextView) convertView.findViewById(R.id.view3);
			h.view4 = (TextView) convertView.findViewById(R.id.view4);
			convertView.setTag(h);
		} else {
			// A recycled row already holds its views in the tag, so findViewById runs only for
			// newly inflated rows.
			h = (ViewHolder) convertView.getTag(); // 复用已缓存的控件
		}
		// An isRead of 0 shows the unread marker; INVISIBLE rather than GONE keeps the row layout
		// the same.
		if(obj.getIsRead() == 0){
			h.img_tip.setVisibility(View.VISIBLE);
		}else{
			h.img_tip.setVisibility(View.INVISIBLE);
		}
		h.view1.setText(obj.getOddNum());
		h.view2.setText(obj.getRealName());
		h.view4.setText(obj.getStatusStr());
		// Color.parseColor throws IllegalArgumentException if the colour string is not a valid
		// colour.
		h.view4.setTextColor(Color.parseColor(obj.getColorValue()));
		// The time is shown as year-month-day only; SimpleDateFormat.format accepts a Date or a
		// Number of epoch milliseconds.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String time = simpleDateFormat.format(obj.getAddTime())+"";
		h.view3.setText(""+time);
		return convertView;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		WXContentListAdapter.isSelected = isSelected;
	}

	class ViewHolder { // 存放控件
		ImageView img_tip;
		TextView view1;
		TextView view2;
		TextView view3;
		TextView view4;
	}
}
