/*
 * Renders the second tab's rows: each RankItem of the owner's list becomes a rank_wymyd_item row
 * with name, score, count and rank, and the login_right drawable to the right of the rank. The
 * adapter reads the owner's list on every call, so rows change when that list is edited and
 * notifyDataSetChanged is called.
 */
package com.priledor.view.jl.guanlicang;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.RankItem;
import com.jieguanyi.R;

import java.util.List;

public class WYDeptRankAdapter extends BaseAdapter {
	private List<RankItem> ranklist;
	private Context mContext;

	public WYDeptRankAdapter(Context context, List<RankItem> ranklist) {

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
	 * Positions serve as ids, so an id means a different item after the list is refilled.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		RankItem item = ranklist.get(position);
		LayoutInflater mInflater = LayoutInflater.from(mContext);

		// A row's views are looked up only when it is first inflated; recycled rows reuse the
		// ViewHolder kept in their tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.rank_wymyd_item, null);
			holder = new ViewHolder();
			holder.name = ((TextView) convertView
					.findViewById(R.id.name));
			holder.score = ((TextView) convertView.findViewById(R.id.score));
			holder.count = ((TextView) convertView.findViewById(R.id.count));
			holder.rank = ((TextView) convertView.findViewById(R.id.rank));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The drawable is loaded again on every bind, recycled rows included.
		Drawable right_icon = convertView.getResources().getDrawable(
				R.drawable.login_right);

		// setCompoundDrawables draws nothing for a drawable without bounds, so they are first set
		// to the drawable's minimum size.
		right_icon.setBounds(0, 0, right_icon.getMinimumWidth(),
				right_icon.getMinimumHeight());

		holder.name.setText(item.getName());
		holder.score.setText(item.getScore() + "");
		holder.count.setText(item.getCount() + "");
		holder.rank.setText(item.getRank() + "");
		holder.rank.setCompoundDrawables(null, null, right_icon, null);

		return convertView;
	}

	class ViewHolder {
		private TextView name;
		private TextView score;
		private TextView count;
		private TextView rank;
	}
}
