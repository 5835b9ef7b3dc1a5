/*
 * Turns a list of RankItem into rows that show name, count and rank, reusing recycled rows through
 * a ViewHolder kept in the view's tag. The list is held by reference, so the owning screen changes
 * it and calls notifyDataSetChanged to refresh. When the app-wide HappyApp.islookType equals 2,
 * each rank also shows an arrow drawable on its right.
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
import com.priledor.view.HappyApp;

import java.util.List;

public class KouKuanRankAdapter extends BaseAdapter {

	private Context mContext;
	private List<RankItem> ranklist;

	public KouKuanRankAdapter(Context context, List<RankItem> ranklist) {
		this.mContext = context;
		this.ranklist = ranklist;
	}

	@Override
	public int getCount() {
		return ranklist.size();
	}

	@Override
	public Object getItem(int position) {
		return ranklist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		final RankItem lis = ranklist.get(position);

		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.rank_koukuan_item, null);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.count = (TextView) convertView.findViewById(R.id.count);
			viewHolder.rank = (TextView) convertView.findViewById(R.id.rank);
			// Storing the holder in the tag lets a recycled row skip the findViewById calls.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The arrow is loaded and sized for every row. Its bounds are set explicitly because
		// setCompoundDrawables draws with the drawable's existing bounds.
		Drawable topDrawable = convertView.getResources().getDrawable(R.drawable.login_right);// 箭头
		topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(),
				topDrawable.getMinimumHeight());
		viewHolder.name.setText(lis.getName());
		viewHolder.count.setText(lis.getCount() + "");
		viewHolder.rank.setText(lis.getRank() + "");
		// The flag is read on every bind, so after a change to islookType, rows drawn later follow
		// the new value.
		if (HappyApp.islookType == 2) {
			viewHolder.rank.setCompoundDrawables(null, null, topDrawable, null);
		}else {
			viewHolder.rank.setCompoundDrawables(null, null, null, null);
		}
		return convertView;
	}

	class ViewHolder {
		private TextView name, count, rank;

	}

}
