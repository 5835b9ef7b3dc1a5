/*
 * Fills a list of DinggangUserItem rows, each with a name, the getShuliang text drawn in the
 * item's own colour, and a round avatar loaded by Universal Image Loader. Rows are recycled
 * through a ViewHolder kept in the view tag. The image options are built for each item from
 * getSex, so the placeholder matches that item.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk.chenhui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.DinggangUserItem;
import com.jieguanyi.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class ContrasItemAdapter extends BaseAdapter{
	
	private Context mContext;
	/**
	 * Kept by reference, so changes by the owner appear after notifyDataSetChanged.
	 */
	private List<DinggangUserItem> userItem;
	
	public ContrasItemAdapter(Context context, List<DinggangUserItem> duserItem) {
		mContext = context;
		userItem = duserItem;
	}

	@Override
	public int getCount() {
		return userItem.size();
	}

	@Override
	public Object getItem(int position) {
		return userItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final DinggangUserItem item = userItem.get(position);
		
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_contrast_item, null);
			holder = new ViewHolder();
			holder.realName=(TextView)convertView.findViewById(R.id.realName);
			holder.typeName=(TextView)convertView.findViewById(R.id.typeName);
			holder.avatar = (ImageView)convertView.findViewById(R.id.avatar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.realName.setText(item.getRealName());
		holder.typeName.setText(item.getShuliang());
		// getColorValue must return a string that Color.parseColor accepts, such as "#FF0000". Any
		// other text or null makes parseColor throw, and the row cannot be bound.
		holder.typeName.setTextColor(Color.parseColor(item.getColorValue()));
		
		holder.avatar.setTag(item.getAvatarUrl());
		// 显示头像
		DisplayImageOptions options = null;
		// Sex 1 uses the man avatar as the placeholder, the empty-URL image and the failure image.
		// Any other value, including 0, uses the woman avatar. Both variants cache in memory and
		// on disk, and round the bitmap with a 360-pixel corner radius.
		if (item.getSex() == 1) {
			options = new DisplayImageOptions.Builder().showStubImage(R.drawable.avatar_man)
					.showImageForEmptyUri(R.drawable.avatar_man).showImageOnFail(R.drawable.avatar_man)
					.cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(360)).build();
		} else {
			options = new DisplayImageOptions.Builder().showStubImage(R.drawable.avatar_woman)
					.showImageForEmptyUri(R.drawable.avatar_woman).showImageOnFail(R.drawable.avatar_woman)
					.cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(360)).build();
		}
		// The stub image shows at once and the loaded bitmap replaces it. Universal Image Loader
		// also drops the earlier request for this ImageView, so a recycled row does not end up
		// with the previous person's picture.
		ImageLoader.getInstance().displayImage(item.getAvatarUrl(), holder.avatar, options);
		
		return convertView;
	}
	
	private class ViewHolder {
		private TextView realName;
		private TextView typeName;
		private ImageView avatar;
	}
}
