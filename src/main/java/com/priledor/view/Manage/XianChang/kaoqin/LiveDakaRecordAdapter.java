/*
 * Binds a list of per-person attendance records. Each row shows the name, an avatar, the record
 * content split into a grid, and an info button. Rows reuse inflated views through a ViewHolder
 * stored in the view's tag, and the info button forwards the row's userId and dateQuery to the
 * callback set with setoperChildItemClick.
 */
package com.priledor.view.Manage.XianChang.kaoqin;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.control.diy.MyGridView;
import com.belrara.model.LiveDakaRecordList;
import com.jieguanyi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表
 * 
 */
public class LiveDakaRecordAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Holds the caller's list by reference, and getCount and getView read it directly, so the
	 * caller's changes appear after notifyDataSetChanged.
	 */
	private List<LiveDakaRecordList> dataList;
	/**
	 * Null until setoperChildItemClick is called; taps on the info button do nothing while it is
	 * null.
	 */
	private operChildItemClick operChildItemClick;
	
	/**
	 * 接口-简介
	 */
	public interface operChildItemClick {
		public void intentClick(View v,int userId,String dateQuery);
	}
	
	public LiveDakaRecordAdapter(Context context,List<LiveDakaRecordList> ds) {
		mContext = context;
		this.dataList = ds;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are positions, so they change whenever items are inserted or removed ahead of a
		// row.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final LiveDakaRecordList bean = dataList.get(position);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		ViewHolder holder = null;
		// A new view gets a ViewHolder stored as its tag. A recycled view reuses that holder and
		// only updates the name view's position tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.live_kaoqin_record, null);
			holder = new ViewHolder(convertView, position);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.tv_realName.setTag(position);
		}
		
		holder.tv_realName.setText(bean.getRealName());
		// Without an avatar URL, sex 1 loads the avatar drawable and any other value loads
		// avatar_woman.
		if (!TextUtils.isEmpty(bean.getAvatarUrl())) {
			Glide.with(mContext).load(bean.getAvatarUrl()).into(holder.img_avatarUrl);
		} else {
			if(bean.getSex() == 1){
				Glide.with(mContext).asBitmap().load(R.drawable.avatar).into(holder.img_avatarUrl);
			}else{
				Glide.with(mContext).asBitmap().load(R.drawable.avatar_woman).into(holder.img_avatarUrl);
			}
			
		}
		
		ArrayList<String> title_list=new ArrayList<String>();
		if(!TextUtils.isEmpty(bean.getContent())){
			String title_string=bean.getContent();
			// Splits on the literal two-character separator "||", escaped for the regex; for
			// example, "a||b" gives two grid cells, and String.split drops trailing empty pieces.
			String[] split = title_string.split("\\|\\|");
			for(int i=0;i<split.length;i++){
				title_list.add(split[i]);
			}
		}
		LiveDakaRecordContentAdapter  adapter =new LiveDakaRecordContentAdapter(mContext,title_list);
		if(!TextUtils.isEmpty(bean.getContent())){
			holder.gv_content.setVisibility(View.VISIBLE);
			holder.gv_content.setAdapter(adapter);
			adapter.notifyDataSetChanged();    
		}else{
			// INVISIBLE rather than GONE keeps the grid's space in the row when there is no
			// content.
			holder.gv_content.setVisibility(View.INVISIBLE);
		}
		
		//考勤统计
		holder.btn_info.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(operChildItemClick != null){
					operChildItemClick.intentClick(v,bean.getUserId(),bean.getDateQuery());
				}
			}
		});
		return convertView;
	}

	/**
	 * item点击事件
	 * 
	 * @param operChildItemClick
	 */
	public void setoperChildItemClick(operChildItemClick operChildItemClick) {
		this.operChildItemClick = operChildItemClick;
	}
	
	/**
	 * 控件缓存
	 */
	class ViewHolder {
		private TextView tv_realName;
		private MyGridView  gv_content;
		private LinearLayout btn_info;
		private ImageView img_avatarUrl;
		
		public ViewHolder(View view, final int position) {
			tv_realName = (TextView) view.findViewById(R.id.tv_realName);
			gv_content = (MyGridView) view.findViewById(R.id.gv_content);
			btn_info = (LinearLayout) view.findViewById(R.id.btn_info);
			img_avatarUrl = (ImageView) view.findViewById(R.id.img_avatarUrl);
			
			tv_realName.setTag(position);
		}
	}
}
