/*
 * Feeds a ListView from a list of NameItem rows, inflating item_gangwei and reusing each row's
 * widgets through a ViewHolder kept as the view tag. Each row's text colour, trailing status
 * drawable and background follow the item's isChoose() flag, so a caller changes the look by
 * updating the items and asking the list to redraw. Taps on the row body and on its look button go
 * to the single OperPNClick listener as click or Details, with the row's NameItem. A static map
 * from position to false is built alongside.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zyzn;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrara.model.NameItem;
import com.jieguanyi.R;

import java.util.HashMap;
import java.util.List;

/**
 * 岗位列表
 */
public class GangWeiAdapter extends BaseAdapter {
	private Context mContext;
	private List<NameItem> nameList;
	/**
	 * Static, so every GangWeiAdapter shares it, and each constructor call replaces it with a
	 * fresh map.
	 */
	private static HashMap<Integer, Boolean> isSelected;

	public GangWeiAdapter(Context context, List<NameItem> list) {
		this.mContext = context;
		nameList = list;
		isSelected = new HashMap<Integer, Boolean>();
		// Must follow the nameList assignment because initDate sizes the map from it; an empty
		// list leaves the map empty, and a null list throws here.
		initDate();
	}

	// 初始化isSelected的数据
	private void initDate() {
		for (int i = 0; i < nameList.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	public int getCount() {
		return nameList.size();
	}

	public Object getItem(int position) {
		return nameList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup arg2) {

		final NameItem bean = nameList.get(position);
		LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
		final ViewHolder holder;

		// A recycled row already carries its ViewHolder, so inflating and finding views happen
		// only for new rows.
		if (view == null) {
			view = mLayoutInflater.inflate(R.layout.item_gangwei, null);

			holder = new ViewHolder();
			holder.btn_ly = (LinearLayout) view.findViewById(R.id.btn_ly);
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holder.btn_status = (TextView) view.findViewById(R.id.btn_status);
			holder.btn_look = (TextView) view.findViewById(R.id.btn_look);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// 选中和未选中的图片
		Drawable weixuanze = view.getResources().getDrawable(
				R.mipmap.weixuanze);
		Drawable xuanze = view.getResources().getDrawable(
				R.mipmap.xuanze);
		holder.tv_name.setText(bean.getName());
		// Both branches set every styled property, so a recycled row never keeps the colours or
		// drawable of the item it showed before.
		if (bean.isChoose()) {
			holder.tv_name.setTextColor(view.getResources().getColor(
					R.color.biaotilan));
			holder.btn_status.setCompoundDrawablesWithIntrinsicBounds(null,
					null, xuanze, null);
			holder.btn_ly.setBackgroundColor(view.getResources().getColor(
					R.color.qian_blue1));

		} else {
			holder.tv_name.setTextColor(view.getResources().getColor(
					R.color.menu_color));
			holder.btn_status.setCompoundDrawablesWithIntrinsicBounds(null,
					null, weixuanze, null);
			holder.btn_ly.setBackgroundColor(view.getResources().getColor(
					R.color.white));

		}

		holder.btn_ly.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The bean is stored on the tapped view under R.id.one and read straight back, so
				// the listener always gets the item this row was last bound to.
				holder.btn_ly.setTag(R.id.one, bean);
				if (OperPNClick != null) {
					NameItem item = (NameItem) v.getTag(R.id.one);
					OperPNClick.click(v, item);
				}

			}
		});

		holder.btn_look.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				holder.btn_look.setTag(R.id.one, bean);
				if (OperPNClick != null) {
					NameItem item = (NameItem) v.getTag(R.id.one);
					OperPNClick.Details(v, item);
				}

			}
		});

		return view;
	}

	/**
	 * Null until setOperPNClick is called; taps before then do nothing.
	 */
	private OperPNClick OperPNClick;

	public void setOperPNClick(OperPNClick eventClick) {
		this.OperPNClick = eventClick;
	}

	public interface OperPNClick {
		void click(View v, NameItem item);

		void Details(View v, NameItem item);
	}

	class ViewHolder {
		private LinearLayout btn_ly;
		private TextView tv_name;
		private TextView btn_status;
		private TextView btn_look;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		GangWeiAdapter.isSelected = isSelected;
	}

}
