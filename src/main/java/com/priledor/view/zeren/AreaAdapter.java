/*
 * Binds a list of ZeRenItem areas to list rows, one row per item in list order, with the position
 * as the row id. getView inflates zeren_area_item only when no recycled view is passed in, and
 * keeps the child views in a ViewHolder stored as the view's tag. It then fills in the area
 * number, an optional name line and a status line for assigned people. A static map from position
 * to Boolean is reset to all false by each constructor and is shared by every instance through the
 * static accessors.
 */
package com.priledor.view.zeren;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrara.model.ZeRenItem;
import com.jieguanyi.R;

import java.util.HashMap;
import java.util.List;

public class AreaAdapter extends BaseAdapter {

	private Context mContext;

	/**
	 * Kept by reference, not copied, and read live by getCount and getView, so changes the caller
	 * makes to it appear on the next bind.
	 */
	private List<ZeRenItem> dataList;
	
	/**
	 * 用于判断item是否被选中
	 */
	private static HashMap<Integer, Boolean> isSelected;

	public AreaAdapter(Context context, List<ZeRenItem> dataList) {
		this.mContext = context;
		this.dataList = dataList;
		
		// Because the map is static, creating any AreaAdapter replaces the map that every other
		// instance sees.
		isSelected = new HashMap<Integer, Boolean>();
		this.initDate();
	}

	/**
	 * Puts false for each position from 0 to size-1 that exists at construction; items added later
	 * get no entry.
	 */
	private void initDate() {
		for (int i = 0; i < dataList.size(); i++) {
			getIsSelected().put(i, false);
		}
	}
	
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return dataList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View contentView, ViewGroup arg2) {
		ViewHolder holder = null;
		final ZeRenItem zeRenItem = dataList.get(arg0);
		
		LayoutInflater li = LayoutInflater.from(mContext);

		// Inflate and look up the child views only for a new row; a recycled row reuses the holder
		// from its tag.
		if (contentView == null) {
			contentView = li.inflate(R.layout.zeren_area_item, null);
			holder = new ViewHolder();
			holder.ly_postname = (LinearLayout) contentView
					.findViewById(R.id.ly_postname);
			holder.postname_name = (TextView) contentView
					.findViewById(R.id.postname_name);
			holder.postname_realName = (TextView) contentView
					.findViewById(R.id.postname_realName);
			holder.postname_u_name = (TextView) contentView
					.findViewById(R.id.postname_u_name);

			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		 
		holder.postname_realName.setText(Html.fromHtml("责任区编号："+
				  "<font color='#111111'>"+zeRenItem.getNum()+"</font>"));
		
		// A null or empty name hides the line. The else branch is needed because a recycled row
		// may still show an earlier item's name.
		if(!TextUtils.isEmpty(zeRenItem.getName())) {
			holder.postname_u_name.setVisibility(View.VISIBLE);
			holder.postname_u_name.setText(zeRenItem.getName());
		}
		else {
			holder.postname_u_name.setVisibility(View.GONE);
		}
		
		// A positive count shows the number of assigned people in menu_color, and zero or less
		// shows the unassigned text in red. Both branches set the color because a recycled row
		// keeps its previous color.
		if (zeRenItem.getSum() > 0) {
			holder.postname_name.setTextColor(contentView.getResources()
					.getColor(R.color.menu_color));
			holder.postname_name.setText(Html.fromHtml("已指定责任人：" +
				  "<font color='#1111111'>"+zeRenItem.getSum()+"</font>"));
		} else {
			holder.postname_name.setTextColor(contentView.getResources()
					.getColor(R.color.red));
			holder.postname_name.setText("未指定责任人");
		}

		return contentView;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		AreaAdapter.isSelected = isSelected;
	}

	class ViewHolder {
		private LinearLayout ly_postname;
		private TextView postname_name;
		private TextView postname_realName;
		private TextView postname_u_name;
	}
}
