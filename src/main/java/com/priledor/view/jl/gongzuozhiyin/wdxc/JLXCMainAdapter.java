/*
 * Binds a list of PlanList days to the first-level list. Each row shows the day and week names, an
 * edit marker and an embedded list of that day's departments. Every getView builds a fresh
 * JLXCItemAdapter over a copy of the day's DeptList entries. It also attaches a click listener
 * that opens JLXCDeptActivity with the tapped department's id. A static map holds a false
 * selection flag for each row index.
 */
package com.priledor.view.jl.gongzuozhiyin.wdxc;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.DeptList;
import com.belrara.model.PlanList;
import com.jieguanyi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 一级列表 Adapter
 */
public class JLXCMainAdapter extends BaseAdapter {
    private Context mContext;
    private List<PlanList> standardList;
    /**
     * Reassigned on every getView, so it only refers to the inner adapter of the row bound most
     * recently.
     */
    private JLXCItemAdapter adapter1;
    /**
     * 记录每一项的选中状态
     */
    private static HashMap<Integer, Boolean> isSelected;

    public JLXCMainAdapter(Context context, List<PlanList> standardList) {
        mContext = context;
        this.standardList = standardList;
        // Has to come before initDate, which writes through getIsSelected().
        isSelected = new HashMap<Integer, Boolean>();
        // 初始化数据
        initDate();
    }

    // 初始化 isSelected 的数据
    private void initDate() {
        // Keys are row indexes 0 to size-1; three days give {0=false, 1=false, 2=false}, and an
        // empty list leaves the map empty.
        for (int i = 0; i < standardList.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    @Override
    public int getCount() {
        return standardList.size();
    }

    @Override
    public Object getItem(int i) {
        return standardList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        PlanList standard = standardList.get(i);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (view == null) {
            view = inflater.inflate(R.layout.activity_trip_plan_listview, null);
            viewHolder = new ViewHolder();
            viewHolder.dayName = (TextView) view.findViewById(R.id.dayName);
            viewHolder.weekName = (TextView) view.findViewById(R.id.weekName);
            viewHolder.isAllowEdit = (TextView) view.findViewById(R.id.isAllowEdit);
            viewHolder.standard_listview_lv = (ListView4ScrollView) view.findViewById(R.id.standard_listview_lv);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.dayName.setText(standard.getDayName());
        viewHolder.weekName.setText(standard.getWeekName());

        // Only the value 1 shows the marker; GONE removes it from the layout so it takes no space.
        if (standard.getIsAllowEdit() == 1) {
            viewHolder.isAllowEdit.setVisibility(View.VISIBLE);
        } else {
            viewHolder.isAllowEdit.setVisibility(View.GONE);
        }

        // 每一天的部门列表单独建一个 Adapter
        final List<DeptList> nameLists = new ArrayList<>();
        // The adapter holds the list by reference, so filling it on the next line still shows up,
        // and notifyDataSetChanged redraws it.
        adapter1 = new JLXCItemAdapter(mContext, nameLists);
        nameLists.addAll(standard.getDataList());
        viewHolder.standard_listview_lv.setAdapter(adapter1);
        adapter1.notifyDataSetChanged();
        viewHolder.standard_listview_lv.setVisibility(View.VISIBLE);
        // 点项目打开它的巡查内容
        viewHolder.standard_listview_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(mContext, JLXCDeptActivity.class);
                // Prefixing "" makes the id a string, matching the getString read in
                // JLXCDeptActivity.
                intent.putExtra("deptId", "" + nameLists.get(position).getDeptId());
                mContext.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * 优化，列表复用
     */
    class ViewHolder {
        private TextView dayName;
        private TextView weekName;
        private TextView isAllowEdit;
        private ListView4ScrollView standard_listview_lv;

    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        JLXCMainAdapter.isSelected = isSelected;
    }
}
