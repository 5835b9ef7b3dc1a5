/*
 * Binds ZGItem rows to the three-column item_service_rank3 layout: rank, name and count with 次
 * appended. A ViewHolder is stored in each row's tag so recycled rows skip the view lookups.
 * NormalItemAdapter inherits this binding unchanged.
 */
package com.priledor.view.Manage.ServiceAnalysis.Normal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.ZGItem;
import com.jieguanyi.R;

import java.util.List;

/**
 * 违反某一标准的项目：名次、项目、违反次数。
 */
public class NormalDetailAdapter extends BaseAdapter {
	private Context mContext;
	private List<ZGItem> dataList;

	public NormalDetailAdapter(Context context, List<ZGItem> dataList) {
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
		ZGItem bean = dataList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_service_rank3, null);
			holder = new ViewHolder();
			holder.tv_rank = (TextView) convertView.findViewById(R.id.tv_rank);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The rank is converted to text because an int passed to setText is treated as a resource
		// id. Every field is rewritten on each bind, so a recycled row never keeps the previous
		// item's values.
		holder.tv_rank.setText("" + bean.getRank());
		holder.tv_name.setText(bean.getName());
		holder.tv_count.setText(bean.getCount() + "次");
		return convertView;
	}

	class ViewHolder {
		private TextView tv_rank, tv_name, tv_count;
	}
}
