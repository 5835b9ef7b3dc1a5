/*
 * Binds RankItem rows to a two-column item_service_score layout: the left text comes from the
 * overridable getName hook and the right text is the score with the unit 分 appended. Subclasses
 * only change getName, so layout, recycling and score formatting stay shared.
 */
package com.priledor.view.Manage.ServiceAnalysis.MYD;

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
 * 满意度维度：各题目（维度）的平均得分。
 */
public class Myd_Weidu_ScoreAdapter extends BaseAdapter {
	private Context mContext;
	private List<RankItem> dataList;

	public Myd_Weidu_ScoreAdapter(Context context, List<RankItem> dataList) {
		this.mContext = context;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankItem bean = dataList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_service_score, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(getName(bean, position));
		// The score is joined into text, so a score of 4.5 shows as "4.5分"; the join also keeps
		// setText from reading a bare int as a resource id.
		holder.tv_score.setText(bean.getScore() + "分");
		return convertView;
	}

	/** 第一列的文字，默认是名称；子类按需换成填表人、带题号的题目等 */
	protected String getName(RankItem bean, int position) {
		return bean.getName();
	}

	class ViewHolder {
		private TextView tv_name, tv_score;
	}
}
