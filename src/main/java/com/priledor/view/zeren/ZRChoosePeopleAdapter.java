/*
 * Supplies rows for the pinyin-sorted people list and lets SideBar jump to a letter section.
 * getView shows a row's letter header only on the first row of that letter, found by feeding
 * getSectionForPosition into getPositionForSection, and draws a checked or unchecked image from
 * the row's ischoose flag, which the activity changes before calling notifyDataSetChanged. A
 * static isSelected map is filled with false for each row but getView does not read it.
 */
package com.priledor.view.zeren;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.contacts.sortlistview.SortModel;
import com.jieguanyi.R;

import java.util.HashMap;
import java.util.List;

public class ZRChoosePeopleAdapter extends BaseAdapter implements SectionIndexer {
	private List<SortModel> list = null;
	private Context mContext;
	/**
	 * Static, so all instances share one map; each constructor replaces it with a new one.
	 */
	private static HashMap<Integer, Boolean> isSelected;

	public ZRChoosePeopleAdapter(Context mContext, List<SortModel> list) {
		this.mContext = mContext;
		this.list = list;
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}

	private void initDate() {
		for (int i = 0; i < list.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 */
	public void updateListView(List<SortModel> list) {
		// Swaps the backing list and redraws.
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		final SortModel mContent = list.get(position);
		// Inflates and caches child views in a ViewHolder only for new views; recycled views reuse
		// the holder from their tag.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.zeren_choose_people_item, null);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			viewHolder.tv_gou = (ImageView) view.findViewById(R.id.tv_gou);
			viewHolder.Name = (TextView) view.findViewById(R.id.Name);
			viewHolder.Num = (TextView) view.findViewById(R.id.Num);
			viewHolder.banci_name = (TextView) view.findViewById(R.id.banci_name);
			viewHolder.post_name = (TextView) view.findViewById(R.id.post_name);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// 根据position获取分类的首字母的Char ascii值
		int section = getSectionForPosition(position);
		// 如果当前位置等于该分类首字母的Char的位置，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(Html.fromHtml(mContent.getSortLetters()));
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		// Concatenating with "" prints "null" for a missing field instead of throwing.
		viewHolder.Name.setText(Html.fromHtml("" + list.get(position).getName()));
		viewHolder.Num.setText("" + list.get(position).getUserName());
		viewHolder.banci_name.setText("" +  list.get(position).getShiftName());
		viewHolder.post_name.setText("" +  list.get(position).getQuyuName());
		// Both branches set the image so a recycled view does not keep another row's state.
		if (list.get(position).isIschoose()) {
			viewHolder.tv_gou.setBackground(view.getResources().getDrawable(R.drawable.xz));
		} else {
			viewHolder.tv_gou.setBackground(view.getResources().getDrawable(R.drawable.wxz));
		}
		return view;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		ZRChoosePeopleAdapter.isSelected = isSelected;
	}

	final static class ViewHolder {
		TextView tvLetter;
		TextView Name;
		TextView Num;
		ImageView tv_gou;
		TextView banci_name;
		TextView post_name;
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public int getSectionForPosition(int position) {
		// Returns the char code of the row's letter, e.g. "B" gives 66; sortLetters must be
		// non-empty.
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(int section) {
		// Linear scan for the first row whose upper-cased letter matches; -1 when none does.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * 提取英文的首字母，非英文字母用#代替。
	 */
	private String getAlpha(String str) {
		// Trims, takes the first character upper-cased and keeps it only if it is A to Z, e.g.
		// "ab" gives "A" and "3x" gives "#".
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	@Override
	public Object[] getSections() {
		// No label array is supplied; letter lookup goes through the two section methods above.
		return null;
	}
}
