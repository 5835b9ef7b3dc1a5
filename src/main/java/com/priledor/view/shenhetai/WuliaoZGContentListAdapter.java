/*
 * Binds a list of WuliaoItem to rows inflated from wuliao_content_list. Each row shows an unread
 * marker, the odd number with a ZG prefix, a name, a MM.dd date and a coloured status text.
 * Inflated rows are reused through a ViewHolder kept in the row's tag. A static map from position
 * to a false selection flag is rebuilt for each new adapter and exposed through static accessors.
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
import com.belrara.model.WuliaoItem;
import com.jieguanyi.R;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public class WuliaoZGContentListAdapter extends BaseAdapter {

	private Context mContext;

	private List<WuliaoItem> wuliaoList;

	/**
	 * Static, so every adapter instance shares it, and each constructor replaces it with a new
	 * map.
	 */
	private static HashMap<Integer, Boolean> isSelected;

	private OperErrorClick OperErrorClick;

	public WuliaoZGContentListAdapter(Context context,
			List<WuliaoItem> orderList) {
		this.mContext = context;
		this.wuliaoList = orderList;

		isSelected = new HashMap<Integer, Boolean>();
		// 初始化数据
		initDate();
	}

	/**
	 * Marks every position from 0 to size minus 1 as unselected; an empty list leaves the map
	 * empty.
	 */
	private void initDate() {
		for (int i = 0; i < wuliaoList.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	@Override
	public int getCount() {
		return wuliaoList.size();
	}

	@Override
	public Object getItem(int position) {
		return wuliaoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position itself serves as the id.
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final WuliaoItem wuliao = wuliaoList.get(position);

		LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);

		ViewHolder holder = null;
		// Only a fresh row is inflated and has its views looked up; a recycled row brings its
		// holder back from the tag.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.wuliao_content_list, null);
			holder = new ViewHolder();
			/* 得到各个控件的对象 */

			holder.img_tip = (ImageView) convertView.findViewById(R.id.img_tip);
			holder.view1 = (TextView) convertView.findViewById(R.id.view1);
			holder.view2 = (TextView) convertView.findViewById(R.id.view2);
			holder.view3 = (TextView) convertView.findViewById(R.id.view3);
			holder.view4 = (TextView) convertView.findViewById(R.id.view4);

			convertView.setTag(holder); // 绑定ViewHolder对象

		} else {
			holder = (ViewHolder) convertView.getTag(); // 取出ViewHolder对象
		}

		
		// Unread items show the marker; INVISIBLE keeps its space so the text columns do not
		// shift.
		if (wuliao.getIsRead() == 0) {
			holder.img_tip.setVisibility(View.VISIBLE);
		} else {
			holder.img_tip.setVisibility(View.INVISIBLE);
		}

		// An odd number of 37 is shown as ZG37.
		holder.view1.setText("ZG"+wuliao.getOdd_num());
		holder.view2.setText(wuliao.getD_name());
		holder.view4.setText(wuliao.getStatusStr());
		// The colour string goes straight to Color.parseColor, which throws
		// IllegalArgumentException on a value it cannot parse.
		holder.view4.setTextColor(Color.parseColor(wuliao.getColorValue()));

		SimpleDateFormat formatter = new SimpleDateFormat("MM.dd");
		holder.view3.setText("" + formatter.format(wuliao.getAddTime()));

		return convertView;
	}

	class ViewHolder {
		// 图片
		ImageView img_tip;
		// 文字
		TextView view1;
		TextView view2;
		TextView view3;
		TextView view4;
	}

	public interface OperErrorClick {
		void click(View v, ErrorItem errorItem);
	}

	public void setOperErrorClick(OperErrorClick OperErrorClick) {
		this.OperErrorClick = OperErrorClick;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		WuliaoZGContentListAdapter.isSelected = isSelected;
	}

}
