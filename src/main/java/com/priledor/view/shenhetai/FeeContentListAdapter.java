package com.priledor.view.shenhetai;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.FeeItem;
import com.jieguanyi.R;

import java.util.List;

/**
 * 费用报销审核列表：申请人、报销单号、申请时间、状态，未读的带红点。
 */
public class FeeContentListAdapter extends BaseAdapter {

	private Context mContext;
	private List<FeeItem> feeList;

	public FeeContentListAdapter(Context mContext, List<FeeItem> feeList) {
		this.mContext = mContext;
		this.feeList = feeList;
	}

	@Override
	public int getCount() {
		return feeList.size();
	}

	@Override
	public Object getItem(int position) {
		return feeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeeItem item = feeList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.content_list, null);
			holder = new ViewHolder();
			holder.img_tip = (ImageView) convertView.findViewById(R.id.img_tip);
			holder.view1 = (TextView) convertView.findViewById(R.id.view1);
			holder.view2 = (TextView) convertView.findViewById(R.id.view2);
			holder.view3 = (TextView) convertView.findViewById(R.id.view3);
			holder.view4 = (TextView) convertView.findViewById(R.id.view4);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 未读显示红点（INVISIBLE保留位置，行内文字不移动）
		if (item.getIsRead() == 0) {
			holder.img_tip.setVisibility(View.VISIBLE);
		} else {
			holder.img_tip.setVisibility(View.INVISIBLE);
		}
		holder.view1.setText(item.getAction_real_name());
		holder.view2.setText(item.getOdd_num());
		holder.view3.setText(item.getAddTimeStr());
		holder.view4.setText(item.getStatusStr());
		// 审核中时颜色值为空，保持默认字色
		if (!TextUtils.isEmpty(item.getColorValue())) {
			holder.view4.setTextColor(Color.parseColor(item.getColorValue()));
		}
		return convertView;
	}

	class ViewHolder {
		ImageView img_tip;
		TextView view1;
		TextView view2;
		TextView view3;
		TextView view4;
	}
}
