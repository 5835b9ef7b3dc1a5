/*
 * Renders each KaoqinSetItem as a grid cell showing its hour value, styled by its choose flag. The
 * adapter only reads the items, and the grid updates after notifyDataSetChanged. Cells are
 * recycled through ViewHolder, so every bind rewrites text, colour and background.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.KaoqinSetItem;
import com.jieguanyi.R;

import java.util.List;

/**
 * 考勤登记弹窗里的时长网格：每格一个时长（小时），choose 为 true 的格子高亮。
 * 选中状态由页面改在 KaoqinSetItem 上，改完调用 notifyDataSetChanged。
 */
public class KaoqinGridViewAdapter extends BaseAdapter {

	private Context mContext;
	private List<KaoqinSetItem> scItems;

	public KaoqinGridViewAdapter(Context mContext, List<KaoqinSetItem> scItems) {
		this.mContext = mContext;
		this.scItems = scItems;
	}

	@Override
	public int getCount() {
		return scItems.size();
	}

	@Override
	public Object getItem(int position) {
		return scItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		KaoqinSetItem item = scItems.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.group_a_kaoqin_grid_item, null);
			holder = new ViewHolder();
			holder.tv = (TextView) convertView.findViewById(R.id.tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Appending an empty string turns the hour into text, e.g. 8 shows as 8; setText with a
		// bare int would be taken as a string resource id instead.
		holder.tv.setText(item.getHour() + "");
		// 选中与未选中都要设置，复用的格子不保留上一次的样式
		if (item.isChoose()) {
			holder.tv.setTextColor(convertView.getResources().getColor(R.color.biaotilan));
			holder.tv.setBackgroundResource(R.drawable.btn_shape_sumbit_gridview_yes);
		} else {
			holder.tv.setTextColor(convertView.getResources().getColor(R.color.menu_color));
			holder.tv.setBackgroundResource(R.drawable.btn_shape_sumbit_gridview_no);
		}
		return convertView;
	}

	class ViewHolder {
		private TextView tv;
	}
}
