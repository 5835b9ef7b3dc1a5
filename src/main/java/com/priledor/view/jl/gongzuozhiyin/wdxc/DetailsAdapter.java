/*
 * Shows scoring items as rows of a name and the score received, read from the caller's list on
 * every bind.
 */
package com.priledor.view.jl.gongzuozhiyin.wdxc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.NameItem;
import com.jieguanyi.R;

import java.util.List;

/**
 * 检查详情里的评分项：每行一项的名称和所得分数。列表由调用方持有。
 */
public class DetailsAdapter extends BaseAdapter {

	private Context mContext;
	private List<NameItem> nameList;

	public DetailsAdapter(Context context, List<NameItem> nameList) {
		this.mContext = context;
		this.nameList = nameList;
	}

	@Override
	public int getCount() {
		return nameList.size();
	}

	@Override
	public Object getItem(int position) {
		return nameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NameItem item = nameList.get(position);
		ViewHolder holder;
		// Each row is inflated once and its two text views are cached in the ViewHolder tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.jl_details_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.score = (TextView) convertView.findViewById(R.id.score);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(item.getName());
		// The empty-string prefix turns the score into text; an int passed straight to setText
		// would be looked up as a string resource id.
		holder.score.setText("" + item.getScore());
		return convertView;
	}

	class ViewHolder {
		private TextView name;
		private TextView score;
	}
}
