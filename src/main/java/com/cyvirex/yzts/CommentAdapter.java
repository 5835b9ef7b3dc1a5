/*
 * Binds a list of CommentList items to rows of a ListView, one row per comment, showing the
 * commenter's real name followed by a full-width colon and then the comment text. getCount,
 * getItem and getItemId read straight from the list passed to the constructor, so that
 * caller-owned list is the data source and any change to it shows after the view refreshes.
 * getView reuses recycled rows through a ViewHolder kept as the row's tag.
 */
package com.cyvirex.yzts;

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

public class CommentAdapter extends BaseAdapter 
{
	private List<CommentList> commentList;
	private Context mContext;
	private ArrayList<ItemEntity> itemEntities;
	public CommentAdapter(Context mContext,List<CommentList> commentList)
	{
		this.mContext = mContext;
		this.commentList = commentList;
	}
	
	@Override
	public int getCount() 
	{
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
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		final CommentList comment = commentList.get(position);
		
		LayoutInflater mInflater=LayoutInflater.from(mContext);
		// A row is inflated and its two text views looked up only when no recycled view is
		// supplied; the holder stored as the tag lets later reuses skip findViewById.
		if(convertView==null)
		{
			convertView=mInflater.inflate(R.layout.comment_listview_item, null);
			ViewHolder viewholder=new ViewHolder();
			viewholder.commnet_lv_item_realName=(TextView)convertView.findViewById(R.id.commnet_lv_item_realName);
			viewholder.commnet_lv_item_content=(TextView)convertView.findViewById(R.id.commnet_lv_item_content);
			convertView.setTag(viewholder);
		}
		ViewHolder vholder=(ViewHolder)convertView.getTag();
		vholder.commnet_lv_item_realName.setText(comment.getRealName()+"：");
		vholder.commnet_lv_item_content.setText(comment.getContent());
		return convertView;
	}
	class ViewHolder{
		private TextView commnet_lv_item_realName;
		private TextView commnet_lv_item_content;
		
	}

}
