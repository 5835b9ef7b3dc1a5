/*
 * Binds KaoqinUserList people to rows with a round avatar, real name, user name and a tick icon.
 * The tick reflects isIsflag at bind time, so after that flag flips the list must be redrawn with
 * notifyDataSetChanged. Avatars load through the shared ImageLoader with a sex-based placeholder,
 * the same way as in the batch grid.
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
 * 选择人员：每行头像、姓名、用户名和勾选图标。勾选状态就是 KaoqinUserList 的 isflag，
 * 由页面在点击时切换。
 */
public class ChooseAdapter extends BaseAdapter {

	private Context mContext;
	private List<KaoqinUserList> userList;

	public ChooseAdapter(Context mContext, List<KaoqinUserList> userList) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.zygl_user_item, null);
			holder = new ViewHolder();
			holder.img_status = (ImageView) convertView.findViewById(R.id.img_status);
			holder.img_avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
			holder.tv_realName = (TextView) convertView.findViewById(R.id.tv_realName);
			holder.tv_u_name = (TextView) convertView.findViewById(R.id.tv_u_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_realName.setText(bean.getRealName());
		// The user name sits in full-width brackets, e.g. user name abc shows as （abc）, and a null
		// name shows as （null）.
		holder.tv_u_name.setText("（" + bean.getUserName() + "）");
		// Both branches set the icon, so a recycled row never keeps the previous person's tick.
		if (bean.isIsflag()) {
			holder.img_status.setImageResource(R.drawable.xz);
		} else {
			holder.img_status.setImageResource(R.drawable.wxz);
		}
		// Sex 1 picks the male avatar; any other value, including 0 or 2, picks the female one.
		int avatar = bean.getSex() == 1 ? R.drawable.avatar_man : R.drawable.avatar_woman;
		DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(avatar)
				.showImageForEmptyUri(avatar).showImageOnFail(avatar)
				.cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(360)).build();
		// displayImage loads asynchronously; the stub is shown at once and replaced when the
		// bitmap arrives.
		ImageLoader.getInstance().displayImage(bean.getAvatarUrl(), holder.img_avatar, options);
		return convertView;
	}

	class ViewHolder {
		private ImageView img_status;
		private ImageView img_avatar;
		private TextView tv_realName;
		private TextView tv_u_name;
	}
}
