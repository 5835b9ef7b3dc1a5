/*
 * Renders DinggangUserItem people as rows with a rounded avatar, real name, u_name and a line that
 * says whether any areas are assigned to them. getView reuses recycled rows through a ViewHolder
 * tag, loads the avatar through the Universal Image Loader singleton, which must be initialised
 * first, and binds every field on each call. Tapping a row stores its item on the row layout and
 * passes it to the OperPNClick listener, when one is set. BanCiAdapter builds one instance per row
 * it binds, and each constructor replaces the static position map shared by all instances.
 */
package com.priledor.view.zeren;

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
	 * Optional; while it is null, row taps do nothing.
	 */
	private OperPNClick OperPNClick;

	/**
	 * Kept by reference, so items the caller adds after construction are shown but get no flag
	 * from initDate.
	 */
	private List<DinggangUserItem> userList;
	
	/**
	 * 用于判断item是否被选中
	 */
	private static HashMap<Integer, Boolean> isSelected;

	public PostNameAdapter(Context context, List<DinggangUserItem> userList) {
		this.mContext = context;
		this.userList = userList;
		isSelected = new HashMap<Integer, Boolean>();
		this.initDate();
	}

	/**
	 * Flags only the positions present when the constructor runs; an empty list leaves the map
	 * empty.
	 */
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
	public Object getItem(int arg0) {
		return userList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View contentView, ViewGroup arg2) {
		ViewHolder holder = null;
		final DinggangUserItem bean = userList.get(arg0);
		
		LayoutInflater li = LayoutInflater.from(mContext);

		if (contentView == null) {
			contentView = li
					.inflate(R.layout.activity_postname_listview, null);
			holder = new ViewHolder();
			holder.ly_postname = (LinearLayout) contentView
					.findViewById(R.id.ly_postname);
			holder.postname_name = (TextView) contentView
					.findViewById(R.id.postname_name);
			holder.postname_avatar = (ImageView) contentView
					.findViewById(R.id.postname_avatar);
			holder.postname_realName = (TextView) contentView
					.findViewById(R.id.postname_realName);
			holder.postname_u_name = (TextView) contentView
					.findViewById(R.id.postname_u_name);

			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		  // Sex 1 picks the male placeholder and any other value picks the female one. The
		  // placeholder is used while loading, for an empty URI and on failure. Both option sets
		  // cache in memory and on disk and draw rounded corners of radius 360. The options are
		  // rebuilt on every bind.
		  DisplayImageOptions options = bean.getSex() == 1 ? new DisplayImageOptions.Builder()
	        .showStubImage(R.drawable.avatar_man)
	        .showImageForEmptyUri(R.drawable.avatar_man)
	        .showImageOnFail(R.drawable.avatar_man)
	        .cacheInMemory(true)
	        .cacheOnDisc(true)
	        .displayer(new RoundedBitmapDisplayer(360))
	        .build() : new DisplayImageOptions.Builder()
	        .showStubImage(R.drawable.avatar_woman)
	        .showImageForEmptyUri(R.drawable.avatar_woman)
	        .showImageOnFail(R.drawable.avatar_woman)
	        .cacheInMemory(true)
	        .cacheOnDisc(true)
	        .displayer(new RoundedBitmapDisplayer(360))
	        .build();
		  
		  
		  // The image loads asynchronously into the avatar view while the placeholder is shown.
		  ImageLoader.getInstance().displayImage(bean.getAvatarUrl(), holder.postname_avatar, options);
		 
		holder.postname_realName.setText(""+bean.getRealName());
		holder.postname_u_name.setText("" + bean.getU_name());
		
		// A positive sum shows the number of assigned areas in menu_color, and zero or less shows
		// the unassigned text in red. Both branches set the color because recycled rows keep the
		// old one.
		if(bean.getSum() > 0) {
			holder.postname_name.setText("已指定责任区："+bean.getSum());
			holder.postname_name.setTextColor(contentView.getResources().getColor(R.color.menu_color));
		}
		else{
			holder.postname_name.setText("未指定二维码责任区");
			holder.postname_name.setTextColor(contentView.getResources().getColor(R.color.red));
		}

		final ViewHolder viewHolder = holder;
		// The listener is set on each bind, so a recycled row reports its current item. v is
		// ly_postname itself, so the tag read back is bean.
		holder.ly_postname.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
    			viewHolder.ly_postname.setTag(R.id.one, bean);
				if (OperPNClick != null) {
					DinggangUserItem tag = (DinggangUserItem) v
							.getTag(R.id.one);
					OperPNClick.click(v, tag);
				}
			}
		});

		return contentView;
	}

	public void setOperPNClick(OperPNClick click) {
		this.OperPNClick = click;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		PostNameAdapter.isSelected = isSelected;
	}


	/**
	 * Callback for row taps, given the tapped row layout and its item.
	 */
	public interface OperPNClick {
		public void click(View v, DinggangUserItem item);
	}
	
	class ViewHolder {
		private LinearLayout ly_postname;
		private TextView postname_name;
		private ImageView postname_avatar;
		private TextView postname_realName;
		private TextView postname_u_name;
	}
}
