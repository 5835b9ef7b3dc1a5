/*
 * Lists ZuoyeItem entries, each row showing the item's name after a fixed label and, when the item
 * has a post list, a nested ListView4ScrollView of its NameItem entries driven by a new
 * ZYZNItemAdapter. Nested events are forwarded upward: DelClick and Details from the inner adapter
 * become onDelClick and onDetailsClick on this adapter's operMClick listener, so one listener on
 * the outer adapter serves every nested list. Rows without a post list hide the nested view.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zyzn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.NameItem;
import com.belrara.model.ZuoyeItem;
import com.jieguanyi.R;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 作业指南
 */
public class ZYZNAdapter extends BaseAdapter {
	private Context mContext;
	private List<ZuoyeItem> zuoyeList;
	private static HashMap<Integer, Boolean> isSelected;
	/**
	 * Holds the nested adapter from the latest getView call that found a post list; each such bind
	 * replaces it.
	 */
	private ZYZNItemAdapter zyznItemAdapter;
	private SelfOnlyDialog selfOnlyDialog;

	public ZYZNAdapter(Context context, List<ZuoyeItem> list) {
		this.mContext = context;
		zuoyeList = list;
		// Static and shared by all ZYZNAdapter instances, so each new adapter resets it.
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}

	// 初始化isSelected的数据
	private void initDate() {
		for (int i = 0; i < zuoyeList.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	public int getCount() {
		return zuoyeList.size();
	}

	public Object getItem(int position) {
		return zuoyeList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup arg2) {

		final ZuoyeItem bean = zuoyeList.get(position);
		LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
		final ViewHolder holder;

		if (view == null) {
			view = mLayoutInflater.inflate(R.layout.item_zyzn, null);

			holder = new ViewHolder();
			holder.tv_name = (TextView) view.findViewById(R.id.tv_dept_name);
			holder.post_list = (ListView4ScrollView) view
					.findViewById(R.id.post_list);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.tv_name.setText("项目：" + bean.getName());
		if (bean.getPostList() != null) {
			holder.post_list.setVisibility(View.VISIBLE);
			// A fresh list and adapter are made on every bind, so a recycled row never shows the
			// posts of the item it held before.
			List<NameItem> listname = new ArrayList<NameItem>();
			zyznItemAdapter = new ZYZNItemAdapter(mContext, listname);
			listname.addAll(bean.getPostList());
			holder.post_list.setAdapter(zyznItemAdapter);
			zyznItemAdapter.notifyDataSetChanged();
		} else {
			holder.post_list.setVisibility(View.GONE);
		}
		// ListView中Item中控件的单击事件
		if (zyznItemAdapter != null) {
			zyznItemAdapter
					.setoperMIClick(new com.priledor.view.zhuguan.gongzuozhiying.zyzn.ZYZNItemAdapter.operMIClick() {
						@Override
						public void DelClick(View view, NameItem item) {
							if (operMClick != null) {
								operMClick.onDelClick(view, item);
							}
						}

						@Override
						public void Details(View view, NameItem item) {
							if (operMClick != null) {
								operMClick.onDetailsClick(view, item);
							}
						}
					});
		}

		return view;
	}

	/**
	 * Null until setoperMClick is called; nested taps are dropped until then.
	 */
	private operMClick operMClick;

	public void setoperMClick(operMClick operMClick) {
		this.operMClick = operMClick;
	}

	public interface operMClick {
		void onDelClick(View v, NameItem item);

		void onDetailsClick(View v, NameItem item);
	}

	class ViewHolder {
		private TextView tv_name;
		private ListView4ScrollView post_list;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		ZYZNAdapter.isSelected = isSelected;
	}

}
