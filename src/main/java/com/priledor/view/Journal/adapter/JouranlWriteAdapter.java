/*
 * Lists report types as rows, one per JouranlReportList, each showing a label for its type and a
 * nested ListView4ScrollView of that report's template items. getView builds a fresh
 * JouranlWriteItemAdapter for each bound row, fills it from the bean's content list, and hides the
 * nested list when that list is null or empty. A click on any nested item goes to the registered
 * operJouranlWriteClick together with the row's type. The constructor also replaces the class-wide
 * isSelected map, seeding false for every position present at that moment.
 */
package com.priledor.view.Journal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.JouranlReportList;
import com.belrara.model.JouranlTemplateItem;
import com.jieguanyi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * <日报写中心 适配器>
 * 
 */
public class JouranlWriteAdapter extends BaseAdapter {

	private List<JouranlReportList> reportTypeList;
	private Context mContext;
	private JouranlWriteItemAdapter writeItemAdapter;
	private operJouranlWriteClick operJouranlWriteClick;// 点击
	/**
	 * Static, so all instances share one map and each new adapter replaces it; keys are row
	 * positions.
	 */
	private static HashMap<Integer, Boolean> isSelected;

	public JouranlWriteAdapter(Context mContext,
			List<JouranlReportList> reportTypeList) {
		this.mContext = mContext;
		this.reportTypeList = reportTypeList;
		isSelected = new HashMap<Integer, Boolean>();
		// 初始化数据
		initDate();
	}

	// 初始化isSelected的数据
	private void initDate() {
		// Keys 0 to size-1 get false; rows added to reportTypeList later get no entry, so
		// getIsSelected().get returns null for them.
		for (int i = 0; i < reportTypeList.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	// 重写getCount函数
	@Override
	public int getCount() {
		return reportTypeList.size();
	}

	@Override
	public Object getItem(int position) {
		return reportTypeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		// Final so the item-click listener below captures this row's report rather than reading by
		// position later.
		final JouranlReportList bean = this.reportTypeList.get(position);
		LayoutInflater mInflater = LayoutInflater
				.from(mContext);
		if (view == null) {
			view = mInflater.inflate(R.layout.jouranl_write, null);
			holder = new ViewHolder(view, position);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
			// A recycled view keeps the position tag from when it was inflated; this resets it to
			// the row now being bound.
			holder.tv_name.setTag(position);
		}

		// Types other than 1, 2 or 3 leave the label untouched, so a recycled row keeps whatever
		// text it last showed.
		if (bean.getType() == 1) {
			holder.tv_name.setText("日报");
		} else if (bean.getType() == 2) {
			holder.tv_name.setText("周报");
		} else if (bean.getType() == 3) {
			holder.tv_name.setText("月报");
		}
		List<JouranlTemplateItem> list = new ArrayList<JouranlTemplateItem>();
		// The new adapter wraps list by reference, so the addAll below is what it displays; the
		// writeItemAdapter field ends up holding the adapter of the most recently bound row.
		writeItemAdapter = new JouranlWriteItemAdapter(mContext, list);
		if (bean.getContentList() != null
				&& bean.getContentList().size() > 0) {
			list.clear();
			holder.list_content.setVisibility(View.VISIBLE);
			list.addAll(bean.getContentList());
			holder.list_content.setAdapter(writeItemAdapter);
			writeItemAdapter.notifyDataSetChanged();
		} else {
			holder.list_content.setVisibility(View.GONE);
		}
		// Set on every bind so the captured bean matches the row now shown; the nested item's
		// position is ignored and only the type is passed, e.g. any item under a row of type 2
		// calls JumpClick(view, 2).
		holder.list_content
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						if (operJouranlWriteClick != null) {

							operJouranlWriteClick
									.JumpClick(view, bean.getType());

						}
					}
				});

		return view;

	}

	class ViewHolder {

		TextView tv_name;
		LinearLayout btn_ly;
		ListView4ScrollView list_content;

		public ViewHolder(View view, int position) {
			btn_ly = (LinearLayout) view.findViewById(R.id.btn_ly);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			list_content = (ListView4ScrollView) view
					.findViewById(R.id.list_content);
			tv_name.setTag(position);

		}
	}

	// 点击事件接口
	public interface operJouranlWriteClick {

		/**
		 * type carries the row bean's getType() value.
		 */
		void JumpClick(View v, int type);
	}

	// 点击事件接口提供 set
	public void setoperJouranlWriteClick(operJouranlWriteClick click) {
		this.operJouranlWriteClick = click;
	}

	/**
	 * Returns the shared static map, which the next constructor call replaces.
	 */
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		JouranlWriteAdapter.isSelected = isSelected;
	}

}
