/*
 * Renders alphabetically grouped SortModel rows, each with an optional letter header, an
 * HTML-formatted title and a chosen or not-chosen icon. A section is the char code of an item's
 * sort letter. getView shows the header only on the first row with that letter, which
 * getPositionForSection finds by scanning from the top. So the list must already be sorted with
 * equal letters together, and no sort letter may be empty. Subclasses can change the row layout
 * and icons through the protected constructor.
 */
package com.priledor.view.feiyong;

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

import java.util.List;

/**
 * 费用项目选择列表：按首字母分组，每组第一行显示字母；选中的项目打勾。
 */
public class FeeChooseAdapter extends BaseAdapter implements SectionIndexer {

	private List<SortModel> list;
	private Context mContext;
	private int layoutId;// 行布局
	private int chooseRes, noChooseRes;// 选中、未选中的图标

	public FeeChooseAdapter(Context mContext, List<SortModel> list) {
		this(mContext, list, R.layout.item_fee_choose, R.drawable.xz, R.drawable.wxz);
	}

	/** 同样按首字母分组的单选列表（如调拨接收方），换用自己的行布局和图标 */
	protected FeeChooseAdapter(Context mContext, List<SortModel> list, int layoutId, int chooseRes, int noChooseRes) {
		this.mContext = mContext;
		this.list = list;
		this.layoutId = layoutId;
		this.chooseRes = chooseRes;
		this.noChooseRes = noChooseRes;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		SortModel mContent = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(layoutId, null);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
			viewHolder.img_choose = (ImageView) view.findViewById(R.id.img_choose);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Example with letters A, A, B: row 1 has section 'A', and getPositionForSection('A')
		// returns 0, so its header is hidden. Row 2 has section 'B', which is first found at index
		// 2, so the B header shows.
		int section = getSectionForPosition(position);
		// 首字母显示
		if (position == getPositionForSection(section)) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(mContent.getSortLetters());
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		// Names are parsed as HTML, so any markup in a name is rendered rather than shown as
		// literal text.
		viewHolder.tvTitle.setText(Html.fromHtml(mContent.getName()));
		// Both branches set an icon, so a reused row always reflects its current item's choose
		// flag.
		if (mContent.isIschoose()) {
			viewHolder.img_choose.setImageResource(chooseRes);
		} else {
			viewHolder.img_choose.setImageResource(noChooseRes);
		}
		return view;
	}

	final static class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
		ImageView img_choose;
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public int getSectionForPosition(int position) {
		// The letter is taken as stored, while getPositionForSection upper-cases before comparing,
		// so headers line up when the sort letters are upper case.
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置，没有时为 -1
	 */
	public int getPositionForSection(int section) {
		// This is a linear scan on every call, so each getView costs time proportional to the list
		// length.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
