package com.priledor.view.jl.guanlicang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.RankItem;
import com.jieguanyi.R;

import java.util.List;

/**
 * 晨会登记排行详情：与 CHDJRankAdapter 同一行布局（名次、名称、次数），不带箭头。
 */
public class CHDJRankDetailsAdapter extends BaseAdapter {

	private Context mContext;
	private List<RankItem> ranklist;

	public CHDJRankDetailsAdapter(Context mContext, List<RankItem> ranklist) {
		this.mContext = mContext;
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
		RankItem item = ranklist.get(position);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.rank_koukuan_item, null);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.count = (TextView) convertView.findViewById(R.id.count);
			viewHolder.rank = (TextView) convertView.findViewById(R.id.rank);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.name.setText(item.getName());
		viewHolder.count.setText(item.getCount() + "");
		viewHolder.rank.setText(item.getRank() + "");
		viewHolder.rank.setCompoundDrawables(null, null, null, null);
		return convertView;
	}

	class ViewHolder {
		private TextView name, count, rank;
	}
}
