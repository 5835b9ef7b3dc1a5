/*
 * Binds a list of NameItem groups to rows that each show the group's name above a nested
 * ListView4ScrollView of its DeptList entries. On every bind, getView builds a fresh list and
 * JLTSItemAdapter, fills the list from the group's getDeptList(), and installs a click listener
 * that opens JLTSDeptActivity for the tapped entry. The constructor also replaces the static
 * isSelected map with one false flag per group index. All instances share that map through its
 * static accessors.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk.tousu;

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

public class JLTSMainAdapter extends BaseAdapter {

    private Context mContext;
    private List<NameItem> standardList;
    private JLTSItemAdapter adapter1;
    /**
     * Static, so every instance and every caller of getIsSelected share one map, and each
     * constructor call replaces it.
     */
    private static HashMap<Integer,Boolean> isSelected;

    public JLTSMainAdapter(Context mContext, List<NameItem> standardList) {
        this.mContext = mContext;
        this.standardList = standardList;

        isSelected = new HashMap<Integer,Boolean>();
        // 初始化数据
        initDate();
    }

    /**
     * Seeds keys 0 to size-1 with false, so three groups give {0=false, 1=false, 2=false}. It must
     * run after standardList is assigned because it reads its size.
     */
    private void initDate(){
        for(int i=0; i<standardList.size();i++) {
            getIsSelected().put(i,false);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final NameItem nameItem = standardList.get(position);
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        ViewHolder holder = null;
        // A ViewHolder tag is attached only when a row is freshly inflated, so a recycled
        // convertView always carries one and the findViewById lookups run once per row view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_check_main_listview_other, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.regoin_name);
            holder.standard_listview_lv = (ListView4ScrollView)convertView.findViewById(R.id.standard_listview_lv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Drawable drawable= convertView.getResources().getDrawable(R.drawable.up);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable drawable_down= convertView.getResources().getDrawable(R.drawable.down);
        drawable_down.setBounds(0, 0, drawable_down.getMinimumWidth(), drawable_down.getMinimumHeight());
        holder.name.setText(nameItem.getName());

        // A new list and adapter are made on every bind so a recycled row does not keep the
        // previous group's entries. The listener below captures this same list, so the tapped
        // position indexes the list handed to the nested adapter.
        final List<DeptList> nameLists = new ArrayList<>();

        adapter1 = new JLTSItemAdapter(mContext,nameLists);

        nameLists.addAll(nameItem.getDeptList());

        holder.standard_listview_lv.setAdapter(adapter1);
        holder.standard_listview_lv.setVisibility(View.VISIBLE);
        // The listener is replaced on each bind so a recycled row acts on the current group. The
        // entry's dataId is sent as a String built by concatenation, together with the global
        // HappyApp.dateQuery.
        holder.standard_listview_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, JLTSDeptActivity.class);
                intent.putExtra("deptId",""+ nameLists.get(position).getDataId());
                intent.putExtra("dateQuery", HappyApp.dateQuery);
                mContext.startActivity(intent);

            }
        });


        return convertView;
    }

    class ViewHolder {
        private TextView name;
        private ListView4ScrollView standard_listview_lv;
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        JLTSMainAdapter.isSelected = isSelected;
    }

    /**
     * Ids are just positions, so they do not stay attached to an item if the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
