/*
 * Lists recent purchase requisitions for copying as qinggou_copy_item rows: a radio image, the
 * order number and the creation date. A row looks selected only according to its WuliaoItem's
 * isChoose() flag, so keeping a single selection means the caller clears the other flags and
 * notifies the adapter. Rows are recycled through the ViewHolder in the view tag.
 */
package com.priledor.view.wuliao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.WuliaoItem;
import com.jieguanyi.R;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 复制申请单：最近的请购单，单选（选中状态取item.isChoose()）
 */
public class CopyAdapter extends BaseAdapter {

	private Context mContext;
	private List<WuliaoItem> wuliaoList;

	public CopyAdapter(Context mContext, List<WuliaoItem> wuliaoList) {
		this.mContext = mContext;
		this.wuliaoList = wuliaoList;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WuliaoItem item = wuliaoList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.qinggou_copy_item, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img_choose);
			holder.view1 = (TextView) convertView.findViewById(R.id.view1);
			holder.view2 = (TextView) convertView.findViewById(R.id.view2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (item.isChoose()) {
			// The radio is drawn as the view's background, and both branches set it, so a recycled
			// row drops the previous item's state.
			holder.img.setBackgroundResource(R.drawable.btn_radio2);
		} else {
			holder.img.setBackgroundResource(R.drawable.btn_radio1);
		}
		// The number is prefixed with QG, so odd_num 123 shows as QG123.
		holder.view1.setText("QG" + item.getOdd_num());
		holder.view2.setText(item.getAddTime() == null ? "" : new SimpleDateFormat("yyyy.MM.dd").format(item.getAddTime()));
		return convertView;
	}

	class ViewHolder {
		ImageView img;
		TextView view1;
		TextView view2;
	}
}
