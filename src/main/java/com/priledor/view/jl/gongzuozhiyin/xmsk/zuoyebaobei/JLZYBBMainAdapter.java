/*
 * Shows a list of NameItem groups, where each row is a title above a nested ListView4ScrollView of
 * that group's departments drawn by JLZYBBItemAdapter. Tapping a department opens
 * JLZYBBDeptActivity with the department's data id and the app-wide HappyApp.dateQuery. A static
 * map from position to selected state is replaced and filled with false whenever an adapter is
 * constructed. As a result, all instances share the map of the one constructed last.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk.zuoyebaobei;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.DeptList;
import com.belrara.model.NameItem;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 检查数据适配器
 */
public class JLZYBBMainAdapter extends BaseAdapter {

    private Context mContext;
    private List<NameItem> standardList;
    private JLZYBBItemAdapter adapter1;

    /**
     * Static, so it returns the map of whichever adapter was constructed last, and null before any
     * has been constructed.
     */
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        JLZYBBMainAdapter.isSelected = isSelected;
    }

    /**
     * Keys are positions 0 to size - 1 of the list given to the newest constructor.
     */
    private static HashMap<Integer, Boolean> isSelected;
    public JLZYBBMainAdapter(Context mContext, List<NameItem> standardList) {
        this.mContext = mContext;
        this.standardList = standardList;
        // The map must exist before initDate runs, since initDate writes through getIsSelected and
        // would fail on null.
        isSelected = new HashMap<Integer, Boolean>();
        initDate();
    }

    // 初始化 设置所有项都为未选择
    private void initDate() {
        // Three items give {0=false, 1=false, 2=false}; positions added to the list later get no
        // entry.
        for (int i = 0; i < standardList.size(); i++) {
            getIsSelected().put(i, false);
        }
    }
    @Override
    public int getCount() {
        return standardList.size();
    }

    @Override
    public Object getItem(int position) {
        return standardList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final NameItem agentClaimsBean = standardList.get(position);
        ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // A row is inflated only when no recycled view is offered; otherwise its holder comes from
        // the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_check_main_listview_other, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.regoin_name);
            holder.standard_listview_lv = (ListView4ScrollView) convertView.findViewById(R.id.standard_listview_lv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Drawable draw = convertView.getResources().getDrawable(R.drawable.up);
        /// 这一步必须要做,否则不会显示.
        draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
        Drawable drawank = convertView.getResources().getDrawable(R.drawable.down);
        drawank.setBounds(0, 0, drawank.getMinimumWidth(), drawank.getMinimumHeight());
        holder.name.setText(agentClaimsBean.getName());


        // Each bind makes a new nested adapter over a copy of getDeptList, which must not be null
        // because addAll throws NullPointerException on null; adapter1 keeps only the adapter from
        // the last bind.
        final List<DeptList> nameLists = new ArrayList<DeptList>();
        adapter1 = new JLZYBBItemAdapter(mContext, nameLists);
        nameLists.addAll(agentClaimsBean.getDeptList());
        holder.standard_listview_lv.setAdapter(adapter1);
        holder.standard_listview_lv.setVisibility(View.VISIBLE);
        // The listener closes over this bind's nameLists, so n indexes the departments of the
        // group now shown in this row, even when the row was recycled.
        holder.standard_listview_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int n, long l) {
                Intent in = new Intent(mContext, JLZYBBDeptActivity.class);
                // The data id is sent as a string, and dateQuery is read from HappyApp when the
                // tap happens, not when the row was bound.
                in.putExtra("deptId", "" + nameLists.get(n).getDataId());
                in.putExtra("dateQuery", HappyApp.dateQuery);
                mContext.startActivity(in);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView name;
        private ListView4ScrollView standard_listview_lv;
    }
}
