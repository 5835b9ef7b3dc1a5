/*
 * Provides the shared row rendering for approval lists that use the content_list layout. getView
 * inflates or reuses a row, then asks the subclass hooks for the read flag, the four column texts
 * and the status color of the item at that position, and writes them into the cached views.
 * Subclasses supply only the field mapping; the list itself is held here and read on every call.
 */
package com.priledor.view.shenhetai;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jieguanyi.R;

import java.util.List;

/**
 * 审核列表（content_list）：申请人、类型、申请日期、状态四列，未读的带红点。
 * 子类只说明每列从条目的哪个字段取值。
 */
public abstract class ContentListBaseAdapter<T> extends BaseAdapter {

	private Context mContext;
	private List<T> list;

	public ContentListBaseAdapter(Context mContext, List<T> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/** 是否已读，0为未读 */
	protected abstract int getIsRead(T item);

	/** 第一到第四列的文字 */
	protected abstract String getText1(T item);

	protected abstract String getText2(T item);

	protected abstract String getText3(T item);

	protected abstract String getText4(T item);

	/** 状态字色，为空时保持默认字色 */
	protected abstract String getColorValue(T item);

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T item = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.content_list, null);
			holder = new ViewHolder();
			holder.img_tip = (ImageView) convertView.findViewById(R.id.img_tip);
			holder.view1 = (TextView) convertView.findViewById(R.id.view1);
			holder.view2 = (TextView) convertView.findViewById(R.id.view2);
			holder.view3 = (TextView) convertView.findViewById(R.id.view3);
			holder.view4 = (TextView) convertView.findViewById(R.id.view4);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 未读显示红点（INVISIBLE保留位置，行内文字不移动）
		if (getIsRead(item) == 0) {
			holder.img_tip.setVisibility(View.VISIBLE);
		} else {
			holder.img_tip.setVisibility(View.INVISIBLE);
		}
		// Every hook runs for every row, recycled ones included, so a null from a hook clears the
		// old text instead of leaving the previous record's value.
		holder.view1.setText(getText1(item));
		holder.view2.setText(getText2(item));
		holder.view3.setText(getText3(item));
		holder.view4.setText(getText4(item));
		// 审核中时颜色值为空，保持默认字色
		String colorValue = getColorValue(item);
		if (!TextUtils.isEmpty(colorValue)) {
			// parseColor throws on a string it cannot read, so a non-empty colorValue must be a
			// valid color such as #RRGGBB.
			holder.view4.setTextColor(Color.parseColor(colorValue));
		}
		return convertView;
	}

	class ViewHolder {
		ImageView img_tip;
		TextView view1;
		TextView view2;
		TextView view3;
		TextView view4;
	}
}
