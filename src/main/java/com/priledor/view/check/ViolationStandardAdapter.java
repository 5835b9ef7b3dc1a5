/*
 * Adapter for a two-level list: each row shows one standard's name and a nested
 * ListView4ScrollView. The nested list is filled with that standard's NameItems through
 * ViolationStandardItemAdapter. The outer list is the caller's own list, held by reference, so
 * rows the caller appends appear after a data-set change.
 */
package com.priledor.view.check;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.BiaozhunList;
import com.belrara.model.NameItem;
import com.jieguanyi.R;

import java.util.ArrayList;
import java.util.List;

public class ViolationStandardAdapter  extends BaseAdapter {

    /**
     * Caches the row's views on the recycled convertView through setTag, so findViewById runs only
     * when a row is first inflated.
     */
    class ViewHolder {
        private TextView name;
        private ListView4ScrollView standard_listview_lv;// 子listview
    }

    private Context mContext;
    private List<BiaozhunList> standardList;// 标准

    /**
     * Overwritten on every getView, so it holds only the child adapter made most recently.
     */
    private ViolationStandardItemAdapter adapter1;
    private List<NameItem> nItems = new ArrayList<NameItem>();

    public ViolationStandardAdapter(Context mContext,List<BiaozhunList> standardList) {
        this.mContext = mContext;
        this.standardList = standardList;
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
        // Rows are identified by position alone.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BiaozhunList biaozhunList = standardList.get(position);

        final LayoutInflater inflater = LayoutInflater.from(mContext);// 填充器
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent drops the root layout params from the XML.
            convertView = inflater.inflate( R.layout.activity_violation_standard_listview, null);

            holder.name = (TextView) convertView.findViewById(R.id.standard_listview_name);
            holder.standard_listview_lv = (ListView4ScrollView) convertView.findViewById(R.id.standard_listview_lv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(biaozhunList.getName());

        // A fresh list and child adapter are made on every bind, so a recycled row never keeps the
        // previous standard's items.
        List<NameItem> nameItems = new ArrayList<NameItem>();
        adapter1 = new ViolationStandardItemAdapter(mContext, nameItems);

        // Filled after the adapter is built. This works because the adapter keeps this same list,
        // and setAdapter runs only afterwards.
        nameItems.addAll(biaozhunList.getNameList());

        holder.standard_listview_lv.setAdapter(adapter1);

        return convertView;
    }
}
