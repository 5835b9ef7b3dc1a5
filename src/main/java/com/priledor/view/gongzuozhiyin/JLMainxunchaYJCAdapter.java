/*
 * Binds each JianchaItem to a recycled row of R.layout.jlxuncha_list_yjc_item, showing its name, a
 * status label, its score and its add time as MM.dd HH:mm.
 */
package com.priledor.view.gongzuozhiyin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.JianchaItem;
import com.jieguanyi.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class JLMainxunchaYJCAdapter extends BaseAdapter {
	/**
	 * Held by reference; getCount and getView read it live.
	 */
	private List<JianchaItem> yjcItems;
	private Context mContext;

	public JLMainxunchaYJCAdapter(Context mContext, List<JianchaItem> arrayList) {
		this.mContext = mContext;
		yjcItems = arrayList;
	}

	@Override
	public int getCount() {
		return yjcItems.size();
	}

	@Override
	public Object getItem(int position) {
		return yjcItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		JianchaItem bean = yjcItems.get(position);
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		// A new row is inflated and its four views cached in a tagged holder; a recycled row
		// reuses that holder, and all four views are reset below.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.jlxuncha_list_yjc_item, null);
			holder = new ViewHolder();
			holder.jlxuncha_yjc_name = (TextView) convertView.findViewById(R.id.jlxuncha_yjc_name);
			holder.jlxuncha_yjc_status = (TextView) convertView.findViewById(R.id.jlxuncha_yjc_status);
			holder.jlxuncha_yjc_pingfen = (TextView) convertView.findViewById(R.id.jlxuncha_yjc_pingfen);
			holder.jlxuncha_yjc_time = (TextView) convertView.findViewById(R.id.jlxuncha_yjc_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.jlxuncha_yjc_name.setText(bean.getName());
		// is_rectify equal to 1 takes precedence and always gives the first label, whatever the
		// status. Otherwise a status of 1 gives the second label and any other status gives the
		// third. For example, is_rectify 0 with status 2 shows the third label.
		if(bean.getIs_rectify()==1){
			holder.jlxuncha_yjc_status.setText("完成");
		}else if(bean.getStatus()==1) {
			holder.jlxuncha_yjc_status.setText("未整改");
		}else{
			holder.jlxuncha_yjc_status.setText("已整改");
		}
		holder.jlxuncha_yjc_pingfen.setText(bean.getScore());
		// A new formatter is built on each bind and the item's add time goes straight to it.
		holder.jlxuncha_yjc_time.setText(new SimpleDateFormat("MM.dd HH:mm").format(bean.getAddTime()));

		return convertView;
	}

	class ViewHolder {
		private TextView jlxuncha_yjc_status;
		private TextView jlxuncha_yjc_name;
		private TextView jlxuncha_yjc_pingfen;
		private TextView jlxuncha_yjc_time;
	}
}
