/*
 * Feeds an ExpandableListView of inspection entries grouped by department: each group row shows a
 * department name, and each child row shows a person's avatar, names, inspection count and action
 * buttons. The groups list is stored as given, not copied. Child-row clicks go to the operJLDClick
 * listener set through setoperJLDClick and are dropped while none is set. As an
 * IDockingController, getDockingState uses the list's expanded state and the child counts to
 * report how a pinned group header should be drawn.
 */
package com.priledor.view.jl.gongzuozhiyin.wdxc;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.NewJianChaItem;
import com.belrara.model.NewJianChaList;
import com.pririlio.controller.IDockingController;
import com.jieguanyi.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class JLPririLioAdapter extends BaseExpandableListAdapter implements IDockingController {
	
	private LayoutInflater mInflater;
	private Context mContext;
	private ExpandableListView mListView;
	/**
	 * Must be non-null, and every group must return a non-null jianchaList, or the count and
	 * lookup methods throw NullPointerException.
	 */
	private List<NewJianChaList> list=null;
	/**
	 * Null until setoperJLDClick is called; every click handler checks it before forwarding.
	 */
	private operJLDClick operJLDClick;
	
	public JLPririLioAdapter(Context context, ExpandableListView listView, List<NewJianChaList> groups) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mListView = listView;
		list=groups;
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		return list.get(groupPosition).getJianchaList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getJianchaList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which matches hasStableIds returning false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflated rows keep a holder in their tag, so recycled rows skip the findViewById
		// lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.group_view_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NewJianChaList bean=list.get(groupPosition);
		holder.group_view_title.setText(bean.getDeptName());
		
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final ChildViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_wsjc_item, parent, false);
			holder = new ChildViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		// Declared final so the click listeners below can capture this child's item.
		final NewJianChaItem bean=list.get(groupPosition).getJianchaList().get(childPosition);
		DisplayImageOptions options;
		// Sex 1 uses the male placeholder and any other value the female one; a corner radius of
		// 360 rounds the avatar far more than the square thumbnails on the detail screen.
		if(bean.getSex()==1){
			options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.avatar_man)          
			.showImageForEmptyUri(R.drawable.avatar_man)  
			.showImageOnFail(R.drawable.avatar_man)      
			.cacheInMemory(true)                     
			.cacheOnDisc(true)                              
			.displayer(new RoundedBitmapDisplayer(360)) 
			.build(); 
		}else{
			options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.avatar_woman)          
			.showImageForEmptyUri(R.drawable.avatar_woman)  
			.showImageOnFail(R.drawable.avatar_woman)      
			.cacheInMemory(true)                     
			.cacheOnDisc(true)                              
			.displayer(new RoundedBitmapDisplayer(360)) 
			.build();	
		}
		ImageLoader.getInstance().displayImage(bean.getAvatarUrl(), holder.img_head, options);
		// Both null and empty guide names hide the button.
		if(TextUtils.isEmpty(bean.getGuideName())){
			holder.btn_zn.setVisibility(View.GONE);
		}else{
			holder.btn_zn.setVisibility(View.VISIBLE);
		}
		// Rows are recycled, so each branch sets visibility, text and colours explicitly rather
		// than relying on a fresh view.
		if(bean.getDoType()==0){
			holder.doType.setVisibility(View.GONE);
		}else{
			holder.doType.setVisibility(View.VISIBLE);
			// With no inspections yet the action uses the filled button drawable; otherwise it
			// shows "continue" text on a white background.
			if(bean.getJcSum()==0){
				holder.doType.setText("检查");
				holder.doType.setTextColor(convertView.getResources().getColor(R.color.white));
				holder.doType.setBackgroundDrawable(convertView.getResources().getDrawable(R.drawable.btn_shape_sumbit_cheng1));
			}else{
				holder.doType.setText("继续检查");
				holder.doType.setBackgroundColor(convertView.getResources().getColor(R.color.white));
				holder.doType.setTextColor(convertView.getResources().getColor(R.color.biaotilan));
			}
		}
		holder.realName.setText(bean.getRealName());
		holder.name.setText(bean.getName());
		// A count of 0 shows a red unclickable label; otherwise, e.g. a count of 3, the label
		// becomes "已检3次＞＞" and opens the details callback.
		if(bean.getJcSum()==0){
			holder.jcSum.setText("未检查");
			holder.jcSum.setTextColor(convertView.getResources().getColor(R.color.red));
			holder.jcSum.setClickable(false);
		}else{
			holder.jcSum.setText("已检"+bean.getJcSum()+"次＞＞");
			holder.jcSum.setTextColor(convertView.getResources().getColor(R.color.biaotilan));
			holder.jcSum.setClickable(true);
			// Re-set on every bind so the listener captures the item currently shown, not the one
			// from a recycled row.
			holder.jcSum.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (operJLDClick != null) {
						operJLDClick.Details(bean.getDeptId(),bean.getJianchaId());
					}
				}
			});
		}
		holder.btn_zn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The item is tagged on the clicked view and read back from it, so lookClick gets
				// this row's item.
				holder.btn_zn.setTag(R.id.one, bean);
				if (operJLDClick != null) {
					NewJianChaItem s2=(NewJianChaItem)view.getTag(R.id.one);
					operJLDClick.lookClick(view, s2);
				}
			}
		});
		// Set even when doType is hidden; the Add callback receives the department id, the
		// inspection id and the name shown in the row.
		holder.doType.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (operJLDClick != null) {
					operJLDClick.Add(bean.getDeptId(), bean.getJianchaId(), bean.getName());
				}
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public void setoperJLDClick(operJLDClick getLDAClick) {
		this.operJLDClick = getLDAClick;
	}

	public interface operJLDClick {
		public void Add(long deptId, long jianchaId, String name);
		public void lookClick(View view, NewJianChaItem item);
		public void Details(long deptId, long jianchaId);
	}

	/**
	 * A child position of -1 stands for the group row itself. For a group with 3 children, child 2
	 * gives DOCKING and child 0 gives DOCKED, while the row of a collapsed group gives HIDDEN. The
	 * row of an expanded empty group also gives DOCKING, since -1 equals 0 minus 1.
	 */
	@Override
	public int getDockingState(int currentGroupPosition, int currentChildPosition) {
		if (currentChildPosition == -1 && !mListView.isGroupExpanded(currentGroupPosition)) {
			return DOCKING_HEADER_HIDDEN;
		} else if (currentChildPosition == getChildrenCount(currentGroupPosition) - 1) {
			return DOCKING_HEADER_DOCKING;
		} else {
			return DOCKING_HEADER_DOCKED;
		}
	}
	
	private class ViewHolder {
		TextView group_view_title;
		public ViewHolder(View view) {
			group_view_title=(TextView)view.findViewById(R.id.group_view_title);
		}
	}
	
	private class ChildViewHolder {
		private ImageView img_head;
		private TextView realName;
		private TextView name,jcSum;
		private TextView doType,btn_zn;
		public ChildViewHolder(View view) {
			img_head=(ImageView)view.findViewById(R.id.img_head);
			realName=(TextView)view.findViewById(R.id.realName);
			name=(TextView)view.findViewById(com.hekr.push.R.id.name);
			jcSum=(TextView)view.findViewById(R.id.jcSum);
			doType=(TextView)view.findViewById(R.id.doType);
			btn_zn=(TextView)view.findViewById(R.id.btn_zn);
		}
	}
}
