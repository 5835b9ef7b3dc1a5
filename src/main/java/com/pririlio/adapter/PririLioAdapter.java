/*
 * Binds a two-level list of departments and their inspection items: each group is one
 * NewJianChaList, and its children come from that group's getJianchaList. Group rows show the
 * department name with unchecked and required counts. Child rows show an avatar, names, a flag and
 * buttons whose text, color and visibility follow the item's sex, isBijian, guideName, jcSum and
 * doType. Button clicks either start CheckDetailActivity or JianchaAddNewActivity through the
 * constructor's context, or hand the item to the operZNClick callback. getDockingState reads the
 * list's expanded groups to tell it how the floating group header should sit for a given row.
 */
package com.pririlio.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.NewJianChaItem;
import com.belrara.model.NewJianChaList;
import com.pririlio.controller.IDockingController;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.zhuguan.gongzuozhiying.wsjc.CheckDetailActivity;
import com.priledor.view.zhuguan.gongzuozhiying.wsjc.JianchaAddNewActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class PririLioAdapter extends BaseExpandableListAdapter
		implements IDockingController {
	private Context mContext;
	private LayoutInflater mInflater;
	private ExpandableListView mListView;
	private List<NewJianChaList> list;
	/**
	 * Callback for the guide button in a child row; it receives the clicked button and that row's
	 * item.
	 */
	public interface operZNClick {
		void LookClick(View v, NewJianChaItem groupItem);
	}

	private operZNClick operZNClick;

	public void setoperZNClick(operZNClick operZNClick) {
		this.operZNClick = operZNClick;
	}

	/**
	 * The list is held by reference, so edits to it show after notifyDataSetChanged. listView must
	 * be the view this adapter is set on, because getDockingState reads its expanded groups.
	 */
	public PririLioAdapter(Context context, ExpandableListView listView,
			List<NewJianChaList> list) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mListView = listView;
		this.list = list;
	}

	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getJianchaList().get(childPosition);
	}

	/**
	 * Ids are plain positions rather than item identities, which matches hasStableIds returning
	 * false.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * A null item list counts as no children, so that group expands to nothing; for example, null
	 * gives 0 and a list of 4 gives 4.
	 */
	public int getChildrenCount(int groupPosition) {
		List<NewJianChaItem> jianchaList = list.get(groupPosition).getJianchaList();
		return jianchaList == null ? 0 : jianchaList.size();
	}

	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	public int getGroupCount() {
		return list.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Reuses the holder kept in a recycled row's tag, so the view lookups run only once per
	 * inflated row.
	 */
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.group_view_item, parent,
					false);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else
			vh = (ViewHolder) convertView.getTag();
		// 根据position获取数据
		NewJianChaList jianChaList = list.get(groupPosition);

		vh.group_view_title.setText(jianChaList.getDeptName());
		// The two counts sit side by side: wjcSum 3 and yjcSum 10 read as "未检 3/应检 10".
		vh.tv_wjcSum.setText("未检 " + jianChaList.getWjcSum());
		vh.tv_yjcSum.setText("/应检 " + jianChaList.getYjcSum());
		return convertView;
	}

	public boolean hasStableIds() {
		return false;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {
		final ChildViewHolder childViewHolder;
		if (view == null) {
			view = mInflater.inflate(R.layout.child_view_item, parent, false);
			childViewHolder = new ChildViewHolder(view);
			view.setTag(childViewHolder);
		} else {
			childViewHolder = (ChildViewHolder) view.getTag();
		}
		final NewJianChaItem child = list.get(groupPosition)
				.getJianchaList().get(childPosition);
		// Sex 1 picks the male placeholder for loading, missing and failed images, and any other
		// value picks the female one. Both options round the bitmap with radius 360 and cache in
		// memory and on disk.
		DisplayImageOptions options = null;
		if (child.getSex() == 1) {
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.avatar_man)
					.showImageForEmptyUri(R.drawable.avatar_man)
					.showImageOnFail(R.drawable.avatar_man).cacheInMemory(true)
					.cacheOnDisc(true)
					.displayer(new RoundedBitmapDisplayer(360)).build();
		} else {
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.avatar_woman)
					.showImageForEmptyUri(R.drawable.avatar_woman)
					.showImageOnFail(R.drawable.avatar_woman).cacheInMemory(true)
					.cacheOnDisc(true)
					.displayer(new RoundedBitmapDisplayer(360)).build();
		}
		ImageLoader.getInstance().displayImage(child.getAvatarUrl(),
				childViewHolder.img_avatarUrl, options);
		childViewHolder.tv_realName.setText(child.getRealName());
		childViewHolder.tv_name.setText(child.getName());
		// Only isBijian 1 shows the flag icon, and the guide button appears only when guideName is
		// non-empty.
		if (child.getIsBijian() == 1)
			childViewHolder.img_bijian.setVisibility(View.VISIBLE);
		else
			childViewHolder.img_bijian.setVisibility(View.GONE);
		if(TextUtils.isEmpty(child.getGuideName())){
			childViewHolder.btn_gwzn.setVisibility(View.GONE);
		}else{
			childViewHolder.btn_gwzn.setVisibility(View.VISIBLE);
		}
		// jcSum drives the details label: 0 gives "未检查" in the menu color, while 2 gives "已检查2次》"
		// in blue.
		if (child.getJcSum() == 0) {
			childViewHolder.btn_details.setText("未检查");
			childViewHolder.btn_details
					.setTextColor(view.getResources().getColor(R.color.menu_color));
		} else {
			childViewHolder.btn_details.setText("已检查" + child.getJcSum() + "次》");
			childViewHolder.btn_details
					.setTextColor(view.getResources().getColor(R.color.font_blue));
		}
		// doType sets the check button's look: 0 is grey, 1 is orange while unchecked and white
		// once checked, and 3 is a white report label with details hidden. Any other value leaves
		// the button and the details visibility as the recycled view last had them.
		if(child.getDoType()==0){//不可检、可查看：灰色
			if (child.getJcSum() == 0) {
				childViewHolder.btn_check.setText("检查");
			}else{
				childViewHolder.btn_check.setText("继续检查");
			}
			childViewHolder.btn_details.setVisibility(View.VISIBLE);
			childViewHolder.btn_check
					.setTextColor(view.getResources().getColor(R.color.white));
			childViewHolder.btn_check
			.setBackgroundDrawable(view.getResources().getDrawable(
					R.drawable.btn_shape_sumbit_gray2));
		}else if (child.getDoType() == 1) {//可检查：橙色
			childViewHolder.btn_details.setVisibility(View.VISIBLE);
			if (child.getJcSum() == 0) {
				childViewHolder.btn_check.setText("检查");
				childViewHolder.btn_check
						.setTextColor(view.getResources().getColor(R.color.white));
				childViewHolder.btn_check
				.setBackgroundDrawable(view.getResources().getDrawable(
						R.drawable.btn_shape_sumbit_cheng1));
			} else {
				childViewHolder.btn_check.setText("继续检查");
				childViewHolder.btn_check
						.setTextColor(view.getResources().getColor(R.color.biaotilan));
				childViewHolder.btn_check.setBackgroundColor(view.getResources()
						.getColor(R.color.white));
			}
		}else if (child.getDoType() == 3) {//只可查看：白色
			childViewHolder.btn_details.setVisibility(View.GONE);
			childViewHolder.btn_check.setText("已未检报备");
			childViewHolder.btn_check.setTextColor(view.getResources()
					.getColor(R.color.biaotilan));
			childViewHolder.btn_check.setBackgroundColor(view.getResources()
					.getColor(R.color.white));
		}

		// Listeners are set again on every bind and capture this row's child, so a recycled row
		// acts on the item it now shows. Extras are passed as strings, with dataId fixed to "0"
		// and dateQuery taken from HappyApp.
		childViewHolder.btn_details.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						CheckDetailActivity.class);
				intent.putExtra("deptId", child.getDeptId() + "");
				intent.putExtra("jianchaId", child.getJianchaId()
						+ "");
				intent.putExtra("dateQuery", HappyApp.dateQuery
						+ "");
				intent.putExtra("dataId", "0");
				mContext.startActivity(intent);
			}
		});
		childViewHolder.btn_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// doType 1 opens JianchaAddNewActivity, and doType 3 opens the same detail screen
				// as the details button; clicks with any other doType do nothing.
				if (child.getDoType() == 1) {
					Intent intent = new Intent(mContext,
							JianchaAddNewActivity.class);
					intent.putExtra("jianchaId", child.getJianchaId() + "");
					intent.putExtra("jianchaName", child.getName() + "");
					mContext.startActivity(intent);
				} else if (child.getDoType() == 3) {
					//会报，跳转到检查详情
					Intent intent = new Intent(mContext,
							CheckDetailActivity.class);
					intent.putExtra("deptId", child.getDeptId() + "");
					intent.putExtra("jianchaId", child.getJianchaId()
							+ "");
					intent.putExtra("dateQuery", HappyApp.dateQuery
							+ "");
					intent.putExtra("dataId", "0");
					mContext.startActivity(intent);
				}
			}
		});
		childViewHolder.btn_gwzn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The item is stored on the button under R.id.one and read back from v, which is
				// this same button, before it is passed to the callback, if one is set.
				childViewHolder.btn_gwzn.setTag(R.id.one, child);
				if (operZNClick != null) {
					NewJianChaItem groupItem = (NewJianChaItem) v.getTag(R.id.one);
					operZNClick.LookClick(v, groupItem);
				}
			}
		});
		return view;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

	/**
	 * Caches the three text views of one inflated group_view_item row.
	 */
	private class ViewHolder {
		public ViewHolder(View view) {
			group_view_title = (TextView) view
					.findViewById(R.id.group_view_title);
			tv_wjcSum = (TextView) view.findViewById(R.id.tv_wjcSum);
			tv_yjcSum = (TextView) view.findViewById(R.id.tv_yjcSum);
		}

		TextView group_view_title;
		TextView tv_wjcSum, tv_yjcSum;
	}

	/**
	 * Holds a child row's views; btn_gwzn, btn_details and btn_check are TextViews used as
	 * buttons.
	 */
	private class ChildViewHolder {
		ImageView img_avatarUrl, img_bijian;
		TextView btn_gwzn, btn_details, btn_check;
		TextView tv_realName, tv_name;

		public ChildViewHolder(View view) {
			img_avatarUrl = (ImageView) view.findViewById(R.id.img_avatarUrl);
			tv_realName = (TextView) view.findViewById(R.id.tv_realName);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			img_bijian = (ImageView) view.findViewById(R.id.img_bijian);
			btn_gwzn = (TextView) view.findViewById(R.id.btn_gwzn);
			btn_details = (TextView) view.findViewById(R.id.btn_details);
			btn_check = (TextView) view.findViewById(R.id.btn_check);
		}
	}

	/**
	 * A childPosition of -1 on a collapsed group gives HIDDEN, the last child gives DOCKING, and
	 * anything else gives DOCKED. For a group of 3 children, child 2 gives DOCKING. For a group
	 * with no children, the count minus one is -1, so that group's -1 position when expanded also
	 * gives DOCKING.
	 */
	@Override
	public int getDockingState(int groupPosition, int childPosition) {
		if (childPosition == -1 && !mListView.isGroupExpanded(groupPosition)) {
			return DOCKING_HEADER_HIDDEN;
		}
		if (childPosition == getChildrenCount(groupPosition) - 1) {
			return DOCKING_HEADER_DOCKING;
		}
		return DOCKING_HEADER_DOCKED;
	}
}
