/*
 * Feeds a two-level ExpandableListView from ZGItem objects: each top-level item is a group whose
 * children are the entries of its getNameList. Group rows show the group name, and child rows show
 * the child name colored by its isChoose flag. Selection state lives in the ZGItem children
 * themselves, so code that handles a child click must update that flag and call
 * notifyDataSetChanged for the colors to change.
 */
package com.priledor.view.Manage.ServiceAnalysis.Normal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belrara.model.ZGItem;
import com.jieguanyi.R;

import java.util.List;

/**
 * 选择标准：分组为标准类型，子项为该类型下的标准（getNameList），选中的标准高亮。
 */
public class NormalExpandableListViewAdapter extends BaseExpandableListAdapter {
    private LayoutInflater mInflater;
    private ExpandableListView mListView;
    private Context mContext;
    private List<ZGItem> list;

    public NormalExpandableListViewAdapter(Context context, ExpandableListView listView, List<ZGItem> list) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mListView = listView;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group must return a non-null name list; a group with an empty list simply has no
        // children to expand.
        return list.get(groupPosition).getNameList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getNameList().get(childPosition);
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
    public boolean hasStableIds() {
        // Ids are plain positions, which do not survive data changes, hence false here.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        if (view == null) {
            // Inflating against the parent with attachToRoot false keeps the layout params of the
            // row's root while letting the list attach the view itself.
            view = mInflater.inflate(R.layout.item_normal_group, parent, false);
        }
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText(list.get(groupPosition).getName());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(R.layout.item_manage_name, parent, false);
        }
        ZGItem child = list.get(groupPosition).getNameList().get(childPosition);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText(child.getName());
        // 选中：蓝字；未选中：黑字
        if (child.isChoose()) {
            // Both branches set a color because a recycled child view would otherwise keep the
            // color of the row it last showed.
            tv_name.setTextColor(mContext.getResources().getColor(R.color.biaotilan));
        } else {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.black1));
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // 子项可点击，点击即选中该标准
        return true;
    }
}
