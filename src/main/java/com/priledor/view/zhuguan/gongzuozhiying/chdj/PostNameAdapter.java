/*
 * Binds DinggangUserItem entries to rows showing a name, a round avatar, the real name and the
 * user name. The avatar is loaded by Universal Image Loader with placeholders chosen by sex.
 * Tapping a row passes that row's user to the OperPNClick listener registered with setOperPNClick.
 * As in the other adapters, a static per-position selection map is created and seeded to false on
 * construction.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrara.model.DinggangUserItem;
import com.jieguanyi.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;
import java.util.List;

public class PostNameAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Static and replaced by every constructor, so all instances share the newest adapter's map.
	 */
	private static HashMap<Integer, Boolean> isSelected;
	private List<DinggangUserItem> userList = null;

	public interface OperPNClick {  
		public void click (View v,DinggangUserItem userList); 
	} 
	/**
	 * Null until setOperPNClick is called, and row taps do nothing while it is null.
	 */
	private OperPNClick OperPNClick;  

	public PostNameAdapter(Context mContext, List<DinggangUserItem> userList) {
		this.mContext = mContext;
		this.userList = userList;
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}

	// 初始化isSelected的数据
	private void initDate() {
		for (int i = 0; i < userList.size(); i++) {
			getIsSelected().put(i, false);
		}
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
		final ViewHolder holder;
		final DinggangUserItem bean = userList.get(position);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_postname_listview,
					null);
			holder = new ViewHolder();
			holder.ly_postname = (LinearLayout) convertView.findViewById(R.id.ly_postname);
			holder.postname_name = (TextView) convertView.findViewById(R.id.postname_name);
			holder.postname_avatar = (ImageView) convertView.findViewById(R.id.postname_avatar);
			holder.postname_realName = (TextView) convertView.findViewById(R.id.postname_realName);
			holder.postname_u_name = (TextView) convertView.findViewById(R.id.postname_u_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Concatenating with an empty string shows a null name as the text "null" instead of
		// throwing.
		holder.postname_name.setText(""+bean.getName()); 
		DisplayImageOptions options = null;
		// Sex code 1 picks the man avatar; every other value, including 0, uses the woman avatar
		// for the stub, empty-URI and failure images.
		if (bean.getSex() == 1) {// 头像
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.avatar_man)
					.showImageForEmptyUri(R.drawable.avatar_man)
					.showImageOnFail(R.drawable.avatar_man)
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.displayer(
							new RoundedBitmapDisplayer(360)).build(); // 圆角显示
		} else {
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.avatar_woman)
					.showImageForEmptyUri(R.drawable.avatar_woman)
					.showImageOnFail(R.drawable.avatar_woman)
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.displayer(
							new RoundedBitmapDisplayer(360)).build(); // 圆角显示
		}
		// Both option sets cache in memory and on disk, so a URL already loaded can be served from
		// cache when a recycled ImageView is rebound.
		ImageLoader.getInstance().displayImage(bean.getAvatarUrl(), holder.postname_avatar, options);
		holder.postname_realName.setText(""+bean.getRealName()); 
		holder.postname_u_name.setText(""+bean.getU_name());
		final ViewHolder viewHolder = holder;
		holder.ly_postname.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) { 
				// The bean is stored under R.id.one on the tapped view and read back from v, which
				// is that same view because the listener sits on ly_postname, so the callback gets
				// the user the row is currently bound to.
				viewHolder.ly_postname.setTag(R.id.one, bean);
				if (OperPNClick != null) {
					DinggangUserItem userList = (DinggangUserItem) v
							.getTag(R.id.one);
					OperPNClick.click(v,userList);
				} 
			}
		});
		return convertView;
	}

	public void setOperPNClick(OperPNClick operPNClick) { 
		this.OperPNClick = operPNClick;
	}

	// 各行的选中状态
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		PostNameAdapter.isSelected = isSelected;
	}

	class ViewHolder {
		private LinearLayout ly_postname;
		private TextView postname_name;
		private  ImageView postname_avatar;
		private TextView postname_realName;
		private TextView  postname_u_name; 
	}

}
