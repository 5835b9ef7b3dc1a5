/*
 * Lists BanciList entries in the same item_gangwei row layout used for NameItem rows, reusing row
 * widgets through a ViewHolder kept as the view tag. Every bind resets the look button's text to
 * look_biaozhun and styles the row from the item's isChoose() flag. Taps on the row and on the
 * look button reach the one OperPNClick listener as click and Details with the row's BanciList. A
 * static map from position to false is built alongside the list.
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

import com.belrara.model.BanciList;
import com.jieguanyi.R;

import java.util.HashMap;
import java.util.List;

/**
 * 班次列表Adapter
 */
public class SalaryAdapter extends BaseAdapter {
	private Context mContext;
	private List<BanciList> salaryCategoryList;
	/**
	 * Static, so all SalaryAdapter instances share it; each constructor call swaps in a new map.
	 */
	private static HashMap<Integer, Boolean> isSelected;

	public SalaryAdapter(Context context, List<BanciList> list) {
		this.mContext = context;
		salaryCategoryList = list;
		isSelected = new HashMap<Integer, Boolean>();
		// Runs after salaryCategoryList is assigned since initDate reads its size; for three
		// entries the map becomes {0=false, 1=false, 2=false}.
		initDate();
	}

	// 初始化isSelected的数据
	private void initDate() {
		for (int i = 0; i < salaryCategoryList.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	public int getCount() {
		return salaryCategoryList.size();
	}

	public Object getItem(int position) {
		return salaryCategoryList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup arg2) {

		final BanciList bean = salaryCategoryList.get(position);
		LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
		final ViewHolder holder;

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

		// Set on every bind, recycled rows included, so these rows always show look_biaozhun on
		// the look button whatever text the layout defines.
		holder.btn_look.setText(R.string.look_biaozhun);
		holder.tv_name.setText(bean.getName());
		// Each branch sets name colour, status drawable and background together, so no styling
		// leaks from a recycled row.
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
				// The tag is written and read back on the same view, so the listener receives the
				// bean captured at the latest bind of this row.
				holder.btn_ly.setTag(R.id.one, bean);
				if (OperPNClick != null) {
					BanciList item = (BanciList) v.getTag(R.id.one);
					OperPNClick.click(v, item);
				}

			}
		});

		holder.btn_look.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				holder.btn_look.setTag(R.id.one, bean);
				if (OperPNClick != null) {
					BanciList item = (BanciList) v.getTag(R.id.one);
					OperPNClick.Details(v, item);
				}

			}
		});

		return view;
	}

	/**
	 * Stays null until setOperPNClick; taps before that are ignored.
	 */
	private OperPNClick OperPNClick;

	public void setOperPNClick(OperPNClick eventClick) {
		this.OperPNClick = eventClick;
	}

	public interface OperPNClick {
		void click(View v, BanciList item);

		void Details(View v, BanciList item);
	}

	class ViewHolder {
		private LinearLayout btn_ly;
		private TextView tv_name;
		private TextView btn_status;
		private TextView btn_look;
	}

	/**
	 * Returns the map from the most recently built SalaryAdapter or from setIsSelected, and null
	 * before either has happened.
	 */
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		SalaryAdapter.isSelected = isSelected;
	}

}
