/*
 * Binds departments as groups that each have exactly one child row, and that row is a nested
 * expandable list driven by a ThreeAdapter over the group's getShiduanList. Group rows show the
 * department name with unchecked and required counts. Each child bind builds a fresh nested list,
 * expands all of its groups, and forwards its item clicks to the operThreeClick callback.
 * getDockingState combines the fixed child count of one with the outer list's expanded state.
 */
package com.pririlio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belrara.model.NewJianChaItem;
import com.belrara.model.NewJianChaList;
import com.pririlio.CustomExpandableListView;
import com.pririlio.controller.IDockingController;
import com.jieguanyi.R;

import java.util.ArrayList;
import java.util.List;

public class PririLioAdapter3 extends BaseExpandableListAdapter
		implements IDockingController {
	private Context mContext;
	private LayoutInflater mInflater;
	private ExpandableListView mListView;
	private List<NewJianChaList> list;
	/**
	 * Callback that receives clicks forwarded from the nested lists, with the clicked view and its
	 * item.
	 */
	public interface operThreeClick {
		void lookClick(View v, NewJianChaItem groupItem);
	}

	private operThreeClick operThreeClick;

	public void setoperThreeClick(operThreeClick operThreeClick) {
		this.operThreeClick = operThreeClick;
	}

	public PririLioAdapter3(Context context,
			ExpandableListView listView, List<NewJianChaList> list) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mListView = listView;
		this.list = list;
	}

	/**
	 * With one child per group, the list only asks for position 0, which returns the first entry
	 * of getShiduanList.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getShiduanList().get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Always one child, because the whole period list is shown inside that single row by a nested
	 * list.
	 */
	public int getChildrenCount(int groupPosition) {
		return 1;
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

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder vHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.group_view_item, parent,
					false);
			vHolder = new ViewHolder(convertView);
			convertView.setTag(vHolder);
		} else
			vHolder = (ViewHolder) convertView.getTag();
		// 根据position获取数据
		NewJianChaList jianchaList = list.get(groupPosition);

		vHolder.group_view_title.setText(jianchaList.getDeptName());
		// For example, wjcSum 0 and yjcSum 5 show as "未检 0" and "/应检 5".
		vHolder.tv_wjcSum.setText("未检 " + jianchaList.getWjcSum());
		vHolder.tv_yjcSum.setText("/应检 " + jianchaList.getYjcSum());
		return convertView;
	}

	public boolean hasStableIds() {
		return false;
	}

	/**
	 * The recycled view argument is ignored. Each call builds a new nested list and adapter, so
	 * the returned row never keeps state from an earlier bind, and a null period list binds an
	 * empty list instead.
	 */
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {
		ExpandableListView threeListView = getExpandableListView();
		ThreeAdapter threeAdapter = new ThreeAdapter(mContext,
				threeListView, list.get(groupPosition).getShiduanList() != null
						? list.get(groupPosition).getShiduanList()
						: new ArrayList<>());
		threeListView.setAdapter(threeAdapter);
		// The forwarding listener checks operThreeClick at click time, so a callback set after
		// binding is still used.
		threeAdapter
				.setoperThreeItemClick(new ThreeAdapter.operThreeItemClick() {

					@Override
					public void lookClick(View v,
							NewJianChaItem threeJianChaItem) {
						if (operThreeClick != null) {
							operThreeClick.lookClick(v, threeJianChaItem);
						}
					}
				});
		// Expands every nested group so its items show without a tap. This is skipped when the
		// period list is null, since the empty list bound in its place has no groups.
		if (list.get(groupPosition).getShiduanList() != null) {
			// 默认展开所有节点处理
			for (int i = 0; i < threeAdapter.getGroupCount(); i++) {
				threeListView.expandGroup(i);
			}
		}
		return threeListView;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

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

	private class ChildViewHolder {
		TextView child_view_title;

		public ChildViewHolder(View view) {
			child_view_title = (TextView) view
					.findViewById(R.id.child_view_title);
		}
	}

	/**
	 * With one child per group, child 0 always gives DOCKING. Position -1 gives HIDDEN on a
	 * collapsed group and DOCKED on an expanded one.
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

	/**
	 * Builds a CustomExpandableListView with no dividers and no group arrow, so the nested list
	 * blends into its parent row.
	 */
	public ExpandableListView getExpandableListView() {
		ExpandableListView threeListView = new CustomExpandableListView(
				mContext);
		threeListView.setDividerHeight(0);
		threeListView.setChildDivider(null);
		threeListView.setGroupIndicator(null);
		return threeListView;
	}
}
