/*
 * Builds a two-level list where each group is one LiveZGUserList person and each child is one
 * entry of that person's getDataList2. A group row shows the person's avatar, name, departments,
 * date and weekday. It also shows getDataList in an embedded list, or a no-data panel when that
 * list is empty. Each child row opens one of four detail screens chosen by the entry's type. A
 * static isSelected map, filled with false for every group index at construction, is shared by all
 * instances through static accessors. Group and child rows reuse their views through holders kept
 * in view tags.
 */
package com.priledor.view.Manage.WaiQinManage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.control.diy.ListView4ScrollView;
import com.control.diy.ZQImageViewRoundOval;
import com.belrara.model.LiveZGUserList;
import com.belrara.model.LiveZGWorkList;
import com.jieguanyi.R;
import com.priledor.view.Manage.MingXi.BuKaDetailedActivity;
import com.priledor.view.Manage.MingXi.DaKaDetailedActivity;
import com.priledor.view.Manage.MingXi.JianChaDetailedActivity;
import com.priledor.view.Manage.MingXi.KaoQinDetailedActivity;
import com.priledor.view.Manage.XianChang.zhuguan.LiveZGWorkAdapter;
import com.priledor.view.Manage.XianChang.zhuguan.ZhuGuanMonthActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZGWorkExpandableListViewAdapter extends BaseExpandableListAdapter {

	private List<LiveZGUserList> list;
	private LayoutInflater mInflater;
	private Context mContext;
	private ExpandableListView mListView;
	LiveZGWorkAdapter liveZGWorkAdapter;
	/**
	 * Static, so every instance shares one map, and each new adapter replaces it with a fresh one.
	 */
	private static HashMap<Integer, Boolean> isSelected;

	//type类型（1打卡、2考勤、3检查、4补卡）
	public ZGWorkExpandableListViewAdapter(Context context,
										   ExpandableListView listView, List<LiveZGUserList> list) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mListView = listView;
		this.list = list;
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}

	/**
	 * Puts false under each index from 0 to size minus one; for three people the map becomes
	 * {0=false, 1=false, 2=false}.
	 */
	private void initDate() {
		for (int i = 0; i < list.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Children come from getDataList2, while getDataList only feeds the embedded list inside
		// the group row.
		return list.get(groupPosition).getDataList2().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getDataList2().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public long getCombinedChildId(long groupId, long childId) {
		return super.getCombinedChildId(groupId, childId);
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they do not follow an item when the list changes, which is
		// why stable ids are reported as false.
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.live_details_zg_group,
					parent, false);
			convertView.setTag(new ViewHolder(convertView));
		}
		final ViewHolder holder = (ViewHolder) convertView.getTag();

		final LiveZGUserList bean= list.get(groupPosition);
		// A null or empty avatar URL falls back to a bundled picture: sex 1 gets the man avatar,
		// any other value the woman avatar.
		if(TextUtils.isEmpty(bean.getAvatarUrl())){
			if(bean.getSex()==1){
				Glide.with(mContext).asBitmap().load(R.drawable.avatar_man).into(holder.img_avatarUrl);
			}else{
				Glide.with(mContext).asBitmap().load(R.drawable.avatar_woman).into(holder.img_avatarUrl);
			}
		}else{
			Glide.with(mContext).load(bean.getAvatarUrl()).into(holder.img_avatarUrl);
		}
		holder.tv_reakName.setText(bean.getRealName());
		// getDeptName must not be null here. Several departments are joined by "||". For "A||B||C"
		// the first line shows "A", and tv_deptName2 shows "B" and "C" on separate lines.
		boolean hasSeveralDepts=bean.getDeptName().contains("||");

		// Both department views are cleared first because a recycled row still holds the previous
		// person's text.
		holder.tv_deptName.setText("");
		holder.tv_deptName2.setText("");
		if(hasSeveralDepts){
			holder.tv_deptName2.setVisibility(View.VISIBLE);
			String item=bean.getDeptName().substring(0,bean.getDeptName().indexOf("||"));
			String item2=bean.getDeptName().substring(bean.getDeptName().indexOf("||")+2);
			String item3=item2.replace("||","\n");

			holder.tv_deptName.setText(item);
			holder.tv_deptName2.setText(item3);
		}else{
			holder.tv_deptName.setText(bean.getDeptName());
			holder.tv_deptName2.setVisibility(View.GONE);
		}

		holder.tv_dateShow.setText(bean.getDateShow());
		holder.tv_weeks.setText("（"+bean.getWeeks()+"）");

		// A new LiveZGWorkAdapter is made on each bind over a new list. That list is filled after
		// being passed to the adapter, and notifyDataSetChanged runs once the adapter is attached,
		// so the embedded list shows those entries.
		if(bean.getDataList()!=null&&bean.getDataList().size()>0){
			List<LiveZGWorkList>  dataList=new ArrayList<>();
			liveZGWorkAdapter = new LiveZGWorkAdapter(mContext, dataList);

			holder.tv_nodata.setVisibility(View.GONE);
			holder.list_work.setVisibility(View.VISIBLE);
			dataList.clear();
			dataList.addAll(bean.getDataList());
			holder.list_work.setAdapter(liveZGWorkAdapter);
			liveZGWorkAdapter.notifyDataSetChanged();
		}else{
			holder.tv_nodata.setVisibility(View.VISIBLE);
			holder.list_work.setVisibility(View.GONE);
		}


		// The expand arrow shows only when the person has child entries to open.
		if (list.get(groupPosition).getDataList2() != null
				&& list.get(groupPosition).getDataList2().size() > 0) {
			holder.btn_status.setVisibility(View.VISIBLE);
		} else {
			holder.btn_status.setVisibility(View.GONE);
		}
		// The arrow image follows the bean's ischoose flag, not the isExpanded argument, so
		// expanding a group does not swap it by itself.
		if (!bean.isIschoose()) {
			Glide.with(mContext).asBitmap().load(R.mipmap.zhankai).into(holder.btn_status);
		} else {
			Glide.with(mContext).asBitmap().load(R.mipmap.shouqi).into(holder.btn_status);
		}
		// The listener is set again on every bind so it captures this row's bean instead of the
		// one a recycled view last showed.
		holder.btn_month.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent=new Intent(mContext,ZhuGuanMonthActivity.class);
				intent.putExtra("userId",bean.getUserId());//人员ID
				intent.putExtra("deptId",bean.getDaDeptId());//部门Id
				intent.putExtra("dateQuery",bean.getDateQuery());//月
				// Passes 2 as the type extra for ZhuGuanMonthActivity, next to the person,
				// department and month values.
				intent.putExtra("type",2);//主管
				mContext.startActivity(intent);

			}
		});
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.live_details_zg_child,
					parent, false);
			convertView.setTag(new ChildViewHolder(convertView));
		}
		final ChildViewHolder holder = (ChildViewHolder) convertView.getTag();

		// The cast fails with ClassCastException if getDataList2 holds anything other than
		// LiveZGWorkList.
		final LiveZGWorkList bean = (LiveZGWorkList) list.get(groupPosition).getDataList2().get(childPosition);
		holder.tv_addTime.setText(bean.getAddTime());
		holder.tv_name.setText(bean.getName());
		holder.btn_details.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Types 1 to 4 each open their own detail screen with the entry's dataId, and any
				// other type makes the button do nothing.
				if(bean.getType()==1){
					Intent intent=new Intent(mContext,DaKaDetailedActivity.class);
					intent.putExtra("dataId",bean.getDataId());
					mContext.startActivity(intent);
				}else if(bean.getType()==2){
					Intent intent=new Intent(mContext,KaoQinDetailedActivity.class);
					intent.putExtra("dataId",bean.getDataId());
					mContext.startActivity(intent);
				}else if(bean.getType()==3){
					Intent intent=new Intent(mContext,JianChaDetailedActivity.class);
					intent.putExtra("dataId",bean.getDataId());
					mContext.startActivity(intent);
				}else if(bean.getType()==4){
					Intent intent=new Intent(mContext,BuKaDetailedActivity.class);
					intent.putExtra("dataId",bean.getDataId());
					mContext.startActivity(intent);
				}

			}
		});
		return convertView;
	}

	/**
	 * Returns the shared static map itself, so changes made through it are seen by every instance.
	 */
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	/**
	 * Replaces the map for all instances, including any adapter already built.
	 */
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		ZGWorkExpandableListViewAdapter.isSelected = isSelected;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets the list deliver clicks and selection to child rows.
		return true;
	}

	/**
	 * Holds the group row's view references, found once when the row is inflated and reused on
	 * later binds.
	 */
	private class ViewHolder {
		TextView btn_month,tv_weeks,tv_dateShow;
		ImageView btn_status;
		LinearLayout btn_details;
		ZQImageViewRoundOval img_avatarUrl;
		TextView tv_deptName,tv_reakName,tv_deptName2;
		ListView4ScrollView list_work;
		LinearLayout tv_nodata;

		public ViewHolder(View view) {
			img_avatarUrl=(ZQImageViewRoundOval)view.findViewById(R.id.img_avatarUrl);
			tv_reakName=(TextView)view.findViewById(R.id.tv_reakName);
			tv_deptName=(TextView)view.findViewById(R.id.tv_deptName);
			btn_month=(TextView)view.findViewById(R.id.btn_month);
			tv_dateShow=(TextView)view.findViewById(R.id.tv_dateShow);
			tv_weeks=(TextView)view.findViewById(R.id.tv_weeks);
			list_work=(ListView4ScrollView)view.findViewById(R.id.list_work);
			btn_details=(LinearLayout)view.findViewById(R.id.btn_details);
			btn_status=(ImageView)view.findViewById(R.id.btn_status);
			tv_deptName2=(TextView)view.findViewById(R.id.tv_deptName2);
			tv_nodata=(LinearLayout)view.findViewById(R.id.tv_nodata);
		}
	}
	/**
	 * Holds the child row's time, name and details button, found once per inflated child view.
	 */
	private class ChildViewHolder {

		private TextView tv_addTime,tv_name;
		private TextView btn_details;

		public ChildViewHolder(View view) {
			tv_addTime=(TextView)view.findViewById(R.id.tv_addTime);
			tv_name=(TextView)view.findViewById(R.id.tv_name);
			btn_details = (TextView) view.findViewById(R.id.btn_details);
		}
	}
}
