/*
 * Shows each chosen KaoqinUserList as a grid cell of a round avatar and real name. getView reuses
 * cells through ViewHolder, sets the name, then asks the shared ImageLoader to fetch the avatar
 * URL into the cell, with a sex-based placeholder. The list is held by reference, so the page
 * changes it and calls notifyDataSetChanged.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.KaoqinUserList;
import com.jieguanyi.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 批量登记已选人员的网格：每格头像加姓名。
 */
public class BatchGridViewAdapter extends BaseAdapter {

	private Context mContext;
	private List<KaoqinUserList> userList;

	public BatchGridViewAdapter(Context mContext, List<KaoqinUserList> userList) {
		this.mContext = mContext;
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
		KaoqinUserList bean = userList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.group_a_batch_user_item, null);
			holder = new ViewHolder();
			holder.img_avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
			holder.tv_realName = (TextView) convertView.findViewById(R.id.tv_realName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_realName.setText(bean.getRealName());
		// 性别 1 用男头像占位，其余用女头像
		int avatar = bean.getSex() == 1 ? R.drawable.avatar_man : R.drawable.avatar_woman;
		// The placeholder stands in while loading, for an empty URL and on failure; a corner
		// radius of 360 turns square avatars up to 720 pixels wide into circles. Images are cached
		// in memory and on disk, so a recycled cell shows them again without a new download.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(avatar)
				.showImageForEmptyUri(avatar).showImageOnFail(avatar)
				.cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(360)).build();
		ImageLoader.getInstance().displayImage(bean.getAvatarUrl(), holder.img_avatar, options);
		return convertView;
	}

	class ViewHolder {
		private ImageView img_avatar;
		private TextView tv_realName;
	}
}
