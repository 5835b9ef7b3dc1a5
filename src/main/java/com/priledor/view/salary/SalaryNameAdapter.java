/*
 * Lists SortModel names as rows, with a letter header above the first row of each letter group.
 * getView reuses inflated rows through a ViewHolder kept in the view's tag. It shows the header
 * only when the row's position equals getPositionForSection for that row's section. updateListView
 * swaps in the whole new list and redraws.
 */
package com.priledor.view.salary;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.contacts.sortlistview.SortModel;
import com.jieguanyi.R;

import java.util.List;

public class SalaryNameAdapter extends BaseAdapter implements SectionIndexer {

	/**
	 * getCount reads the size directly, so the list must not be null.
	 */
	private List<SortModel> list = null;
	private Context mContext;

	public SalaryNameAdapter(Context mContext, List<SortModel> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 */
	public void updateListView(List<SortModel> list) {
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

	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		SortModel mContent = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.contacts_item, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Example: with sort letters A, A, B, position 0 shows an A header, position 1 hides its
		// header, and position 2 shows a B header.
		int section = getSectionForPosition(position);
		// 首字母显示
		if (position == getPositionForSection(section)) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(Html.fromHtml(mContent.getSortLetters()));
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		// 姓名
		viewHolder.tvTitle.setText(Html.fromHtml(this.list.get(position).getName()));
		return view;

	}

	final static class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public int getSectionForPosition(int position) {
		// The section is the character code of the first sort letter, e.g. 65 for 'A'.
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(int section) {
		// A linear scan that returns the first row whose upper-cased first letter matches, or -1
		// if no row does.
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
		return null;
	}
}
