/*
 * Binds a list of group DataItems. Each row shows the item's name in a header only when the name
 * is non-empty, and fills a nested ListView4ScrollView with the item's child DataItems through a
 * new ChenHuiItemAdapter. Praise, reply and no-click events from the nested rows are passed up
 * through the operCClick interface and dropped when no listener is set.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.DataItem;
import com.jieguanyi.R;

import java.util.ArrayList;
import java.util.List;

public class ChenHuiAdapter extends BaseAdapter {
    private List<DataItem> dataList;
    private Context mContext;
    /**
     * Reassigned on every getView call, so it holds only the child adapter of the row bound last.
     */
    private ChenHuiItemAdapter adapter;

    /**
     * The list is kept by reference; the caller changes it and then calls notifyDataSetChanged.
     */
    public ChenHuiAdapter(Context context, List<DataItem> dataList) {
        mContext = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        final DataItem dataItem = dataList.get(i);
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        ViewHolder holder;
        // Recycled rows reuse their ViewHolder, so findViewById runs only when a row is first
        // inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_new_chenhui_listview, null);
            holder = new ViewHolder();
            holder.ly_banci = (LinearLayout) convertView.findViewById(R.id.ly_banci);
            holder.chenhui_time = (TextView) convertView.findViewById(R.id.chenhui_time);
            holder.chenhui_listview_item=(ListView4ScrollView)convertView.findViewById(R.id.chenhui_listview_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getName() must not be null here; an empty name hides the header.
        if (dataItem.getName().length()>0) {
            holder.ly_banci.setVisibility(View.VISIBLE);
            holder.chenhui_time.setText(dataItem.getName()+"");
        } else {
            holder.ly_banci.setVisibility(View.GONE);
        }

        // Each bind builds a new child list and adapter, so a recycled row never shows the
        // previous item's children.
        List<DataItem> dataItemList=new ArrayList<>();
        adapter=new ChenHuiItemAdapter(mContext,dataItemList);
       // The children are copied before the adapter is attached; getDataList() must not return
       // null here.
       dataItemList.addAll(dataItem.getDataList());
       holder.chenhui_listview_item.setAdapter(adapter);
       adapter.notifyDataSetChanged();
       // Each nested event is passed up unchanged; noCilck maps to noClick and keeps the child
       // position.
       adapter.setOperCHClick(new ChenHuiItemAdapter.OperCHClick() {
           @Override
           public void zanClick(View v, DataItem data) {
               if(operCClick!=null){
                   operCClick.zanClick(v,data);
               }
           }

           @Override
           public void replyClick(View v, DataItem data) {
               if(operCClick!=null){
                   operCClick.replyClick(v,data);
               }
           }

           @Override
           public void noCilck(View v, DataItem data, int position) {
               if(operCClick!=null){
                   operCClick.noClick(v,data,position);
               }
           }

       });




        return convertView;
    }

    class ViewHolder {
        private LinearLayout ly_banci;
        private TextView chenhui_time;
        private ListView4ScrollView chenhui_listview_item;

    }

    /**
     * Stays null until setoperCClick is called, and the forwarding code checks for that.
     */
    private operCClick operCClick;

    public void setoperCClick(operCClick operCClick) {
        this.operCClick = operCClick;
    }

    public interface operCClick {
        void zanClick(View v, DataItem data);

        void replyClick(View v, DataItem data);

        void noClick(View v, DataItem data, int position);

    }
}
