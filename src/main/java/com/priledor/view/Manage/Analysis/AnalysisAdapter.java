/*
 * Binds each RankItem in the list it is given to an item_analysis_rank row showing a name, three
 * counts, a score and a percentage. The list is held by reference, so the owner refills it in
 * place and calls notifyDataSetChanged. Row views are recycled, with a ViewHolder kept in each
 * view's tag.
 */
package com.priledor.view.Manage.Analysis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.RankItem;
import com.jieguanyi.R;

import java.util.List;

public class AnalysisAdapter extends BaseAdapter {
	private Context mContext;
	private List<RankItem> rankList;

	public AnalysisAdapter(Context mContext, List<RankItem> rankList) {
		super();
		this.mContext = mContext;
		this.rankList = rankList;
	}

	@Override
	public int getCount() {
		return rankList.size();
	}

	@Override
	public Object getItem(int position) {
		return rankList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply positions. The activity reads real ids from its own rankList by position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankItem info = rankList.get(position);
		LayoutInflater layout = LayoutInflater.from(mContext);
		ViewHolder holder = null;
		// A row is inflated only when no recycled view is offered. Otherwise the ViewHolder stored
		// in its tag is reused, so findViewById runs once per row view.
		if (convertView == null) {
			convertView = layout.inflate(R.layout.item_analysis_rank, null);
			holder = new ViewHolder(convertView, position);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.tv_name.setTag(position);
		}
		// 显示信息
		holder.tv_name.setText("" + info.getName());
		holder.tv_count.setText("" + info.getCount());
		holder.tv_count1.setText("" + info.getCount1());
		holder.tv_count2.setText("" + info.getCount2());
		holder.tv_score.setText("" + info.getScore());
		holder.tv_prop.setText(info.getProp() + "%");

		return convertView;
	}

	/**
	 * ListView优化
	 * 
	 */
	class ViewHolder {
		private TextView tv_name, tv_count, tv_count1, tv_count2, tv_score,tv_prop;

		public ViewHolder(View convertView, int position) {
			tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			tv_count1 = (TextView) convertView.findViewById(R.id.tv_count1);
			tv_count2 = (TextView) convertView.findViewById(R.id.tv_count2);
			tv_score = (TextView) convertView.findViewById(R.id.tv_score);
			tv_prop = (TextView) convertView.findViewById(R.id.tv_prop);
			// The name view's tag records the row position, and it is refreshed when the view is
			// recycled.
			tv_name.setTag(position);
		}
	}

}
