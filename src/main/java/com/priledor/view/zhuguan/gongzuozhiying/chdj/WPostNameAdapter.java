/*
 * Adapter that binds a list of NameItem entries to rows of activity_wpostname_listview, showing
 * each item's name with the icon hidden. getView inflates a row only when no recycled view is
 * given. It caches the row's child views in a ViewHolder stored as the row's tag, so later binds
 * skip findViewById.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.NameItem;
import com.jieguanyi.R;

import java.util.List;

/**
 *  用于岗位名称</br>
 */
public class WPostNameAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Held by reference, so items added to the caller's list appear once notifyDataSetChanged is
	 * called.
	 */
	private List<NameItem> nameList;

	public WPostNameAdapter(Context mContext, List<NameItem> nameList) {
		this.mContext = mContext;
		this.nameList = nameList;
	}

	@Override
	public int getCount() {
		return nameList.size();
	}

	@Override
	public Object getItem(int position) {
		return nameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row IDs are positions, so they change whenever items are inserted or removed before a
		// row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		NameItem tCode = nameList.get(position);
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		ViewHolder Holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_wpostname_listview, null);
			Holder = new ViewHolder();
			Holder.postname_img = (ImageView) convertView.findViewById(R.id.postname_img);
			Holder.postname_name = (TextView) convertView.findViewById(R.id.postname_name);
			Holder.postname_avatar = (ImageView) convertView.findViewById(R.id.postname_avatar);
			Holder.postname_realName = (TextView) convertView.findViewById(R.id.postname_realName);
			Holder.postname_u_name = (TextView) convertView.findViewById(R.id.postname_u_name);
			convertView.setTag(Holder);
		} else {
			Holder = (ViewHolder) convertView.getTag();
		}
		// Each bind writes only the icon visibility and the name. The avatar, real-name and
		// user-name views keep what the inflated layout gives them.
		Holder.postname_img.setVisibility(View.GONE);
		// Appending "" shows a null name as the text "null".
		Holder.postname_name.setText(tCode.getName() + "");				// 名称
		return convertView;
	}

	class ViewHolder {
		private ImageView postname_img;
		private TextView postname_name;		// 名称
		private ImageView postname_avatar;
		private TextView postname_realName;
		private TextView postname_u_name;
	}
}
