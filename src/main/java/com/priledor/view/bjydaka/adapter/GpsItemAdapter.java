/*
 * Renders GpsItem rows with a sort number, time and name, a location line, rail name, dept, remark
 * and an embedded image list. Each bind with images builds a one-entry ItemEntity list from the
 * items' big image URLs and hands it to a new ListItemAdapter. No click handling is attached here.
 * The static isSelected map is replaced by each new instance, and itemEntities is overwritten by
 * each bind that has images.
 */
package com.priledor.view.bjydaka.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrara.model.GpsItem;
import com.belrara.model.ImgItem;
import com.jieguanyi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

public class GpsItemAdapter extends BaseAdapter {

	private Context mContext;
	private List<GpsItem> gpsList;
	private static HashMap<Integer, Boolean> isSelected;
	/**
	 * Rebuilt on every bind that has images, so it holds only the most recent such row's entity
	 * list.
	 */
	private ArrayList<ItemEntity> itemEntities;

	public GpsItemAdapter(Context mContext, List<GpsItem> gpsList) {
		this.mContext = mContext;
		this.gpsList = gpsList;
		isSelected = new HashMap<Integer, Boolean>();
		// Needs a non-null gpsList; an empty list leaves the map empty.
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
			view = mlayoutInflater.inflate(R.layout.item_cleaner_daka, null);
			viewHolder = new ViewHolder();

			viewHolder.tv_sort = (TextView) view.findViewById(R.id.tv_sort);
			viewHolder.tv_addTime = (TextView) view
					.findViewById(R.id.tv_addTime);
			viewHolder.tv_railAddress = (TextView) view
					.findViewById(R.id.tv_railAddress);
			viewHolder.tv_locationAddress = (TextView) view
					.findViewById(R.id.tv_locationAddress);
			viewHolder.tv_deptName = (TextView) view
					.findViewById(R.id.tv_deptName);
			viewHolder.imgListview = (ListView) view
					.findViewById(R.id.imgListview);
			viewHolder.tv_descriptions = (TextView) view
					.findViewById(R.id.tv_descriptions);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		viewHolder.tv_sort.setText("" + bean.getSort());
		// Joins time and name with a dash; a time of "08:30" and name "A" give "08:30-A".
		viewHolder.tv_addTime.setText(bean.getTimeStr() + "-" + bean.getName());

		if (bean.getType() == 1) {
			viewHolder.tv_locationAddress.setVisibility(View.VISIBLE);
			viewHolder.tv_locationAddress.setText("打卡位置："
					+ bean.getLocationAddress());
		} else if (bean.getType() == 2) {
			viewHolder.tv_locationAddress.setVisibility(View.VISIBLE);
			viewHolder.tv_locationAddress.setText("签到位置："
					+ bean.getLocationAddress());
		} else {
			// INVISIBLE keeps the line's space, unlike the GONE used for the other optional lines.
			viewHolder.tv_locationAddress.setVisibility(View.INVISIBLE);
		}
		
		// Applied after the type block and overrides it: rail type 1 appends "(WIFI)" and makes
		// the location invisible, any other rail type makes it visible even for a type the block
		// above hid.
		if (TextUtils.isEmpty(bean.getRailAddress())) {
			viewHolder.tv_railAddress.setVisibility(View.GONE);
		} else {
			viewHolder.tv_railAddress.setVisibility(View.VISIBLE);
			if (bean.getRailType() == 1) {
				viewHolder.tv_railAddress.setText("围栏名称："
						+ bean.getRailAddress()+"(WIFI)");
				viewHolder.tv_locationAddress.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.tv_railAddress.setText("围栏名称："
						+ bean.getRailAddress());
				viewHolder.tv_locationAddress.setVisibility(View.VISIBLE);
			}
		}
		
		// Shown only for a positive id, so zero and negative ids both hide the line.
		if (bean.getDeptId()>0) {
			viewHolder.tv_deptName.setVisibility(View.VISIBLE);
			viewHolder.tv_deptName.setText("签到项目："
					+ bean.getDeptName());
		}else{
			viewHolder.tv_deptName.setVisibility(View.GONE);
		}

		// TextUtils.isEmpty is true for both null and "", hiding the remark in either case.
		if (TextUtils.isEmpty(bean.getDescriptions())) {
			viewHolder.tv_descriptions.setVisibility(View.GONE);
		} else {
			viewHolder.tv_descriptions.setVisibility(View.VISIBLE);
			viewHolder.tv_descriptions.setText("备注："
					+ bean.getDescriptions());
		}

		// getImgList() must not return null.
		List<ImgItem> imgList = bean.getImgList();
		if (imgList.size() > 0) {
			viewHolder.imgListview.setVisibility(View.VISIBLE);
			itemEntities = new ArrayList<ItemEntity>();
			ArrayList<String> list = new ArrayList<String>();
			// Collects only the big image of each ImgItem, in list order.
			for (int j = 0; j < imgList.size(); j++) {
				list.add(imgList.get(j).getBigImg());
			}
			// Integer division of the parent width: a width of 1080 gives (1080 - 300) / 3 = 260,
			// while a parent not yet laid out, width 0, gives -100.
			ItemEntity itemEntity = new ItemEntity("", "", "", 3,
					(parent.getWidth() - 300) / 3, 1, list);
			itemEntities.add(itemEntity);

			// A new ListItemAdapter with a one-element entity list is set on every bind that has
			// images.
			viewHolder.imgListview.setAdapter(new ListItemAdapter(mContext,
					itemEntities));
		} else {
			viewHolder.imgListview.setVisibility(View.GONE);
		}

		return view;
	}

	class ViewHolder {
		private TextView tv_sort;
		private TextView tv_addTime;
		private TextView tv_railAddress;
		private TextView tv_locationAddress;
		private TextView tv_deptName;
		private TextView tv_descriptions;
		private ListView imgListview;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	/**
	 * Replaces the map for all instances at once.
	 */
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		GpsItemAdapter.isSelected = isSelected;
	}

}
