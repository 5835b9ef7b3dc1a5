/*
 * Binds a list of per-day records to a two-level expandable list and routes taps on each record to
 * a detail screen. Each group row shows one day's date and weekday, with that day's getDataList()
 * items in an embedded list; the day's child rows come from getDataList2(). Tapping a child's
 * details button starts one of four detail activities chosen by the item's type, passing its
 * dataId. A static map, rebuilt by every constructor call, holds one false flag per group index.
 */
package com.priledor.view.Manage.XianChang.zhuguan;

import android.content.Context;
import android.content.Intent;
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

public class ZhuGuanMonthExpandableListViewAdapter extends BaseExpandableListAdapter {
    private LayoutInflater mInflater;
    private LiveZGWorkAdapter liveZGWorkAdapter;
    private ExpandableListView mListView;
    private Context mContext;
    private List<LiveZGUserList> list;

    /**
     * Static, so every instance shares one map, and each new adapter replaces it with a fresh one.
     */
    private static HashMap<Integer,Boolean> isSelected;
    /**
     * initDate runs after the list is stored, so the map gets exactly one key per group present at
     * construction time.
     */
    public ZhuGuanMonthExpandableListViewAdapter(Context context, ExpandableListView mListView, List<LiveZGUserList> list) {
        mContext = context;
        mInflater=LayoutInflater.from(context);
        this.mListView=mListView;
        this.list=list;
        isSelected = new HashMap<Integer, Boolean>();
        initDate();
    }
    //初始化isSelected的数据
    private void initDate(){
        // Keys are group positions 0 to size-1, all false; an empty list leaves the map empty.
        for (int i=0; i<list.size();i++) {
            getIsSelected().put(i,false);
        }
    }
    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Child count comes from getDataList2(), not getDataList(), which feeds the group's
        // embedded list instead.
        return list.get(i).getDataList2().size();
    }

    @Override
    public Object getGroup(int i) {
        return list.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return list.get(i).getDataList2().get(i1);
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return super.getCombinedChildId(groupId, childId);
    }

    @Override
    public long getGroupId(int i) {
        // Group and child ids are just positions, which is why hasStableIds returns false.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        ViewHolder groupHolder;
        // A recycled row keeps its holder in the tag, so findViewById runs only when a row is
        // first inflated.
        if (view == null) {
            view = mInflater.inflate(R.layout.live_zhuguan_month_group, viewGroup,false);
            groupHolder = new ViewHolder(view);
            view.setTag(groupHolder);
        } else {
            groupHolder = (ViewHolder) view.getTag();
        }

        LiveZGUserList bean = list.get(i);
        // Text is the date followed by the weekday in full-width parentheses.
        groupHolder.tv_dateShow.setText(bean.getDateShow() + "（"+bean.getWeeks()+"）");

        List<LiveZGWorkList> workLists = new ArrayList<>();
        // A new inner adapter and list are built on every bind, and the field is overwritten, so
        // it only ever points at the last bound group's adapter.
        liveZGWorkAdapter = new LiveZGWorkAdapter(mContext, workLists);
        // A day with no getDataList() items hides the data area and shows the no-record text
        // instead.
        if (bean.getDataList().size() > 0) {
            groupHolder.ly_data.setVisibility(View.VISIBLE);
            groupHolder.btn_status.setVisibility(View.VISIBLE);
            groupHolder.tv_no_record.setVisibility(View.GONE);

            workLists.clear();
            // The list is filled after being handed to the adapter, so notifyDataSetChanged
            // follows to refresh the embedded list.
            workLists.addAll(bean.getDataList());
            groupHolder.list_work.setAdapter(liveZGWorkAdapter);
            liveZGWorkAdapter.notifyDataSetChanged();

        } else {
            groupHolder.ly_data.setVisibility(View.GONE);
            groupHolder.btn_status.setVisibility(View.GONE);
            groupHolder.tv_no_record.setVisibility(View.VISIBLE);
        }


        // This check runs last and decides the arrow's final visibility: for example, a day with
        // three getDataList() items but an empty getDataList2() ends with the arrow hidden,
        // because there is nothing to expand.
        if(list.get(i).getDataList2()!=null&&list.get(i).getDataList2().size()>0){
            groupHolder.btn_status.setVisibility(View.VISIBLE);
        }else {
            groupHolder.btn_status.setVisibility(View.GONE);
        }

        // The arrow image follows the bean's isIschoose() flag, not the list's real expanded
        // state; false shows the expand image.
        if(!bean.isIschoose()){
            Glide.with(mContext).asBitmap().load(R.mipmap.zhankai).into(groupHolder.btn_status);
        }else {
            Glide.with(mContext).asBitmap().load(R.mipmap.shouqi).into(groupHolder.btn_status);
        }
        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        ChildViewHolder childHolder;
        if (view == null) {
            view = mInflater.inflate(R.layout.live_details_zg_child, viewGroup,false);
            childHolder = new ChildViewHolder(view);
            view.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) view.getTag();
        }
        // Captured as final so the click listener below opens the item bound to this row.
        final LiveZGWorkList bean = list.get(i).getDataList2().get(i1);
        childHolder.tv_addTime.setText(bean.getAddTime());
        childHolder.tv_name.setText(bean.getName());
        // The listener is set again on every bind, so a recycled row never keeps the previous
        // item's target.
        childHolder.btn_details.setOnClickListener(new View.OnClickListener() {
            // Type 1 opens DaKa, 2 KaoQin, 3 JianCha and 4 BuKa details, each receiving the item's
            // dataId under "dataId"; any other type does nothing.
            @Override
            public void onClick(View view) {
                //点击事件       跳转到明细
                if(bean.getType()==1){
                    //跳转至打卡的activity
                    Intent intent = new Intent(mContext,DaKaDetailedActivity.class);
                    intent.putExtra("dataId",bean.getDataId());
                    mContext.startActivity(intent);
                }else if(bean.getType()==2){
                    //跳转至考勤的activity
                    Intent intent = new Intent(mContext,KaoQinDetailedActivity.class);
                    intent.putExtra("dataId",bean.getDataId());
                    mContext.startActivity(intent);
                }else if(bean.getType()==3){
                    //跳转至检查的activity
                    Intent intent = new Intent(mContext,JianChaDetailedActivity.class);
                    intent.putExtra("dataId",bean.getDataId());
                    mContext.startActivity(intent);
                }else if(bean.getType()==4){
                    //跳转至补卡的activity
                    Intent intent = new Intent(mContext,BuKaDetailedActivity.class);
                    intent.putExtra("dataId",bean.getDataId());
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
     * Static accessors let other code read or swap the shared map without holding an adapter
     * instance.
     */
    public static HashMap<Integer,Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer,Boolean> isSelected) {
        ZhuGuanMonthExpandableListViewAdapter.isSelected = isSelected;
    }

    /**
     * Group-row holder.
     */
    private class ViewHolder {
        TextView tv_dateShow;   //日期
        ListView4ScrollView list_work;  //工作明细
        ImageView btn_status;   //展开或收起按钮
        TextView tv_no_record;  //没有记录
        LinearLayout ly_data;   //工作明细
        LinearLayout btn_details;

        public ViewHolder(View view) {
            tv_dateShow = view.findViewById(R.id.tv_dateShow);
            btn_status = view.findViewById(R.id.btn_status);
            tv_no_record = view.findViewById(R.id.tv_no_record);
            ly_data = view.findViewById(R.id.ly_data);
            list_work = view.findViewById(R.id.list_work);
            btn_details = view.findViewById(R.id.btn_details);
        }
    }

    private class ChildViewHolder {
        private TextView tv_addTime;
        private TextView tv_name;
        private TextView btn_details;

        public ChildViewHolder(View view) {
            tv_addTime = view.findViewById(R.id.tv_addTime);
            tv_name = view.findViewById(R.id.tv_name);
            btn_details = view.findViewById(R.id.btn_details);
        }
    }
}
