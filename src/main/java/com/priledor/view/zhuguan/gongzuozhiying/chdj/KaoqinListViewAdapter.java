/*
 * Lists type KaoqinSetItems as rows of a name and a tick icon. getView reads each item's choose
 * flag and sets text colour and icon together, so only the flags need changing before
 * notifyDataSetChanged. KaoqinListViewAdapter2 reuses this getView unchanged, and the same row
 * layout also serves the top-level list with its icon hidden.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.KaoqinSetItem;
import com.jieguanyi.R;

import java.util.List;

/**
 * 考勤登记弹窗里的类型列表（请假/旷工、调休、顶岗的类型）：名称加勾选图标，
 * choose 为 true 的一行打勾。
 */
public class KaoqinListViewAdapter extends BaseAdapter {

	private Context mContext;
	private List<KaoqinSetItem> typeItems;

	public KaoqinListViewAdapter(Context mContext, List<KaoqinSetItem> typeItems) {
		this.mContext = mContext;
		this.typeItems = typeItems;
	}

	@Override
	public int getCount() {
		return typeItems.size();
	}

	@Override
	public Object getItem(int position) {
		return typeItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		KaoqinSetItem item = typeItems.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.group_a_kaoqin_type_item, null);
			holder = new ViewHolder();
			holder.tv = (TextView) convertView.findViewById(R.id.tv);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv.setText(item.getName());
		// Colour and icon are set in both branches because rows are recycled; e.g. a reused row
		// that showed a ticked item must lose the tick when bound to an unchosen one.
		if (item.isChoose()) {
			holder.tv.setTextColor(convertView.getResources().getColor(R.color.biaotilan));
			holder.img.setImageResource(R.drawable.xz);
		} else {
			holder.tv.setTextColor(convertView.getResources().getColor(R.color.menu_color));
			holder.img.setImageResource(R.drawable.wxz);
		}
		return convertView;
	}

	class ViewHolder {
		private TextView tv;
		private ImageView img;
	}
}
