/*
 * Shows a RankItem list as plain name and count rows on the age ranking detail page. getView
 * reuses a row through the ViewHolder in its tag and rewrites both fields each time. The arrow
 * drawable is cleared explicitly, so rows never carry one here.
 */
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
 * 经理年龄排行详情：每行一个 RankItem 的名称和人数，不带箭头。列表由调用方持有，改动后 notifyDataSetChanged 即可。
 */
public class AGERankDetailsAdapter extends BaseAdapter {

	private Context mContext;

	private List<RankItem> ranklist;

	public AGERankDetailsAdapter(Context context, List<RankItem> list) {
		super();
		this.mContext = context;
		this.ranklist = list;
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
		// Ids are just positions, so they are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankItem item = ranklist.get(position);
		ViewHolder holder;
		LayoutInflater inflater = LayoutInflater.from(mContext);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.rank_age_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.count = (TextView) convertView.findViewById(R.id.count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(item.getName());
		// The count is joined with "" so setText receives text; an int alone would be read as a
		// string resource id.
		holder.count.setText(item.getCount() + "");
		// 详情页不再往下钻，清掉复用行上可能留下的箭头
		holder.count.setCompoundDrawables(null, null, null, null);
		return convertView;
	}

	class ViewHolder {
		private TextView name;
		private TextView count;
	}
}
