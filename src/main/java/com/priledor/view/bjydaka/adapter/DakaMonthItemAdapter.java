/*
 * Renders one GpsItem per row and picks which lines are visible from getIsBuka, then for the first
 * case from the type, rail address and dept id. The details button starts ClockDetailsActivity
 * with the item and HappyApp.realName, while the delete icon reports the item's data id through
 * OperDelClick, which DakaMonthAdapter wires to its own listener. Every view's visibility is set
 * in both main branches, so a recycled row carries no state from its previous item. The static
 * isSelected map is replaced by each new instance.
 */
package com.priledor.view.bjydaka.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.GpsItem;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.daka.ClockDetailsActivity;

import java.util.HashMap;
import java.util.List;

public class DakaMonthItemAdapter extends BaseAdapter {

	private Context mContext;
	private List<GpsItem> gpsList;
	/**
	 * Keys are the positions present at construction; when the list is filled after the adapter is
	 * built, as DakaMonthAdapter does, the map stays empty.
	 */
	private static HashMap<Integer, Boolean> isSelected;

	/**
	 * Null until setOperDelClick is called; delete taps are ignored while it is null.
	 */
	private OperDelClick OperDelClick;

	public DakaMonthItemAdapter(Context mContext, List<GpsItem> gpsList) {
		this.mContext = mContext;
		this.gpsList = gpsList;
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}

