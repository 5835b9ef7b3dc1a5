/*
 * Turns a list of BiaozhunList groups into expandable rows, each a header TextView above a nested
 * ListView4ScrollView that a fresh StandardItemAdapter fills with the group's NameItem entries.
 * The group's isChoose flag picks the header arrow and whether the nested list shows. Tapping a
 * nested entry flips its choose flag and copies the change into the shared HappyApp.nItems list.
 * Every redraw also reads that list to pre-mark entries already picked.
 */
package com.priledor.view.check;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.BiaozhunList;
import com.belrara.model.NameItem;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewStandardAdapter extends BaseAdapter {
	private Context mContext;
	private List<BiaozhunList> standardList;
	/**
	 * Static, so all instances share one map and each constructor replaces it. It gets a false
	 * entry only for indices that exist when the constructor runs.
	 */
	private static HashMap<Integer, Boolean> isSelected;
	private StandardItemAdapter adapter1;
	/**
	 * Starts empty. Once HappyApp.nItems is non-null, the click handler replaces this with that
	 * same list object, so later edits land in the shared list.
	 */
	private List<NameItem> nItems = new ArrayList<NameItem>();

	public NewStandardAdapter(Context mContext,
			List<BiaozhunList> standardList) {
		super();
		this.mContext = mContext;
		this.standardList = standardList;
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}

	/**
	 * For a list of three groups this stores keys 0, 1 and 2, each mapped to false.
	 */
	private void initDate() {
		for (int i = 0; i < standardList.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	@Override
	public int getCount() {
		return standardList.size();
	}

	@Override
	public Object getItem(int position) {
		return standardList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final BiaozhunList item = standardList.get(position);
		LayoutInflater from = LayoutInflater.from(mContext);
		ViewHolder holder;
		if (convertView == null) {
			convertView = from.inflate(R.layout.activity_standard_listview,
					null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.standard_listview_name);
			holder.standard_listview_lv = (ListView4ScrollView) convertView
					.findViewById(R.id.standard_listview_lv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Bounds are set by hand because setCompoundDrawables draws each drawable at its own
		// bounds, which start empty.
		Drawable drawableUp = convertView.getResources().getDrawable(
				R.drawable.up);
		drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(),
				drawableUp.getMinimumHeight());
		Drawable drawableDown = convertView.getResources().getDrawable(
				R.drawable.down);
		drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(),
				drawableDown.getMinimumHeight());
		holder.name.setText(item.getName());
		// Rebuilt on every call. addAll copies references, so setChoose on these entries changes
		// the group's own NameItem objects, and the state survives redraws.
		final List<NameItem> nameLists = new ArrayList<NameItem>();
		final StandardItemAdapter rowAdapter = new StandardItemAdapter(mContext, nameLists);
		adapter1 = rowAdapter;
		nameLists.addAll(item.getNameList());
		holder.standard_listview_lv.setAdapter(adapter1);
		// Only sets flags to true, never false. Example: entries with ids 1, 2 and 3, with
		// HappyApp.nItems holding id 2, mark only the second entry.
		if (HappyApp.nItems != null) {
			for (int a = 0; a < nameLists.size(); a++) {
				for (int b = 0; b < HappyApp.nItems.size(); b++) {
					if (nameLists.get(a).getDataId() == HappyApp.nItems.get(b)
							.getDataId()) {
						nameLists.get(a).setChoose(true);
					}
				}
			}
		}
		// GONE rather than INVISIBLE, so a collapsed group's nested list takes no space in the
		// row.
		if (item.isChoose()) {
			holder.name.setCompoundDrawables(null, null, drawableUp, null);
			holder.standard_listview_lv.setVisibility(View.VISIBLE);
		} else {
			holder.name.setCompoundDrawables(null, null, drawableDown, null);
			holder.standard_listview_lv.setVisibility(View.GONE);
		}
		holder.standard_listview_lv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View view,
							int loction, long arg3) {
						if (nameLists.get(loction).isChoose()) {
							nameLists.get(loction).setChoose(false);
						} else {
							nameLists.get(loction).setChoose(true);
						}
						rowAdapter.notifyDataSetChanged();
						// Reuse the shared list when it exists. Otherwise this adapter's own list
						// becomes the shared one at the end.
						if (HappyApp.nItems != null) {
							nItems = HappyApp.nItems;
						}
						if (nItems != null) {
							// Choosing appends the entry, and clearing drops entries with its
							// dataId. So shared ids 5 and 7 become just 5 after id 7 is unticked.
							if (nameLists.get(loction).isChoose()) {
								NameItem nameItem = nameLists.get(loction);
								nItems.add(nameItem);
							} else {
								for (int a = 0; a < nItems.size(); a++) {
									if (nItems.get(a).getDataId() == nameLists
											.get(loction).getDataId()) {
										nItems.remove(a);
									}
								}
							}
						} else {
							if (nameLists.get(loction).isChoose()) {
								NameItem nameItem = nameLists.get(loction);
								nItems.add(nameItem);
							}
						}
						HappyApp.nItems = nItems;// 给当堂检查全局变量赋值
					}
				});
		return convertView;
	}

	class ViewHolder {
		private TextView name;
		private ListView4ScrollView standard_listview_lv;
	}

	/**
	 * Returns the static map itself, so changes made by a caller are seen by every instance.
	 */
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		NewStandardAdapter.isSelected = isSelected;
	}
}
