/*
 * Draws projects as a name plus a selection icon. The icon and text colour depend on the item's
 * status first and its choose flag second. The adapter reads the caller's list on every bind, so
 * flag changes show the next time rows are drawn.
 */
package com.priledor.view.jl.gongzuozhiyin.wdxc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.DeptList;
import com.jieguanyi.R;

import java.util.List;

/**
 * 行程设定的二级列表：区域下的项目，每行名称加勾选标记。choose 为 true 的打勾；status 为 2 的项目固定在行程里，
 * 点击不能取消（SetAdapter 里判断），灰色显示。
 */
public class SetItemAdapter extends BaseAdapter {

	private Context mContext;
	private List<DeptList> nameLists;

	public SetItemAdapter(Context context, List<DeptList> nameLists) {
		mContext = context;
		this.nameLists = nameLists;
	}

	@Override
	public int getCount() {
		return nameLists.size();
	}

	@Override
	public Object getItem(int position) {
		return nameLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DeptList dept = nameLists.get(position);
		ViewHolder holder;
		// Rows are inflated once and reused through the ViewHolder tag, so every bind must set
		// both the colour and the icon.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.jl_set_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(dept.getName());
		// Status 2 is checked first and overrides choose: such rows are always grey with
		// choose_gray, whatever their flag. Only other statuses show choose_blue or no_choose.
		if (dept.getStatus() == 2) {
			holder.name.setTextColor(convertView.getResources().getColor(R.color.gray));
			holder.img.setImageResource(R.drawable.choose_gray);
		} else {
			// Both branches set the colour and the icon, so a reused row never keeps the grey of
			// an earlier status-2 item.
			holder.name.setTextColor(convertView.getResources().getColor(R.color.black1));
			holder.img.setImageResource(dept.isChoose() ? R.drawable.choose_blue : R.drawable.no_choose);
		}
		return convertView;
	}

	class ViewHolder {
		private TextView name;
		private ImageView img;
	}
}