	// 初始化isSelected的数据
	private void initDate() {
		for (int i = 0; i < gpsList.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	@Override
	public int getCount() {
		return gpsList.size();
	}

	@Override
	public Object getItem(int i) {
		return gpsList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {
		final GpsItem bean = gpsList.get(i);
		ViewHolder viewHolder = null;
		LayoutInflater mlayoutInflater = LayoutInflater.from(mContext);
		if (view == null) {
			view = mlayoutInflater.inflate(R.layout.item_daka_month_item, null);
			viewHolder = new ViewHolder();

			viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
			viewHolder.tv_railAddress = (TextView) view
					.findViewById(R.id.tv_railAddress);
			viewHolder.tv_gps = (TextView) view.findViewById(R.id.tv_gps);
			viewHolder.tv_typeName = (TextView) view
					.findViewById(R.id.tv_typeName);
			viewHolder.tv_statusStr = (TextView) view
					.findViewById(R.id.tv_statusStr);
			viewHolder.tv_type = (TextView) view.findViewById(R.id.tv_type);
			viewHolder.btn_look_details = (TextView) view
					.findViewById(R.id.btn_look_details);
			viewHolder.tv_dept_name = (TextView) view
					.findViewById(R.id.tv_dept_name);
			viewHolder.btn_del = (ImageView) view.findViewById(R.id.btn_del);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// String concatenation turns a null time into the text "null" rather than throwing.
		viewHolder.tv_time.setText("" + bean.getTimeStr());

		// Only exactly 0 takes this branch; any other value takes the second one.
		if (bean.getIsBuka() == 0) {
			viewHolder.tv_typeName.setVisibility(View.GONE);
			viewHolder.tv_statusStr.setVisibility(View.GONE);
			viewHolder.tv_type.setVisibility(View.VISIBLE);

			viewHolder.tv_type.setText(bean.getTypeName());

			// The dept line is hidden only for an id of exactly 0, so negative ids still show it.
			if (bean.getDeptId() == 0) {
				viewHolder.tv_dept_name.setVisibility(View.GONE);
			} else {
				viewHolder.tv_dept_name.setVisibility(View.VISIBLE);
				viewHolder.tv_dept_name.setText("签到项目："+bean.getDeptName());
			}

			// Type 1 shows the location only, type 2 shows it with the details button, any other
			// type hides both.
			if (bean.getType() == 1) {
				viewHolder.tv_gps.setVisibility(View.VISIBLE);
				viewHolder.btn_look_details.setVisibility(View.GONE);
				viewHolder.tv_gps.setText("打卡位置：" + bean.getLocationAddress());
			} else if (bean.getType() == 2) {
				viewHolder.tv_gps.setVisibility(View.VISIBLE);
				viewHolder.btn_look_details.setVisibility(View.VISIBLE);
				viewHolder.tv_gps.setText("签到位置：" + bean.getLocationAddress());
			} else {
				viewHolder.tv_gps.setVisibility(View.GONE);
				viewHolder.btn_look_details.setVisibility(View.GONE);
			}

			// Runs after the type block and can override tv_gps: rail type 1 appends "(WIFI)" and
			// hides it, any other rail type forces it visible. For example, type 3 with a
			// non-empty rail address and rail type 0 ends with tv_gps visible although the type
			// block hid it.
			if (TextUtils.isEmpty(bean.getRailAddress())) {
				viewHolder.tv_railAddress.setVisibility(View.GONE);
			} else {
				viewHolder.tv_railAddress.setVisibility(View.VISIBLE);
				if (bean.getRailType() == 1) {
					viewHolder.tv_railAddress.setText("围栏名称："
							+ bean.getRailAddress()+"(WIFI)");
					viewHolder.tv_gps.setVisibility(View.GONE);
				} else {
					viewHolder.tv_railAddress.setText("围栏名称："
							+ bean.getRailAddress());
					viewHolder.tv_gps.setVisibility(View.VISIBLE);
				}
			}

			// The delete icon shows for any nonzero value.
			if (bean.getIsAllowEdit() == 0) {
				viewHolder.btn_del.setVisibility(View.GONE);
			} else {
				viewHolder.btn_del.setVisibility(View.VISIBLE);
			}

		} else {
			// This branch sets the visibility of the same views as the first one, so rows reused
			// across the two cases look right.
			viewHolder.tv_gps.setVisibility(View.GONE);
			viewHolder.tv_typeName.setVisibility(View.VISIBLE);
			viewHolder.tv_statusStr.setVisibility(View.VISIBLE);
			viewHolder.tv_type.setVisibility(View.GONE);
			viewHolder.tv_railAddress.setVisibility(View.GONE);
			viewHolder.tv_dept_name.setVisibility(View.GONE);
			viewHolder.btn_look_details.setVisibility(View.GONE);

			viewHolder.tv_typeName.setText(bean.getTypeName());
			viewHolder.tv_statusStr.setText(bean.getStatusStr());
			// Color.parseColor throws IllegalArgumentException for a string it cannot parse, which
			// would abort this bind.
			viewHolder.tv_statusStr.setTextColor(Color.parseColor(bean
					.getColorValue()));

			if (bean.getIsAllowEdit() == 0) {
				viewHolder.btn_del.setVisibility(View.GONE);
			} else {
				viewHolder.btn_del.setVisibility(View.VISIBLE);
			}
		}

		// Attached even while the button is hidden; bean is the item captured at this bind.
		// putExtra with bean compiles only because GpsItem is Serializable or Parcelable.
		viewHolder.btn_look_details.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntentView = new Intent(mContext,
						ClockDetailsActivity.class);
				mIntentView.putExtra("realName", HappyApp.realName);
				mIntentView.putExtra("item", bean);
				mContext.startActivity(mIntentView);
			}
		});

		// Reports the item's data id, not its list position, so callers need not map positions
		// back to records.
		viewHolder.btn_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (OperDelClick != null) {
					OperDelClick.DelClick(bean.getDataId());
				}
			}
		});

		return view;
	}

	class ViewHolder {
		private TextView tv_time;
		private TextView tv_railAddress;
		private TextView tv_gps;
		private TextView tv_typeName;
		private TextView tv_statusStr;
		private TextView tv_type;
		private TextView btn_look_details;
		private TextView tv_dept_name;
		private ImageView btn_del;
	}

	public void setOperDelClick(OperDelClick Click) {
		this.OperDelClick = Click;
	}

	public interface OperDelClick {
		public void DelClick(long id);
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	/**
	 * Replaces the map for all instances at once.
	 */
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		DakaMonthItemAdapter.isSelected = isSelected;
	}

}
