/*
 * Renders the first tab's rows: each RankItem of the owner's list becomes a rank_wy_dept_item row
 * with its name and a score coloured by the item's own colour value. Rows change only when the
 * owner edits that list and calls notifyDataSetChanged.
 */
package com.priledor.view.jl.guanlicang;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.RankItem;
import com.jieguanyi.R;

import java.util.List;

public class WYDeptAdapter extends BaseAdapter {
	private List<RankItem> ranklist;
	private Context mContext;

	public WYDeptAdapter(Context context, List<RankItem> ranklist) {

		this.mContext = context;
		this.ranklist = ranklist;
	}

	public int getCount() {
		return ranklist.size();
	}

	public Object getItem(int position) {
		return ranklist.get(position);
	}

	/**
	 * Positions serve as ids, so they do not follow an item when the list is refilled.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		RankItem item = ranklist.get(position);
		LayoutInflater mInflater = LayoutInflater.from(mContext);

		// A row's views are looked up only once, when it is inflated; recycled rows get their
		// ViewHolder back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.rank_wy_dept_item, null);
			holder = new ViewHolder();
			holder.name = ((TextView) convertView.findViewById(R.id.name));
			holder.score = ((TextView) convertView.findViewById(R.id.score));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(item.getName());
		holder.score.setText(item.getScore() + "");
		// getColorValue must return a string Color.parseColor accepts, such as #RRGGBB, #AARRGGBB
		// or a colour name; any other text makes it throw IllegalArgumentException.
		holder.score.setTextColor(Color.parseColor(item.getColorValue()));

		return convertView;
	}

	class ViewHolder {
		private TextView name;
		private TextView score;
	}
}
