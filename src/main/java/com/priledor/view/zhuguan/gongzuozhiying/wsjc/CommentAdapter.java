/*
 * Binds CommentList entries to rows showing the commenter's real name and the comment text,
 * reusing recycled row views through a ViewHolder stored as the view tag.
 */
package com.priledor.view.zhuguan.gongzuozhiying.wsjc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.CommentList;
import com.jieguanyi.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.imagedemo.ItemEntity;

public class CommentAdapter extends BaseAdapter {
	
	private Context mContext; // 上下文
	private List<CommentList> commentList; // 包含内容
	private ArrayList<ItemEntity> itemEntities;
	
	public CommentAdapter(Context mContext, List<CommentList> commentList) {
		super();
		this.mContext = mContext;
		this.commentList = commentList;
	}

	@Override
	public int getCount() {
		return commentList.size();
	}

	@Override
	public Object getItem(int position) {
		return commentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CommentList comment = commentList.get(position);
		LayoutInflater inflael = LayoutInflater.from(mContext);
		final ViewHolder holder;
		// A row is inflated and its two TextViews looked up only when no recycled view is
		// supplied. Otherwise the holder saved in the tag is reused, so both texts are overwritten
		// below on every call.
		if (convertView == null) {
			convertView = inflael.inflate(R.layout.comment_listview_item, null);
			holder = new ViewHolder();
			holder.commnet_lv_item_realName = (TextView) convertView.findViewById(R.id.commnet_lv_item_realName);
			holder.commnet_lv_item_content = (TextView) convertView.findViewById(R.id.commnet_lv_item_content);
			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		// A full-width colon separates name from content, so a real name X shows as "X：". A null
		// name shows as "null：" because string concatenation renders null that way.
		holder.commnet_lv_item_realName.setText(comment.getRealName() + "："); 
		holder.commnet_lv_item_content.setText(comment.getContent());
		
		return convertView;
	}
	
	class ViewHolder {
		private TextView commnet_lv_item_realName;
		private TextView commnet_lv_item_content;
	}
}
