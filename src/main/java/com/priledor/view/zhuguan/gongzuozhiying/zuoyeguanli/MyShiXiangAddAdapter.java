/*
 * Shows a list of named items, each row with its name plus edit and delete icons. A tap on an icon
 * is reported to the operClick listener as EditClick or DelClick with that row's NameItem. When no
 * listener is set, the tap does nothing. As in the people adapter, isSelected is a static map that
 * each constructor replaces and seeds with false for every index present at that moment.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zuoyeguanli;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.NameItem;
import com.jieguanyi.R;

import java.util.HashMap;
import java.util.List;

/**
 * @description 我的事项
 *
 */
public class MyShiXiangAddAdapter extends BaseAdapter {
	private Context mContext;
	private List<NameItem> nameItem;

	public MyShiXiangAddAdapter(Context mContext, List<NameItem> nameItem) {
		this.mContext = mContext;
		this.nameItem = nameItem;
		// Static, so a second instance's constructor replaces the map the first one exposes.
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}

	/**
	 * Seeds keys 0 to size-1 with false; later changes to the list add no keys.
	 */
	private void initDate() {
		for (int i = 0; i < nameItem.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	@Override
	public int getCount() {
		return nameItem.size();
	}

	@Override
	public Object getItem(int position) {
		return nameItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView tv_name;
		ImageView btn_edit, btn_del;
	}

	/**
	 * position is not used in the click handlers; they capture bean, which is fixed for this bind.
	 */
	public View getView(int position, View convert, ViewGroup parent) {
		final ViewHolder viewHolder;
		final NameItem bean = nameItem.get(position);
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		if (convert == null) {
			convert = mInflater.inflate(R.layout.zygl_shixiang_item_add, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_name = (TextView) convert.findViewById(R.id.tv_name);
			viewHolder.btn_edit = (ImageView) convert
					.findViewById(R.id.btn_edit);
			viewHolder.btn_del = (ImageView) convert.findViewById(R.id.btn_del);
			convert.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convert.getTag();
		}

		viewHolder.tv_name.setText(bean.getName());
		// Set again on each bind so a recycled row reports its current item.
		viewHolder.btn_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.btn_edit.setTag(R.id.one, bean);
				if (operClick != null) {
					// This local shadows the outer bean; v is btn_edit, so it reads back the same
					// item just tagged.
					NameItem bean = (NameItem) v.getTag(R.id.one);

					operClick.EditClick(v, bean);
				}

			}
		});
		viewHolder.btn_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same tag round-trip as edit: v is btn_del, so DelClick gets this row's item.
				viewHolder.btn_del.setTag(R.id.one, bean);
				if (operClick != null) {
					NameItem bean = (NameItem) v.getTag(R.id.one);

					operClick.DelClick(v, bean);
				}
			}
		});

		return convert;
	}

	/**
	 * Lower-case interface name; the field at the end of the class shares it, so operClick in
	 * expressions means the field.
	 */
	public interface operClick {
		void EditClick(View v, NameItem bean);

		void DelClick(View v, NameItem bean);
	}

	public void setOperClickListener(operClick operClick) {
		this.operClick = operClick;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		MyShiXiangAddAdapter.isSelected = isSelected;
	}

	private static HashMap<Integer, Boolean> isSelected;
	private operClick operClick;
}
