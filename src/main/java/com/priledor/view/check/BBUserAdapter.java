/*
 * Lists users as rows of a selection icon and the user's real name; the icon shows xz or wxz
 * according to each item's isChoose flag. The adapter holds the caller's list by reference, so
 * choose flags the page changes show up the next time rows are bound.
 */
package com.priledor.view.check;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.DinggangUserItem;
import com.jieguanyi.R;

import java.util.List;

/**
 * 未检报备的人员：勾选图标和姓名。勾选状态是 DinggangUserItem 的 choose，由页面切换。
 */
public class BBUserAdapter extends BaseAdapter {

	private Context mContext;
	private List<DinggangUserItem> userList;

	public BBUserAdapter(Context context, List<DinggangUserItem> userList) {
		this.mContext = context;
		this.userList = userList;
	}

	@Override
	public int getCount() {
		return userList.size();
	}

	@Override
	public Object getItem(int position) {
		return userList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DinggangUserItem item = userList.get(position);
		ViewHolder holder;
		// Each row is inflated once and its views are kept in a ViewHolder tag. A reused row gets
		// both its icon and its name reset, so nothing is carried over from its earlier item.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bb_user, null);
			holder = new ViewHolder();
			holder.img_choose = (ImageView) convertView.findViewById(R.id.img_choose);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.img_choose.setImageResource(item.isChoose() ? R.drawable.xz : R.drawable.wxz);
		holder.tv_name.setText(item.getRealName());
		return convertView;
	}

	class ViewHolder {
		private ImageView img_choose;
		private TextView tv_name;
	}
}
