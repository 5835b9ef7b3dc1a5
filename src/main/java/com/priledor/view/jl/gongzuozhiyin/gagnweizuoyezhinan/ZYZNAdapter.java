/*
 * Shows one row per ZuoyeItem, each with a "项目：" title and a nested ListView4ScrollView that lists
 * the item's NameItem posts through a new ZYZNItemAdapter. Detail and delete taps on a nested row
 * are passed on through the outer operMClick listener, which the host sets with setoperMClick;
 * with no listener set, the taps are dropped. On construction, a static map from position to
 * Boolean is filled with false for each row.
 */
package com.priledor.view.jl.gongzuozhiyin.gagnweizuoyezhinan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.NameItem;
import com.belrara.model.ZuoyeItem;
import com.jieguanyi.R;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZYZNAdapter extends BaseAdapter {

    private Context mContext;
    private SelfOnlyDialog selfOnlyDialog;
    private List<ZuoyeItem> zuoyeList;
    /**
     * Static, so all instances share it, and each constructor replaces it with a new map keyed by
     * row position.
     */
    private static HashMap<Integer,Boolean> isSelected;
    private operMClick operMClick;
    /**
     * Holds the nested adapter that getView built most recently; it stays null until some row has
     * a non-empty post list.
     */
    private ZYZNItemAdapter zyznItemAdapter;


    public ZYZNAdapter(Context context, List<ZuoyeItem> list){
        this.mContext = context;
        this.zuoyeList = list;
        isSelected = new HashMap<Integer, Boolean>();
        initDate();
    }
    /**
     * Reads the list once, at construction, so rows added to it later get no entry in the map.
     */
    private void initDate(){
        for(int i=0; i<zuoyeList.size();i++) {
            getIsSelected().put(i,false);
        }
    }
    @Override
    public int getCount() {
        return zuoyeList.size();
    }

    @Override
    public Object getItem(int position) {
        return zuoyeList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ZuoyeItem bean = zuoyeList.get(position);
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        final ZYZNAdapter.ViewHolder holder;
        View view = null;
        // A recycled row keeps its ViewHolder in the tag, so findViewById runs only when a row
        // view is first inflated.
        if(convertView==null){
            view = inflater.inflate(R.layout.item_zyzn,null);
            holder = new ZYZNAdapter.ViewHolder();
            holder.tv_name = (TextView) view.findViewById(R.id.tv_dept_name);
            holder.post_list = (ListView4ScrollView) view.findViewById(R.id.post_list);
            view.setTag(holder);
        }else{
            view = convertView;
            holder = (ZYZNAdapter.ViewHolder) view.getTag();
        }
        holder.tv_name.setText("项目："+bean.getName());
        // A null or empty post list hides the nested list; otherwise each bind builds a new nested
        // adapter over a fresh ArrayList filled from the item's posts.
        if(bean.getPostList()!=null&&bean.getPostList().size()>0) {
            holder.post_list.setVisibility(View.VISIBLE);
            List<NameItem> list = new ArrayList<>();
            // The nested adapter is built while its list is still empty, so its selection map gets
            // no entries; the posts are added just after, and notifyDataSetChanged shows them.
            zyznItemAdapter = new ZYZNItemAdapter(mContext,list);
            list.addAll(bean.getPostList());
            holder.post_list.setAdapter(zyznItemAdapter);
            zyznItemAdapter.notifyDataSetChanged();
        }else{
            holder.post_list.setVisibility(View.GONE);
        }
        // Until some row has built a nested adapter, there is nothing to attach the forwarding
        // listener to.
        if (zyznItemAdapter == null) {
            return view;
        }
        // Each forwarding method reads operMClick at tap time, so a listener set after the row was
        // drawn is still reached.
        zyznItemAdapter.setoperMIClick(new ZYZNItemAdapter.operMIClick() {
            @Override
            public void Details(View v, NameItem item) {
                if (operMClick != null) {
                    operMClick.Details(v, item);
                }
            }
            @Override
            public void DelClick(View v, NameItem item) {
                if (operMClick != null) {
                    operMClick.DelClick(v, item);
                }
            }
        });
        return  view;
    }
    static class ViewHolder{
        private TextView tv_name;
        private ListView4ScrollView post_list;
    }

    public static HashMap<Integer,Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer,Boolean> isSelected) {
        ZYZNAdapter.isSelected = isSelected;
    }

    public void setoperMClick(operMClick listener) {
        this.operMClick = listener;
    }
    /**
     * Callback for detail and delete taps on a nested post row, given the tapped view and its
     * NameItem.
     */
    public interface operMClick {
        void Details(View v,NameItem nameItem);
        void DelClick(View v,NameItem nameItem);
    }
}
