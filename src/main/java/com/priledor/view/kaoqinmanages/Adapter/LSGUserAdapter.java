/*
 * Renders each UserList as a temp-worker row: its choose flag becomes one of two icons, followed
 * by name, ID card and mobile text. The adapter only reads choose and sets no listeners, so
 * toggling the flag happens outside it. The icon updates on the next getView after the data set is
 * reported changed.
 */
package com.priledor.view.kaoqinmanages.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.UserList;
import com.jieguanyi.R;

import java.util.List;

/**
 * 临时工人员列表：勾选图标、姓名、身份证号、手机号。勾选状态是 UserList 的 choose。
 */
public class LSGUserAdapter extends BaseAdapter {

	private Context mContext;
	private List<UserList> userList;

	public LSGUserAdapter(Context context, List<UserList> userList) {
		this.mContext = context;
		this.userList = userList;
	}

	@Override
	public int getCount() {
		// Reads the caller's list live; after any change to it, notifyDataSetChanged must follow
		// before the ListView lays out again.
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
		UserList user = userList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lsg_user, null);
			holder = new ViewHolder();
			holder.img_choose = (ImageView) convertView.findViewById(R.id.img_choose);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_identityCard = (TextView) convertView.findViewById(R.id.tv_identityCard);
			holder.tv_mobile = (TextView) convertView.findViewById(R.id.tv_mobile);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on every bind, xz when chosen and wxz otherwise, so a recycled row never shows the
		// previous user's tick.
		holder.img_choose.setImageResource(user.isChoose() ? R.drawable.xz : R.drawable.wxz);
		holder.tv_name.setText(user.getRealName());
		holder.tv_identityCard.setText(user.getIdentityCard());
		holder.tv_mobile.setText(user.getMobile());
		return convertView;
	}

	class ViewHolder {
		private ImageView img_choose;
		private TextView tv_name, tv_identityCard, tv_mobile;
	}
}
