/*
 * Shows ranking rows of rank, name, count and score in item_service_rank. The count column gets a
 * unit suffix held in countUnit: the public constructor fixes it to 份, while subclasses such as
 * ZGRankAdapter pass their own unit through the protected constructor.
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
 * 满意度总览：各项目排名（名次、项目、登记份数、平均得分）。
 */
public class Service_Dept_NameAdapter extends BaseAdapter {
	private Context mContext;
	private List<RankItem> dataList;
	private String countUnit;// 数量的单位

	public Service_Dept_NameAdapter(Context context, List<RankItem> dataList) {
		this(context, dataList, "份");
	}

	/** 同样一行的其他排名（如整改项数），只换数量的单位 */
	protected Service_Dept_NameAdapter(Context context, List<RankItem> dataList, String countUnit) {
		this.mContext = context;
		this.dataList = dataList;
		this.countUnit = countUnit;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_service_rank, null);
			holder = new ViewHolder();
			holder.tv_rank = (TextView) convertView.findViewById(R.id.tv_rank);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			holder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The rank is turned into a String first, because TextView.setText with a bare int looks
		// up a string resource by that id instead of printing the number.
		holder.tv_rank.setText("" + bean.getRank());
		holder.tv_name.setText(bean.getName());
		// With a count of 12 this shows "12份", or "12项" when the adapter is built by
		// ZGRankAdapter.
		holder.tv_count.setText(bean.getCount() + countUnit);
		holder.tv_score.setText(bean.getScore() + "分");
		return convertView;
	}

	class ViewHolder {
		private TextView tv_rank, tv_name, tv_count, tv_score;
	}
}
