/*
 * Drives a two-level expandable list in which each group is a person and each child is one of that
 * person's work entries. getGroupView shows the person's avatar, name, department, date and week,
 * and nests a LiveZGWorkAdapter built from getDataList. The child level and the expand icon's
 * visibility are driven by getDataList2, which can differ from the nested list. Both the child
 * rows and the nested rows open one of four detail screens chosen by the entry's type. A static
 * selection map is shared across instances and rebuilt by each constructor.
 */
package com.priledor.view.Manage.XianChang.zhuguan;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveZGExpandableListViewAdapter extends BaseExpandableListAdapter {
    private LayoutInflater mInflater;
    private ExpandableListView mListView;
    private Context mContext;
    private List<LiveZGUserList> list;
    /**
     * Static, so every adapter instance reads and writes the same map. Each construction replaces
     * it with a new one keyed by group index.
     */
    private static HashMap<Integer, Boolean> isSelected;
    private LiveZGWorkAdapter liveZGWorkAdapter;

    public LiveZGExpandableListViewAdapter(Context context, ExpandableListView listView, List<LiveZGUserList> list) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mListView = listView;
        this.list = list;
        isSelected = new HashMap<Integer, Boolean>();
        // 初始化数据
        initDate();
    }

    /**
     * Marks every group index unselected. For three users the map becomes {0=false, 1=false,
     * 2=false}.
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
        // Counts children from getDataList2, not from the getDataList shown in the nested list. A
        // null getDataList2 throws a NullPointerException here.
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
    public boolean hasStableIds() {
        // Ids are plain positions, so they change whenever the list changes and cannot be declared
        // stable.
        return false;
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return super.getCombinedChildId(groupId, childId);
    }

    @Override
    public View getGroupView(final int i, final boolean b, View view, final ViewGroup viewGroup) {
        if (view == null) {
            view = mInflater.inflate(R.layout.live_details_zg_group, viewGroup, false);
            // The holder is created only when a view is inflated. Recycled group views reuse the
            // holder stored in their tag.
            view.setTag(new ViewHolder(view));
        }
        final ViewHolder vh = (ViewHolder) view.getTag();
        final LiveZGUserList userItem = list.get(i);

        if (TextUtils.isEmpty(userItem.getAvatarUrl())) {
            if (userItem.getSex() == 1) {
                Glide.with(mContext).asBitmap().load(R.drawable.avatar_man).into(vh.img_avatarUrl);
            } else {
                Glide.with(mContext).asBitmap().load(R.drawable.avatar_woman).into(vh.img_avatarUrl);
            }
        } else {
            Glide.with(mContext).load(userItem.getAvatarUrl()).into(vh.img_avatarUrl);
        }
        vh.tv_reakName.setText(userItem.getRealName());
        vh.tv_deptName.setText(userItem.getDeptName());
        vh.tv_dateShow.setText(userItem.getDateShow());
        // Wraps the week text in full-width parentheses. For example, a value of 一 is shown as
        // （一）.
        vh.tv_weeks.setText("（"+userItem.getWeeks()+"）");

        // A new list and adapter are built on every bind, replacing the liveZGWorkAdapter field
        // each time.
        List<LiveZGWorkList> workList = new ArrayList<>();
        liveZGWorkAdapter = new LiveZGWorkAdapter(mContext, workList);
        // An empty getDataList shows the no-data block and hides the nested list and the expand
        // icon. The check below then sets the icon again.
        if (userItem.getDataList().size() > 0) {
            vh.btn_status.setVisibility(View.VISIBLE);
            vh.tv_nodata.setVisibility(View.GONE);
            vh.list_work.setVisibility(View.VISIBLE);
            workList.clear();
            workList.addAll(userItem.getDataList());
            vh.list_work.setAdapter(liveZGWorkAdapter);
            liveZGWorkAdapter.notifyDataSetChanged();
        } else {
            vh.btn_status.setVisibility(View.GONE);
            vh.tv_nodata.setVisibility(View.VISIBLE);
            vh.list_work.setVisibility(View.GONE);
        }
        // Final say on the expand icon: it is visible only when the person has child entries in
        // getDataList2.
        if (list.get(i).getDataList2().size() > 0 && list.get(i).getDataList2() != null) {
            vh.btn_status.setVisibility(View.VISIBLE);
        } else {
            vh.btn_status.setVisibility(View.GONE);
        }

        // The icon reflects the model's own isIschoose flag. The expand icon is shown when the
        // group is not chosen and the collapse icon when it is; this adapter never changes that
        // flag.
        if (!userItem.isIschoose()) {
            Glide.with(mContext).asBitmap().load(R.mipmap.zhankai).into(vh.btn_status);
        } else {
            Glide.with(mContext).asBitmap().load(R.mipmap.shouqi).into(vh.btn_status);
        }

        // Opens the monthly view for this person, passing userId, the department id from
        // getDaDeptId and a fixed type of 1.
        vh.btn_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ZhuGuanMonthActivity.class);
                intent.putExtra("userId", userItem.getUserId());
                intent.putExtra("deptId", userItem.getDaDeptId());
                intent.putExtra("type", 1);
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int i1, boolean b1, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = mInflater.inflate(R.layout.live_details_zg_child, viewGroup, false);
            view.setTag(new ChildViewHolder(view));
        }

        final ChildViewHolder childViewHolder = (ChildViewHolder) view.getTag();

        // Reads from the same getDataList2 used by getChildrenCount, so the child positions line
        // up with that count.
        final LiveZGWorkList bean = (LiveZGWorkList) list.get(groupPosition).getDataList2().get(i1);

        childViewHolder.tv_addTime.setText(bean.getAddTime());
        childViewHolder.tv_name.setText(bean.getName());

        // Types 1 to 4 map to the punch, attendance, inspection and missed-punch detail screens,
        // each given the entry's dataId. Any other type makes the button do nothing.
        childViewHolder.btn_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean.getType() == 1) {
                    Intent intent = new Intent(mContext, DaKaDetailedActivity.class);
                    intent.putExtra("dataId", bean.getDataId());
                    mContext.startActivity(intent);
                } else if (bean.getType() == 2) {
                    Intent intent = new Intent(mContext, KaoQinDetailedActivity.class);
                    intent.putExtra("dataId", bean.getDataId());
                    mContext.startActivity(intent);
                } else if (bean.getType() == 3) {
                    Intent intent = new Intent(mContext, JianChaDetailedActivity.class);
                    intent.putExtra("dataId", bean.getDataId());
                    mContext.startActivity(intent);
                } else if (bean.getType() == 4) {
                    Intent intent = new Intent(mContext, BuKaDetailedActivity.class);
                    intent.putExtra("dataId", bean.getDataId());
                    mContext.startActivity(intent);
                }
            }
        });

        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * Group-row view cache. tv_nodata is a container shown in place of the nested work list when
     * the person has no entries.
     */
    private class ViewHolder {
        ZQImageViewRoundOval img_avatarUrl;
        TextView tv_reakName;
        TextView tv_deptName;
        TextView btn_month;
        TextView tv_dateShow;
        TextView tv_weeks;
        ListView4ScrollView list_work;
        private ImageView btn_status;
        LinearLayout btn_details;
        LinearLayout tv_nodata;

        public ViewHolder(View view) {
            this.img_avatarUrl = (ZQImageViewRoundOval) view.findViewById(R.id.img_avatarUrl);
            this.tv_reakName = (TextView) view.findViewById(R.id.tv_reakName);
            this.tv_deptName = (TextView) view.findViewById(R.id.tv_deptName);
            this.btn_month = (TextView) view.findViewById(R.id.btn_month);
            this.tv_dateShow = (TextView) view.findViewById(R.id.tv_dateShow);
            this.tv_weeks = (TextView) view.findViewById(R.id.tv_weeks);
            this.list_work = (ListView4ScrollView) view.findViewById(R.id.list_work);
            this.btn_details = (LinearLayout) view.findViewById(R.id.btn_details);
            this.btn_status = (ImageView) view.findViewById(R.id.btn_status);
            this.tv_nodata = (LinearLayout) view.findViewById(R.id.tv_nodata);
        }
    }

    private class ChildViewHolder {
        private TextView tv_addTime;
        private TextView tv_name;
        private TextView btn_details;

        public ChildViewHolder(View view) {
            this.tv_addTime = (TextView) view.findViewById(R.id.tv_addTime);
            this.tv_name = (TextView) view.findViewById(R.id.tv_name);
            this.btn_details = (TextView) view.findViewById(R.id.btn_details);
        }
    }

    /**
     * Static accessors for the shared selection map. A setter call replaces the map for all
     * instances until the next constructor runs.
     */
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        LiveZGExpandableListViewAdapter.isSelected = isSelected;
    }
}
