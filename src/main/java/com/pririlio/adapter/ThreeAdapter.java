/*
 * Binds a list of NewJianChaItem groups, each carrying its own child list, to an
 * ExpandableListView that also takes a docking header. Group rows show a title tinted by isNow.
 * Child rows show an avatar, names and three buttons whose labels, colours and visibility follow
 * doType and jcSum. Button clicks start CheckDetailActivity or JianchaAddNewActivity, or pass the
 * item to a registered operThreeItemClick. getDockingState reads the list view's expand state to
 * pick a docking mode for each position.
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
import com.pririlio.controller.IDockingController;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.zhuguan.gongzuozhiying.wsjc.CheckDetailActivity;
import com.priledor.view.zhuguan.gongzuozhiying.wsjc.JianchaAddNewActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class ThreeAdapter extends BaseExpandableListAdapter implements IDockingController {

	private Context mContext;
	private ExpandableListView mListView;
	private LayoutInflater mInflater;
	/**
	 * Held by reference, not copied; each element's getJianchaList() supplies that group's
	 * children, so the outer list and every child list must be non-null whenever the list view
	 * asks for counts or rows.
	 */
	private List<NewJianChaItem> list;
	
	public ThreeAdapter(Context context, ExpandableListView listview,List<NewJianChaItem> list) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mListView = listview;
		this.list = list;
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Throws if this group's getJianchaList() returns null, since size() is called on it
		// directly.
		return list.get(groupPosition).getJianchaList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returned uncast, but getChildView casts each child to NewJianChaItem, so child lists
		// must hold that type.
		return list.get(groupPosition).getJianchaList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions; with hasStableIds false the list view does not rely on them to
		// track rows across data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids restart at 0 in every group, so they are unique only within one group.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpand,
			View convertView, ViewGroup parent) {
		// A view is inflated only when no recycled one is offered; the holder stored in the tag
		// saves repeating findViewById on later binds.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.child_view_item_three, parent, false);
			convertView.setTag(new ViewHolder(convertView));
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		final NewJianChaItem bean = list.get(groupPosition);
		holder.child_view_title.setText(bean.getJianchaShiduan());
		// Only isNow == 1 gets the blue background; 0 or any other value gets gray.
		if (bean.getIsNow() == 1) {
			holder.child_view_title.setBackgroundDrawable(convertView.getResources()
					.getDrawable(R.drawable.btn_shape_blue_left));
		} else {
			holder.child_view_title.setBackgroundDrawable(convertView.getResources()
					.getDrawable(R.drawable.btn_shape_sumbit_gray_left));
		}
		
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.child_view_item, parent, false);
			convertView.setTag(new ChildViewHolder(convertView));
		}
		final ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
		final NewJianChaItem bean = (NewJianChaItem) list.get(groupPosition).getJianchaList().get(childPosition);
		
		// Options are rebuilt on every bind; sex == 1 selects the man placeholder, and every other
		// value, including 0, selects the woman one.
		DisplayImageOptions options = null;
		if (bean.getSex() == 1) {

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
					.showImageOnFail(R.drawable.avatar_woman)
					.cacheInMemory(true).cacheOnDisc(true)
					.displayer(new RoundedBitmapDisplayer(360)).build();
		}

		// The chosen placeholder shows while loading and also for an empty URL or a failed load;
		// cached images are rounded by RoundedBitmapDisplayer with radius 360.
		ImageLoader.getInstance().displayImage(bean.getAvatarUrl(),
				holder.img_avatarUrl, options);
		holder.tv_realName.setText(bean.getRealName());
		holder.tv_name.setText(bean.getName());
		// Only isBijian == 1 shows the marker; GONE removes it from layout rather than leaving a
		// blank gap.
		if (bean.getIsBijian() == 1) {
			holder.img_bijian.setVisibility(View.VISIBLE);
		} else {
			holder.img_bijian.setVisibility(View.GONE);
		}
		// With jcSum 0 a fixed label in menu_color is shown; with jcSum 3 the label is built with
		// 3 between its fixed parts and drawn in font_blue.
		if (bean.getJcSum() == 0) {
			holder.btn_details.setText("未检查");
			holder.btn_details.setTextColor(convertView.getResources().getColor(R.color.menu_color));
		} else {
			holder.btn_details.setText("已检查" + bean.getJcSum() +"次》");
			holder.btn_details.setTextColor(convertView.getResources().getColor(R.color.font_blue));
		}
		// TextUtils.isEmpty is true for null as well as "", so the guide button appears only when
		// a non-empty guide name exists.
		if (TextUtils.isEmpty(bean.getGuideName())) {
			holder.btn_gwzn.setVisibility(View.GONE);
		} else {
			holder.btn_gwzn.setVisibility(View.VISIBLE);
		}
		if (bean.getDoType() == 0) {
			if (bean.getJcSum() == 0) {
				holder.btn_check.setText("检查");
			} else {
				holder.btn_check.setText("继续检查");
			}
			// In the doType 0 branch the check button is styled gray, and its click handler below
			// takes no action for this value.
			holder.btn_details.setVisibility(View.VISIBLE);
			holder.btn_check.setTextColor(convertView.getResources().getColor(R.color.white));
			holder.btn_check.setBackgroundDrawable(convertView.getResources().getDrawable(R.drawable.btn_shape_sumbit_gray2));
		} else if (bean.getDoType() == 1) {
			holder.btn_details.setVisibility(View.VISIBLE);
			if (bean.getJcSum() == 0) {
				holder.btn_check.setText("检查");
				holder.btn_check.setTextColor(convertView.getResources().getColor(R.color.white));
				// doType 1 with no checks yet gets a filled orange-style background; after any
				// check the button becomes white with biaotilan text.
				holder.btn_check.setBackgroundDrawable(convertView.getResources().getDrawable(R.drawable.btn_shape_sumbit_cheng1));
			} else {
				holder.btn_check.setText("继续检查");
				holder.btn_check.setTextColor(convertView.getResources().getColor(R.color.biaotilan));
				holder.btn_check.setBackgroundColor(convertView.getResources().getColor(R.color.white));
			}
		} else if(bean.getDoType() == 3){
			// doType 3 hides the detail button and turns the check button into a fixed label,
			// which still opens the detail screen when clicked.
			holder.btn_details.setVisibility(View.GONE);
			holder.btn_check.setText("已未检报备");
			holder.btn_check.setTextColor(convertView.getResources().getColor(R.color.biaotilan));
			holder.btn_check.setBackgroundColor(convertView.getResources().getColor(R.color.white));
		}
		
		
		// Listeners are reattached on every bind so the captured bean always matches the row a
		// recycled view now shows.
		holder.btn_details.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CheckDetailActivity.class);
				// Every extra is sent as a String through "" + concatenation; dateQuery is read
				// from the static HappyApp field at click time, not at bind time.
				intent.putExtra("deptId", "" + bean.getDeptId());
				intent.putExtra("jianchaId", "" + bean.getJianchaId());
				intent.putExtra("dateQuery", "" + HappyApp.dateQuery);
				intent.putExtra("dataId", "0");
				mContext.startActivity(intent);
			}
		});
		
		holder.btn_check.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only doType 1 opens the add screen and only doType 3 opens the detail screen;
				// any other value ignores the click.
				if (bean.getDoType() == 1) {
					Intent intent = new Intent(mContext, JianchaAddNewActivity.class);
					intent.putExtra("jianchaId", "" + bean.getJianchaId());
					intent.putExtra("jianchaName", "" + bean.getName());
					mContext.startActivity(intent);
				}else if(bean.getDoType() == 3){
					Intent intent = new Intent(mContext, CheckDetailActivity.class);
					intent.putExtra("deptId", "" + bean.getDeptId());
					intent.putExtra("jianchaId", "" + bean.getJianchaId());
					intent.putExtra("dateQuery", "" + HappyApp.dateQuery);
					intent.putExtra("dataId", "0");
					mContext.startActivity(intent);
				}
			}
		});
		
		holder.btn_gwzn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The tag is set on btn_gwzn and read back from v, the clicked view, which is that
				// same button, so the callback receives this row's bean.
				holder.btn_gwzn.setTag(R.id.one, bean);
				if(operThreeItemClick != null){
					NewJianChaItem bean =  (NewJianChaItem) v.getTag(R.id.one);
					operThreeItemClick.lookClick(v,bean);
				}
			}
		});
		
		return convertView;
	}

	/**
	 * childPosition -1 stands for the group header row. For an expanded group with 3 children,
	 * child 2 gives DOCKING and children 0 and 1 give DOCKED; for an expanded group with no
	 * children, the header itself gives DOCKING because the count minus 1 is -1.
	 */
	@Override
	public int getDockingState(int groupPosition, int childPosition) {
		// 1: collapsed group header, 2: last child of a group, 3: any other row
		if(childPosition == -1&&!mListView.isGroupExpanded(groupPosition)){
			return DOCKING_HEADER_HIDDEN;
		}
		
		if(childPosition == getChildrenCount(groupPosition)-1){
			return DOCKING_HEADER_DOCKING;
		}
		return DOCKING_HEADER_DOCKED;
	}
	
	/**
	 * Caches the group row's title view so getGroupView looks it up only once per inflated view.
	 */
	private class ViewHolder {
		TextView child_view_title;
		public ViewHolder(View v) {
			child_view_title = (TextView) v
					.findViewById(R.id.child_view_title);
		}
	}
	
	/**
	 * Caches every child row view that getChildView updates; each id must exist in child_view_item
	 * or the field stays null.
	 */
	private class ChildViewHolder {
		ImageView img_avatarUrl;
		TextView tv_realName;
		TextView tv_name;
		ImageView img_bijian;
		TextView btn_gwzn;
		TextView btn_details;
		TextView btn_check;
		public ChildViewHolder(View v) {
			img_avatarUrl = (ImageView) v
					.findViewById(R.id.img_avatarUrl);
			tv_realName = (TextView) v
					.findViewById(R.id.tv_realName);
			tv_name = (TextView) v
					.findViewById(R.id.tv_name);
			img_bijian = (ImageView) v
					.findViewById(R.id.img_bijian);
			btn_gwzn = (TextView) v
					.findViewById(R.id.btn_gwzn);
			btn_details = (TextView) v
					.findViewById(R.id.btn_details);
			btn_check = (TextView) v
					.findViewById(R.id.btn_check);
		}
	}
	
	//自定义返回数据接口
	private operThreeItemClick operThreeItemClick;
	/**
	 * Receives the guide button click together with the item of the row it belongs to.
	 */
	public interface operThreeItemClick {
		void lookClick(View v,NewJianChaItem bean);
	}
	/**
	 * Replaces any earlier listener; passing null makes guide button clicks do nothing.
	 */
	public void setoperThreeItemClick(operThreeItemClick operItemClick) {
		this.operThreeItemClick = operItemClick;
	}

}
