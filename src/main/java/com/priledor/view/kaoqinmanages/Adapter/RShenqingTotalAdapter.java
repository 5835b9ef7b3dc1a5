/*
 * Binds each YusuanList to one budget table row of five text cells: name, planned duration, used
 * duration, planned cost and used cost. Each getter's value goes to setText as returned, with no
 * formatting or arithmetic here. The same binding backs JBShenqingTotalAdapter and
 * RDengJiTotalAdapter through subclassing.
 */
package com.priledor.view.kaoqinmanages.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.YusuanList;
import com.jieguanyi.R;

import java.util.List;

/**
 * 费用预算表的一行：名称、预算时长、已用时长、预算费用、已用费用（表头在页面布局里）。
 */
public class RShenqingTotalAdapter extends BaseAdapter {

	private Context mContext;
	private List<YusuanList> yusuanList;

	public RShenqingTotalAdapter(Context context, List<YusuanList> yusuanList) {
		this.mContext = context;
		this.yusuanList = yusuanList;
	}

	@Override
	public int getCount() {
		return yusuanList.size();
	}

	@Override
	public Object getItem(int position) {
		return yusuanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		YusuanList item = yusuanList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_yusuan_total, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_shichang = (TextView) convertView.findViewById(R.id.tv_shichang);
			holder.tv_yiShichang = (TextView) convertView.findViewById(R.id.tv_yiShichang);
			holder.tv_feiyong = (TextView) convertView.findViewById(R.id.tv_feiyong);
			holder.tv_yiFeiyong = (TextView) convertView.findViewById(R.id.tv_yiFeiyong);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All five cells are rewritten on every call, which keeps recycled rows in sync.
		// Subclasses inherit this unchanged.
		holder.tv_name.setText(item.getName());
		holder.tv_shichang.setText(item.getShichang());
		holder.tv_yiShichang.setText(item.getYiShichang());
		holder.tv_feiyong.setText(item.getFeiyong());
		holder.tv_yiFeiyong.setText(item.getYiFeiyong());
		return convertView;
	}

	class ViewHolder {
		private TextView tv_name, tv_shichang, tv_yiShichang, tv_feiyong, tv_yiFeiyong;
	}
}
