/*
 * Binds top-level KaoqinSetItems to rows built from the type-list layout, showing only the name.
 * The chosen row gets a white background and biaotilan text, others gray6 with menu_color, so one
 * highlighted category stands out beside its sub-type list. Choice lives in each item's choose
 * flag and is redrawn after notifyDataSetChanged.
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
 * 加班/甲方加班弹窗左侧的大类列表：选中的大类底色高亮，右侧列表显示它的子类型。
 */
public class KaoqinTopListViewAdapter extends BaseAdapter {

	private Context mContext;
	private List<KaoqinSetItem> topTypeItems;

	public KaoqinTopListViewAdapter(Context mContext, List<KaoqinSetItem> topTypeItems) {
		this.mContext = mContext;
		this.topTypeItems = topTypeItems;
	}

	@Override
	public int getCount() {
		return topTypeItems.size();
	}

	@Override
	public Object getItem(int position) {
		return topTypeItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		KaoqinSetItem item = topTypeItems.get(position);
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
		// The shared layout carries a tick icon; it is hidden on every bind, so no row here ever
		// shows it.
		holder.img.setVisibility(View.GONE);
		if (item.isChoose()) {
			holder.tv.setTextColor(convertView.getResources().getColor(R.color.biaotilan));
			// The background goes on the whole row, not the text, and both branches set it so
			// recycled rows lose the old highlight.
			convertView.setBackgroundColor(convertView.getResources().getColor(R.color.white));
		} else {
			holder.tv.setTextColor(convertView.getResources().getColor(R.color.menu_color));
			convertView.setBackgroundColor(convertView.getResources().getColor(R.color.gray6));
		}
		return convertView;
	}

	class ViewHolder {
		private TextView tv;
		private ImageView img;
	}
}
