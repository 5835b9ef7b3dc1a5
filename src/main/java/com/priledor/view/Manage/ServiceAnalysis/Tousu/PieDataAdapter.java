/*
 * Builds one legend row per RankItem in piechart_item. The first TextView only gets a text color
 * taken from the item's color value, the second shows the name with a full-width colon, and the
 * third shows the score, adding the percentage when it is non-zero. Rows are recycled through a
 * ViewHolder in the view tag.
 */
package com.priledor.view.Manage.ServiceAnalysis.Tousu;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.RankItem;
import com.jieguanyi.R;

import java.util.List;

/**
 * 投诉类型饼图的图例：色块（与饼块同色）、类型名称、数量及占比。
 */
public class PieDataAdapter extends BaseAdapter {
	private Context mContext;
	private List<RankItem> typeList;

	public PieDataAdapter(Context context, List<RankItem> typeList) {
		this.mContext = context;
		this.typeList = typeList;
	}

	@Override
	public int getCount() {
		return typeList.size();
	}

	@Override
	public Object getItem(int position) {
		return typeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankItem item = typeList.get(position);
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.piechart_item, null);
			vh = new ViewHolder();
			vh.piechart_tv1 = (TextView) convertView.findViewById(R.id.piechart_tv1);
			vh.piechart_tv2 = (TextView) convertView.findViewById(R.id.piechart_tv2);
			vh.piechart_tv3 = (TextView) convertView.findViewById(R.id.piechart_tv3);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// 色块与饼图中该类型的颜色一致
		vh.piechart_tv1.setTextColor(Color.parseColor(item.getColorValue()));
		vh.piechart_tv2.setText(item.getName() + "：");
		// 占比为0时只显示数量，否则如 "3.0 （25.0%）"
		if (item.getProp() == 0) {
			vh.piechart_tv3.setText("" + item.getScore());
		} else {
			vh.piechart_tv3.setText(item.getScore() + " （" + item.getProp() + "%）");
		}
		return convertView;
	}

	class ViewHolder {
		private TextView piechart_tv1;
		private TextView piechart_tv2;
		private TextView piechart_tv3;
	}
}
