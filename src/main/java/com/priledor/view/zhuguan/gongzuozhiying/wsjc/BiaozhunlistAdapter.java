/*
 * Binds chosen NameItem standards to rows with a name, a deduction and a delete icon. A delete tap
 * passes the row's item to the operClick set through setoperClick; the adapter never changes its
 * own list. Whether the deduction shows is read from HappyApp.isShowkoufen on every bind, so a
 * change there appears only after the list redraws.
 */
package com.priledor.view.zhuguan.gongzuozhiying.wsjc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.NameItem;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;

import java.util.List;

/**
 * 新增检查时已选的违反标准：每行名称、扣分和删除按钮。删除只通知 operClick，
 * 由页面从 HappyApp.nItems 移除后刷新列表。
 */
public class BiaozhunlistAdapter extends BaseAdapter {

	private Context mContext;
	private List<NameItem> nameItems;

	public interface operClick {
		void del(View v, NameItem item);
	}

	private operClick operClick;

	public BiaozhunlistAdapter(Context mContext, List<NameItem> nameItems) {
		this.mContext = mContext;
		this.nameItems = nameItems;
	}

	@Override
	public int getCount() {
		return nameItems.size();
	}

	@Override
	public Object getItem(int position) {
		return nameItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Declared final so the click listener created below can capture this row's item.
		final NameItem item = nameItems.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.group_a_biaozhunlist_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
			holder.btn_del = (ImageView) convertView.findViewById(R.id.btn_del);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(item.getName());
		// The score is wrapped as a deduction, e.g. score 2 shows as 扣2分.
		holder.tv_score.setText("扣" + item.getScore() + "分");
		// 与总扣分一样，isShowkoufen 为 0 时不显示扣分
		if (HappyApp.isShowkoufen == 0) {
			// Both branches set visibility so a recycled row does not keep the previous setting.
			holder.tv_score.setVisibility(View.GONE);
		} else {
			holder.tv_score.setVisibility(View.VISIBLE);
		}
		holder.btn_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read at click time, so the callback can be set after rows exist; with none set,
				// the tap is ignored.
				if (operClick != null) {
					operClick.del(v, item);
				}
			}
		});
		return convertView;
	}

	public void setoperClick(operClick operClick) {
		this.operClick = operClick;
	}

	class ViewHolder {
		private TextView tv_name;
		private TextView tv_score;
		private ImageView btn_del;
	}
}
