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
 * 某一维度在本项目各问卷中的得分：填表人、得分。
 */
public class Total_DeptAdapter extends BaseAdapter {
	private Context mContext;
	private List<RankItem> dataList;

	public Total_DeptAdapter(Context context, List<RankItem> dataList) {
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
		holder.tv_name.setText(bean.getRealName());
		holder.tv_score.setText(bean.getScore() + "分");
		return convertView;
	}

	class ViewHolder {
		private TextView tv_name, tv_score;
	}
}
