/*
 * Binds a list of DataList day records to rows that show a date, an optional button and a nested
 * list of that day's GpsItem entries rendered by DakaMonthItemAdapter. Each bind of a row with
 * entries builds a fresh nested adapter and wires its delete callback to this adapter's
 * OperBKClick listener. Button clicks, nested deletes and nested item taps all reach the outside
 * through that one listener. The static isSelected map is replaced by each new instance, so every
 * instance of this class shares the latest one.
 */
package com.priledor.view.bjydaka.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.DataList;
import com.belrara.model.GpsItem;
import com.jieguanyi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DakaMonthAdapter extends BaseAdapter {

	private Context mContext;
	private List<DataList> dataList;
	private DakaMonthItemAdapter adapter;
	/**
	 * Static, so constructing a second adapter discards the first one's map; keys are the row
	 * positions present at construction, each set to false.
	 */
	private static HashMap<Integer, Boolean> isSelected;

	/**
	 * Named like its interface type; null until setOperBKClick is called, and every callback below
	 * checks for null, so clicks before then are dropped.
	 */
	private OperBKClick OperBKClick;

	public DakaMonthAdapter(Context mContext, List<DataList> dataList) {
		this.mContext = mContext;
		this.dataList = dataList;
		isSelected = new HashMap<Integer, Boolean>();
		// Needs a non-null dataList; an empty list leaves the map empty.
		initDate();
	}

	// 初始化isSelected的数据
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
	public Object getItem(int i) {
		return dataList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {
		// Final so the listeners created below capture this position's record; they are replaced
		// on every bind, so a recycled row reports its current record.
		final DataList bean = dataList.get(i);
		ViewHolder viewHolder = null;
		LayoutInflater mlayoutInflater = LayoutInflater.from(mContext);
		if (view == null) {
			view = mlayoutInflater.inflate(R.layout.item_daka_month, null);
			viewHolder = new ViewHolder();

			viewHolder.tv_date_show = (TextView) view
					.findViewById(R.id.tv_date_show);
			viewHolder.btn_buka = (TextView) view.findViewById(R.id.btn_buka);
			viewHolder.listview = (ListView4ScrollView) view
					.findViewById(R.id.lv_data);
			viewHolder.tv_no_data = (TextView) view
					.findViewById(R.id.tv_no_data);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		viewHolder.tv_date_show.setText("" + bean.getDateClock());

		// The button is hidden only for exactly 0; any other value shows it.
		if (bean.getIsAlloBuKa() == 0) {
			viewHolder.btn_buka.setVisibility(View.GONE);
		} else {
			viewHolder.btn_buka.setVisibility(View.VISIBLE);
		}

		// getGpsList() must not return null.
		if (bean.getGpsList().size() > 0) {
			viewHolder.listview.setVisibility(View.VISIBLE);
			viewHolder.tv_no_data.setVisibility(View.GONE);
			// The list is handed to the nested adapter while still empty and filled afterwards;
			// the adapter keeps the reference, so the rows appear, but its constructor's initDate
			// sees size 0 and leaves its isSelected map empty.
			List<GpsItem> lsit = new ArrayList<GpsItem>();
			// The field is overwritten on every bind, so it only refers to the adapter of the most
			// recently bound row.
			adapter = new DakaMonthItemAdapter(mContext, lsit);
			lsit.addAll(bean.getGpsList());
			viewHolder.listview.setAdapter(adapter);

			adapter.setOperDelClick(new DakaMonthItemAdapter.OperDelClick() {

				@Override
				public void DelClick(long dataId) {
					if (OperBKClick != null) {
						OperBKClick.DelClick(dataId);
					}
				}
			});
		} else {
			viewHolder.listview.setVisibility(View.GONE);
			viewHolder.tv_no_data.setVisibility(View.VISIBLE);
		}

		// Effectively final copy so the anonymous listener can reach the holder.
		final ViewHolder viewHolder2 = viewHolder;

		viewHolder.btn_buka.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The record is stored on the button and read straight back from the clicked view,
				// which is that button, so Click receives this row's record with action code 1.
				viewHolder2.btn_buka.setTag(R.id.one, bean);
				if (OperBKClick != null) {
					DataList task = (DataList) view.getTag(R.id.one);
					OperBKClick.Click(view, task, 1);
				}
			}
		});

		// position indexes getGpsList() directly, which matches the nested rows because they were
		// copied from it in order.
		viewHolder.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> itemParent, View itemView, int position,
					long id) {
				if (OperBKClick != null) {
					OperBKClick.ItemClick(bean.getGpsList().get(position),
							bean.getDateClock());
				}
			}
		});

		return view;
	}

	class ViewHolder {
		private TextView tv_date_show;
		private TextView btn_buka;
		private ListView4ScrollView listview;
		private TextView tv_no_data;
	}

	public void setOperBKClick(OperBKClick Click) {
		this.OperBKClick = Click;
	}

	/**
	 * Click is raised by the row button, DelClick carries the data id forwarded from a nested
	 * delete, and ItemClick passes the tapped nested entry with its row's date string.
	 */
	public interface OperBKClick {
		public void Click(View view, DataList item, int action);

		public void DelClick(long id);

		public void ItemClick(GpsItem item, String dateStr);
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	/**
	 * Replaces the map for all instances at once.
	 */
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		DakaMonthAdapter.isSelected = isSelected;
	}

}
